/*
 * Menu items colored from WConstants that add themselves to a static list, so listeners given to
 * addGlobalMouseListener reach every item. A new item receives every listener registered earlier.
 * A newly registered listener is attached to every item created earlier.
 */
package com.brataro.gui.frame.auxiliaries;

import com.brataro.gui.swing.WConstants;

import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JMenuItem;

public class WMenuItem extends JMenuItem {
    
	private static final long serialVersionUID = 2970944185277189503L;
	/**
	 * Items and listeners are only ever added to these lists, never removed.
	 */
	private static Vector listeners;
    private static Vector buttons;
    
    static {
        listeners = new Vector();
        buttons = new Vector();
    }
    
    public WMenuItem(String text, String toolTipText) {
        super(text);
        setToolTipText(toolTipText);
        buttons.add(this);
        addGlobalActionListeners(this);
		setBackground(WConstants.controlBackgroundColor);
		setForeground(WConstants.controlForegroundColor);
    }
    
    public static void addGlobalMouseListener(ActionListener listener) {
        listeners.add(listener);
        for (int i=0; i < buttons.size(); i++) {
            WMenuItem wButton = (WMenuItem)buttons.get(i);
            addGlobalActionListener(wButton, listener);
        }
    }
    
    /**
     * Removing before adding leaves each item with a single copy of the listener, even when the
     * same listener is registered twice.
     */
    private static void addGlobalActionListener(WMenuItem button, ActionListener listener) {
        button.removeActionListener(listener);
        button.addActionListener(listener);        
    }
    
    private static void addGlobalActionListeners(WMenuItem button) {
        for (int i=0; i < listeners.size(); i++) {
        	ActionListener listener = (ActionListener)listeners.get(i);
            addGlobalActionListener(button, listener);
        }
    }
}
