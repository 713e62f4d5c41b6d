/*
 * Offers a navigation entry whose workspace shows a label as its view and an Advice as its control
 * bar. Each getter builds a new component on every call.
 */
package com.brataro.test.old;

import com.brataro.gui.frame.BFrameApplication;
import com.brataro.gui.frame.auxiliaries.Advice;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Test application whose control bar is a piece of advice.
 */
public class AdviceApplication extends BFrameApplication {

	public String getNavigationBarItem() {
		return "Advised application";
	}

	public String getNavigationBarItemHelp() {
		return "An application with advice";
	}

	public JComponent getView() {
		return new JLabel("Advised view");
	}

	public JComponent getControlBar() {
		return new Advice("Read this first");
	}
}
