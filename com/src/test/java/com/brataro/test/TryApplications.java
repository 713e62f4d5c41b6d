/*
 * Supplies BFrameApplication subclasses for the parameter files. Full fills every workspace part
 * and sets advice after starting. Refusing fails with the declared
 * WFrameApplicationStartException. Broken fails with an unchecked IllegalStateException. Slow
 * keeps its starting thread until it is interrupted and then stopped.
 */
package com.brataro.test;

import com.brataro.gui.frame.ABasicFrame;
import com.brataro.gui.frame.BFrameApplication;
import com.brataro.gui.frame.auxiliaries.WFrameApplicationStartException;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;

/**
 * Applications named by the tests' parameter files: one with every part a workspace shows, one
 * whose start refuses, one whose start breaks, and one whose start waits until it is stopped.
 */
public class TryApplications {

	/**
	 * Each getter returns the one instance built with the object, so a test can reach the shown
	 * components through the public fields.
	 */
	public static class Full extends BFrameApplication {
		public final JLabel view = new JLabel("Full view");
		public final JLabel blimp = new JLabel("Full blimp");
		public final JMenuBar menuBar = new JMenuBar();
		public final JPanel controlBar = new JPanel();
		public final JPanel iconBar = new JPanel();

		public Full() {
			menuBar.add(new JMenu("File"));
			controlBar.add(new JButton("OK"));
			iconBar.add(new JButton("Icon"));
		}

		public void start() throws WFrameApplicationStartException {
			super.start();
			// The advice is set only after super.start() has returned.
			ABasicFrame.getTheFrame().getWorkspaceFrame().setAdvice("Pick a row first");
		}

		public String getNavigationBarItem() { return "Full application"; }
		public String getNavigationBarItemHelp() { return "Every part of a workspace"; }
		public String getTitle() { return "Full title"; }
		public JComponent getView() { return view; }
		public JComponent getBlimp() { return blimp; }
		public JMenuBar getMenuBar() { return menuBar; }
		public JComponent getControlBar() { return controlBar; }
		public JComponent getIconBar() { return iconBar; }
	}

	public static class Refusing extends BFrameApplication {
		public void start() throws WFrameApplicationStartException {
			// super.start() is never called, so the refusal comes before any base start work.
			throw new WFrameApplicationStartException("No data today");
		}
		public String getNavigationBarItem() { return "Refusing application"; }
		public String getNavigationBarItemHelp() { return ""; }
	}

	public static class Broken extends BFrameApplication {
		public void start() {
			// Unchecked, so it leaves start outside the declared exception path that Refusing
			// takes.
			throw new IllegalStateException("wires crossed");
		}
		public String getNavigationBarItem() { return "Broken application"; }
		public String getNavigationBarItemHelp() { return ""; }
	}

	/** Waits until the stop button interrupts it and the stopper has stopped it. */
	public static class Slow extends BFrameApplication {
		public void start() throws WFrameApplicationStartException {
			super.start();
			try {
				// If the minute runs out with no interrupt, start simply returns.
				Thread.sleep(60000);
			} catch (InterruptedException e) {
				// After an interrupt, it polls isStopped every 10 ms and swallows further
				// interrupts, so start returns only once the application counts as stopped.
				while (!isStopped()) {
					try {
						Thread.sleep(10);
					} catch (InterruptedException again) {
					}
				}
			}
		}
		public String getNavigationBarItem() { return "Slow application"; }
		public String getNavigationBarItemHelp() { return ""; }
	}
}
