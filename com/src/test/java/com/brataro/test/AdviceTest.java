/*
 * Checks that the navigation bar's advice button shows and hides the workspace advice and switches
 * its label between the show and hide texts. While advice shows, an empty advice text gives the
 * advice a preferred height of zero.
 */
package com.brataro.test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brataro.gui.frame.ABasicFrame;
import com.brataro.gui.frame.auxiliaries.Advice;
import com.brataro.gui.frame.auxiliaries.WorkspaceFrame;
import com.brataro.gui.frame.properties.Labels;

import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class AdviceTest {

	@Test
	void theAdviceButtonShowsAndHidesTheWorkspaceAdvice() throws Exception {
		ABasicFrame.main(new String[] {"-x", new File(getClass().getResource("apps.xml").toURI()).getPath()});
		ABasicFrame frame = ABasicFrame.getTheFrame();
		// Index 2 follows the entry order of apps.xml, as the trailing comment says.
		SwingUtilities.invokeAndWait(() -> frame.getNavigationMenuItems().get(2).doClick()); // Full application
		WorkspaceFrame workspace = frame.getWorkspaceFrame();
		Advice advice = workspace.getAdvice();
		JButton button = frame.getNavigationBar().getShowHideButton();
		assertEquals(Labels.getString("showAdviceButton"), button.getText());
		// Advice starts hidden, with a height of zero.
		assertEquals(0, advice.getHeight());

		// The button is driven by a mouse release, not by doClick.
		release(button);
		assertEquals(Labels.getString("hideAdviceButton"), button.getText());
		assertTrue(advice.isShowing() && advice.getHeight() > 0);
		// an emptied advice takes no room even while advice shows
		workspace.setAdvice("");
		assertEquals(0, advice.getPreferredSize().height);
		// Puts text back so the advice has content when it is hidden again.
		workspace.setAdvice("Pick a row first");

		release(button);
		assertEquals(Labels.getString("showAdviceButton"), button.getText());
		assertEquals(0, advice.getHeight());
	}

	/**
	 * The second empty task runs after the events the release queued, so labels and sizes are
	 * updated before the assertions read them.
	 */
	private static void release(JButton b) throws Exception {
		SwingUtilities.invokeAndWait(() -> b.dispatchEvent(
				new MouseEvent(b, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1)));
		SwingUtilities.invokeAndWait(() -> { });
	}
}
