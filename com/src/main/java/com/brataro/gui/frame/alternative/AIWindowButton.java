package com.brataro.gui.frame.alternative;

import com.brataro.gui.swing.WConstants;

import javax.swing.JButton;

/**
 * A title-bar button with a type: 4 left, 5 right, 6 up, 7 down. The icon
 * follows the type.
 */
public class AIWindowButton extends JButton {

	private int buttonType;

	public AIWindowButton(int buttonType) {
		setFocusable(false);
		setButtonType(buttonType);
	}

	public int getButtonType() {
		return buttonType;
	}

	public void setButtonType(int buttonType) {
		this.buttonType = buttonType;
		if (buttonType == 4) {
			setIcon(WConstants.LEFT);
		} else if (buttonType == 5) {
			setIcon(WConstants.RIGHT);
		} else if (buttonType == 6) {
			setIcon(WConstants.UP);
		} else if (buttonType == 7) {
			setIcon(WConstants.DOWN);
		}
	}
}
