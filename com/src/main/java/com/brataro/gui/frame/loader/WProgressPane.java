package com.brataro.gui.frame.loader;

import com.brataro.gui.swing.WConstants;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.LayoutManager;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

/**
 * Panel whose children are placed at fixed bounds by MyLayoutManager from the pane's current size.
 * Preferred sizes of the label and button are used, but not the bar's.
 */
public class WProgressPane extends JPanel {
	private JLabel label;
	private JProgressBar progressBar = new JProgressBar();
	private JLabel banner;
	private TopPanel topPanel;
	JButton stopperButton;

	public WProgressPane() {
		setLayout(new MyLayoutManager());
		setBackground(WConstants.progressBarColor);
		setOpaque(true);
		// The default bar is set through setProgressBar, so it gets the same sizing and add as a
		// bar passed in later.
		progressBar.setIndeterminate(true);
		setProgressBar(progressBar);
		setTitle("Progress");

		add(getTopPanel());

		setSize(500, 225);
		setBorder(BorderFactory.createLineBorder(Color.BLACK));
	}

	/** Creates a new instance of WProgressPane */
	public WProgressPane(JProgressBar progressBar) {
		this();
		setProgressBar(progressBar);
	}

	/**
	 * Set the text of the label for the progress bar
	 * 
	 * @param text
	 */
	public void setText(String text) {
		getLabel().setText(text);
	}

	/**
	 * Return the text in the label for the progress bar
	 */
	public String getText() {
		return getLabel().getText();
	}

	/**
	 * Create (if necessary) and return the progress bar label
	 * 
	 * @return
	 */
	public JLabel getLabel() {
		// The label is added on its first call, which may come from setText or from
		// layoutContainer.
		if (label == null) {
			label = new JLabel("Loading");
			label.setForeground(Color.BLACK);
			Font font = label.getFont();
			label.setFont(new Font(font.getFamily(), Font.BOLD, 15));
			add(label);
		}
		return label;
	}

	public JLabel getBanner() {
		if (banner == null) {
			banner = new JLabel("", SwingConstants.LEFT);
			banner.setForeground(Color.WHITE);
		}
		return banner;
	}

	/**
	 * Create (if necessary) and return the top panel where the logo goes
	 * 
	 * @return
	 */
	public TopPanel getTopPanel() {
		if (topPanel == null) {
			topPanel = new TopPanel();
			topPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
			topPanel.add(getBanner());
		}
		return topPanel;
	}

	/**
	 * This class provides the background image for the top panel
	 * 
	 */
	class TopPanel extends JPanel {
		/**
		 * Paint the background
		 * 
		 * @param g
		 */
		public void paintComponent(Graphics g) {
			super.paintComponent(g);
			int height = getHeight();
			int width = getWidth();
			g.drawImage(WConstants.nameBarBackgroundGif, 0, 0, width, height, this);
		}
	}

	/**
	 * Set a new label. Inspect the existing one to make sure that it needs to be deleted. If the old one exists, remove
	 * it.
	 * 
	 * @param label
	 */
	public void setLabel(JLabel label) {
		// Only one label is kept in the pane. The old one is removed before the new one is added.
		if (this.label != null) {
			remove(this.label);
		}
		this.label = label;
		add(label);
	}

	public JProgressBar getProgressBar() {
		return progressBar;
	}

	/**
	 * Set a new progress bar. Inspect the existing one to make sure that it needs to be deleted. If the old one exists,
	 * remove it.
	 * 
	 * @param progressBar
	 */
	public void setProgressBar(JProgressBar progressBar) {
		if (this.progressBar != null) {
			remove(this.progressBar);
		}
		this.progressBar = progressBar;
		// This preferred size is not used for layout. layoutContainer gives the bar boxW by 14.
		progressBar.setPreferredSize(new Dimension(250, 20));
		add(progressBar);
	}

	/**
	 * This class provides a layout manager for the progress pane.
	 * 
	 */
	class MyLayoutManager implements LayoutManager {

		@Override
		public void removeLayoutComponent(Component component) {
		}

		@Override
		public void addLayoutComponent(String name, Component comp) {
		}

		@Override
		public Dimension minimumLayoutSize(Container container) {
			return null;
		}

		@Override
		public Dimension preferredLayoutSize(Container container) {
			return null;
		}

		@Override
		public void layoutContainer(Container container) {
			// Get the pane size
			int h = getHeight();
			int w = getWidth();

			// Use the blue box height as a points for placing the label on the
			// panel.
			int boxW = 6 * w / 8;
			int halfHeight = h / 2;
			int pH = 14; // progress bar height

			// These are used to consistently lool the
			// components in the right place on the page.
			int x = (w - boxW) / 2;
			int y = 0;

			// The logo should fit the format and so should
			// The label and progressbar. But, the stopper button could
			// potentially be any size. So, use the preferred size and base
			// the location on that.

			// Determine the top portion size. That is determined by the size of
			// the graphic shown in the panel.
			int tH = WConstants.nameBarLogoGif.getHeight(null);
			getTopPanel().setBounds(0, 0, w, tH);

			// Set the bounds of the label
			y = halfHeight - 3 * pH;
			Dimension labelDimension = getLabel().getPreferredSize();
			getLabel().setBounds(x, y, labelDimension.width, labelDimension.height);

			// Set the bounds of the progress bar
			y += pH + halfHeight / 3;
			// Centers the bar's 14-pixel height on the pane's vertical midpoint.
			y = halfHeight - pH / 2;
			getProgressBar().setBounds(x, y, boxW, pH);

			// Set the position of the stopper, if there is one.
			y = halfHeight + 3 * pH;
			if (stopperButton != null) {
				Dimension d = stopperButton.getPreferredSize();
				int stopperW = d.width;
				int stopperH = d.height;
				// Only the button uses its own preferred width. It is centered horizontally on the
				// full pane width.
				int stopperX = (w - d.width) / 2;
				stopperButton.setBounds(stopperX, y, stopperW, stopperH);
			}

		} // public void layoutContainer(Container container))

	} // class MyLayoutManager implements LayoutManager

	/**
	 * Set the title for this window.
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		// The leading spaces keep the banner text off the left edge of the top panel.
		getBanner().setText("  " + title);
	}

	/**
	 * Sets a stopper buttton
	 */
	public void setStopper(JButton button) {
		// Only one stopper button is kept. A previous one is removed before the new one is added.
		if (stopperButton != null) {
			remove(stopperButton);
		}
		add(button);
		stopperButton = button;
	}

	/**
	 * Standalone preview that shows the pane with a label and a stopper button in an 800x200
	 * frame.
	 */
	public static void main(String[] ignore) {
		WProgressPane bar = new WProgressPane();
		bar.setLabel(new JLabel("Loading"));
		bar.setStopper(new JButton("Hello world"));
		JFrame frame = new JFrame();
		frame.getContentPane().add(bar);
		frame.setSize(800, 200);
		frame.setVisible(true);
	}

}
