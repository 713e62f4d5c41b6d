/*
 * Stand-in for the window toolkit's title bar, which no registry serves:
 * only the members the frame calls, written from its callers.
 */
package com.ibm.iwt.window;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

/**
 * The title bar of an IFrame. Its minimize, maximize/restore and close
 * buttons (kept in vctWindowButtons) act on the window that holds the bar;
 * other button types are left to the subclass.
 */
public class IWindowTitleBar extends JPanel implements ActionListener {

	protected Vector vctWindowButtons = new Vector();

	/** The window's bounds before it was maximized. */
	private Rectangle restoreBounds;

	public IWindowTitleBar() {
	}

	/**
	 * The stand-in frame drops the system's decorations itself once it is
	 * handed this bar, so there is nothing to remove.
	 */
	public void removeWindowDecorations() {
	}

	public void removeAllWindowButtons() {
		for (int i = 0; i < vctWindowButtons.size(); i++) {
			remove((Component) vctWindowButtons.get(i));
		}
		vctWindowButtons.clear();
	}

	/**
	 * State 0 is a maximized window, whose button then restores (type 1);
	 * any other state gets the maximize button (type 2).
	 */
	public void setRestoreButtonState(int state) {
		for (int i = 0; i < vctWindowButtons.size(); i++) {
			IWindowButton button = (IWindowButton) vctWindowButtons.get(i);
			if (button.getButtonType() == 1 || button.getButtonType() == 2) {
				button.setButtonType(state == 0 ? 1 : 2);
			}
		}
	}

	public void actionPerformed(ActionEvent event) {
		Frame frame = (Frame) SwingUtilities.getWindowAncestor(this);
		if (frame == null || !(event.getSource() instanceof IWindowButton)) {
			return;
		}
		switch (((IWindowButton) event.getSource()).getButtonType()) {
		case 0:
			frame.setExtendedState(Frame.ICONIFIED);
			break;
		case 1:
			frame.setExtendedState(Frame.NORMAL);
			if (restoreBounds != null) {
				frame.setBounds(restoreBounds);
			}
			setRestoreButtonState(1);
			break;
		case 2:
			// The bar sizes the window itself, since not every window manager
			// maximizes an undecorated window (and a bare X server has none).
			restoreBounds = frame.getBounds();
			frame.setBounds(frame.getGraphicsConfiguration().getBounds());
			frame.setExtendedState(Frame.MAXIMIZED_BOTH);
			setRestoreButtonState(0);
			break;
		case 3:
			frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
			break;
		default:
			break;
		}
	}

	/** A thin grey line around the bar. */
	public static class DefaultBorder implements Border {

		public DefaultBorder() {
		}

		public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
			g.setColor(Color.GRAY);
			g.drawRect(x, y, width - 1, height - 1);
		}

		public Insets getBorderInsets(Component c) {
			return new Insets(1, 1, 1, 1);
		}

		public boolean isBorderOpaque() {
			return true;
		}
	}
}
