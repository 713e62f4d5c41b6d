/*
 * Starts one frame against a local documentation server and shares it, the base URL and the help
 * items across three tests. The tests run in their Order annotations' order because each leaves
 * state the next relies on: the first reads session ids from the browser log, the second opens an
 * application whose page is missing, and the third stops the server.
 */
package com.brataro.gui.frame;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.fail;

import com.brataro.gui.frame.auxiliaries.ErrorPanel;
import com.brataro.gui.frame.auxiliaries.NavigationBarMenu;
import com.brataro.gui.frame.auxiliaries.NavigationBarMenuItem;
import com.brataro.gui.frame.properties.Labels;

import java.awt.Component;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import docserver.DocServer;

/**
 * Needs the stand-in browser registered (stubs/browser/register) and a D-Bus session, as .ci/run sets up.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class HelpMenuTest {

	/**
	 * STAND_IN_BROWSER_LOG overrides the path; otherwise the log lies under the user's cache
	 * folder.
	 */
	static final Path BROWSER_LOG = Paths.get(System.getenv().getOrDefault("STAND_IN_BROWSER_LOG",
			System.getProperty("user.home") + "/.cache/stand-in-browser.log"));

	static DocServer server;
	static String base;
	static List<NavigationBarMenuItem> helpItems = new ArrayList<NavigationBarMenuItem>();

	@BeforeAll
	static void openTheApplicationOnTheStandIn() throws Exception {
		server = new DocServer(0).start();
		base = "http://localhost:" + server.getPort() + "/ArisDocumentation/";
		String file = new File(HelpMenuTest.class.getResource("/help.xml").toURI()).getPath();
		ABasicFrame.main(new String[] { "-x", file, "-d", base });
		open("Test application");
		SwingUtilities.invokeAndWait(() -> {
			NavigationBarMenu help = showingHelpMenu();
			// subList(1, ...) skips the first menu component and only showing items are kept, so
			// index 0 is the tutorial item and 1 the screen item.
			for (Component item : help.getMenuItems().subList(1, help.getMenuItems().size())) {
				if (item.isShowing()) {
					helpItems.add((NavigationBarMenuItem) item);
				}
			}
		});
	}

	/** Clicks the application's navigation entry and waits for its loader. */
	static void open(String entry) throws Exception {
		ABasicFrame frame = ABasicFrame.getTheFrame();
		SwingUtilities.invokeAndWait(() -> FrameDriver.entry(frame, entry).doClick());
		// Joining every thread named BasicFrame application loader, then draining the event queue,
		// lets open return only once the opened application is in place.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getName().equals("BasicFrame application loader")) {
				thread.join();
			}
		}
		SwingUtilities.invokeAndWait(() -> { });
	}

	static NavigationBarMenu showingHelpMenu() {
		for (Component c : ABasicFrame.getTheFrame().getNavigationBar().getComponents()) {
			// null means no showing menu carries the help label, that is, the help menu is hidden.
			if (c instanceof NavigationBarMenu && c.isShowing()
					&& ((NavigationBarMenu) c).getNavigationBarMenuItem().getText().equals(Labels.getString("helpButton"))) {
				return (NavigationBarMenu) c;
			}
		}
		return null;
	}

	@AfterAll
	static void stopServer() {
		server.stop();
	}

	@Test
	@Order(1)
	void eachHelpItemPostsAFreshSessionIDAndOpensItsPageWithItInTheBrowser() throws Exception {
		assertEquals(List.of(Labels.getString("learnApplicationButton"), Labels.getString("understandScreenButton")),
				List.of(helpItems.get(0).getText(), helpItems.get(1).getText()));

		// The stand-in serves a page asked for with a session id only once that id was posted to <base>/commit,
		// and BrowserControl hands the URL to the browser only after fetching that page.
		String tutorial = clickAndAwaitBrowser(helpItems.get(0), base + "TestApplication/tutorial.html?sessionID=");
		String screen = clickAndAwaitBrowser(helpItems.get(1), base + "TestApplication/screen.html?sessionID=");
		assertNotEquals(tutorial, screen);
	}

	@Test
	@Order(2)
	void anApplicationWhosePageIsMissingGetsNoHelpMenuAndTheErrorPanelNamesThePage() throws Exception {
		// An application whose page the server lacks gets no help menu, and the error panel names
		// the page without a session id.
		open("Advised application");
		assertNull(showingHelpMenu());
		assertEquals(Labels.getString("noDocumentationAt") + " " + base + "AdviceApplication/screen.html",
				ErrorPanel.getErrorPanel().getText());

		open("Test application");
		assertNotNull(showingHelpMenu());
	}

	@Test
	@Order(3)
	void withTheServerDownTheErrorPanelSaysThereIsNoDocumentationAtThePageAndTheHelpMenuGoes() throws Exception {
		// With the server stopped, a click on the tutorial item ends with the error panel naming
		// the tutorial page.
		server.stop();
		SwingUtilities.invokeAndWait(() -> helpItems.get(0).doClick());
		assertEquals(Labels.getString("noDocumentationAt") + " " + base + "TestApplication/tutorial.html",
				ErrorPanel.getErrorPanel().getText());

		open("Test application");
		assertNull(showingHelpMenu());
		assertEquals(Labels.getString("noDocumentationAt") + " " + base + "TestApplication/screen.html",
				ErrorPanel.getErrorPanel().getText());
	}

	/** Clicks the item and returns the session id of the URL the stand-in browser then records. */
	static String clickAndAwaitBrowser(NavigationBarMenuItem item, String prefix) throws Exception {
		// The log size taken before the click makes older lines, such as those of an earlier test,
		// not count.
		int before = browserLog().size();
		SwingUtilities.invokeAndWait(() -> item.doClick());
		// Polls up to 200 times, 50 ms apart, and returns what follows the prefix on the first new
		// line that starts with it.
		for (int i = 0; i < 200; i++) {
			List<String> lines = browserLog();
			for (String line : lines.subList(before, lines.size())) {
				if (line.startsWith(prefix)) {
					return line.substring(prefix.length());
				}
			}
			Thread.sleep(50);
		}
		// fail always throws; its message adds the error panel text so a failure shows why no URL
		// arrived.
		return fail("The browser got no " + prefix + "...; error panel: " + ErrorPanel.getErrorPanel().getText());
	}

	static List<String> browserLog() throws Exception {
		// A log that does not exist yet counts as empty, so the first size taken is 0.
		return Files.exists(BROWSER_LOG) ? Files.readAllLines(BROWSER_LOG) : List.of();
	}
}
