package com.brataro.gui.frame.auxiliaries;

import com.brataro.gui.swing.WConstants;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * This shows a "dipstick" that tells how much memory is currently in use.
 */

public class MemoryPanel extends JPanel {

	private final static long serialVersionUID = -8691602351931966754L;

	// A static flag that tells if I should turn on the Memory Panel

	public static boolean SHOW_MEMORY_PANEL = false;

	private long maximumFree = 0;

	private long maxMemory = 0;

	private int cells = 10;

	/**
	 * Starts at 1.0, so until the first refresh the gauge is full and red.
	 */
	private double fraction = 1.0;

	private double warning = 0.9;

	/**
	 * This object itself is returned as the preferred size, so changing it changes the preferred
	 * size.
	 */
	Dimension d = new Dimension(500, 30);

	/**
	 * Thread.sleep takes milliseconds, so this is a 60-second interval.
	 */
	private static final long millisBetweenRefresh = 60 * 1000;

	/**
	 * Constructor for MemoryPanel.
	 */

	public MemoryPanel() {

		super();
		this.setOpaque(false);

		// Every panel starts its own endless thread. It is not marked daemon, so it inherits the
		// daemon status of the creating thread.
		MyThread myThread = new MyThread();
		myThread.start();
	}

	class MyThread extends Thread {

		public void run() {
			while (true) {

				// Statistics are read at once on start, then after each sleep.
				MemoryPanel.this.setMemoryStatistics();

				try {
					// An interrupt only logs a stack trace; the loop keeps running.
					sleep(millisBetweenRefresh);
				} catch (InterruptedException e) {
					// Continue
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Find out how much memory is in use.
	 */

	private void setMemoryStatistics() {

		Runtime runtime = Runtime.getRuntime();

		maxMemory = runtime.maxMemory();

		long free = runtime.freeMemory();
		long total = runtime.totalMemory();

		if (maximumFree <= free)
			maximumFree = free;

		// We care about the memory users, the total memory in the system that
		// isn't free

		long memoryUsers = total - free;
		// Used memory as a share of the maximum heap: 200 MB total with 50 MB free, against a 1000
		// MB maximum, gives 0.15.
		double fraction = (double) memoryUsers / (double) maxMemory;

		setFraction(fraction);
	}

	/**
	 * @see javax.swing.JComponent#paintComponent(Graphics)
	 */
	public void paintComponent(Graphics g) {

		super.paintComponent(g);
		int width = this.getWidth();
		int height = this.getHeight();

		// A zero-size panel paints nothing beyond the background.
		if (width == 0 || height == 0)
			return;

		// The available height of the fuel gauge is just 4/10 of the
		// total--leave room at the bottom

		int fontHeight = g.getFontMetrics().getAscent();

		// Megabytes here are 10^6 bytes; 268435456 shows as "268 M".
		String legend = Long.toString(maxMemory / 1000000) + " M";
		int fontWidth = g.getFontMetrics().stringWidth(legend);

		// The gauge is the bottom 40% of the height. At 30 pixels high it is 12 high, starting at
		// y 17.
		int gaugeHeight = 4 * height / 10;
		int xOffset = 0;
		int yOffset1 = fontHeight;
		int yOffset2 = height - gaugeHeight - 1;

		// Color the numbers of cells according to the amount of memory
		// in use

		long toBeColored = Math.round(fraction * cells);
		// With 10 cells and a warning of 0.9, the threshold is 9 cells. The fraction rounds to 9
		// from 0.85 upward, so the bar turns red from 85%.
		long toBeRed = Math.round(warning * cells);

		if (toBeColored >= toBeRed)
			g.setColor(Color.RED);
		else
			g.setColor(WConstants.memoryGaugeIndicatorColor);

		// Fill a rectangle proportional to how much memory is in use

		g.fillRect(xOffset, yOffset2, (int) (fraction * width), gaugeHeight);

		// Draw it's frame

		g.setColor(WConstants.memoryGaugeBorderColor);

		g.drawRect(xOffset, yOffset2, width - 2, gaugeHeight);

		// Now finally, draw gradiations on the gauge

		int bottom = yOffset2 + gaugeHeight;

		for (int i = 0; i < cells; i++) {

			// Tick marks fall at each tenth of the width: at 500 pixels, x 0, 50, ..., 450.
			int origin = i * width / cells;
			int x = origin + xOffset;

			g.drawLine(x, yOffset2, x, bottom);
		}

		// The legend is drawn right-aligned at the top, with its baseline at the font ascent.
		g.setColor(WConstants.memoryGaugeTextColor);

		// Put a legend in the corner

		g.drawString(legend, width - fontWidth, yOffset1);
	}

	/**
	 * Application for testing
	 * 
	 * @param ignore
	 *            -- ignored
	 */

	public static void main(String[] ignore) {

		MemoryPanel panel = new MemoryPanel();

		JFrame frame = new JFrame();
		frame.getContentPane().add(panel);
		frame.setSize(800, 100);
		frame.getContentPane().add(panel);
		frame.setVisible(true);

	}

	/**
	 * @see java.awt.Component#getPreferredSize()
	 */
	public Dimension getPreferredSize() {

		return d;
	}

	public double getFraction() {
		return fraction;
	}

	/**
	 * Sets the fraction of memory in use.
	 * 
	 * @param fraction
	 *            The fraction to set
	 */

	public void setFraction(double fraction) {
		this.fraction = fraction;
		this.repaint();
	}
}
