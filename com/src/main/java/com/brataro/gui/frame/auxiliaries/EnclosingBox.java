/*
 * Stacks menu bars, then control bars, across the top of a white panel and gives the view all
 * remaining height, using an inner layout manager that reads the two bar lists directly.
 * setMenuBars and setControlBars swap whole lists, detaching the old bars before adding the new
 * ones, so the lists and the child set stay in step. The preferred height is the sum of the
 * children's preferred heights plus the box insets, leaving out Advice children unless
 * ABasicFrame.SHOW_ADVICE is set.
 */
package com.brataro.gui.frame.auxiliaries;

import com.brataro.gui.frame.ABasicFrame;
import com.brataro.gui.swing.WConstants;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;

/**
 * A box that stacks menu bars and control bars above a view.
 */

public class EnclosingBox extends JPanel {

    private ArrayList menuBars = new ArrayList();

    private ArrayList controlBars = new ArrayList();
    
    private Component view;

    /**
     * Replaces the menu bars shown at the top of the box.
     * @param v -- a list of components
     */

    
    public void setMenuBars (ArrayList v) {

        // Old bars are detached first so a replaced bar does not remain a child of the box.
        for (int i = 0; i < menuBars.size(); i++) {

            Component c = (Component) menuBars.get(i);
            remove (c);
        }

        // The caller's list itself is kept, not a copy, so later changes to that list, including
        // clear() below, are shared with the caller.
        menuBars = v;

        for (int i = 0; i < menuBars.size(); i++) {

            Component c = (Component) menuBars.get(i);
            add (c);

            // Only JMenuBar entries lose their border; other components in the list keep theirs.
            if (c instanceof JMenuBar) {

                JMenuBar bar = (JMenuBar) c;
                bar.setBorder (null);
            }
        }
    }

    public void setControlBars(ArrayList v) {

        for (int i = 0; i < controlBars.size(); i++) {

            Component c = (Component) controlBars.get(i);
            remove(c);
        }

        controlBars = v;

        for (int i = 0; i < controlBars.size(); i++) {

            Component c = (Component) controlBars.get(i);
            add(c);
        }
    }
 
    public EnclosingBox () {
        super();
        setLayout (new MyLayoutManager ());
        setBackground(Color.WHITE);

    }


    /**
     * Clear the window
     */
    
    public void clear () {

        // Empties the list last passed to setMenuBars and detaches every child; controlBars and
        // view keep their references.
        menuBars.clear();
        this.removeAll();
    }

    public void paintComponentX (Graphics g) {
        
        super.paintComponent(g);
        
        int height = this.getHeight();
        int width = this.getWidth();
        
        g.setColor (Color.BLACK);
        g.drawRect (0, 0, width - 1, height - 1);
    }

    public Dimension getPreferredSize() {
        int anchor = 0;

        Component[] components = this.getComponents();

        for (int i = 0; i < components.length; i++) {

            Component component = components[i];

            // Advice children count toward the height only when ABasicFrame.SHOW_ADVICE is true;
            // every other child, the view included, adds its full preferred height.
            if (component instanceof Advice) {

                if (ABasicFrame.SHOW_ADVICE)
                    ;
                else
                    continue; // I don't want to see advice
            }

            Dimension dimension = component.getPreferredSize();
            anchor += dimension.getHeight();
        }

        // Width is the current width, so only the height is really computed here.
        return new Dimension(this.getWidth(), anchor + this.getInsets().top +

        this.getInsets().bottom);
    }

    public Insets getInsets() {

        // Every box returns the same Insets object from WConstants.
        return WConstants.boxInsets;
    }


    class MyLayoutManager implements LayoutManager  {


        public void removeLayoutComponent (Component c) {}

        public void addLayoutComponent (String s, Component c) {}
                        
        public Dimension minimumLayoutSize (Container c) {return null;}

        public Dimension preferredLayoutSize (Container c) {return null;}

        
        /**
         * The view takes everything below the last bar except one bottom pixel; e.g. with a top
         * inset of 2, one 20-pixel menu bar and one 30-pixel control bar in a 400-high box, it
         * gets y 52 and height 347.
         */
        public void layoutContainer(Container container) {
            int height = EnclosingBox.this.getHeight();
            int width = EnclosingBox.this.getWidth();
            Component[] components = EnclosingBox.this.getComponents();

            // Compute allowance for control bars

            int controlBarAllowance = 0;
            for (int i = 0; i < EnclosingBox.this.controlBars.size(); i++) {

                JComponent bar = (JComponent) EnclosingBox.this.controlBars.get(i);
                Dimension d = bar.getPreferredSize();
                controlBarAllowance += d.getHeight();
            }

            // Bars are placed top to bottom in list order, menu bars first, each at its preferred
            // height and one pixel in from each side; each list entry must be a JComponent because
            // of the casts.
            int anchor = WConstants.menuBarInsets.top;

            for (int i = 0; i < EnclosingBox.this.menuBars.size(); i++) {

                JComponent bar = (JComponent) EnclosingBox.this.menuBars.get(i);
                Dimension d = bar.getPreferredSize();

                bar.setBounds (1, anchor, width - 2, (int) d.getHeight());
                anchor += (int) d.getHeight();
                
            }

            // Lay out the control bars below the menu bars
            
            for (int i = 0; i < EnclosingBox.this.controlBars.size(); i++) {

                JComponent bar = (JComponent) EnclosingBox.this.controlBars.get(i);
                Dimension d = bar.getPreferredSize();

                bar.setBounds (1, anchor, width - 2, (int) d.getHeight());
                anchor += (int) d.getHeight();
                
            }

            // Now, set the view to the proper bounds
            
            EnclosingBox.this.getView().setBounds (1, anchor, width - 2, height - anchor - 1);
             

        }
            
    }

    public Component getView() {
        // Creates a placeholder label on first use without adding it as a child, so layout always
        // has a component to size.
        if (view == null) {
            view = new JLabel ("No view set");
        }
        return view;
    }

    public void setView (Component view) {
        // The view shown until now is detached before the new one is added.
        remove (getView());
        this.add (view);
        // The field changes last so the getView call above still returns the outgoing view or
        // placeholder.
        this.view = view;
    }
}
