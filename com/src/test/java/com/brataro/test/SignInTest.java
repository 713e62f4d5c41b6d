/*
 * Checks sign-in on one frame started by the test launcher. The first test calls setLoggedIn
 * directly and expects the login panel and the workspace to swap. The second submits an empty
 * name, then a missing password, then both, and expects the matching error texts followed by the
 * workspace and the signed-in name. The login panel and the frame are shared by both tests, so
 * they must run in their declared order.
 */
package com.brataro.test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brataro.gui.frame.ABasicFrame;
import com.brataro.gui.frame.auxiliaries.ErrorPanel;
import com.brataro.gui.frame.auxiliaries.LoginPanel;
import com.brataro.gui.frame.properties.Labels;

import java.awt.Component;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The second test expects the signed-out state that the first test ends with, so the order
 * matters.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SignInTest {

	/**
	 * Set once in startTest and shared by both tests.
	 */
	private static ABasicFrame frame;
	private static LoginPanel login;

	@BeforeAll
	static void startTest() {
		// Starts the frame through the test launcher with no arguments, which gives the login
		// panel that the tests fill in.
		com.brataro.test.Test.main(new String[0]);
		frame = ABasicFrame.getTheFrame();
		login = frame.getLoginPanel();
	}

	@Test
	@Order(1)
	void setLoggedInSwapsLoginPanelAndWorkspaceAtOnce() throws Exception {
		SwingUtilities.invokeAndWait(() -> frame.setLoggedIn(true));
		// Lets the layout queued by setLoggedIn finish before heights are read.
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals(0, login.getHeight());
		assertTrue(frame.getWorkspaceSplitPane().getHeight() > 0);

		SwingUtilities.invokeAndWait(() -> frame.setLoggedIn(false));
		SwingUtilities.invokeAndWait(() -> { });
		assertTrue(login.getHeight() > 0);
		assertEquals(0, frame.getWorkspaceSplitPane().getHeight());
	}

	@Test
	@Order(2)
	void emptyFieldsAreRefusedAndAGoodSignInShowsTheWorkspace() throws Exception {
		ErrorPanel errors = ErrorPanel.getLoginErrorPanel();
		// TestLogin gives no title, blurb or address
		for (Component c : login.getComponents()) {
			if (c instanceof JEditorPane) {
				JEditorPane pane = (JEditorPane) c;
				// A missing title, blurb or address must leave the text out and not show it as
				// "null".
				assertFalse(pane.getDocument().getText(0, pane.getDocument().getLength()).contains("null"));
			}
		}

		// With both fields empty, the name is reported missing first.
		SwingUtilities.invokeAndWait(() -> login.getSignInButton().doClick());
		assertEquals(Labels.getString("noNameSupplied"), errors.getText());
		SwingUtilities.invokeAndWait(() -> {
			login.getNameField().setText("Doe, Jane");
			login.getSignInButton().doClick();
		});
		assertEquals(Labels.getString("noPasswordSupplied"), errors.getText());
		// A refused sign-in leaves the frame signed out.
		assertFalse(frame.isLoggedIn());

		SwingUtilities.invokeAndWait(() -> {
			login.getPasswordField().setText("secret");
			login.getSignInButton().doClick();
		});
		// Runs the events queued by the sign-in before the layout and labels are checked.
		SwingUtilities.invokeAndWait(() -> { });
		assertTrue(frame.isLoggedIn());
		// A good sign-in clears the earlier error text.
		assertEquals("", errors.getText());
		assertEquals(0, login.getHeight());
		assertTrue(frame.getWorkspaceSplitPane().getHeight() > 0);
		assertTrue(frame.getNameBar().getSignOutLabel().isShowing());
		assertTrue(frame.getNameBar().getSignOutLabel().getWidth() > 0);
		// The name label is the sign-in prefix, a space and the name exactly as typed, comma
		// included.
		assertEquals(Labels.getString("signinPrefix") + " Doe, Jane", ((JLabel) frame.getNameBar().getNameLabel()).getText());
	}
}
