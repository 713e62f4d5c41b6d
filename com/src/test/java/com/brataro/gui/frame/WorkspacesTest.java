/*
 * Checks how clicks on navigation entries place applications in the workspace split pane. A right
 * click, button 3, on one entry sends the next application opened to the right side. A left click
 * then puts an application on the left and leaves the right side as it was.
 */
package com.brataro.gui.frame;

import static com.brataro.gui.frame.FrameDriver.click;
import static com.brataro.gui.frame.FrameDriver.entry;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class WorkspacesTest {

	@Test
	void rightClickSendsTheNextApplicationRightAndLeftClickLeft() throws Exception {
		ABasicFrame frame = FrameDriver.start("-x", FrameDriver.file("jobs.xml"));
		JSplitPane split = frame.getWorkspaceSplitPane();
		// Before any application is opened there is no right workspace at all.
		assertNull(split.getRightComponent());

		// Button 3, a right click, on the second entry marks the next application opened to go
		// right.
		click(entry(frame, "Second application"), 3);
		click(entry(frame, "First application"), 1);
		FirstApplication first = (FirstApplication) frame.findApplication("First application");
		assertTrue(SwingUtilities.isDescendingFrom(first.view, split.getRightComponent()));
		// Once both sides are in use the divider is 10 pixels wide.
		assertEquals(10, split.getDividerSize());
		// Flushes pending layout so the widths below are the laid-out ones.
		SwingUtilities.invokeAndWait(() -> { });
		int share = split.getRightComponent().getWidth();
		// The right side has to get more than a third of the split. With a 900-pixel split that
		// means more than 300 pixels.
		assertTrue(share > split.getWidth() / 3, "the right workspace is " + share + " of " + split.getWidth() + " pixels wide");

		click(entry(frame, "Second application"), 1);
		FirstApplication second = (FirstApplication) frame.findApplication("Second application");
		// The left click places the second application on the left, and the first stays on the
		// right.
		assertTrue(SwingUtilities.isDescendingFrom(second.view, split.getLeftComponent()));
		assertTrue(SwingUtilities.isDescendingFrom(first.view, split.getRightComponent()));
	}
}
