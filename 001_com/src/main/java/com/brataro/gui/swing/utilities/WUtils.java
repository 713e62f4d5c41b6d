package com.brataro.gui.swing.utilities;

import java.awt.FontMetrics;

/**
 * Helpers for centering text.
 */
public class WUtils {

	/**
	 * The baseline that centers a line of text vertically in the given height.
	 */
	public static int getCenterBaseline(FontMetrics fm, int height) {
		return (height + fm.getAscent() - fm.getDescent()) / 2;
	}

	/**
	 * The x offset that centers the text horizontally in the given width.
	 */
	public static int getCenterStringOffset(FontMetrics fm, String text, int width) {
		return (width - fm.stringWidth(text)) / 2;
	}
}
