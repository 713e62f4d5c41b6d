/*
 * Starts one old frame and signs in once, then shares that frame and a counter of shown progress
 * dialogs among the tests. Because the counter runs for the whole class, tests compare it with the
 * count they read first instead of fixed numbers.
 */
package com.brataro.gui.frame;

import static com.brataro.gui.frame.OldFrameDriver.find;
import static com.brataro.gui.frame.OldFrameDriver.onEdt;
import static com.brataro.gui.frame.OldFrameDriver.open;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brataro.gui.frame.auxiliaries.Advice;
import com.brataro.gui.frame.auxiliaries.ErrorPanel;
import com.brataro.gui.frame.loader.WProgressDialog;
import com.brataro.gui.frame.properties.Labels;
import com.brataro.gui.swing.WConstants;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The jobs of a signed-in old frame; each test opens the application it needs.
 */
class OldBasicFrameJobsTest {

	static OldBasicFrame frame;
	static AtomicInteger dialogs = new AtomicInteger();

	@BeforeAll
	static void startAndSignIn() throws Exception {
		// The listener is never removed, so every WProgressDialog shown in the run adds one.
		Toolkit.getDefaultToolkit().addAWTEventListener(e -> {
			if (e.getID() == ComponentEvent.COMPONENT_SHOWN && e.getSource() instanceof WProgressDialog) {
				dialogs.incrementAndGet();
			}
		}, AWTEvent.COMPONENT_EVENT_MASK);
		frame = OldFrameDriver.start("old.xml");
		OldFrameDriver.signIn(frame, "Ann", "pw");
	}

	static JButton helloButton() {
		return find(frame.getWorkspaceFrame(), JButton.class, b -> "Hello world!".equals(b.getText()));
	}

	@Test
	void navigationEntriesOpenBehindTheProgressDialogAndAFailureShowsTheBlowoutPanel() throws Exception {
		// Each open must show the progress dialog once: from a start count of n, it reads n + 1,
		// then n + 2 after the failing application.
		int shown = dialogs.get();
		open(frame, "Test application");
		assertEquals(shown + 1, dialogs.get());
		JButton view = helloButton();
		assertTrue(view.isShowing());

		open(frame, "Failing application");
		assertEquals(shown + 2, dialogs.get());
		JEditorPane blowout = frame.getBlowoutPanel();
		assertTrue(blowout.isShowing());
		assertTrue(blowout.getText().contains("The database is down"));
		// The blowout panel replaces the earlier view, which is no longer showing.
		assertFalse(view.isShowing());
	}

	@Test
	void anErrorOfTheApplicationShowsInTheErrorPanel() throws Exception {
		open(frame, "Test application");
		// The empty task after the click runs only once the events the click queued are handled,
		// so the error has reached the panel.
		onEdt(helloButton()::doClick);
		onEdt(() -> { });
		ErrorPanel panel = ErrorPanel.getErrorPanel();
		assertEquals("Error panel: you divided by zero!", panel.getText());
		assertTrue(panel.isShowing() && panel.getHeight() > 0);
	}

	@Test
	void theAdviceButtonShowsAndHidesTheAdviceOfTheApplication() throws Exception {
		open(frame, "Advised application");
		Advice advice = find(frame.getWorkspaceFrame(), Advice.class, Advice::hasAdvice);
		JButton button = find(frame.getNavigationBar(), JButton.class,
				b -> Labels.getString("showAdviceButton").equals(b.getText()));
		// The advice starts with zero height; each release on the button toggles it and the
		// button's label.
		assertEquals(0, advice.getHeight());

		OldFrameDriver.release(button);
		onEdt(() -> { });
		assertTrue(advice.isShowing() && advice.getHeight() > 0);
		assertEquals(Labels.getString("hideAdviceButton"), button.getText());

		OldFrameDriver.release(button);
		onEdt(() -> { });
		assertEquals(0, advice.getHeight());
	}

	@Test
	void theFramePrintsOnOnePage() throws Exception {
		open(frame, "Test application");
		// The image is painted black first, so any pixel the frame did not paint stays black; a
		// 600 by 800 paper without margins matches the image.
		BufferedImage image = new BufferedImage(600, 800, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.BLACK);
		g.fillRect(0, 0, 600, 800);
		Paper paper = new Paper();
		paper.setSize(600, 800);
		paper.setImageableArea(0, 0, 600, 800);
		PageFormat format = new PageFormat();
		format.setPaper(paper);
		// print runs on the event thread; the array carries its two results out of the lambda.
		int[] pages = new int[2];
		onEdt(() -> {
			pages[0] = frame.print(g, format, 0);
			pages[1] = frame.print(g, format, 1);
		});
		assertEquals(Printable.PAGE_EXISTS, pages[0]);
		assertEquals(Printable.NO_SUCH_PAGE, pages[1]);
		// The frame, scaled to the page width, shows its navigation bar at the left.
		assertEquals(WConstants.navigationBarColor.getRGB(), image.getRGB(10, 300));
	}

	@Test
	void theAboutLabelShowsTheTableOfApplicationsOverTheFrame() throws Exception {
		Component about = frame.getNavigationBar().getVersionPanel();
		// invokeLater returns at once in case the release opens a dialog that holds the event
		// thread; the loop then polls up to 100 times, 100 ms apart, for a showing dialog with the
		// secret title.
		SwingUtilities.invokeLater(() -> about.dispatchEvent(OldFrameDriver.released(about)));
		JDialog dialog = null;
		for (int i = 0; i < 100 && dialog == null; i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing() && Labels.getString("secretTitle").equals(((JDialog) w).getTitle())) {
					dialog = (JDialog) w;
				}
			}
		}
		assertNotNull(dialog);
		// The dialog must belong to the frame that getFrame returns.
		assertSame(OldBasicFrame.getFrame(), dialog.getOwner());
		JLabel table = find(dialog.getContentPane(), JLabel.class, l -> l.getText() != null && l.getText().contains("Applications"));
		assertTrue(table.getText().contains("<td>Failing application</td><td>Unversioned</td>"));
		// Disposing on the event thread closes the dialog so no extra window is left showing.
		onEdt(dialog::dispose);
	}
}
