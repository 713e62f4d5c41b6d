/*
 * Gives the frame an application whose menu, control and icon bar getters also push menus, items
 * and controls into the running frame through ABasicFrame, next to what they return, so a test can
 * see both routes at once.
 */
package com.brataro.gui.frame;

import com.brataro.gui.frame.auxiliaries.Advice;
import com.brataro.gui.frame.auxiliaries.IconBar;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;

/**
 * Test-only application that adds every kind of menu and bar through the
 * frame while it is being shown.
 */
public class BarsApplication extends BFrameApplication {

	public String getNavigationBarItem() {
		return "Bars application";
	}

	public String getNavigationBarItemHelp() {
		return "Opens a view with menus and bars";
	}

	public JComponent getView() {
		return new JLabel("Bars view");
	}

	public JMenuBar getMenuBar() {
		ABasicFrame frame = ABasicFrame.getTheFrame();
		frame.addMenuBar();
		frame.addMenu("Edit");
		frame.addMenuItem("Undo");
		frame.addMenuBar(new String[][] {{"Save", "Saves the work"}});
		// Returns null; the Edit menu, its Undo item and the Save entry reach the frame only
		// through the calls above.
		return null;
	}

	public JComponent getControlBar() {
		ABasicFrame frame = ABasicFrame.getTheFrame();
		frame.addControlBar(new String[][] {{"Check", "Checks the work"}});
		frame.addControlBar(new Advice("Pick a line first"));
		JPanel bar = new JPanel();
		bar.add(new JButton("Apply"));
		return bar;
	}

	public JComponent getIconBar() {
		ABasicFrame.getTheFrame().addControl(new JButton("Extra"));
		IconBar bar = new IconBar();
		bar.add(new JButton("Zoom"));
		return bar;
	}
}
