/*
 * Panel laid out by hand: a title strip with an image background across the top, then a bold
 * description label, a progress bar and an optional stopper button near the vertical middle.
 * Getters create components lazily and add them to the panel. Setters for the label, bar and
 * button first remove the old component, so each slot holds one child. The inner layout manager
 * computes every position from the panel's current size. main shows a sample pane in a frame.
 */
package com.brataro.gui.frame.alternative;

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

public class WProgressPane extends JPanel
{
    private static final long serialVersionUID = 5051009225790139376L;
    private JLabel label;
    /**
     * Starts as an indeterminate bar, which the constructor sizes and adds.
     */
    private JProgressBar progressBar = new JProgressBar();
    private JLabel banner;
    private TopPanel topPanel;
    JButton stopperButton;
    
    public WProgressPane()
    {
      setLayout(new MyLayoutManager());
      setBackground(WConstants.progressBarColor);
      setOpaque(true);
      progressBar.setIndeterminate(true);
      // The bar is not yet a child, so nothing is removed; it is added with a preferred size of
      // 250x20.
      setProgressBar(progressBar);
      // setTitle creates the banner label before getTopPanel places it in the strip.
      setTitle("Progress");
      add(getTopPanel());
      setSize(500, 225);
      this.setBorder(BorderFactory.createLineBorder(Color.BLACK));
    }

    public WProgressPane(JProgressBar progressBar)
    {
        this();
        setProgressBar(progressBar);
    }

    /** set the descriptive text to show */
    public void setText(String text)
    {
      getLabel().setText(text);
    }

    /** get the descriptive text shown */
    public String getText()
    {
      return getLabel().getText();
    }

    public JLabel getLabel()
    {
        // Creating the label also adds it to the panel, so the first call, even one from
        // layoutContainer, inserts a bold "Loading" label.
        if (label == null)
        {
            label = new JLabel("Loading");
            label.setForeground(Color.BLACK);
            Font font = label.getFont();
            label.setFont(new Font(font.getFamily(), Font.BOLD, 15));
            add(label);
        }
        return label;
    }

    public JLabel getBanner()
    {
        if (banner == null)
        {
            banner = new JLabel("", JLabel.LEFT);
            banner.setForeground(Color.WHITE);
        }
        return banner;
    }

    public TopPanel getTopPanel()
    {
        if (topPanel == null)
        {
            topPanel = new TopPanel();
            topPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
            topPanel.add(getBanner());
        }
        return topPanel;
    }

    class TopPanel extends JPanel
    {
        private static final long serialVersionUID = -3094176319187910874L;
        /**
         * The image is stretched over the whole strip after the default painting; the banner label
         * is painted on top of it as a child.
         */
        public void paintComponent(Graphics g)
        {
          super.paintComponent(g);
          int height = getHeight();
          int width = getWidth();
          g.drawImage(WConstants.nameBarBackgroundGif, 0, 0, width, height, this);
        }
    }
    
    public void setLabel(JLabel label)
    {
        if (this.label != null)
            remove(this.label);
        this.label = label;
        add(label);
    }

    public JProgressBar getProgressBar()
    {
        return progressBar;
    }
    
    /**
     * The preferred size set here is not used by layoutContainer, which gives the bar its own
     * width and a height of 14.
     */
    public void setProgressBar(JProgressBar progressBar)
    {
      if (this.progressBar != null)
        remove(this.progressBar);
      this.progressBar = progressBar;
      progressBar.setPreferredSize(new Dimension(250, 20));
      add(progressBar);
    }
    
    /**
     * Places the title strip on top, with the label, progress bar and stopper button around the middle.
     */
    class MyLayoutManager implements LayoutManager
    {
        public void removeLayoutComponent(Component component)
        {
        }
        public void addLayoutComponent(String name, Component comp)
        {
        }
        public Dimension minimumLayoutSize(Container container)
        {
            return null;
        }
        public Dimension preferredLayoutSize(Container container)
        {
            return null;
        }
        public void layoutContainer(Container container)
        {
            int height = WProgressPane.this.getHeight();
            int width = WProgressPane.this.getWidth();
            // Example for 500x200: labelWidth is 375, halfHeight is 100 and xOffset is 62. The
            // label top is 58, the bar gets (62,93,375,14), and the button top is 142, centered by
            // its preferred width.
            final int labelWidth = 6 * width / 8;
            final int halfHeight = height / 2;
            final int progressbarHeight = 14;
            
            // left offset of label and progress bar
            int xOffset = (width - labelWidth) / 2;
            
            int yOffset = 0;
            
            // The strip height comes from the logo image, not from the background it paints; an
            // image that is not yet loaded reports -1 here.
            int tHeight = WConstants.nameBarLogoGif.getHeight(null);
            getTopPanel().setBounds(0, 0, width, tHeight);
            
            yOffset = halfHeight - (3 * progressbarHeight);
            Dimension labelDimension = getLabel().getPreferredSize();
            getLabel().setBounds(xOffset, yOffset, labelDimension.width, labelDimension.height);
            
            yOffset +=  progressbarHeight + (halfHeight / 3);
            // Centers the bar on the midline: its top is halfHeight minus half its 14-pixel
            // height.
            yOffset = halfHeight - (progressbarHeight / 2);
            
            getProgressBar().setBounds(xOffset, yOffset, labelWidth, progressbarHeight);
            
            yOffset = halfHeight + (3 * progressbarHeight);
            
            // No button is placed until setStopper has been called.
            if (stopperButton != null)
            {
                Dimension d = stopperButton.getPreferredSize();
                int stopperW = d.width;
                int stopperH = d.height;
                int stopperXOffset = (width - d.width) / 2;
                stopperButton.setBounds(stopperXOffset, yOffset, stopperW, stopperH);
            }
        }
    }

    public void setTitle(String title)
    {
        getBanner().setText("  " + title);
    }

    /**
     * Keeps at most one stopper button; the old one is removed before the new one is added.
     */
    public void setStopper(JButton button)
    {
        if (stopperButton != null)
            remove(stopperButton);
        add(button);
        stopperButton = button;
    }
    
    /**
     * Demo that shows the pane in an 800x200 frame with a replacement label and a sample button.
     */
    public static void main(String[] ignore)
    {
       WProgressPane bar = new WProgressPane();
       bar.setLabel(new JLabel("Loading"));
       bar.setStopper(new JButton("Hello world"));
       JFrame frame = new JFrame();
       frame.getContentPane().add(bar);
       frame.setSize(800, 200);
       frame.setVisible(true);
       
    }
}
