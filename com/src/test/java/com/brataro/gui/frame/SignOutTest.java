/*
 * Checks that a window-close event and sign-out both ask about unsaved data, and that the window
 * geometry saved on exit comes back at the next start. Exits are trapped for the whole test. The
 * frame is started, signed in, the first application is opened and given unsaved data, and the
 * window is moved. Answer 1 to the close question keeps the window. Answer 0 to the sign-out
 * question exits with code 0, after which a restart must restore the moved bounds.
 */
package com.brataro.gui.frame;

import static com.brataro.gui.frame.FrameDriver.answer;
import static com.brataro.gui.frame.FrameDriver.assertBounds;
import static com.brataro.gui.frame.FrameDriver.clickLater;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brataro.gui.frame.alternative.AIFrame;

import java.awt.Rectangle;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class SignOutTest {

	/**
	 * Exit codes are appended on the event thread and read here, hence the thread-safe list.
	 */
	private final List<Integer> exits = new CopyOnWriteArrayList<Integer>();

	@Test
	@SuppressWarnings("removal")
	void closeAndSignOutAskAboutUnsavedDataAndTheGeometryComesBackAtTheNextStart() throws Exception {
		// Trapping starts before the frame exists, and the whole test sits in the try so the
		// finally clause always resets it.
		FrameDriver.trapExits(exits);
		try {
			String[] args = {"-x", FrameDriver.file("signin.xml")};
			ABasicFrame frame = FrameDriver.start(args);
			AIFrame window = ABasicFrame.getIFrame();
			SwingUtilities.invokeAndWait(() -> {
				frame.getLoginPanel().getNameField().setText("ann");
				frame.getLoginPanel().getPasswordField().setText("secret");
				frame.getLoginPanel().getSignInButton().doClick();
			});
			SwingUtilities.invokeAndWait(FrameDriver.entry(frame, "First application")::doClick);
			// Clicking the view gives the application unsaved data, which is why the close and
			// sign-out steps ask first.
			SwingUtilities.invokeAndWait(((FirstApplication) frame.findApplication("First application")).view::doClick);
			SwingUtilities.invokeAndWait(() -> window.setBounds(30, 40, 900, 700));

			// The closing event is posted with invokeLater because the question dialog it raises
			// blocks the event thread until answer is called.
			SwingUtilities.invokeLater(() -> window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING)));
			assertTrue(answer(1).toString().contains("First application"));
			SwingUtilities.invokeAndWait(() -> { });
			assertTrue(window.isShowing());
			assertEquals(List.of(), exits);

			// Button 1 on the sign-out label, also posted later for the same reason as the close
			// event.
			clickLater(frame.getNameBar().getSignOutLabel(), 1);
			answer(0);
			// Waits at most 100 × 20 ms, two seconds, for the exit to be recorded.
			for (int i = 0; i < 100 && exits.isEmpty(); i++) {
				Thread.sleep(20);
			}
			assertEquals(List.of(0), exits);

			// Moving the window away first means the bounds checked after the restart can only
			// come from those saved at exit.
			SwingUtilities.invokeAndWait(() -> window.setBounds(0, 0, 1000, 750));
			FrameDriver.start(args);
			assertBounds(new Rectangle(30, 40, 900, 700), window);
		} finally {
			System.setSecurityManager(null);
		}
	}
}
