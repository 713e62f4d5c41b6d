package com.brataro.gui.frame;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.brataro.gui.frame.auxiliaries.NavigationBarMenuItem;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * What the frame tests share: start the frame as main does, click like a
 * mouse, and answer the dialog a click opens.
 */
final class FrameDriver {

	/** The folder of the test parameter files, as a code base without the end slash. */
	static final String CODE_BASE = FrameDriver.class.getResource("jobs.xml").toString().replace("/jobs.xml", "");

	static String file(String name) throws Exception {
		return new File(FrameDriver.class.getResource(name).toURI()).getPath();
	}

	static ABasicFrame start(String... args) throws Exception {
		ABasicFrame.main(args);
		SwingUtilities.invokeAndWait(() -> { });
		return ABasicFrame.getTheFrame();
	}

	/** Makes System.exit throw a SecurityException and keep its status in exits, until the security manager is reset. */
	@SuppressWarnings("removal")
	static void trapExits(List<Integer> exits) {
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p) {
			}

			public void checkExit(int status) {
				exits.add(status);
				throw new SecurityException("exit " + status);
			}
		});
	}

	/**
	 * Asserts the window's bounds once the X server has echoed the moves and resizes asked for: the
	 * echo of a resize can arrive after a later move and show the old place for a few milliseconds.
	 */
	static void assertBounds(Rectangle expected, Window window) throws InterruptedException {
		for (int i = 0; i < 100 && !expected.equals(window.getBounds()); i++) {
			Thread.sleep(20);
		}
		assertEquals(expected, window.getBounds());
	}

	/** Runs the work and returns what it wrote to System.err. */
	static String stderrOf(Callable<?> work) throws Exception {
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		PrintStream stderr = System.err;
		System.setErr(new PrintStream(err, true));
		try {
			work.call();
		} finally {
			System.setErr(stderr);
		}
		return err.toString();
	}

	static NavigationBarMenuItem entry(ABasicFrame frame, String text) {
		for (NavigationBarMenuItem item : frame.getNavigationMenuItems()) {
			if (item.getText().equals(text)) {
				return item;
			}
		}
		throw new AssertionError("no navigation entry " + text);
	}

	/** Presses and releases a mouse button (1 left, 3 right) on the component; returns when the click's work is done. */
	static void click(Component c, int button) throws Exception {
		SwingUtilities.invokeAndWait(() -> dispatchClick(c, button));
	}

	/** The same, for a click that opens a modal dialog: returns at once. */
	static void clickLater(Component c, int button) {
		SwingUtilities.invokeLater(() -> dispatchClick(c, button));
	}

	private static void dispatchClick(Component c, int button) {
		long now = System.currentTimeMillis();
		int x = c.getWidth() / 2, y = c.getHeight() / 2;
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, now, InputEvent.getMaskForButton(button), x, y, 1, false, button));
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, now, 0, x, y, 1, button == 3, button));
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, now, 0, x, y, 1, false, button));
	}

	/** Waits for a shown option dialog, presses its button at the index (0 yes or OK, 1 no) and returns its message. */
	static Object answer(int index) throws Exception {
		for (int i = 0; i < 500; i++) {
			for (Window w : Window.getWindows()) {
				JOptionPane pane = w instanceof JDialog && w.isShowing() ? find(JOptionPane.class, w).stream().findFirst().orElse(null) : null;
				if (pane != null) {
					Object message = pane.getMessage();
					List<JButton> buttons = find(JButton.class, pane);
					buttons.removeIf(b -> message instanceof Component && SwingUtilities.isDescendingFrom(b, (Component) message));
					SwingUtilities.invokeAndWait(buttons.get(index)::doClick);
					return message;
				}
			}
			Thread.sleep(20);
		}
		throw new AssertionError("no dialog shown");
	}

	static <T> List<T> find(Class<T> type, Container c) {
		List<T> found = new ArrayList<T>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			if (child instanceof Container) {
				found.addAll(find(type, (Container) child));
			}
		}
		return found;
	}
}
