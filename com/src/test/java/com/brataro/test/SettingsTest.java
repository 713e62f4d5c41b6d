package com.brataro.test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brataro.gui.frame.ABasicFrame;
import com.brataro.gui.frame.alternative.AIWindowButton;
import com.brataro.gui.frame.auxiliaries.NavigationBarMenuItem;

import java.awt.Component;
import java.awt.Point;
import java.io.File;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class SettingsTest {

	@Test
	void theParameterFileSettingsActOnTheFrame() throws Exception {
		// a last run that left the window off the screen
		String key = ABasicFrame.class.getCanonicalName() + ".initialXOffset";
		Preferences.userRoot().putInt(key, 5000);
		try {
			ABasicFrame.main(new String[] {"-x", new File(getClass().getResource("settings.xml").toURI()).getPath()});
		} finally {
			Preferences.userRoot().remove(key);
		}
		ABasicFrame frame = ABasicFrame.getTheFrame();
		SwingUtilities.invokeAndWait(() -> { });

		// an application before any group gets no entry, and the rest of the file is still read
		assertEquals(List.of("Test group", "Test application"),
				frame.getNavigationMenuItems().stream().map(NavigationBarMenuItem::getText).toList());
		// start left: the application is open, the banner is down and the navigation bar stays
		assertEquals("Test application", frame.getCurrentApplication().getNavigationBarItem());
		assertFalse(frame.getTitleBar().isShowBanner());
		assertTrue(frame.getNavigationBar().getShowNavigationBar());
		assertEquals(7, button(frame, 6, 7).getButtonType());
		assertEquals(4, button(frame, 4, 5).getButtonType());
		// advice none: no advice button for it
		JButton advice = frame.getNavigationBar().getShowHideButton();
		assertEquals(0, advice.getWidth());
		// memorygauge true
		assertTrue(frame.getNavigationBar().getMemoryPanel().isShowing());
		assertTrue(frame.getNavigationBar().getMemoryPanel().getHeight() > 0);
		// an entry a program adds once the memory gauge is in the bar joins the last group
		NavigationBarMenuItem[] later = new NavigationBarMenuItem[1];
		SwingUtilities.invokeAndWait(() -> later[0] = frame.addNavigationMenuItem("Later entry", "Added after the start"));
		SwingUtilities.invokeAndWait(() -> { });
		assertTrue(later[0].isShowing());
		// arrows up-down: only the up/down button shows
		assertEquals(0, button(frame, 4, 5).getWidth());
		assertTrue(button(frame, 6, 7).getWidth() > 0);
		// display main: the window is back on the screen
		assertEquals(new Point(0, 0), ABasicFrame.getIFrame().getLocation());
	}

	static AIWindowButton button(ABasicFrame frame, int type, int otherType) {
		for (Component c : frame.getNameBar().getComponents()) {
			if (c instanceof AIWindowButton) {
				int t = ((AIWindowButton) c).getButtonType();
				if (t == type || t == otherType) {
					return (AIWindowButton) c;
				}
			}
		}
		throw new AssertionError(type);
	}
}
