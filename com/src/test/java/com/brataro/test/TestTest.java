/*
 * Boots the application through Test.main and checks that the frame lists exactly two navigation
 * entries in order and shows its window, login panel and name bar.
 */
package com.brataro.test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brataro.gui.frame.ABasicFrame;
import com.brataro.gui.frame.auxiliaries.NavigationBarMenuItem;
import com.brataro.gui.swing.WConstants;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class TestTest {

	@Test
	void comesUpFromBootXmlWithItsTwoNavigationEntriesAndTheLoginPanel() throws Exception {
		com.brataro.test.Test.main(new String[0]);
		ABasicFrame frame = ABasicFrame.getTheFrame();
		// Waits until the event thread has run every task queued before this empty one, so the
		// checks below see the components already built.
		SwingUtilities.invokeAndWait(() -> { });

		List<String> entries = new ArrayList<String>();
		for (NavigationBarMenuItem item : frame.getNavigationMenuItems()) {
			entries.add(item.getText());
		}
		assertEquals(List.of("Test group", "Test application"), entries);
		assertTrue(ABasicFrame.getIFrame().isShowing());
		assertTrue(WConstants.getRequiresLogin());
		assertTrue(frame.getLoginPanel().isShowing());
		assertTrue(frame.getNameBar().isShowing());
	}
}
