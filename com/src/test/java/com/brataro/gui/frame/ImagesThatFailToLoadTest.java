package com.brataro.gui.frame;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brataro.gui.swing.WConstants;

import java.awt.Image;
import java.awt.Toolkit;
import java.time.Duration;

import org.junit.jupiter.api.Test;

/**
 * A program hands the frame a logo and a banner whose data is no image, so they never load.
 */
class ImagesThatFailToLoadTest {

	static final Image BROKEN = Toolkit.getDefaultToolkit().createImage("not an image".getBytes());

	@Test
	void theFrameComesUpWithoutTheLogoAndTheBanner() {
		WConstants.setNameBarLogoGif(BROKEN);
		WConstants.bannerGif = BROKEN;
		ABasicFrame frame = assertTimeoutPreemptively(Duration.ofSeconds(30),
				() -> FrameDriver.start("-x", FrameDriver.file("jobs.xml")));
		assertTrue(ABasicFrame.getIFrame().isShowing());
		assertEquals(0, frame.getBanner().getHeight());
	}
}
