/*
 * Runs the old frame's help menu checks in one test, in order: both help items open their pages
 * with different session ids, an application without a page hides the menu, and a stopped server
 * makes a click fail and a reopen hide the menu. It shares clickAndAwaitBrowser and so the browser
 * log with HelpMenuTest.
 */
package com.brataro.gui.frame;

import static com.brataro.gui.frame.HelpMenuTest.clickAndAwaitBrowser;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brataro.gui.frame.auxiliaries.ErrorPanel;
import com.brataro.gui.frame.auxiliaries.NavigationBarMenu;
import com.brataro.gui.frame.auxiliaries.NavigationBarMenuItem;
import com.brataro.gui.frame.properties.Labels;

import java.io.File;

import org.junit.jupiter.api.Test;

import docserver.DocServer;

/**
 * The old frame's help menu against the documentation server stand-in; needs the stand-in browser
 * registered and a D-Bus session, as .ci/run sets up.
 */
class OldBasicFrameHelpMenuTest {

	@Test
	void helpItemsOpenTheirPagesWithFreshSessionIDsAndAMissingPageOrAServerThatIsDownHidesTheMenu() throws Exception {
		DocServer server = new DocServer(0).start();
		String base = "http://localhost:" + server.getPort() + "/ArisDocumentation/";
		String file = new File(getClass().getResource("/help.xml").toURI()).getPath();
		OldBasicFrame.main(new String[] { "-x", file, "-d", base });
		OldBasicFrame frame = OldBasicFrame.getTheFrame();
		OldFrameDriver.open(frame, "Test application");

		// The menu and its two items are looked up once by their labels, so the same components
		// are checked after every reopen.
		NavigationBarMenu help = OldFrameDriver.find(frame.getNavigationBar(), NavigationBarMenu.class,
				m -> m.getNavigationBarMenuItem().getText().equals(Labels.getString("helpButton")));
		assertTrue(help.isShowing());
		NavigationBarMenuItem tutorial = OldFrameDriver.find(help, NavigationBarMenuItem.class,
				i -> i.getText().equals(Labels.getString("learnApplicationButton")));
		NavigationBarMenuItem screen = OldFrameDriver.find(help, NavigationBarMenuItem.class,
				i -> i.getText().equals(Labels.getString("understandScreenButton")));

		String first = clickAndAwaitBrowser(tutorial, base + "TestApplication/tutorial.html?sessionID=");
		String second = clickAndAwaitBrowser(screen, base + "TestApplication/screen.html?sessionID=");
		assertNotEquals(first, second);

		OldFrameDriver.open(frame, "Advised application");
		assertFalse(help.isShowing());
		assertEquals(Labels.getString("noDocumentationAt") + " " + base + "AdviceApplication/screen.html",
				ErrorPanel.getErrorPanel().getText());
		OldFrameDriver.open(frame, "Test application");
		assertTrue(help.isShowing());

		server.stop();
		// With the server stopped the click fails, and the error panel names the full URL with its
		// fresh session id, so only its start is compared.
		OldFrameDriver.onEdt(() -> screen.doClick());
		assertTrue(ErrorPanel.getErrorPanel().getText().startsWith(
				Labels.getString("noDocumentationAt") + " " + base + "TestApplication/screen.html?sessionID="));
		// Reopening then hides the help menu, and the panel names the page without a session id.
		OldFrameDriver.open(frame, "Test application");
		assertFalse(help.isShowing());
		assertEquals(Labels.getString("noDocumentationAt") + " " + base + "TestApplication/screen.html",
				ErrorPanel.getErrorPanel().getText());
	}
}
