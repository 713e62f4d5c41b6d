/*
 * Hands the old frame the broken logo and banner of ImagesThatFailToLoadTest and checks that it
 * still shows with a banner of zero height; assertTimeoutPreemptively aborts a start that takes
 * over 30 seconds.
 */
package com.brataro.gui.frame;

import static com.brataro.gui.frame.ImagesThatFailToLoadTest.BROKEN;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brataro.gui.swing.WConstants;

import java.time.Duration;

import org.junit.jupiter.api.Test;

class OldBasicFrameImagesThatFailToLoadTest {

	@Test
	void theFrameComesUpWithoutTheLogoAndTheBanner() {
		WConstants.setNameBarLogoGif(BROKEN);
		WConstants.bannerGif = BROKEN;
		OldBasicFrame frame = assertTimeoutPreemptively(Duration.ofSeconds(30), () -> OldFrameDriver.start("old.xml"));
		assertTrue(OldBasicFrame.getIFrame().isShowing());
		assertEquals(0, frame.getBanner().getHeight());
	}
}
