package com.brataro.gui.frame.auxiliaries;

import com.brataro.gui.frame.OldBasicFrame;
import com.brataro.gui.frame.properties.Labels;
import com.brataro.gui.swing.WConstants;
import com.brataro.gui.swing.utilities.WUtils;
import com.ibm.iwt.window.IWindowButton;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
The NameBar class is the title bar of a frame.
It displays the user name, database name and current time, as well
as items to handle printing, signing out, and window manipulation.
*/

public class NameBar extends JPanel {    	
	private static final long serialVersionUID = -7853588807991333096L;
	TimeZone timeZone = TimeZone.getDefault();
	private int nameIndent = 65;
	private Insets insets = new Insets(0,0,0,0);
	private Vector minMaxKillButtons = null;
    private Vector showHideButtons = null;
    private PrintLabel printLabel;
    private PrintLabel signOutLabel;
    private NameLabel nameLabel;
    private TimeLabel timeLabel;    	    
    private RotateLabel rotateLabel;    
    private Color labelTextColor = WConstants.nameBarFontColor;
    private Color signOutTextColor = WConstants.signOutFontColor;
    private String user;
    private String database;
    private JPanel secretPanel;
    
    /**
	The constructor.  Do some routine initialization stuff.
	*/
	
    public NameBar(){    	
        setBackground(Color.WHITE);
        
        this.add(this.getPrintLabel());
        this.add(this.getNameLabel());
        this.add(this.getTimeLabel());
        this.add(this.getSignOutLabel());
        this.add(this.getSecretPanel());
        
        
        // A daemon thread, so the endless clock loop does not keep the JVM alive after the windows
        // close.
        ClockThread clockThread = new ClockThread(this);
        clockThread.setDaemon(true);
        clockThread.start();                                		
		// The layout places every child from fields at layout time and ignores add and remove, so
		// the order of the add calls above does not affect positions.
		setLayout(new MyLayoutManager());
	}
    
    /**
	Get the print label on the name bar.
	@return 	the print label on the name bar
	*/
    
    public PrintLabel getPrintLabel(){
    	if(printLabel == null){
    		printLabel = new PrintLabel();
    		printLabel.setIcon(WConstants.PRINT_ICON);
    		printLabel.setToolTipText(Labels.getString("printLabelToolTip"));
    		printLabel.addMouseListener(new PrintLabelListener()); 
    		}
    		
    	return printLabel;
    }
    

    /**
	Handles the print label being hovered and unhovered (in the name bar).
	*/
	
    class PrintLabelListener extends MouseAdapter{
    	
    	public void mouseExited(MouseEvent e){
        	
        	getPrintLabel().setIcon(inFocus() ? WConstants.PRINT_ICON : WConstants.PRINT_ICON_UNFOCUSED);
        }

		public void mouseEntered(MouseEvent e){
				
			getPrintLabel().setIcon(WConstants.PRINT_ICON_HOVER);
		}
		
	}
	
	/**
	Get the sign out label on the name bar.
	@return 	the sign out label on the name bar
	*/
	
	public PrintLabel getSignOutLabel(){
		
		
		if(signOutLabel == null){
    		// Starts hidden. While hidden it also hides show/hide buttons that require login.
    		signOutLabel = new PrintLabel(Labels.getString("signOutLabel"), WConstants.signOutFontColor); 
    		signOutLabel.setToolTipText(Labels.getString("signOutLabelToolTip"));
    		signOutLabel.setVisible(false);
    		signOutLabel.addMouseListener(new LabelListener(signOutLabel));
    		}	
		return signOutLabel; 
	}
	
	/**
	Handles the sign off label being hovered and unhovered (in the name bar).
	*/
	
   class SignOutLabelListener extends MouseAdapter{
    	
    	public void mouseExited(MouseEvent e){
        	System.err.println("Out");
    		getSignOutLabel().setHighlighted(false);
        }

		public void mouseEntered(MouseEvent e){
				System.err.println("In");
				getSignOutLabel().setHighlighted(true);
   		}
		
	}
	
   /**
	Get the name label on the name bar.
	@return 	the name label on the name bar
	*/
   
	public NameLabel getNameLabel(){
		if(nameLabel == null){
			nameLabel = new NameLabel();
		}
			
		return nameLabel;
		}		
	
	/**
	Get the time label on the name bar.
	@return 	the time label on the name bar
	*/

	public TimeLabel getTimeLabel(){
		
		if(timeLabel == null){
			timeLabel = new TimeLabel();
			
    	}
		
		return timeLabel;
	}
	
	/**
	Get the rotate label on the name bar.
	@return 	the rotate label on the name bar
	*/

	public RotateLabel getRotateLabel(){
		
	
		if(rotateLabel == null){
			
	
			rotateLabel = new RotateLabel("Rotate");
			}
		
		return rotateLabel;
	}
	
	
	
	/**
	Set the current time zone.
	This is used when displaying time to the user.
	@param	zone			the time zone for the users current session
	@see	TimeZone
	*/

	public void setTimeZone(TimeZone zone){
		timeZone = zone;	
	}    
	/**
	Set the current time string.
	This is displayed to the user, and is updated once a second by an internal timer thread.
	@param	str				the time string for right now
	@see	TimeZone
	*/
	public void setTimeString(String str){		
			
		getTimeLabel().setText(str);
			
	}
	
	/**
	Set the current user
	@param nm 	current user
	*/

	public void setUserName(String nm){
		
		// A null name keeps the previous user, but the label is still rebuilt. An empty string is
		// stored and then treated as no user.
		if(nm != null)
			{this.user = nm;}
		setNameLabel();
	}	 
    
    /**
	Set the current database
	@param dbase 	current database
   	*/
	public void setDatabase(String dbase){
		
		// A null database keeps the previous one. An empty string counts as no database.
		if(dbase != null){
				
			this.database = dbase;
		}
		setNameLabel();
	}	
	
	/**
	 * Text depends on what is set: user and database, user only, database only, or empty when
	 * neither is set.
	 */
	private void setNameLabel(){					
		String nameStr = "";		
		if(user != null && !user.equals("")){
			nameStr = nameStr + Labels.getString("signinPrefix") + " " + standardizeReversedName(user);			
			if(database != null && !database.equals("")){
				nameStr = nameStr + " " + Labels.getString("databasePrefix") + " " + database;
			}
		}
		else if(database != null && !database.equals("")){
			nameStr = nameStr + Labels.getString("databaseOnlyPrefix") + " " + database;
		}
		getNameLabel().setText(nameStr);
	}
	
	/**
    Transform "last, first" name into "first last" name */
	
	private String standardizeReversedName(String nm) {
		if (nm == null)
			return nm;
		// "Smith, John" becomes "John Smith". Names with no comma or with two or more commas are
		// returned unchanged.
		int inx = nm.indexOf(',');
		if (inx >= 0) {
			if (nm.indexOf(',', inx + 1) >= 0)
				return nm; // more than one comma; don't bother to analyze
			return nm.substring(inx+1).trim() + ' ' + nm.substring(0, inx).trim();
		}
		return nm;
	}	
	
    /**
	Get the preferred size of the name bar.
	Waits until the logo image has been loaded.
	@return the preferred size of the name bar
	*/
	
    public Dimension getPreferredSize(){
    
    	// Blocks the calling thread, polling every 10 ms until the logo reports a width, because
    	// the image may still be loading and its size is negative until then. The bar asks for 900
    	// pixels wide and the logo's height. With no logo, or one that failed to load, it asks for
    	// 0 by 0.
    	while(WConstants.nameBarLogoGif != null){
    	
    		int width = WConstants.nameBarLogoGif.getWidth(this);
    		if(width >= 0)
    			
    		{
    			return new Dimension(900, WConstants.nameBarLogoGif.getHeight(this));
    		}
    		if((checkImage(WConstants.nameBarLogoGif, this) & (ERROR | ABORT)) != 0)
    			break;
    		try {Thread.sleep(10);} catch (Exception e){}
    	}
    	return new Dimension(0,0);
	}    
     		
	public final static int inFocus = 0;
	public final static int outOfFocus = 1;
	/**
	 * Static, so every NameBar shares one focus state. Setting it on one bar changes what
	 * inFocus() reports and how all bars paint.
	 */
	private static int focusState = inFocus;
	
	/**
	 * Any state other than inFocus is treated as out of focus, giving the faded images and
	 * unfocused icons.
	 */
	public void setState(final int state) {		
		NameBar.focusState = state;
		setButtonFocusState(focusState == inFocus);		
		repaint();
	}
	
	// button types: 0 minimize, 1 restore min, 2 restore max, 3 close, 4 left, 5 right, 6 up, 7 down
	private void setButtonFocusState(final boolean focus){ 
			// Both button vectors must have been set before this runs, since the two addAll calls
			// take them as given.
			Vector<IWindowButton> v = new Vector<IWindowButton>();
			v.addAll(showHideButtons);
			v.addAll(minMaxKillButtons);
							
			for (int i=0; i < v.size(); i++){
								
				IWindowButton btn = v.get(i);
				int type =  btn.getButtonType();
				if(focus){
					if (type == 0)
    					{	
							btn.setIcon(WConstants.MINIMIZE);
    					}
		   			else if (type == 1)
    					{	
							btn.setIcon(WConstants.RESTORE_MIN);
    					}
    				else if (type == 2)
    					{ 
							btn.setIcon(WConstants.RESTORE_MAX);
						}
   					else if (type == 3)
						{	
							btn.setIcon(WConstants.CLOSE);
						}
					else if (type == 4)
    	        		{	
							btn.setIcon(WConstants.LEFT);
    	        		}
    				else if (type == 5)
    	        		{	
							btn.setIcon(WConstants.RIGHT);
    	        		}
    				else if (type == 6)
						{	
							btn.setIcon(WConstants.UP);
    					}
                    else if (type == 7)
                        {   
                    		btn.setIcon(WConstants.DOWN);
                        }
                    // The print icon is refreshed inside the loop, so it only changes when at
                    // least one button exists.
                    getPrintLabel().setIcon(WConstants.PRINT_ICON);
				}
				else {
					if (type == 0)
    					{	
							btn.setIcon(WConstants.MINIMIZE_UNFOCUSED);
    					}
		   			else if (type == 1)
    					{	
							btn.setIcon(WConstants.RESTORE_MIN_UNFOCUSED);
    					}
    				else if (type == 2)
    					{ 
							btn.setIcon(WConstants.RESTORE_MAX_UNFOCUSED);
						}
   					else if (type == 3)
						{	
							btn.setIcon(WConstants.CLOSE_UNFOCUSED);
						}
					else if (type == 4)
    	        		{	
							btn.setIcon(WConstants.LEFT_UNFOCUSED);
    	        		}
    				else if (type == 5)
    	        		{	
							btn.setIcon(WConstants.RIGHT_UNFOCUSED);
    	        		}
    				else if (type == 6)
						{	
							btn.setIcon(WConstants.UP_UNFOCUSED);
    					}
                    else if (type == 7)
                        {   
                    		btn.setIcon(WConstants.DOWN_UNFOCUSED);
                        }
                    getPrintLabel().setIcon(WConstants.PRINT_ICON_UNFOCUSED);					
				}
			}	
	}
	
	private void setButtonsOutOfFocus(){
		System.out.println("Out of focus");
		}
	
	
	public static boolean inFocus(){
		if(focusState == NameBar.inFocus)
			return true;
		else return false;
	}
	
	public void paintComponent(Graphics g){	
    	
    	super.paintComponent(g);
		
    	int height = this.getHeight();
    	int width = this.getWidth();
    	int offset = 0; 
    	// The logo is drawn at its own size at the left, and the background is stretched from the
    	// logo's right edge to the panel's right edge. With no logo both take no room.
    	int w = WConstants.nameBarLogoGif == null ? 0 : WConstants.nameBarLogoGif.getWidth(this);
    	int h = WConstants.nameBarLogoGif == null ? 0 : WConstants.nameBarLogoGif.getHeight(this);
    		
    	if(focusState == inFocus){
    		g.drawImage(WConstants.nameBarLogoGif, offset, 0, w, h, this);
    		offset += w;
    		g.drawImage(WConstants.nameBarBackgroundGif, offset, 0, width - offset, h, this);
    	}
    	else {
    		g.drawImage(WConstants.nameBarFadedLogoGif, offset, 0, w, h, this);
    		offset += w;
    		g.drawImage(WConstants.nameBarFadedBackgroundGif, offset, 0, width - offset, h, this);
    	}
    	
    	g.setFont(WConstants.nameBarBoldFont);
    	g.setColor(WConstants.nameBarFontColor);
    	    	
	}	
  /**
	Get the insets for this component.
	@return the insets for this component
	*/
	
	public Insets getInsets(){
	    	
	    // Zero insets, so children may be placed right up to the edges.
	    return insets;
	}
	  
	/**
	Set the min, max, and kill buttons.
	@param vect			a vector of min, max, and kill buttons, to be placed on the right side of the name bar 
	*/
	public void setMinMaxKillButtons(final Vector vect){
		
		 minMaxKillButtons = vect;
		
		 // Vector order sets left-to-right order on the right side. Each button becomes a child of
		 // this panel.
		 for(int i = 0; i < minMaxKillButtons.size(); i++){
			IWindowButton mmk = (IWindowButton)minMaxKillButtons.get(i);
			add(mmk);
		}
	}  
						
	/**
	Set the show/hide buttons.
	@param vect			a vector of show/hide buttons, to be placed on the left side of the name bar 
	@param showLogInButton	whether the buttons are only shown while signed in
	*/
	public void setShowHideButtons(final Vector vect, final boolean showLogInButton){
    	
		// When true, these buttons are laid out only while signed in.
		this.requiresLogin = showLogInButton;
		showHideButtons = vect;
		
    	for(int i = 0; i < showHideButtons.size(); i++){
			IWindowButton button = (IWindowButton)showHideButtons.get(i);
				
			add(button);
		}
	}
	
	private boolean requiresLogin = true;
	
class MyLayoutManager implements LayoutManager {
		
		public MyLayoutManager (){
			
			
		}
		
		public Dimension preferredLayoutSize(Container target){
			return null;
		}
		
		public Dimension minimumLayoutSize(Container target){
			return null;
		}
		
		public void removeLayoutComponent(Component c){
			
		}
		
		public void addLayoutComponent(String name, Component c){
		
			
		}
		
		public void layoutContainer(Container parent){									
			
			int height = NameBar.this.getHeight();
			int width = NameBar.this.getWidth();
			
			int mmkButtonWidth = 20;
			int mmkButtonHeight = 20;
			// Centers the 20 pixel buttons vertically. A height of 60 gives a top offset of 20.
			int mmkButtonTopOffset = (height - mmkButtonHeight)/2;
			
			java.awt.Dimension size = NameBar.this.getNameLabel().getPreferredSize();												
			//-------work on left buttons	
			
			int leftPanelWidth = 125;
			int leftButtonOffset = leftPanelWidth;
				
			if(showHideButtons != null){
					
				// Left buttons start after the 125 pixel left panel plus the frame's left inset.
				// Only visible ones take up room.
				leftButtonOffset += WConstants.frameInsets.left; 
				
				for (int i = 0; i < showHideButtons.size(); i++){
						
					boolean visible = false;	
					
					IWindowButton button = (IWindowButton)showHideButtons.get(i);
				
					// With requiresLogin set, show/hide buttons appear only while the sign out
					// label is visible. Otherwise only the arrow mode decides.
					if(requiresLogin == false || (NameBar.this.getSignOutLabel().isVisible())){
							
						int type =  button.getButtonType();
						int arrowsMode = OldBasicFrame.getArrowsMode();
						
						// 4 and 5 are the left/right arrows, 6 and 7 the up/down arrows
						if(type == 4 || type == 5){
							if(arrowsMode == OldBasicFrame.KEEP_BOTH || arrowsMode == OldBasicFrame.KEEP_LEFT)
								visible = true;
							else visible = false;
						}
						else if(type == 6 || type == 7){
							if(arrowsMode == OldBasicFrame.KEEP_BOTH || arrowsMode == OldBasicFrame.KEEP_TOP)
								visible = true;
							else visible = false;
						}
						else{
							visible = true;
						}							
					}								
					if(visible){							
						button.setBounds(leftButtonOffset,  mmkButtonTopOffset,	mmkButtonWidth, mmkButtonHeight);
						leftButtonOffset += mmkButtonWidth;						
					}													
					else{							
						// Hidden buttons get zero-sized bounds instead of being made invisible.
						button.setBounds(0,0,0,0);
						}						
				}				
			}				
				
			int labelOffset = 190;
			int labelPadding = 30;
			
//------------Position the name label	
				
			if(NameBar.this.getNameLabel().getText() != null){
					// The name label runs from x = 190 to 30 pixels past the middle. For a width
					// of 800 that is 190 to 430, and later labels start at 430.
					NameBar.this.getNameLabel().setBounds(labelOffset,	0,	width/2 - labelOffset + labelPadding, height);
					labelOffset = width/2 + labelPadding;
			}
			else{				
				NameBar.this.getNameLabel().setBounds(0, 0, 0, 0);}
							
//-----position the rotate label	
				
			NameBar.this.getRotateLabel().setBounds(0,0, 0, 0);
				
//-----position the signout label						
			size = NameBar.this.getSignOutLabel().getPreferredSize();			
				
			// The sign out label is given room only when it is visible and the sign in button is
			// enabled. Otherwise it collapses to zero size at the center.
			if(NameBar.this.getSignOutLabel().isVisible() && WConstants.getShowSignInButton())
				NameBar.this.getSignOutLabel().setBounds(labelOffset,	0,	(int)size.getWidth(), height);
			else 
				NameBar.this.getSignOutLabel().setBounds(NameBar.this.getWidth()/2, 0, 0, 0);
				
			// Uses the sign out label's preferred width even when that label is hidden, so the
			// print label is centered as if it were there.
			double rightOffset = labelOffset + size.getWidth();
			
//---------position the time label and the right side buttons			
				
			int rightButtonWidth = 20;
			// The right-hand buttons start 65 pixels from the right edge. The 210 pixel time label
			// ends where they begin: for a width of 800, the time is at 525 to 735.
			int widgetOffset = width - 65;
			int rightButtonOffset = widgetOffset - 210;
								
			NameBar.this.getTimeLabel().setBounds(rightButtonOffset,	0,	210, height);
				
			//----add print label, centered between the sign out label and the time label
			size = NameBar.this.getPrintLabel().getPreferredSize();	
			// Centers the print label in the gap between the sign out label's right edge and the
			// time label. For example, rightOffset 500, time label at 525 and print width 30 give
			// x = (500 + 525 - 30) / 2 = 497.
			int l = (int)((rightOffset + rightButtonOffset - size.getWidth())/2.0);
			// Uses the field directly. The constructor has already created it through
			// getPrintLabel.
			printLabel.setBounds(l, 0, (int)size.getWidth(), height);								
				
			if(minMaxKillButtons != null){
					
				for(int i = 0; i < minMaxKillButtons.size(); i++){
						
					// Buttons sit 20 pixels apart in vector order, so three buttons on a width of
					// 800 fill 735 to 795.
					int leftWidgetsOffset = widgetOffset + i * rightButtonWidth;
						
					IWindowButton mmk = (IWindowButton)minMaxKillButtons.get(i);
					mmk.setBounds(leftWidgetsOffset, mmkButtonTopOffset, rightButtonWidth, mmkButtonHeight);
				}
			}		
			
			NameBar.this.getSecretPanel().setBounds(0, 0, 55, height);
			
		}
			
	}
	
	
	public class PrintLabel extends JLabel{
    	
		/**
		 * The text is kept here rather than in JLabel, because getText and setText are overridden
		 * and the text is drawn by hand.
		 */
		String text;
		
		int mode = CENTER_MODE;
		private static final int CENTER_MODE = 0;
		
		public void setMode(final int newMode){
			mode = newMode;
		}		
		
		Color regularFontColor;
		Color highlightedFontColor;
		
		boolean highlighted;
		boolean highlightable;
		
		Insets insets;
		
		/**
    		Do some initialization.
    		*/
    	
		public PrintLabel(){
			
			highlightable = true;
			
			regularFontColor = NameBar.this.labelTextColor;
			highlightedFontColor = Color.WHITE;
			
			highlighted = false;
			insets = new Insets(0,0,0,0); 
			setOpaque(false);
		}
		/**
	    	Construct the label with its text and font color.
	    	@param tx 	the text of the label
	    	@param fc 	the font color of the label
	    	*/
		
		public PrintLabel(final String tx, final Color fc){
			this(tx);
			regularFontColor = fc;	
			highlightable = true;
		}
		
		public PrintLabel(final String tx){
							
			regularFontColor = NameBar.this.labelTextColor;
			highlightedFontColor = Color.WHITE;
			
			highlighted = false;
			highlightable = true;
			insets = new Insets(0,0,0,0); 
			
			text = tx;
			setOpaque(false);
		}
		
		
		/**
	    	Get the label's text.
	    	@return 	the label's text.
	    	*/
		
		
		public String getText(){
			return text;
			}
		
		/**
	    	Get the insets for this component.
	    	@return the insets for this component
	    	*/
		
		public Insets getInsets(){
	    	
			return insets;
		}
		
		public void paintComponent(Graphics g){
		    // Draw the icon or the text.
			
			int height = this.getHeight();
			int width = this.getWidth();			
    		int offset = 0;
			  				
    		// With no text, only JLabel's own painting runs, which shows the icon. A label with
    		// neither text nor icon paints nothing.
    		if(getText() == null || getText().equals("")){			  			
    			if(getIcon() != null)
    			super.paintComponent(g);
    			
    		}  else{
    			
		        g.setFont(WConstants.nameBarBoldFont);
									        
		       	// Modes other than CENTER_MODE leave the offset at 0, so the text starts at the
		       	// left edge.
		       	if(mode == CENTER_MODE)offset = WUtils.getCenterStringOffset( g.getFontMetrics(), getText(), width ); 
		        		        
		        // The white highlight color is used only when the label is both highlighted and
		        // highlightable.
		        if(highlighted && highlightable)g.setColor(highlightedFontColor);
		        else g.setColor(regularFontColor);
		    			
		       	int y = WUtils.getCenterBaseline( g.getFontMetrics(), height );						        		
		        
		        g.drawString( getText(), offset, y );
    		}				    		  					    	   		
    	} 
    	
		 /**
		  * Sized like a JButton with the same text, so it gets a button's padding.
		  */
		 public Dimension getPreferredSize() {
		        // Size the label like a button with the same text
			 
			 	JButton button = new JButton(getText());
			 	
		        return button.getPreferredSize();		        
		    }
		 
		 public void setHighlighted(final boolean hl){
			 // Repaints because the highlight only changes the color chosen in paintComponent.
			 highlighted = hl;
			 repaint();
		 }
		 
		 public void setText(final String tx){
			 
			 text = tx;
			 repaint();
		 }
		 
			    
	}
	
	class NameLabel extends PrintLabel{
					
		public NameLabel(){
			super("");
			// any mode other than centered draws the text from the left edge
			this.setMode(2);
		}									
	}
	
	public class TimeLabel extends PrintLabel{
		
		public TimeLabel(){			
			super("");
		}
	}
	
	class LabelListener extends MouseAdapter{
		
		PrintLabel label;
		
		
		public LabelListener(final PrintLabel lb){
				
			label = lb;
		}
		    	
		public void mouseExited(final MouseEvent e){
		    getLabel().setHighlighted(false);
		    getLabel().repaint();
		}
	
		public void mouseEntered(final MouseEvent e){
			
			getLabel().setHighlighted(true);
			getLabel().repaint();			
		}
		
		private PrintLabel getLabel(){			
			return label;			
		}
	}
	
	
	
	   /**
		Set the text color for labels created afterwards.
		@param	color			the color of the labels
		*/

	  private void setLabelTextColor(final Color color){
		  
		  labelTextColor = color;
		
	 }
	  
	  public class RotateLabel extends PrintLabel{
		 
		  public RotateLabel(final String tx){    			    			
			  
			  super(tx);    			
		  }
	  }
	
class ClockThread extends Thread {

	 NameBar nameBar;
	 
	 public ClockThread(final NameBar nameBar){
		
		 this.nameBar = nameBar;
		 setName("ClockThread");
	 }

	 public void run() {
		
		 while (true) {						// loop forever

			 // Runs on the clock thread about once a second. Interruptions are swallowed, so the
			 // loop never ends.
			 nameBar.setTimeString(getClockString());
		 
			 try { sleep(1000); } catch (Exception e) {}
		 }														// loop forever

	}	

	private String getClockString(){		
		// Reads timeZone on every tick, so setTimeZone takes effect within about a second. The
		// pattern gives 24-hour time, the zone, then day, short month and year.
		SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss z dd-MMM-yyyy", Locale.getDefault());
		GregorianCalendar gcl = new GregorianCalendar();
		df.setTimeZone(timeZone);
        return df.format(gcl.getTime());	    	    
	}
}
	
public static void main(String args[]){
	   	
   	NameBar nb = new NameBar();
   	
   	JFrame frame = new JFrame();
   	frame.getContentPane().add(nb);
   	frame.setSize(800, 60);
   	frame.setVisible(true);
}
	
	public JPanel getSecretPanel(){
		if(secretPanel == null){
			secretPanel = new JPanel();
			secretPanel.setOpaque(false);
			secretPanel.setToolTipText(Labels.getString("secretTip"));	
		}
		return secretPanel;
	}
}
