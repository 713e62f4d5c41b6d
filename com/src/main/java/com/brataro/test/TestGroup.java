/*
 * Navigation bar entry that supplies only a label and help text; its task bar image and title
 * restore hooks do nothing.
 */
package com.brataro.test;

import com.brataro.gui.frame.BFrameApplication;

public class TestGroup extends BFrameApplication {

	public String getNavigationBarItem() {
		return "Test group";
	}

	public String getNavigationBarItemHelp() {
		return "Test group help";
	}

	public void restoreTaskBarImage() {
	}

	public void restoreTaskBarTitle() {
	}
}
