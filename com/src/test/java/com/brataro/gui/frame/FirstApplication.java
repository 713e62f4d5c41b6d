package com.brataro.gui.frame;

import java.awt.Color;

import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * Test-only application: a view in blue that prints in white and leaves
 * unsaved data once pressed, and a receive method that keeps what it gets.
 */
public class FirstApplication extends BFrameApplication {

	final JButton view = new JButton(getNavigationBarItem());
	boolean savePending = false;
	Object received;

	public FirstApplication() {
		view.setOpaque(true);
		view.addActionListener(e -> savePending = true);
		setPaintColors();
	}

	public String getNavigationBarItem() {
		return "First application";
	}

	public String getNavigationBarItemHelp() {
		return "Opens the first view";
	}

	public String getVersion() {
		return "1.2";
	}

	public JComponent getView() {
		return view;
	}

	public void setPaintColors() {
		view.setBackground(Color.BLUE);
	}

	public void setPrintColors() {
		view.setBackground(Color.WHITE);
	}

	public boolean isSavePending() {
		return savePending;
	}

	public void receive(Object o) {
		received = o;
	}
}
