/*
 * Starts the frame from apps.xml and goes through its navigation entries. An entry whose class
 * cannot be found is reported on standard error and left out of the entries. The group header
 * folds its items, and the test and full applications show their parts. Refused and broken starts
 * end in the blowout panel without changing the current application. The progress dialog's stop
 * button cancels a slow load. The helpers find entries and buttons by text and wait on the event
 * thread between steps.
 */
package com.brataro.test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brataro.gui.frame.ABasicFrame;
import com.brataro.gui.frame.alternative.WProgressDialog;
import com.brataro.gui.frame.auxiliaries.ErrorPanel;
import com.brataro.gui.frame.auxiliaries.NavigationBarMenuItem;
import com.brataro.gui.frame.properties.Labels;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

class OpenApplicationTest {

	/**
	 * Set once main has run and used by the item and assertBlowout helpers.
	 */
	private ABasicFrame frame;

	@Test
	@Timeout(60)
	void entriesLoadTheirApplicationOrSayWhyNot() throws Exception {
		// Standard error is captured only while main reads the file, and it is restored in the
		// finally clause even if the start fails.
		PrintStream err = System.err;
		ByteArrayOutputStream reported = new ByteArrayOutputStream();
		System.setErr(new PrintStream(reported, true));
		try {
			ABasicFrame.main(new String[] {"-x", new File(getClass().getResource("apps.xml").toURI()).getPath()});
		} finally {
			System.setErr(err);
		}
		frame = ABasicFrame.getTheFrame();

		// the entry that cannot be built is reported, the rest of the file is there
		assertTrue(reported.toString().contains("Could not find the application com.brataro.test.NoSuchApplication"));
		List<String> entries = new ArrayList<String>();
		for (NavigationBarMenuItem item : frame.getNavigationMenuItems()) {
			entries.add(item.getText());
		}
		// The entry whose class could not be built is missing from this list, and every entry
		// after it is still present.
		assertEquals(List.of("Test group", "Test application", "Full application", "Refusing application",
				"Broken application", "Slow application"), entries);

		// the group header closes and opens its items
		NavigationBarMenuItem header = item("Test group");
		NavigationBarMenuItem testItem = item("Test application");
		// Each release of the header toggles whether its items show.
		SwingUtilities.invokeAndWait(() -> release(header));
		assertFalse(testItem.isShowing());
		SwingUtilities.invokeAndWait(() -> release(header));
		assertTrue(testItem.isShowing());

		// Test application: its button puts the message into the error panel
		open("Test application");
		AbstractButton hello = (AbstractButton) find(frame.getWorkspaceFrame(), "Hello world!");
		assertTrue(hello.isShowing());
		SwingUtilities.invokeAndWait(() -> hello.doClick());
		// The application's button puts this exact text into the shared error panel, and the panel
		// gets room.
		assertEquals("Error panel: you divided by zero!", ErrorPanel.getErrorPanel().getText());
		assertTrue(ErrorPanel.getErrorPanel().getHeight() > 0);

		// Full application: view, title, blimp, menu bar, control bar, icon bar and task-bar title
		open("Full application");
		TryApplications.Full full = (TryApplications.Full) frame.findApplication("Full application");
		assertSame(full, frame.getCurrentApplication());
		for (Component part : new Component[] {full.view, full.blimp, full.menuBar, full.controlBar, full.iconBar}) {
			assertTrue(part.isShowing() && part.getHeight() > 0, part.toString());
		}
		// The first child of the workspace frame is the title, which has to have room.
		assertTrue(frame.getWorkspaceFrame().getComponent(0).getHeight() > 0, "title");
		assertEquals("Full application", ABasicFrame.getIFrame().getTitle());

		// a refused start and a broken one end in the blowout panel, naming the application and why
		open("Refusing application");
		JEditorPane blowout = frame.getBlowoutPanel();
		assertTrue(blowout.isShowing());
		assertBlowout("Refusing application", "No data today");
		// A refused start leaves the full application current.
		assertSame(full, frame.getCurrentApplication());
		open("Broken application");
		assertBlowout("Broken application", "java.lang.IllegalStateException", "wires crossed");

		// the progress dialog's stop button ends a load through the ShowStopper
		SwingUtilities.invokeLater(() -> item("Slow application").doClick());
		WProgressDialog dialog = ABasicFrame.getSystemDialog();
		while (!dialog.isShowing()) {
			Thread.sleep(10);
		}
		AbstractButton stop = (AbstractButton) find(dialog, Labels.getString("terminateProgress"));
		SwingUtilities.invokeAndWait(() -> stop.doClick());
		// Waits for the loader thread, found by its name, to end before the result is checked. If
		// the thread has already finished it is not in the snapshot, and nothing is joined.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getName().equals("BasicFrame application loader")) {
				t.join();
			}
		}
		// Lets the events posted at the end of the load run before the dialog and blowout are
		// checked.
		SwingUtilities.invokeAndWait(() -> { });
		assertFalse(dialog.isShowing());
		assertTrue(frame.findApplication("Slow application").isStopped());
		// A stopped load does not become the current application.
		assertNotSame(frame.findApplication("Slow application"), frame.getCurrentApplication());
		assertBlowout("Slow application", "cancelled");
	}

	/**
	 * Fails with the missing text as its message instead of returning null.
	 */
	private NavigationBarMenuItem item(String text) {
		for (NavigationBarMenuItem item : frame.getNavigationMenuItems()) {
			if (item.getText().equals(text)) {
				return item;
			}
		}
		throw new AssertionError(text);
	}

	/**
	 * The second empty task waits for the events the click queued, such as the load's results.
	 */
	private void open(String text) throws Exception {
		SwingUtilities.invokeAndWait(() -> item(text).doClick());
		SwingUtilities.invokeAndWait(() -> { });
	}

	private static void release(Component c) {
		// A button-1 release at (5, 5) with no modifiers, which is enough to trigger the
		// components that act on release.
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
	}

	/**
	 * Depth-first search that returns the first button whose text matches, in component order, or
	 * null when none matches.
	 */
	static Component find(Container root, String text) {
		for (Component c : root.getComponents()) {
			if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
				return c;
			}
			if (c instanceof Container) {
				Component found = find((Container) c, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Every part has to appear, and a failure shows the whole blowout text.
	 */
	private void assertBlowout(String... parts) {
		JEditorPane blowout = frame.getBlowoutPanel();
		String text = blowout.getText();
		for (String part : parts) {
			assertTrue(text.contains(part), text);
		}
	}
}
