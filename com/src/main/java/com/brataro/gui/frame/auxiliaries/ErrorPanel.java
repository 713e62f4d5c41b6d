package com.brataro.gui.frame.auxiliaries;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JEditorPane;

/**
 * This is the panel where errors are displayed.
 */

public class ErrorPanel extends JEditorPane {
    
    /**
     * Static, so all ErrorPanel instances, including both singletons, share one cached text.
     */
    private static String text = "";

    private static ErrorPanel errorPanel;

    private static ErrorPanel loginErrorPanel;

    public ErrorPanel () {
        this.setEditable (false);
        this.setBorder (null);
        this.setBackground (Color.YELLOW);
        this.setContentType("text/html");
        this.addMouseListener (new MyMouseListener(this));
    }
    
    /** 
     * Replace current contents of this window. Note that it is cached.
     * @param txt -- an HTML String.
     */

     public void setText (String txt) {

        // Both the shown document and the shared cache are updated. The parent is then validated
        // so it re-lays out and repaints.
        super.setText(txt);
        text = txt;
        
        // Redo layout, causing damaged area to be repainted

        if (getParent() != null)
            getParent().validate();

    }
     
     /**
      * Returns the shared cache, which holds the last text set on any ErrorPanel, not necessarily
      * this one's document.
      */
     public String getText () {
         return text;
     }
     
     /**
      * Fixed sizes that ignore the length of the content.
      */
     public Dimension getPreferredSize () {

         return new Dimension (600, 50);
     }

     public Dimension getMinimumSize () {

         return new Dimension (400, 100);
     }

    /**
     * Clears the panel when the mouse enters it
     *
     */

    class MyMouseListener extends MouseAdapter {

        ErrorPanel panel;
        
        public MyMouseListener (ErrorPanel owner) {
            this.panel = owner;
        }

        public void mouseEntered (MouseEvent e) {

            // Clearing here also empties the shared cache.
            panel.setText ("");
        }

    }

    /**
     * Created lazily on the first call. The general and login panels are separate components but
     * share the cached text.
     */
    public static ErrorPanel getErrorPanel () {

        if (errorPanel == null) errorPanel = new ErrorPanel ();
        return errorPanel;
    }
    public static ErrorPanel getLoginErrorPanel () {

        if (loginErrorPanel == null) loginErrorPanel = new ErrorPanel ();
        return loginErrorPanel;
    }

}
