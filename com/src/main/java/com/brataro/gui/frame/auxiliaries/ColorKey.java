/*
 * A panel that lays out a single row of entries, each a color swatch above a text label, in
 * equal-width cells. Each add call wraps a color and its text in a Triple panel, whose layout
 * manager stacks the swatch over the label. Before painting, paint lowers the shared fontSize
 * field until every label fits its cell. Every MyLabel then draws with that size, so all labels
 * use one font size.
 */
package com.brataro.gui.frame.auxiliaries;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.LayoutManager;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The purpose of this class is to add a row of colored keys and text labels
 * that are evenly distributed.
 */
public class ColorKey extends JPanel {

   private static final long serialVersionUID = -1271604842545340641L;
   private JPanel pairs = new JPanel();
   private int maximumFontSize = 12;
   /**
    * Set on each paint of the key and read by every MyLabel; the children paint only after the key
    * has chosen it.
    */
   private int fontSize;
   private final static Color colorBorderColor = new Color(197, 195, 198);

   public ColorKey() {
      // One row with zero columns gives each added Triple an equal share of the width.
      setLayout(new GridLayout(1, 0));
      setOpaque(false);
   }

   public void add(Color c, String s) {
      add(new Triple(c, s));
   }

   public void add(Color c, String s, String tip) {
      add(new Triple(c, s, tip));
   }

   @Override
   public void paint(Graphics g) {
      Component[] components = getComponents();
      // For checking space requirements for all Labels
      boolean squeeze = true;
      fontSize = maximumFontSize;
      Font f = g.getFont();
      g.setFont(new Font(f.getName(), Font.PLAIN, fontSize));
      // paint expects at least one entry, since the width is divided by the entry count.
      int labelWidth = getWidth() / components.length;
      // With an 800 px key and three entries each cell is 266 px, so a label fits when its width
      // plus 10 is at most 266. Each label that is too wide lowers the font by one point within
      // the same pass, and the scan repeats until all labels fit.
      while (squeeze) {
         squeeze = false;
         FontMetrics fm = g.getFontMetrics();
         for (int i = 0; i < components.length; i++) {
            Triple c = (Triple) components[i];
            String s = c.getTextLabel().getText();
            int width = fm.stringWidth(s);
            if (width + 10 > labelWidth) {
               squeeze = true;
               f = g.getFont();
               // Shrinking stops once the font would drop below 1 point, even if some labels still
               // overflow.
               if (f.getSize() < 2) {
                  squeeze = false;
                  break;
               }
               fontSize = f.getSize() - 1;
               g.setFont(new Font(f.getName(), Font.PLAIN, fontSize));
            }
         }
      }
      // The children are painted after fontSize is final.
      super.paint(g);
   }

   /**
    * And inner class to hold the pair of components corresponding to a color
    * and a text label.
    */
   private class Triple extends JPanel {
      /**
       * The swatch is given empty text, which is how MyLayoutManager tells it apart from the text
       * label.
       */
      Color color;
      String text;
      String toolTipText;
      JLabel colorLabel;
      MyLabel textLabel;

      public Triple(Color c, String s) {
         setOpaque(false);
         setLayout(new MyLayoutManager());
         colorLabel = new JLabel();
         colorLabel.setBackground(c);
         colorLabel.setOpaque(true);
         colorLabel.setBorder(BorderFactory
               .createLineBorder(colorBorderColor));
         textLabel = new MyLabel(s);
         // The tooltip defaults to the label text; the three-argument constructor replaces it.
         colorLabel.setToolTipText(s);
         add(colorLabel);
         add(textLabel);
      }

      public Triple(Color c, String s, String tip) {
         this(c, s);
         colorLabel.setToolTipText(tip);
      }

      public MyLabel getTextLabel() {
         return textLabel;
      }
   }

   /**
    * A label that draws its text centered, in the font size chosen by the key.
    */
   class MyLabel extends JLabel {

      public MyLabel(String string) {
         super(string);
      }

      @Override
      public void paint(Graphics g) {
         Font f = g.getFont();
         g.setFont(new Font(f.getName(), Font.PLAIN, fontSize));
         FontMetrics fm = g.getFontMetrics();
         int height = fm.getHeight();
         int width = fm.stringWidth(getText());
         // The gap is half the spare vertical space, capped at 10 px. For a 40 px label with a 15
         // px font height, the gap is 12, capped to 10, so the baseline is at 25.
         int gap = (getHeight() - height) / 2;
         gap = Math.min(10, gap);
         // Subtracting the text width from the label width and halving it centers the text
         // horizontally.
         g.drawString(getText(), (getWidth() - width) / 2, gap + height);
      }

   }

   /**
    * Lays out the swatch and the text label inside one Triple.
    */
   class MyLayoutManager implements LayoutManager {

      @Override
      public void addLayoutComponent(String arg0, Component arg1) {
      }

      @Override
      public void layoutContainer(Container container) {
         Component[] components = container.getComponents();
         int height = container.getHeight();
         int width = container.getWidth();
         int colorHeight = 15;
         // For a 266 by 100 cell, the swatch is 177 wide at x 44 and y 21. The label then starts
         // at y 36 and is 64 px tall.
         int colorWidth = 2 * width / 3;
         int colorXOffset = (width - colorWidth) / 2;
         int colorYOffset = (height - colorHeight) / 4;
         for (int i = 0; i < components.length; i++) {
            JLabel label = (JLabel) components[i];
            // Any label whose text is empty is placed as the swatch.
            if (label.getText().equals("")) {
               label.setBounds(colorXOffset, colorYOffset, colorWidth,
                     colorHeight);
            } else {
               int labelStart = colorYOffset + colorHeight;
               label.setBounds(0, labelStart, width, height - labelStart);
            }
         }
      }

      @Override
      public Dimension minimumLayoutSize(Container arg0) {
         return null;
      }

      @Override
      public Dimension preferredLayoutSize(Container arg0) {
         return null;
      }

      @Override
      public void removeLayoutComponent(Component arg0) {
      }
   }

   /**
    * Demonstration with three entries, one of them with its own tooltip.
    */
   public static void main(String[] args) {
      JFrame frame = new JFrame();
      ColorKey colorKey = new ColorKey();
      colorKey.add(Color.RED, "Red");
      colorKey.add(Color.YELLOW, "Yellow", "Very, very, very, very Yellow");
      colorKey.add(Color.BLUE, "Blue");
      frame.getContentPane().add(colorKey);
      frame.setBounds(0, 0, 800, 100);
      frame.getContentPane().setBackground(Color.white);
      frame.setVisible(true);
   }

   public int getMaximumFontSize() {
      return maximumFontSize;
   }

   /**
    * Takes effect at the next paint, because paint starts its search from this size.
    */
   public void setMaximumFontSize(int maximumFontSize) {
      this.maximumFontSize = maximumFontSize;
   }
}
