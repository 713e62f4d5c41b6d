/*
 * A JButton subclass that shares one set of action and mouse listeners among all buttons built
 * from it. Static vectors record every registered listener and every constructed button. A new
 * button picks up the listeners registered so far, and a listener registered later is attached to
 * every button still in the registry. clearSelection deselects every registered button.
 */
package com.brataro.gui.frame.auxiliaries;

import com.brataro.gui.swing.WConstants;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JButton;

/**
 * A Button is an extension of JButton to which globally registered action and
 * mouse listeners are added.
 */
public class Button extends JButton {
   private static Vector actionListeners = new Vector();
   private static Vector mouseListeners = new Vector();
   /**
    * Every constructed Button is added here and stays until removeWButton; later global listeners
    * reach only the buttons in this list.
    */
   private static Vector buttons = new Vector();
   private boolean mouseOver = false;

   public Button(String text, String toolTipText) {
      super(text);
      setBackground(WConstants.controlBackgroundColor);
      setForeground(WConstants.controlForegroundColor);
      setToolTipText(toolTipText);
      buttons.add(this);
      addGlobalActionListeners(this);
      addGlobalMouseListeners(this);
   }

   /**
    * Taking a button out of the registry leaves the listeners it already has attached to it.
    */
   public static void removeWButton(Component c) {
      if (buttons.contains(c)) {
         buttons.remove(c);
      }
   }

   public static void addGlobalMouseListener(MouseListener listener) {
      mouseListeners.add(listener);
      for (int i = 0; i < buttons.size(); i++) {
         Button w = (Button) buttons.get(i);
         addGlobalMouseListener(w, listener);
      }
   }

   public static void addGlobalMouseListener(Button w, MouseListener listener) {
      // Removing before adding keeps each existing button holding this listener at most once, even
      // when the same listener is registered again.
      w.removeMouseListener(listener);
      w.addMouseListener(listener);
   }

   public static void addGlobalMouseListeners(Button w) {
      for (int i = 0; i < mouseListeners.size(); i++) {
         MouseListener listener = (MouseListener) mouseListeners.get(i);
         w.addMouseListener(listener);
      }
   }

   public static void addGlobalActionListener(ActionListener listener) {
      actionListeners.add(listener);
      for (int i = 0; i < buttons.size(); i++) {
         Button w = (Button) buttons.get(i);
         addGlobalActionListener(w, listener);
      }
   }

   public static void addGlobalActionListener(Button w,
         ActionListener listener) {
      w.removeActionListener(listener);
      w.addActionListener(listener);
   }

   public static void addGlobalActionListeners(Button w) {
      for (int i = 0; i < actionListeners.size(); i++) {
         ActionListener listener = (ActionListener) actionListeners.get(i);
         w.addActionListener(listener);
      }
   }

   /**
    * Iterates over all buttons and sets selected to false.
    */
   public static void clearSelection() {
      // Only buttons still in the registry are deselected.
      for (Iterator i = buttons.iterator(); i.hasNext();) {
         Button w = (Button) i.next();
         w.setSelected(false);
      }
   }
}
