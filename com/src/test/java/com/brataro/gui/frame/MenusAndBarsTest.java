/*
 * Opens the Bars application with the advice shown and checks that each menu, item and bar it
 * adds, by frame calls or by return value, is showing with a size, and that the advice sits above
 * the control bar.
 */
package com.brataro.gui.frame;

import static com.brataro.gui.frame.FrameDriver.click;
import static com.brataro.gui.frame.FrameDriver.entry;
import static com.brataro.gui.frame.FrameDriver.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brataro.gui.frame.auxiliaries.Advice;

import java.awt.Component;
import java.awt.Point;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class MenusAndBarsTest {

	@Test
	void menusAndBarsAnApplicationAddsAreShownWithTheAdviceFirst() throws Exception {
		ABasicFrame frame = FrameDriver.start("-x", FrameDriver.file("jobs.xml"));
		click(frame.getNavigationBar().getShowHideButton(), 1);
		click(entry(frame, "Bars application"), 1);

		SwingUtilities.invokeAndWait(() -> { });
		Map<String, Component> shown = new HashMap<String, Component>();
		// Buttons and menus are keyed by their text, so a later one with the same text replaces an
		// earlier one.
		for (AbstractButton b : find(AbstractButton.class, frame.getWorkspaceFrame())) {
			shown.put(b.getText(), b);
		}
		for (String text : new String[] {"Edit", "Save", "Check", "Apply", "Extra", "Zoom"}) {
			Component c = shown.get(text);
			assertTrue(c != null && c.isShowing() && c.getWidth() > 0 && c.getHeight() > 0, text);
		}
		assertEquals("Undo", ((JMenu) shown.get("Edit")).getItem(0).getText());
		Advice advice = find(Advice.class, frame.getWorkspaceFrame()).stream().filter(Advice::hasAdvice).findFirst().get();
		assertTrue(advice.getHeight() > 0);
		assertTrue(y(advice, frame) < y(shown.get("Check"), frame));
	}

	private static int y(Component c, ABasicFrame frame) {
		// Converts the component's top-left corner to frame coordinates so components in different
		// containers compare by height.
		return SwingUtilities.convertPoint(c, new Point(0, 0), frame).y;
	}
}
