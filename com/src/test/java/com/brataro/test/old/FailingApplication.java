/*
 * Offers a navigation entry whose start runs the base start and then always throws
 * WFrameApplicationStartException, so the refusal comes after the base start work.
 */
package com.brataro.test.old;

import com.brataro.gui.frame.BFrameApplication;
import com.brataro.gui.frame.auxiliaries.WFrameApplicationStartException;

/**
 * Test application that refuses to start.
 */
public class FailingApplication extends BFrameApplication {

	public String getNavigationBarItem() {
		return "Failing application";
	}

	public String getNavigationBarItemHelp() {
		return "An application that does not start";
	}

	public void start() throws WFrameApplicationStartException {
		super.start();
		throw new WFrameApplicationStartException("The database is down");
	}
}
