/*
 * Starts the frame with every flag given a value and checks where each lands: the default locale,
 * the label of the show/hide button, the least window size, the code base with a slash added, the
 * documentation base, and the zone of the clock.
 */
package com.brataro.gui.frame;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.Test;

class FlagsTest {

	@Test
	void eachFlagReachesItsPlace() throws Exception {
		ABasicFrame frame = FrameDriver.start("-l", "DE", "-c", "at", "-w", "1200", "-h", "900", "-b", FrameDriver.CODE_BASE,
				"-d", "http://localhost:9/docs", "-x", "jobs", "-z", "Asia/Tokyo");

		assertEquals(new Locale("de", "AT"), Locale.getDefault());
		assertEquals("Show advice", ((AbstractButton) frame.getNavigationBar().getShowHideButton()).getText());
		assertTrue(ABasicFrame.getIFrame().getWidth() >= 1200 && ABasicFrame.getIFrame().getHeight() >= 900);
		assertEquals(FrameDriver.CODE_BASE + "/", ABasicFrame.getCodeBase());
		assertEquals("http://localhost:9/docs", frame.getDocumentationBase());
		FrameDriver.entry(frame, "First application");

		SimpleDateFormat zoneAndDay = new SimpleDateFormat("z dd-MMM-yyyy", Locale.getDefault());
		zoneAndDay.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
		String clock = "";
		// The clock label changes on its own, so it is polled up to 30 times, 100 ms apart, until
		// it ends with the zone and today's date in Tokyo time in the German-Austrian locale.
		for (int i = 0; i < 30 && !clock.endsWith(zoneAndDay.format(new Date())); i++) {
			Thread.sleep(100);
			clock = frame.getNameBar().getTimeLabel().getText();
		}
		assertTrue(clock.endsWith(zoneAndDay.format(new Date())), clock);
	}
}
