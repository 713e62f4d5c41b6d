/*
 * A tooltip that shows its text as bold, advice-colored HTML in a non-editable text pane and sizes
 * itself from the text length. In SHOW_HIDE mode it collapses to zero size when the text is empty
 * or the static showToolTips switch is off. In ALWAYS_ON mode it shows the text regardless of that
 * switch. The factory methods create a tip with the default mode, a given mode, or initial text.
 */
package com.brataro.gui.frame.auxiliaries;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JTextPane;
import javax.swing.JToolTip;
import javax.swing.border.BevelBorder;

public class DeadToolTip extends JToolTip {
   public static int SHOW_HIDE = 0;
   public static int ALWAYS_ON = 1;

   private int mode = SHOW_HIDE;

   JTextPane interiorPane = new JTextPane();
   /**
    * A switch shared by all tips, false by default. It is read only when setTipText runs, so
    * changing it does not resize tips that are already set.
    */
   private static boolean showToolTips = false;

   public static void setShowToolTips(boolean showToolTips) {
      DeadToolTip.showToolTips = showToolTips;
   }

   public DeadToolTip(int x, int y) {
      this();
      setPreferredSize(new Dimension(x, y));
   }

   public DeadToolTip() {
      setBorder(new BevelBorder(BevelBorder.RAISED));
      setLayout(new BorderLayout());
      interiorPane.setBackground(Color.WHITE);
      interiorPane.setContentType("text/html");
      interiorPane.setEditable(false);
      add(interiorPane, BorderLayout.CENTER);
   }

   @Override
   public void setTipText(String tipText) {
      System.out.println("Setting tip text " + tipText + " mode = " + mode);
      if (mode == SHOW_HIDE && (tipText == null || tipText.equals("") || !showToolTips)) {
         setPreferredSize(new Dimension(0, 0));
         return;
      }
      String text = "<html><body>";
      String span = "<span style=\"";
      span += "color: ";
      span += Colors.ADVICE_COLOR_HEX;
      span += ";";
      span += "font-family: Arial, Verdana, Helvetica, sans-serif;";
      span += "font-weight: bold;";
      span += "font-size: 14pt;";
      span += "\">";
      text += span;
      text += tipText;
      text += "</span></body></html>";
      interiorPane.setText(text);
      int length = tipText.length();
      // The width is fixed at 350 and the height grows by 23 px per 50 characters, using integer
      // division. For example, 120 characters give 25 + 2760 / 50 = 80.
      setPreferredSize(new Dimension(350, 25 + 23 * length / 50));
   }

   public static DeadToolTip createTip() {
      return new DeadToolTip();
   }

   public static DeadToolTip createTip(int mode) {
      DeadToolTip deadToolTip = new DeadToolTip();
      deadToolTip.mode = mode;
      return deadToolTip;
   }

   /**
    * Uses the default SHOW_HIDE mode, so the text appears only if showToolTips is on when this is
    * called.
    */
   public static DeadToolTip createTip(String text) {
      DeadToolTip deadToolTip = new DeadToolTip();
      deadToolTip.setTipText(text);
      return deadToolTip;
   }
}
