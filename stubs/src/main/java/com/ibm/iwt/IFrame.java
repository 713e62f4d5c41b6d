/*
 * Stand-in for the window toolkit's frame, which no registry serves:
 * only the members the frame calls, written from its callers.
 */
package com.ibm.iwt;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JFrame;
import javax.swing.JPanel;

import com.ibm.iwt.window.IWindowTitleBar;

/**
 * A window with the desktop's own title bar until setTitleBar hands it one:
 * then it is undecorated and shows that bar above its content pane,
 * getIContentPane.
 */
public class IFrame extends JFrame {

	private static int minWidth = 800;
	private static int minHeight = 600;

	private IWindowTitleBar titleBar;
	private JPanel iContentPane = new JPanel(new BorderLayout());

	public IFrame() {
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		getContentPane().add(iContentPane, BorderLayout.CENTER);
	}

	public static int getMinWidth() {
		return minWidth;
	}

	public static int getMinHeight() {
		return minHeight;
	}

	public static void setMinWidth(int width) {
		minWidth = width;
	}

	public static void setMinHeight(int height) {
		minHeight = height;
	}

	public void setTitleBar(IWindowTitleBar bar) {
		if (titleBar != null) {
			getContentPane().remove(titleBar);
		}
		titleBar = bar;
		if (!isUndecorated()) {
			setUndecorated(true);
		}
		getContentPane().add(bar, BorderLayout.NORTH);
	}

	public Container getIContentPane() {
		return iContentPane;
	}

	/** Shows restore on the title bar's button while the window is maximized. */
	public void setRestoreButtonState() {
		if (titleBar != null) {
			titleBar.setRestoreButtonState(getExtendedState() == MAXIMIZED_BOTH ? 0 : 1);
		}
	}
}
