/*
 * A text pane that shows one piece of advice as bold, colored HTML and takes no space when there
 * is nothing to show. setText keeps the raw text in the text field, and both hasAdvice and
 * getPreferredSize read that field. The pane is sized normally only when ABasicFrame.SHOW_ADVICE
 * is on and advice is present.
 */
package com.brataro.gui.frame.auxiliaries;

import com.brataro.gui.frame.ABasicFrame;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JTextPane;

public class Advice extends JTextPane {

   private static final long serialVersionUID = 2063389142509004110L;

   /**
    * Raw advice without the HTML wrapper; null means there is no advice.
    */
   private String text = null;

   private static Dimension zero = new Dimension(0, 0);

   public Advice() {
      setContentType("text/html");
   }

   public Advice(String text) {
      this();
      setText(text);
   }

   public boolean hasAdvice() {
      if (text == null) {
         return false;
      }
      return true;
   }

   @Override
   public void setText(String s) {
      // Null or empty input clears both the stored text and the pane, so hasAdvice then returns
      // false.
      if (s == null || s.equals("")) {
         text = null;
         super.setText(null);
         return;
      }
      text = s;
      s = "<html><body>"
            + "<span style=\"color: #2B9F79; font-family:Arial, Verdana, Helvetica, sans-serif; font-size: 14pt; font-weight: bold\">";
      s += text;
      s += "</span></body></html>";
      super.setText(s);
      System.err.println(getText());
   }

   @Override
   public Dimension getPreferredSize() {
      if (ABasicFrame.SHOW_ADVICE && text != null) {
         return super.getPreferredSize();
      }
      // Hidden or empty advice reports a zero size, so it takes no room in a layout.
      return zero;
   }

   protected Insets insets = new Insets(3, 3, 3, 3);

   @Override
   public Insets getInsets() {
      return insets;
   }
}
