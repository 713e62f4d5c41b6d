/*
 * A panel with no insets whose preferred size is fixed by WConstants.controlBarPreferredSize and
 * whose children are placed by a BetterGridLayout built with 1 and 0.
 */
package com.brataro.gui.frame.auxiliaries;

import com.brataro.gui.swing.WConstants;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.MouseListener;

import javax.swing.JPanel;

public class ControlBar extends JPanel {
	/**
	 * Zero insets let the children reach the panel's edges.
	 */
	private Insets insets = new Insets(0, 0, 0, 0);
	MouseListener listener = null;
	Advice advice;

	public ControlBar() {
		setLayout(new BetterGridLayout(1, 0));
	}

	@Override
	public Dimension getPreferredSize() {
		return WConstants.controlBarPreferredSize;
	}

	@Override
	public Insets getInsets() {
		return insets;
	}
}
