/*
 * Builds a white login screen from three stacked parts: an HTML title, a box with name and
 * password fields and a sign-in button, and an HTML blurb. Each inner panel adds itself to this
 * panel in its constructor, and a custom layout centres the three parts vertically with spacers
 * between them, each at its preferred size clamped to the panel. setTitle and setBlurb wrap plain
 * strings in styled HTML, and the name and password fields are exposed so callers can read or fill
 * them.
 */
package com.brataro.gui.frame.auxiliaries;

import com.brataro.gui.frame.properties.Labels;
import com.brataro.gui.swing.WConstants;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.LayoutManager;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * This basically holds a title, fields for me to enter in my login and password, and a blurb at the bottom
 */



public class LoginPanel extends JPanel {

    CenterPanel centerPanel;
    
    TitlePanel titlePanel;
    
    BlurbPanel blurb;
    
    /**
     * Created during field initialization, before the constructor body, so CenterPanel can add
     * this field and the password field when it is built.
     */
    JTextField name = new JTextField();
    
    JPasswordField password = new JPasswordField();
    
    Button signInButton;
    
    String loginText;
    
    /**
     * Colour of the one-pixel outline drawn around the center box.
     */
    private static Color boxColor = new Color (0xCCCCCC);

    private static Color labelBoxColor = new Color (0x8f93a3);
    
    public LoginPanel () {
        
        super ();
        this.setPreferredSize (new Dimension ());
       
        this.setLayout (new MyLayoutManager());
        
        // Each of these constructors adds its panel as a child, so the child order is title,
        // blurb, center; CenterPanel also creates the sign-in button through getSignInButton.
        titlePanel = new TitlePanel (this);
        blurb = new BlurbPanel (this);
        centerPanel = new CenterPanel (this);       
        // Gives the password field the same preferred size as the name field.
        password.setPreferredSize (name.getPreferredSize());
    }
    
    /**
     * Returns the name field
     */
    
    public JTextField getNameField () {
        
        return name;
    }
    
    public JPasswordField getPasswordField () {
        
        return password;
    }

    /**
     * Get my name 
     */
    
    public String getName () {
        
        // This overrides Component.getName, so anything asking this component for its name gets
        // the text typed in the name field.
        return name.getText();
    }
    
    public char[] getPassword () {
        return password.getPassword();
    }

    /**
     * Sets the password.
     * @param s -- the password
     */
    
    public void setPassword (String s) {
        
        password.setText (s);
    }
    
    /**
     * Set the name of the product 
     */
    
    public void setTitle (String title) {
    	
 
        // A null title leaves an empty styled span, so the title area is cleared rather than
        // showing the word null.
        String text = "<html><body><center>";
        text += "<span style=\"";
        text += "color: #5A5D5A;";
        text += "font-family: Arial, Verdana, Helvetica, sans-serif;";
        text += "font-size: 24pt;";
        text += "font-weight: bold;";
        text += "\">";
        if (title != null) text += title;
        text += "</span>";
        text += "</center></body></html>";
        titlePanel.setText(text);
    }

    public void setBlurb (String text) {
    	
    	setBlurb (text, null);

    }
 
    
    public void setBlurb (String copyright, String version) {
    	
    	setBlurb (null, copyright, version);
    	
    }
    
    public void setBlurb (String address, String copyright, String version) {
    	
        System.out.println (address + ", " + version);
        String text = "<html><body><center>";
        if (address != null && !address.equals("")) {
            text += "<span style=\"";
            text += "color: #5A5D5A;";
            text += "font-family: Arial, Verdana, Helvetica, sans-serif;";
            text += "font-size: 16pt;";
            text += "\">";
            text += address;
            text += "<br><br>";
            text += "</span>";
        }
        
        text += "<span style=\"";
        text += "color: #5A5D5A;";
        text += "font-family: Arial, Verdana, Helvetica, sans-serif;";
        text += "font-size: 11pt;";
        text += "\">";
        System.out.println (text);
	if (copyright != null) text += copyright;
        System.out.println (text);
    	if (version != null) {
    	    text += "<br><br>";
            text += Labels.getString ("versionLabel") + " " + version;
    	}
    	
        text += "</span>";
        text += "</center></body></html>";
        
        System.out.println ("Text is \n" + text);
        
        blurb.setText(text);
    }
    
    /**
     * Fills the background white itself instead of calling super.paintComponent; the child panels
     * paint over it.
     */
    public void paintComponent (Graphics g) {
        
        
        int width = this.getWidth();
        int height = this.getHeight();
        
        g.setColor (Color.WHITE);
        g.fillRect (0, 0, width - 1, height - 1);
        
    }
    
    class MyLayoutManager implements LayoutManager  {


        public void removeLayoutComponent (Component c) {}

        public void addLayoutComponent (String s, Component c) {}
                        
        public Dimension minimumLayoutSize (Container c) {return null;}

        public Dimension preferredLayoutSize (Container c) {return null;}
        
        public void layoutContainer (Container container) {
            
            int width = getWidth();
            int height = getHeight();
            
            // Compute overall height of the panel
            
            Dimension titlePreferred = titlePanel.getPreferredSize();
            Dimension centerPreferred = centerPanel.getPreferredSize();
            Dimension blurbPreferred = blurb.getPreferredSize();
            
            // A spacer is an eighth of the height and sits between title and box and between box
            // and blurb; leftover space is split above and below. E.g. height 800 with title 40,
            // box 150 and blurb 200 high: spacer 100, total 590, so the title starts at y 105, the
            // box at 245 and the blurb at 495.
            int spacer = (height / 8);
            int total = (int) (
                titlePreferred.getHeight() + centerPreferred.getHeight() + blurbPreferred.getHeight()) + 2 * spacer;
            
            // Take out space for two spacers, one midway between top and box and
            // one midway between box and bottom
            
            int yOffset = (height - total) / 2;
            
            // Compute the title panels size
            
            int w = (int) titlePreferred.getWidth();
            int h = (int) titlePreferred.getHeight();
            // A part wider or taller than the panel is shrunk to the panel's size, then centred
            // horizontally.
            if (w >= width) w = width;
            if (h >= height) h = height;
            int xOffset = (width - w) / 2;
            titlePanel.setBounds (xOffset, yOffset, w, h);
            
            // Now the center panel; don't forget to move down!
            
            yOffset += h + spacer;
            
            w = (int) centerPreferred.getWidth();
            h = (int) centerPreferred.getHeight();
            if (w >= width) w = width;
            if (h >= height) h = height;
            xOffset = (width - w) / 2;
            centerPanel.setBounds (xOffset, yOffset, w, h);
            
            // Now the next layer
            
            yOffset += h + spacer;
            
            w = (int) blurbPreferred.getWidth();
            h = (int) blurbPreferred.getHeight();
            if (w >= width) w = width;
            if (h >= height) h = height;
            xOffset = (width - w) / 2;
            blurb.setBounds (xOffset, yOffset, w, h);
            
            // Now the final panel
            
            yOffset += h + spacer;
                    
        }
    }
    
    /**
     * This contains the title of the product
     *
     */

    class TitlePanel extends JEditorPane {
        

        LoginPanel outerPanel;

        /**
         * Adds itself to the login panel, so creating it is enough to place it in that panel's
         * layout.
         */
        public TitlePanel (LoginPanel outerPanel) {

            super ();
           
            this.outerPanel = outerPanel;
            outerPanel.add (this);
            this.setEditable(false);
            this.setForeground(WConstants.fontColor);
            this.setBorder (null);
            this.setBackground (Color.WHITE);
            this.setContentType ("text/html");
           
        }
        

    }

    /**
     * This contains the blurb 
     *
     */
    
    class BlurbPanel extends JEditorPane {

        LoginPanel outerPanel;

        public BlurbPanel (LoginPanel outerPanel) {

            super ();
            
            this.outerPanel = outerPanel;
            outerPanel.add (this);
            this.setEditable(false);
            this.setBorder (null);
            this.setForeground (WConstants.fontColor);
            this.setBackground (Color.WHITE);
            this.setContentType ("text/html");
            this.setAlignmentX (0.5f);
            this.setAlignmentY (0.5f);

        }
        
	    /**
	     * Fixed sizes keep the blurb area the same whatever HTML it holds; the login layout reads
	     * only the preferred size.
	     */
	    public Dimension getPreferredSize () {

	        return new Dimension (600, 200);
	    }

	    public Dimension getMinimumSize () {

	        return new Dimension (400, 200);
	    }


    }
    
    class CenterPanel extends JPanel {
        
        LoginPanel outerPanel;
        
        public CenterPanel (LoginPanel outerPanel) {
            
            super ();
            
            this.outerPanel = outerPanel;
        
            // The layout below places children by index, so the add order here decides the grid:
            // name label and field, password label and field, an empty label and the sign-in
            // button.
            this.setLayout (new MyCenterLayoutManager());

            LoginPanel.this.name.setBackground (WConstants.REQUIRED_DATA);
            password.setBackground (WConstants.REQUIRED_DATA);
            
            JLabel nameLabel = new JLabel (Labels.getString ("myNameLabel"));
            nameLabel.setFont (WConstants.loginNameAndPasswordFont);
            nameLabel.setForeground (WConstants.fontColor);
            nameLabel.setHorizontalAlignment (JLabel.RIGHT);
            this.add (nameLabel);
            this.add (LoginPanel.this.name);
            
            JLabel passwordLabel = new JLabel (Labels.getString ("myPasswordLabel"));
            passwordLabel.setFont (WConstants.loginNameAndPasswordFont);
            passwordLabel.setForeground (WConstants.fontColor);
            passwordLabel.setHorizontalAlignment (JLabel.RIGHT);          
            this.add (passwordLabel);
            this.add (password);
            
            // The empty label fills the left cell of the last row so the button lines up under the
            // fields.
            this.add (new JLabel (""));
            this.add (getSignInButton());
            
            outerPanel.add (this);
            
        }
        
        /**
         * Draws only a one-pixel boxColor outline, with no background fill.
         */
        public void paintComponent (Graphics g) {
    
            int width = this.getWidth();
            int height = this.getHeight();
            
            g.setColor (boxColor);

            g.drawRect (0, 0, width - 1, height - 1);
            
        }
        
        public Dimension getPreferredSize () {
            
            return new Dimension (400, 150);
        }
        
        public Dimension getMinimumSize () {
            
            return new Dimension (300, 100);
        }

        
        class MyCenterLayoutManager implements LayoutManager  {


            public void removeLayoutComponent (Component c) {}

            public void addLayoutComponent (String s, Component c) {}
                            
            public Dimension minimumLayoutSize (Container c) {return null;}

            public Dimension preferredLayoutSize (Container c) {return null;}
            
            /**
             * Places the first six children in a three-row, two-column grid of equal cells; fewer
             * than six children throw ArrayIndexOutOfBoundsException and extra ones are left
             * unplaced.
             */
            public void layoutContainer (Container container) {
                
                // Cells are at most 150 by 30; leftover width is split into three equal gaps and
                // leftover height into four. E.g. a 400 by 150 box gives 150 by 30 cells, xPadding
                // 33 and yPadding 15, so rows start at y 15, 60 and 105 and columns at x 33 and
                // 216.
                int width = getWidth();
                int height = getHeight();
                
                // Allocate all of the components into this one
                
                int xDelta = Math.min (150, ((width - 5) / 2));
                int yDelta  = Math.min (30, ((height - 5) / 3));
                
                int xPadding = (width - 2 * xDelta) / 3;
                int yPadding = (height - 3 * yDelta) / 4;

                Component [] components = getComponents();
                int yOffset = yPadding;
                int xOffset = xPadding;
                
                for (int i = 0; i < 3; i++) {
                    
                    for (int j = 0; j < 2; j++) {
                       
                        components[i * 2 + j].setBounds (xOffset, yOffset, xDelta, yDelta);
                        xOffset += xDelta;
                        xOffset += xPadding;
                    }

                    // Back to the left gap and down one cell plus one gap for the next row.
                    xOffset = xPadding;
                    yOffset += yDelta;
                    yOffset += yPadding;
                    
                }
                
            }
        }

    }
   
    /**
     * Created on first call with a localized label and tooltip and a fixed background; later calls
     * return the same button, and the CenterPanel constructor already makes that first call.
     */
    public Button getSignInButton() {

        if (signInButton == null) {
            signInButton = new Button (Labels.getString ("signMeInLabel"), Labels.getString("signMeInToolTip"));
            signInButton.setBackground (new Color (0xCCCFD5));
        }
        return signInButton;
    }  
 
}
