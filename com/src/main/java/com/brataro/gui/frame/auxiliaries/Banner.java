/*
 * A panel that paints WConstants.bannerGif at its natural size on a white background and places
 * one optional component, the blimp, near its right edge. getPreferredSize waits until the image
 * size is known. paintComponent draws the image at that size. On each layout pass the inner layout
 * manager positions the blimp from the panel's current size.
 */
package com.brataro.gui.frame.auxiliaries;

import com.brataro.gui.swing.WConstants;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.LayoutManager;

import javax.swing.JPanel;

public class Banner extends JPanel {

   private static final long serialVersionUID = 2273714330977067879L;

   /**
    * The banner holds at most one blimp, because setBlimp removes the old one before adding the
    * new one.
    */
   Component blimp = null;

   public void setBlimp(Component c) {
      if (blimp != null) {
         remove(blimp);
      }
      blimp = c;
      if (blimp != null) {
         add(blimp);
      }
      repaint();
   }

   @Override
   public Dimension getPreferredSize() {
      // getWidth returns -1 until the image size is known, so this polls every 10 ms and blocks
      // the caller until then. A null image, or one that failed to load, gives a zero size.
      while (true) {
         if (WConstants.bannerGif == null) {
            break;
         }
         int width = WConstants.bannerGif.getWidth(this);
         if (width >= 0) {
            return new Dimension(
                  WConstants.bannerGif.getWidth(this),
                  WConstants.bannerGif.getHeight(this));
         }
         // Once the image has errored or aborted, its width will never become known, so the loop
         // stops here instead of waiting forever.
         if ((checkImage(WConstants.bannerGif, this) & (ERROR | ABORT)) != 0) {
            break;
         }
         // The image is still loading; wait for its size to be known
         try {
            Thread.sleep(10);
         } catch (Exception e) {

         }
      }
      return new Dimension(0, 0);
   }

   /**
    * Positions only the blimp. It returns null for the minimum and preferred sizes, so the panel's
    * getPreferredSize override is what sizes the banner.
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
         int height = getHeight();
         int width = getWidth();
         if (blimp != null) {
            // The blimp is 445 px wide with 10 px margins; for an 800 by 100 banner it sits at x
            // 345, y 10, with size 445 by 80.
            blimp.setBounds(width - 455, 10, 445, height - 20);
         }
      }
   }

   public Banner() {
      setLayout(new MyLayoutManager());
   }

   @Override
   public void paintComponent(Graphics g) {
      // The drawing size comes from getPreferredSize, so painting can block the same way that
      // method does while the image loads.
      Dimension d = getPreferredSize();
      int width = (int) d.getWidth();
      int height = (int) d.getHeight();
      g.setColor(Color.WHITE);
      // The whole panel is filled white first, so any area beyond the image stays white.
      g.fillRect(0, 0, getWidth(), getHeight());
      if (WConstants.bannerGif != null) {
         g.drawImage(WConstants.bannerGif, 0, 0, width, height, this);
      }
   }

}
