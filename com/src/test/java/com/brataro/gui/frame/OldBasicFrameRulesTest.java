package com.brataro.gui.frame;

import static com.brataro.gui.frame.OldFrameDriver.find;
import static com.brataro.gui.frame.OldFrameDriver.windowButton;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;

import javax.swing.JButton;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Started with a parameter file that keeps only the left/right arrows, a time zone flag and a
 * documentation base of a slash only.
 */
class OldBasicFrameRulesTest {

	static OldBasicFrame frame;

	@BeforeAll
	static void startFrame() throws Exception {
		frame = OldFrameDriver.start("leftright.xml", "-z", "Asia/Tokyo", "-d", "/");
	}

	@Test
	void theArrowsSwitchOfTheParameterFileHidesTheUpDownButtons() {
		assertTrue(windowButton(frame, 4).getWidth() > 0);
		assertEquals(0, windowButton(frame, 6).getWidth());
	}

	@Test
	void theTimeZoneFlagIsNotOverwrittenByTheDefault() throws Exception {
		// Two ticks of the clock later, the label shows the zone the frame was left with.
		for (int tick = 0; tick < 2; tick++) {
			String shown = frame.getNameBar().getTimeLabel().getText();
			for (int i = 0; i < 30 && shown.equals(frame.getNameBar().getTimeLabel().getText()); i++) {
				Thread.sleep(100);
			}
		}
		assertTrue(frame.getNameBar().getTimeLabel().getText().contains("JST"));
	}

	@Test
	void aDocumentationBaseOfOnlyASlashStillLetsAnApplicationOpen() throws Exception {
		OldFrameDriver.open(frame, "Test application");
		assertTrue(find(frame.getWorkspaceFrame(), JButton.class, b -> "Hello world!".equals(b.getText())).isShowing());
		Component blowout = frame.getBlowoutPanel();
		assertFalse(blowout.isShowing());
	}
}
