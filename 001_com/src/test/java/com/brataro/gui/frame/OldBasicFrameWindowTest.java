package com.brataro.gui.frame;

import static com.brataro.gui.frame.OldFrameDriver.onEdt;
import static com.brataro.gui.frame.OldFrameDriver.windowButton;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.iwt.IFrame;
import com.ibm.iwt.window.IWindowButton;

import java.awt.Frame;
import java.awt.Rectangle;

import org.junit.jupiter.api.Test;

class OldBasicFrameWindowTest {

	@Test
	void theTitleBarButtonsFoldTheBannerAndTheNavigationBarAndActOnTheWindow() throws Exception {
		OldBasicFrame frame = OldFrameDriver.start("old.xml");
		OldFrameDriver.signIn(frame, "Ann", "pw");
		IFrame window = OldBasicFrame.getIFrame();
		IWindowButton up = windowButton(frame, 6), left = windowButton(frame, 4);
		IWindowButton maximize = windowButton(frame, 2), minimize = windowButton(frame, 0), close = windowButton(frame, 3);
		assertTrue(up.getWidth() > 0 && left.getWidth() > 0);

		onEdt(up::doClick);
		onEdt(() -> { });
		assertEquals(0, frame.getBanner().getHeight());
		onEdt(up::doClick);
		onEdt(() -> { });
		assertTrue(frame.getBanner().getHeight() > 0);

		onEdt(left::doClick);
		onEdt(() -> { });
		assertEquals(0, frame.getNavigationBar().getWidth());
		onEdt(left::doClick);
		onEdt(() -> { });
		assertTrue(frame.getNavigationBar().getWidth() > 0);

		Rectangle normal = window.getBounds();
		onEdt(maximize::doClick);
		assertEquals(window.getGraphicsConfiguration().getBounds(), window.getBounds());
		onEdt(maximize::doClick);
		assertEquals(normal, window.getBounds());

		onEdt(minimize::doClick);
		assertEquals(Frame.ICONIFIED, window.getExtendedState() & Frame.ICONIFIED);
		onEdt(close::doClick);
		assertFalse(window.isDisplayable());
	}
}
