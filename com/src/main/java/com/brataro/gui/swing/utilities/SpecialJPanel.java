package com.brataro.gui.swing.utilities;

import javax.swing.JPanel;

/**
 * A panel that knows, for the whole program, whether advice and the names of
 * components are being shown.
 */
public class SpecialJPanel extends JPanel {

	private static boolean showAdvice = false;
	private static boolean showNames = false;

	public static void setShowAdvice(boolean value) {
		showAdvice = value;
	}

	public static void setShowNames(boolean value) {
		showNames = value;
	}

	public static void toggleShowNames() {
		showNames = !showNames;
	}
}
