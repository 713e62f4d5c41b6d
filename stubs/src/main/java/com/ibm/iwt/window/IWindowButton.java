/*
 * Stand-in for the window toolkit's window button, which no registry serves:
 * only the members the frame calls, written from its callers.
 */
package com.ibm.iwt.window;

import javax.swing.JButton;

/**
 * A button of a window title bar. Types: 0 minimize, 1 restore min (the
 * window is maximized), 2 restore max (maximize), 3 close, 4 left, 5 right,
 * 6 up, 7 down. The owner sets the icon of each type.
 */
public class IWindowButton extends JButton {

	private int buttonType;

	public IWindowButton(int buttonType) {
		this.buttonType = buttonType;
		setFocusable(false);
	}

	public int getButtonType() {
		return buttonType;
	}

	public void setButtonType(int buttonType) {
		this.buttonType = buttonType;
	}
}
