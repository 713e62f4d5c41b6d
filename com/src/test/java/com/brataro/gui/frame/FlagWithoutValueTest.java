/*
 * Checks that a trailing -w with no value after it is reported on System.err, yet the frame still
 * shows and lists the First application entry.
 */
package com.brataro.gui.frame;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class FlagWithoutValueTest {

	@Test
	void aFlagWithoutItsValueIsReportedAndTheFrameStillStarts() throws Exception {
		String err = FrameDriver.stderrOf(() -> FrameDriver.start("-x", FrameDriver.file("jobs.xml"), "-w"));
		assertTrue(err.contains("System has flag w but no flagged argument"), err);
		assertTrue(ABasicFrame.getIFrame().isShowing());
		assertTrue(FrameDriver.entry(ABasicFrame.getTheFrame(), "First application").isShowing());
	}
}
