/*
 * Starts the frame from the apps.xml file beside the test class, then clicks the title bar's
 * up/down and left/right buttons and fakes a focus change. Each click flips a button's type, 6 to
 * 7 or 4 to 5 and back, folding the banner to zero height or the navigation bar to zero width and
 * restoring it. The focus checks compare icons by identity with the WConstants icons.
 */
package com.brataro.test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brataro.gui.frame.ABasicFrame;
import com.brataro.gui.frame.alternative.AIWindowButton;
import com.brataro.gui.swing.WConstants;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.io.File;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class TitleBarTest {

	@Test
	void upDownFoldsTheBannerLeftRightTheNavigationBarAndIconsFollowFocus() throws Exception {
		ABasicFrame.main(new String[] {"-x", new File(getClass().getResource("apps.xml").toURI()).getPath()});
		ABasicFrame frame = ABasicFrame.getTheFrame();
		AIWindowButton upDown = SettingsTest.button(frame, 6, 7);
		AIWindowButton leftRight = SettingsTest.button(frame, 4, 5);
		// The preferred height is read before any folding, as the height the banner must come back
		// to.
		int bannerHeight = frame.getBanner().getPreferredSize().height;

		click(upDown);
		assertEquals(7, upDown.getButtonType());
		assertEquals(0, frame.getBanner().getHeight());
		// With the banner folded, the title bar is exactly as high as the name bar.
		assertEquals(frame.getNameBar().getHeight(), frame.getTitleBar().getHeight());
		click(upDown);
		assertEquals(6, upDown.getButtonType());
		assertEquals(bannerHeight, frame.getBanner().getHeight());

		click(leftRight);
		assertEquals(5, leftRight.getButtonType());
		assertEquals(0, frame.getNavigationBar().getWidth());
		click(leftRight);
		assertEquals(4, leftRight.getButtonType());
		assertTrue(frame.getNavigationBar().getWidth() > 0);

		focus(false);
		assertSame(WConstants.LEFT_UNFOCUSED, leftRight.getIcon());
		assertSame(WConstants.UP_UNFOCUSED, upDown.getIcon());
		assertSame(WConstants.PRINT_ICON_UNFOCUSED, frame.getNameBar().getPrintLabel().getIcon());
		focus(true);
		assertSame(WConstants.LEFT, leftRight.getIcon());
		assertSame(WConstants.UP, upDown.getIcon());
		assertSame(WConstants.PRINT_ICON, frame.getNameBar().getPrintLabel().getIcon());
	}

	private static void click(AIWindowButton button) throws Exception {
		SwingUtilities.invokeAndWait(() -> button.doClick());
		// The second, empty task waits out anything the click itself queued on the event thread.
		SwingUtilities.invokeAndWait(() -> { });
	}

	private static void focus(boolean gained) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			WindowEvent e = new WindowEvent(ABasicFrame.getIFrame(),
					gained ? WindowEvent.WINDOW_GAINED_FOCUS : WindowEvent.WINDOW_LOST_FOCUS);
			// The event goes straight to every registered listener, so no real focus change on the
			// desktop is needed.
			for (WindowFocusListener l : ABasicFrame.getIFrame().getWindowFocusListeners()) {
				if (gained) {
					l.windowGainedFocus(e);
				} else {
					l.windowLostFocus(e);
				}
			}
		});
	}
}
