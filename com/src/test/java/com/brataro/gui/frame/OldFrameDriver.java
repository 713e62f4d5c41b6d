package com.brataro.gui.frame;

import com.brataro.gui.frame.auxiliaries.LoginPanel;
import com.brataro.gui.frame.auxiliaries.NavigationBarMenuItem;
import com.ibm.iwt.window.IWindowButton;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.function.Predicate;

import javax.swing.SwingUtilities;

/**
 * Starts the old frame as its main does, with a parameter file from the test resources, and
 * drives it on the event thread.
 */
final class OldFrameDriver {

	static OldBasicFrame start(String file, String... more) throws Exception {
		String[] args = new String[more.length + 2];
		args[0] = "-x";
		args[1] = new File(OldFrameDriver.class.getResource("/com/brataro/test/old/" + file).toURI()).getPath();
		System.arraycopy(more, 0, args, 2, more.length);
		OldBasicFrame.main(args);
		onEdt(() -> { });
		return OldBasicFrame.getTheFrame();
	}

	static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/** Returns when the password test and its progress dialog are over. */
	static void signIn(OldBasicFrame frame, String name, String password) throws Exception {
		onEdt(() -> {
			LoginPanel panel = frame.getLoginPanel();
			panel.getNameField().setText(name);
			panel.getPasswordField().setText(password);
			panel.getSignInButton().doClick();
		});
		onEdt(() -> { });
	}

	/** Clicks a navigation bar entry; returns when the loader and its progress dialog are over. */
	static void open(OldBasicFrame frame, String entry) throws Exception {
		onEdt(() -> find(frame.getNavigationBar(), NavigationBarMenuItem.class, i -> entry.equals(i.getText())).doClick());
		onEdt(() -> { });
	}

	static void release(Component c) throws Exception {
		onEdt(() -> c.dispatchEvent(released(c)));
	}

	/** A left mouse button released over the component. */
	static MouseEvent released(Component c) {
		return new MouseEvent(c, MouseEvent.MOUSE_RELEASED, 0, MouseEvent.BUTTON1_DOWN_MASK, 1, 1, 1, false,
				MouseEvent.BUTTON1);
	}

	static IWindowButton windowButton(OldBasicFrame frame, int type) {
		return find(frame.getNameBar(), IWindowButton.class, b -> b.getButtonType() == type);
	}

	static <T> T find(Container root, Class<T> type, Predicate<T> test) {
		for (Component c : root.getComponents()) {
			if (type.isInstance(c) && test.test(type.cast(c))) {
				return type.cast(c);
			}
			if (c instanceof Container) {
				T found = find((Container) c, type, test);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
