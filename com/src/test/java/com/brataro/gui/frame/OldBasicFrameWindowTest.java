/*
 * Drives the old frame's title-bar buttons after sign-in and checks their effects. Up and left
 * fold and unfold the banner and the navigation bar, maximize toggles between screen bounds and
 * the earlier bounds, and minimize iconifies. Close is tested with unsaved data: the first answer
 * keeps the window and the second leads to exit code 0. A restart then shows the bounds that were
 * saved on close.
 */
package com.brataro.gui.frame;

import static com.brataro.gui.frame.FrameDriver.answer;
import static com.brataro.gui.frame.FrameDriver.assertBounds;
import static com.brataro.gui.frame.OldFrameDriver.onEdt;
import static com.brataro.gui.frame.OldFrameDriver.windowButton;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.iwt.IFrame;
import com.ibm.iwt.window.IWindowButton;

import java.awt.Frame;
import java.awt.Rectangle;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class OldBasicFrameWindowTest {

	/**
	 * Exit codes are added from the event thread while the test thread polls the list, so it has
	 * to be a thread-safe list.
	 */
	private final List<Integer> exits = new CopyOnWriteArrayList<Integer>();

	@Test
	@SuppressWarnings("removal")
	void theTitleBarButtonsFoldTheBannerAndTheNavigationBarAndActOnTheWindowAndCloseGoesThroughSystemExit() throws Exception {
		OldBasicFrame frame = OldFrameDriver.start("old.xml");
		OldFrameDriver.signIn(frame, "Ann", "pw");
		IFrame window = OldBasicFrame.getIFrame();
		// The buttons are picked from the name bar by their type number, and these names say how
		// the test uses them.
		IWindowButton up = windowButton(frame, 6), left = windowButton(frame, 4);
		IWindowButton maximize = windowButton(frame, 2), minimize = windowButton(frame, 0), close = windowButton(frame, 3);
		assertTrue(up.getWidth() > 0 && left.getWidth() > 0);

		onEdt(up::doClick);
		// The empty event-thread task runs after whatever the click queued, so the banner's new
		// height is in place before it is checked.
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
		// Maximized, the window has to cover the bounds of the graphics configuration it is on.
		assertBounds(window.getGraphicsConfiguration().getBounds(), window);
		onEdt(maximize::doClick);
		assertBounds(normal, window);

		onEdt(minimize::doClick);
		assertEquals(Frame.ICONIFIED, window.getExtendedState() & Frame.ICONIFIED);
		// Sets the window back to normal so the close steps below work on a visible window.
		onEdt(() -> window.setExtendedState(Frame.NORMAL));

		// Closing asks about unsaved data: No keeps the window, Yes saves the geometry and exits.
		OldFrameDriver.open(frame, "First application");
		// Clicking the application's view leaves it with unsaved data, which makes close ask
		// first.
		onEdt(((FirstApplication) frame.findApplication("First application")).view::doClick);
		// These bounds are the ones the restart at the end must bring back.
		onEdt(() -> window.setBounds(60, 50, 880, 660));
		FrameDriver.trapExits(exits);
		try {
			// This uses invokeLater because the close click opens a question dialog that blocks
			// the event thread, and that dialog is answered from this thread.
			SwingUtilities.invokeLater(close::doClick);
			assertTrue(answer(1).toString().contains("First application"));
			onEdt(() -> { });
			assertTrue(window.isShowing());
			assertEquals(List.of(), exits);

			SwingUtilities.invokeLater(close::doClick);
			answer(0);
			// Polls for at most 100 × 20 ms, two seconds, until the exit is recorded.
			for (int i = 0; i < 100 && exits.isEmpty(); i++) {
				Thread.sleep(20);
			}
			assertEquals(List.of(0), exits);
		} finally {
			System.setSecurityManager(null);
		}
		// Moves the window elsewhere so that the bounds after the restart can only come from what
		// was saved on close.
		onEdt(() -> window.setBounds(0, 0, 1000, 750));
		OldFrameDriver.start("old.xml");
		assertBounds(new Rectangle(60, 50, 880, 660), window);
	}
}
