package com.brataro.gui.frame;

/**
 * Test-only application without a version.
 */
public class SecondApplication extends FirstApplication {

	public String getNavigationBarItem() {
		return "Second application";
	}

	public String getVersion() {
		return null;
	}
}
