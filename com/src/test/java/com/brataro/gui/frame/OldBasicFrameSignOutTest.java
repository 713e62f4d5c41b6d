/*
 * Checks that the old frame opens at the window bounds saved in user preferences and that signing
 * out saves the current bounds before exiting. The four geometry entries are written first, the
 * frame is started and signed in, and the window is then moved. The sign-out release runs while
 * exits are trapped, and the stored values are compared with the new bounds.
 */
package com.brataro.gui.frame;

import static com.brataro.gui.frame.FrameDriver.assertBounds;
import static com.brataro.gui.frame.OldFrameDriver.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ibm.iwt.IFrame;

import java.awt.Rectangle;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.prefs.Preferences;

import org.junit.jupiter.api.Test;

class OldBasicFrameSignOutTest {

	@Test
	@SuppressWarnings("removal")
	void theWindowComesUpWhereItWasSavedAndSigningOutSavesItAndExits() throws Exception {
		Preferences preferences = Preferences.userRoot();
		// All four geometry entries share this prefix, the class's canonical name followed by a
		// dot.
		String key = OldBasicFrame.class.getCanonicalName() + ".";
		preferences.putInt(key + "initialWidth", 850);
		preferences.putInt(key + "initialHeight", 650);
		preferences.putInt(key + "initialXOffset", 20);
		preferences.putInt(key + "initialYOffset", 10);
		OldBasicFrame frame = OldFrameDriver.start("old.xml");
		IFrame window = OldBasicFrame.getIFrame();
		assertBounds(new Rectangle(20, 10, 850, 650), window);
		OldFrameDriver.signIn(frame, "Ann", "pw");
		onEdt(() -> window.setBounds(40, 30, 900, 700));

		// System.exit becomes an exception, so the test can see it.
		FrameDriver.trapExits(new ArrayList<Integer>());
		try {
			// The exit happens on the event thread inside invokeAndWait, which wraps what was
			// thrown there in an InvocationTargetException, so the exit code is read from its
			// cause.
			InvocationTargetException exit = assertThrows(InvocationTargetException.class,
					() -> OldFrameDriver.release(frame.getNameBar().getSignOutLabel()));
			assertEquals("exit 0", exit.getCause().getMessage());
		} finally {
			// Resets the security manager whatever the outcome, so a failed assertion does not
			// leave exit trapping on for later tests.
			System.setSecurityManager(null);
		}
		// The values must be the ones from the setBounds call above and not the ones written at
		// the start, which shows that sign-out stored them before exiting.
		assertEquals(900, preferences.getInt(key + "initialWidth", 0));
		assertEquals(700, preferences.getInt(key + "initialHeight", 0));
		assertEquals(40, preferences.getInt(key + "initialXOffset", 0));
		assertEquals(30, preferences.getInt(key + "initialYOffset", 0));
	}
}
