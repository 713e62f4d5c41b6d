/*
 * Starts the old frame and tries to sign in with a blank name, then with an empty password,
 * checking each is refused with its message and no progress dialog, before a valid sign-in.
 */
package com.brataro.gui.frame;

import static com.brataro.gui.frame.OldFrameDriver.signIn;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brataro.gui.frame.auxiliaries.ErrorPanel;
import com.brataro.gui.frame.loader.WProgressDialog;
import com.brataro.gui.frame.properties.Labels;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.awt.event.ComponentEvent;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

class OldBasicFrameSignInTest {

	@Test
	void emptyFieldsAreRefusedAndANameWithAPasswordSignsInBehindTheProgressDialog() throws Exception {
		AtomicInteger dialogs = new AtomicInteger();
		Toolkit.getDefaultToolkit().addAWTEventListener(e -> {
			if (e.getID() == ComponentEvent.COMPONENT_SHOWN && e.getSource() instanceof WProgressDialog) {
				dialogs.incrementAndGet();
			}
		}, AWTEvent.COMPONENT_EVENT_MASK);
		OldBasicFrame frame = OldFrameDriver.start("old.xml");
		ErrorPanel errors = ErrorPanel.getLoginErrorPanel();

		// A name of one space counts as no name.
		signIn(frame, " ", "pw");
		assertEquals(Labels.getString("noNameSupplied"), errors.getText());
		signIn(frame, "Smith, John", "");
		assertEquals(Labels.getString("noPasswordSupplied"), errors.getText());
		assertFalse(frame.isLoggedIn());
		assertEquals(0, dialogs.get());

		// A valid sign-in shows one progress dialog, clears the error, shows the navigation bar,
		// empties the password field and turns Smith, John into John Smith in the name bar.
		signIn(frame, "Smith, John", "pw");
		assertTrue(frame.isLoggedIn());
		assertEquals(1, dialogs.get());
		assertEquals("", errors.getText());
		assertTrue(frame.getNavigationBar().getHeight() > 0);
		assertEquals(0, frame.getLoginPanel().getPassword().length);
		assertEquals(Labels.getString("signinPrefix") + " John Smith", ((JLabel) frame.getNameBar().getNameLabel()).getText());
	}
}
