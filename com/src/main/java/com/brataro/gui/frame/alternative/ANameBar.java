package com.brataro.gui.frame.alternative;

import com.brataro.gui.frame.ABasicFrame;
import com.brataro.gui.frame.properties.Labels;
import com.brataro.gui.swing.WConstants;
import com.brataro.gui.swing.utilities.WUtils;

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
 * A header for the top of any window.
 * <P>
 * This class provides a header with the appropriate colors and font for use in
 * Ascent applications. It provides the size and location of buttons on it to
 * minimize and maximize and close that window. It also provides drawing routines to paint
 * all the appropriate elements.
 *
 * <P>
 * @see com.brataro.gui.frame.alternative.AIWindowButton
 * @see com.brataro.gui.swing.WConstants
 */
public class ANameBar extends JPanel
{
	private static final long serialVersionUID = -7853588807991333096L;
	TimeZone timeZone = TimeZone.getDefault();
	/**
	 * How far the name should be indented.
	 */
	private int nameIndent = 65;
	/**
	 * The insets of the name bar.
	 */
	private Insets insets = new Insets(0, 0, 0, 0);
	/**
	 * This is the set of buttons that minimize, maximize and close this
	 * window.
	 */
	private Vector minMaxKillButtons = null;
	/**
	 * This is the set of buttons that show and hide this window.
	 */
	private Vector showHideButtons = null;
	/**
	 * This is the label that shows the print icon.
	 */
	private PrintLabel printLabel;
	/**
	 * This is the label that displays "Sign Out".
	 */
	private PrintLabel signOutLabel;
	/**
	 * This is the label that displays the username.
	 */
	private NameLabel nameLabel;
	/**
	 * This is the label that displays the time.
	 */
	private TimeLabel timeLabel;
	/**
	 * This is the rotate label; it is laid out with no size.
	 */
	private RotateLabel rotateLabel;
	/**
	 * This is the color of the user's name.
	 */
	private Color labelTextColor = WConstants.nameBarFontColor;
	/**
	 * This is the color of the Sign Out label text.
	 */
	private Color signOutTextColor = WConstants.signOutFontColor;
	/**
	 * The user's name.
	 */
	private String user;
	/**
	 * The database to which the user is logged in.
	 */
	private String database;
	/**
	 * This is the transparent panel at the left of the name bar that shows a tooltip.
	 */
	private JPanel secretPanel;

    public static final int inFocus = 0;
    public static final int outOfFocus = 1;
	/**
	 * Creates the name bar for the top level frame. It's the bar that
	 * contains the logo and the buttons at the top of each standard frame.
	 */

	public ANameBar()
	{
		setBackground(Color.WHITE);

		// The rotate label is never added to the bar; layoutContainer only gives it zero bounds.
		add(getPrintLabel());
		add(getNameLabel());
		add(getTimeLabel());
		add(getSignOutLabel());
		add(getSecretPanel());
		ClockThread clockThread = new ClockThread(this);
		// As a daemon, the clock thread never keeps the JVM alive on its own.
		clockThread.setDaemon(true);
		clockThread.start();

		// Adding the labels before setting the layout is harmless, because this layout ignores add
		// and remove notifications and places everything in layoutContainer.
		setLayout(new MyLayoutManager());
	}
	/**
	 * Returns the print label that appears between the name and the time on the name bar.
	 * It has a mouse listener attached to change its icon when the mouse enters or exits it.
	 *
	 * <P>
	 * @return the PrintLabel of the print component.
	 *
	 * @see PrintLabel
	 * @see ANameBar.PrintLabelListener
	 */
	public PrintLabel getPrintLabel()
	{
		if (printLabel == null) {
			printLabel = new PrintLabel();
			printLabel.setIcon(WConstants.PRINT_ICON);
			printLabel.setToolTipText(Labels.getString("printLabelToolTip"));
		    printLabel.addMouseListener(new PrintLabelListener());
		}
		return printLabel;
	}

	/**
	 * Swaps the print icon when the mouse enters or exits the print label.
	 */

	    class PrintLabelListener extends MouseAdapter {
		public void mouseExited(MouseEvent e) {
			getPrintLabel().setIcon(inFocus() ? WConstants.PRINT_ICON : WConstants.PRINT_ICON_UNFOCUSED);
		}
		public void mouseEntered(MouseEvent e) {
			getPrintLabel().setIcon(WConstants.PRINT_ICON_HOVER);
		}

	  }

	/**
	 * Returns the sign out label of the name bar.
	 * It has a mouse listener attached to tell the label to change itself when the mouse enters or exits it.
	 *
	 * <P>
	 * @return the PrintLabel of the sign out component.
	 *
	 * @see PrintLabel
	 * @see ANameBar.LabelListener
	 */
	public PrintLabel getSignOutLabel()
	{
		if (signOutLabel == null) {
			signOutLabel = new PrintLabel(Labels.getString("signOutLabel"), WConstants.signOutFontColor);
			signOutLabel.setToolTipText(Labels.getString("signOutLabelToolTip"));
			signOutLabel.setVisible(false);
			signOutLabel.addMouseListener(new LabelListener(signOutLabel));
		}
		return signOutLabel;
	}

	/**
	 * Listens for mouse events to the sign out label.
	 */
	class SignOutLabelListener extends MouseAdapter {
		public void mouseExited(MouseEvent e) {
			System.err.println("Out");
			getSignOutLabel().setHighlighted(false);
		}
		public void mouseEntered(MouseEvent e) {
			System.err.println("In");
			getSignOutLabel().setHighlighted(true);
		}
	}
	public NameLabel getNameLabel()
	{
		if (nameLabel == null)
		    nameLabel = new NameLabel();
		return nameLabel;
	}
	public TimeLabel getTimeLabel()
	{
		if (timeLabel == null)
		    timeLabel = new TimeLabel();
		return timeLabel;
	}
	public RotateLabel getRotateLabel()
	{
		if (rotateLabel == null)
			rotateLabel = new RotateLabel("Rotate");
		return rotateLabel;
	}

	public void setTimeZone(TimeZone zone)
	{
		timeZone = zone;
	}
	public void setTimeString(String text)
	{
		getTimeLabel().setText(text);
	}
	/**
	 * Sets the name of the signed in user and updates the name label.
	 * <p>
	 * @param userName name of the user that is logged in; null keeps the current name.
	 */
	public void setUserName(String userName)
	{
		if (userName != null)
			this.user = userName;

		setNameLabel();
	}
	public void setDatabase(String databaseName)
	{
		// A null database name keeps the current one, but the label is rebuilt either way.
		if (databaseName != null)
			this.database = databaseName;

		setNameLabel();
	}
	private void setNameLabel()
	{
		String label = "";
		// With user "ann" and database "db", the label reads signinPrefix, "ann", databasePrefix,
		// "db". If both are null or empty, the label is cleared to "".
		if (user != null && ! user.equals("")) {
			label += Labels.getString("signinPrefix") + " " + user;
			if (database != null && ! database.equals(""))
				label += " " +
					 Labels.getString("databasePrefix") +
					 " " + database;
		} else if (database != null && ! database.equals("")) {
			label += Labels.getString("databaseOnlyPrefix") +
			         " " + database;
		}
		getNameLabel().setText(label);
	}
	private String standardizeReversedName(String reverseName)
	{
		// "Smith, Ann" becomes "Ann Smith". Text with no comma or with two or more commas, and
		// null, come back unchanged.
		if (reverseName == null)
			return reverseName;

		int separator = reverseName.indexOf(',');
		if (separator >= 0) {
			if (reverseName.indexOf(',', separator + 1) >= 0)
				return reverseName;
			return reverseName.substring(separator + 1).trim() +
			       ' ' +
			       reverseName.substring(0, separator).trim();
		}
		return reverseName;
	}
	/**
	 * Reports a fixed width of 900 and the logo's height. While the logo's width is still unknown
	 * (getWidth gives -1), this polls every 10 ms, so it blocks until the image loads. With no
	 * logo at all, or one that failed to load, it reports 0 x 0.
	 */
	public Dimension getPreferredSize()
	{
		// Wait until the logo image has a known width
		while (WConstants.nameBarLogoGif != null) {
			int width = WConstants.nameBarLogoGif.getWidth(this);
			if (width >= 0)
				return new Dimension(900, WConstants.nameBarLogoGif.getHeight(this));
			if ((checkImage(WConstants.nameBarLogoGif, this) & (ERROR | ABORT)) != 0)
				break;
			try {
				Thread.sleep(10);
			} catch (Exception err) {
			}
		}
		return new Dimension(0, 0);
	}

	/**
	 * Static, so every name bar shares one focus state, and setState on any bar changes what all
	 * of them paint.
	 */
	private static int focusState = inFocus;

	public void setState(int focus) {
		focusState = focus;
		setButtonFocusState(focusState == inFocus);
		repaint();
	}

	@SuppressWarnings("rawtypes")
	private void setButtonFocusState(boolean focus){
		Vector buttons = new Vector(showHideButtons);
		if (minMaxKillButtons != null)
			buttons.addAll(minMaxKillButtons);
		for (int index = 0; index < buttons.size(); index ++) {
			AIWindowButton button = (AIWindowButton) buttons.get(index);
			int buttonType = button.getButtonType();
			if (focus){
				if (buttonType == 4) {
					button.setIcon(WConstants.LEFT);
				} else if (buttonType == 5) {
					button.setIcon(WConstants.RIGHT);
				} else if (buttonType == 6) {
					button.setIcon(WConstants.UP);
				} else if (buttonType == 7) {
					button.setIcon(WConstants.DOWN);
				}
				getPrintLabel().setIcon(WConstants.PRINT_ICON);
			} else {
				if (buttonType == 4) {
					button.setIcon(WConstants.LEFT_UNFOCUSED);
				} else if (buttonType == 5) {
					button.setIcon(WConstants.RIGHT_UNFOCUSED);
				} else if (buttonType == 6) {
					button.setIcon(WConstants.UP_UNFOCUSED);
				} else if (buttonType == 7) {
					button.setIcon(WConstants.DOWN_UNFOCUSED);
				}
				getPrintLabel().setIcon(WConstants.PRINT_ICON_UNFOCUSED);
			}
		}
	}

	private void setButtonsOutOfFocus(){
		System.out.println("Out of focus");
	}

	public static boolean inFocus(){
		if (focusState == inFocus){
			return true;
		}
		return false;
	}

	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		int height = getHeight();
		int width = getWidth();

		int x = 0;
		// Paint the logo, then stretch the background over the rest of the bar; with no logo both
		// take no room.
		int logoWidth = WConstants.nameBarLogoGif == null ? 0 : WConstants.nameBarLogoGif.getWidth(this);
		int logoHeight = WConstants.nameBarLogoGif == null ? 0 : WConstants.nameBarLogoGif.getHeight(this);
		// The faded images are drawn at the focused logo's width and height. The background is
		// stretched over the rest of the bar at the logo's height.
		if (focusState == inFocus){
			g.drawImage(WConstants.nameBarLogoGif, x, 0, logoWidth, logoHeight, this);
			x += logoWidth;
			g.drawImage(WConstants.nameBarBackgroundGif, x, 0, width - x, logoHeight, this);
		}
		else {
			g.drawImage(WConstants.nameBarFadedLogoGif, x, 0, logoWidth, logoHeight, this);
			x += logoWidth;
			g.drawImage(WConstants.nameBarFadedBackgroundGif, x, 0, width - x, logoHeight, this);
		}

		// Set the font and color
		g.setFont(WConstants.nameBarBoldFont);
		g.setColor(WConstants.nameBarFontColor);
	}

	public Insets getInsets()
	{
		// The bar always has zero insets, so layout positions are measured from its outer edge.
		return insets;
	}
	/**
	 * Sets the minimize, maximize and close buttons and adds them to the bar.
	 *
	 * @param buttons the window buttons
	 */
	@SuppressWarnings("rawtypes")
	public void setMinMaxKillButtons(Vector buttons)
	{
		minMaxKillButtons = buttons;

		// Every element must be an AIWindowButton, or the cast fails.
		for (int index = 0; index < minMaxKillButtons.size(); index ++) {
			AIWindowButton button = (AIWindowButton) minMaxKillButtons.get(index);
			add(button);
		}
	}
	/**
	 * Sets the show and hide buttons and adds them to the bar.
	 *
	 * @param buttons the show and hide buttons
	 * @param requiresLogin whether the buttons are shown only once the user has signed in
	 */
	@SuppressWarnings("rawtypes")
	public void setShowHideButtons(Vector buttons, boolean requiresLogin)
	{
		this.requiresLogin = requiresLogin;

		showHideButtons = buttons;

		for (int index = 0; index < showHideButtons.size(); index ++) {
			AIWindowButton button = (AIWindowButton) showHideButtons.get(index);
			add(button);
		}
	}

	private boolean requiresLogin = true;

	/**
	 * Sets the particular layout for the name bar.
	 */
	class MyLayoutManager implements LayoutManager
	{
		public void removeLayoutComponent(Component component)
		{
			//	do nothing
		}
		public void addLayoutComponent(String name, Component component)
		{
			//	do nothing
		}

		public Dimension minimumLayoutSize(Container container)
		{
			return null;
		}
		public Dimension preferredLayoutSize(Container container)
		{
			return null;
		}
		/**
		 * Places the buttons and labels on the name bar.
		 *
		 * @param container
		 */
		public void layoutContainer(Container container)
		{
			int height = getHeight();
			int width = getWidth();
			int buttonWidth = 20;
			int buttonHeight = 20;
			int buttonTop = (height - buttonHeight) / 2;
			Dimension dimension = getNameLabel().getPreferredSize();
			int nextStart = 125;
			int index;

			if (showHideButtons != null) {
				// The show/hide buttons start 125 pixels plus the frame's left inset from the left
				// edge.
				nextStart += WConstants.frameInsets.left;

				for (index = 0; index < showHideButtons.size(); index ++) {
					AIWindowButton button = (AIWindowButton) showHideButtons.get(index);
					boolean toShow = false;
					// Show/hide buttons are placed only once the sign out label is visible, unless
					// requiresLogin is false. Types 4 and 5 need KEEP_BOTH or KEEP_LEFT, types 6
					// and 7 need KEEP_BOTH or KEEP_TOP, and any other type always shows.
					if (!requiresLogin || getSignOutLabel().isVisible()) {
						int type = button.getButtonType();
						int arrowsMode = ABasicFrame.getArrowsMode();
						toShow = false;
						if (type != 4 &&
						    type != 5) {
							if (type != 6 &&
							    type != 7) {
								toShow = true;
							} else if (arrowsMode == ABasicFrame.KEEP_BOTH ||
								   arrowsMode == ABasicFrame.KEEP_TOP) {
								toShow = true;
							}
						} else if (arrowsMode == ABasicFrame.KEEP_BOTH ||
							   arrowsMode == ABasicFrame.KEEP_LEFT) {
							toShow = true;
						}
					}
					if (toShow) {
						button.setBounds(nextStart, buttonTop, buttonWidth, buttonHeight);
						nextStart += buttonWidth;
					} else {
						// A hidden button gets zero bounds and does not advance nextStart, so the
						// visible buttons pack together.
						button.setBounds(0, 0, 0, 0);
					}
				}
			}
			// The name label always starts at 190, wherever the show/hide buttons ended.
			nextStart = 190;
			int xOffset = 30;
			int yOffset = 0;
			if (getNameLabel().getText() != null) {
				// The name label runs from 190 to 30 pixels past the middle. At width 900 it is
				// 290 wide and ends at 480, where the sign out label starts.
				getNameLabel().setBounds(nextStart, yOffset, (width / 2) - nextStart + xOffset, height);
				nextStart = (width / 2) + xOffset;
			} else {
				getNameLabel().setBounds(0, 0, 0, 0);
			}
			getRotateLabel().setBounds(0, 0, 0, 0);
			dimension = getSignOutLabel().getPreferredSize();
			if (getSignOutLabel().isVisible() &&
			    WConstants.getShowSignInButton()) {
				getSignOutLabel().setBounds(nextStart, yOffset,
							    (int) dimension.getWidth(),
							    height);
			} else {
				getSignOutLabel().setBounds(getWidth() / 2, yOffset, 0, 0);
			}
			// This uses the sign out label's preferred width whether or not the label is shown.
			double leftEdgeForSurround = nextStart + dimension.getWidth();
			// The window buttons start 65 pixels from the right; the time label sits just left of them
			int rightEdge = width - 65;
			// The time label is 210 pixels wide and ends where the window buttons begin. At width
			// 900, rightEdge is 835 and the time starts at 625.
			int timeStart = rightEdge - 210;
			getTimeLabel().setBounds(timeStart, yOffset,
						 210, height);

			// Center the print label between the sign out label and the time label
			dimension = getPrintLabel().getPreferredSize();
			// The print label is centred in the gap. With a left edge of 560, a time start of 625
			// and a print width of 40, it starts at (560 + 625 - 40) / 2 = 572.
			int middleOfSurroundingCanvas = (int) ((leftEdgeForSurround + timeStart - dimension.getWidth()) / 2);
			printLabel.setBounds(middleOfSurroundingCanvas, yOffset,
					     (int) dimension.getWidth(), height);

			if (minMaxKillButtons != null) {
				for (index = 0; index < minMaxKillButtons.size(); index ++) {
					// Window buttons are 20 pixels each from rightEdge, so three of them fill 835
					// to 895 at width 900 and stay inside the 65 reserved pixels.
					int x = rightEdge + (index * buttonWidth);
					AIWindowButton button = (AIWindowButton) minMaxKillButtons.get(index);
					button.setBounds(x, buttonTop, buttonWidth, buttonHeight);
				}
			}
			// The leftmost 55 pixels belong to the transparent tooltip panel.
			getSecretPanel().setBounds(0, 0, 55, height);
			
		}
	}

	/**
	 * A label on the name bar that paints its own text, or its icon when it has no text,
	 * and can be highlighted. It is used for the print, name, time and sign out labels.
	 */
	public class PrintLabel extends JLabel
	{
        /**
         * The text is kept in this field rather than in JLabel, so getText and setText here bypass
         * JLabel's own text handling.
         */
        String text;
	    int mode = JLabel.CENTER;
		/**
		 * The colour is copied when the label is built, so setLabelTextColor affects only labels
		 * created afterwards.
		 */
		Color regularFontColor = labelTextColor;
		Color highlightedFontColor = Color.WHITE;
		boolean highlighted = false;
		boolean highlightable = true;
		Insets insets = new Insets(0, 0, 0, 0);
		public void setMode(int mode) {
			this.mode = mode;
		}
		public PrintLabel()
		{
		    super();
		    setOpaque(false);
		}
		public PrintLabel(String text, Color fontColor) {
			this(text);
			regularFontColor = fontColor;
			highlightable = true;
		}
		public PrintLabel(String text) {
			super();
			this.text = text;
		    setOpaque(false);
		}
		@Override
		public String getText() {
		    return text;
		}
		@Override
		public Insets getInsets() {
			return insets;
		}
		@Override
		public void paintComponent(Graphics g) {
			int height = getHeight();
			int width = getWidth();
			// Labels with text draw it themselves in the bold name bar font, either centred or
			// from x = 0. JLabel's painting, and so the icon, is used only when there is no text.
			if (getText() != null &&
			    ! getText().equals("")) {
				g.setFont(WConstants.nameBarBoldFont);
				int xOffset = 0;
				if (mode == JLabel.CENTER) {
					xOffset = WUtils.getCenterStringOffset(g.getFontMetrics(),
									      getText(),
									      width);
				}
				if (highlighted && highlightable) {
					g.setColor(highlightedFontColor);
				} else {
					g.setColor(regularFontColor);
				}
				int y = WUtils.getCenterBaseline(g.getFontMetrics(), height);
				g.drawString(getText(), xOffset, y);
			} else {
				if (getIcon() != null) {
					super.paintComponent(g);
				}
			}
		}
	    @Override
	    public Dimension getPreferredSize() {
		// The label is sized like a JButton that shows the same text.
		JButton button = new JButton(getText());
		return button.getPreferredSize();
	    }

		public void setHighlighted(boolean value) {
			highlighted = value;
			repaint();
		}
		@Override
		public void setText(String text) {
		    this.text = text;
		    repaint();
		}
	}
	class NameLabel extends PrintLabel {
		public NameLabel() {
			// Starting with "" rather than null means layoutContainer always gives the name label
			// real bounds.
			super("");
			setMode(JLabel.LEFT);
		}
	}
	/**
	 * The label that appears in the name bar that changes the time every second displaying the time.
	 */
	public class TimeLabel extends PrintLabel
	{
		public TimeLabel()
		{
		    super("");
		}
	}

	class LabelListener extends MouseAdapter {
		PrintLabel label;

		public LabelListener(PrintLabel label) {
			this.label = label;
		}

		/**
		 * The label is highlighted only while the mouse is over it.
		 */
		public void mouseExited(MouseEvent e) {
			label.setHighlighted(false);
			label.repaint();
		}

		public void mouseEntered(MouseEvent e) {
			label.setHighlighted(true);
			label.repaint();
		}
	}

	private void setLabelTextColor(Color color)
	{
		labelTextColor = color;
	}
	public class RotateLabel extends PrintLabel
	{
		public RotateLabel(String text)
		{
			super(text);
		}
	}
	/**
	 * The thread which runs the clock to display the time.
	 */
	class ClockThread extends Thread {
		ANameBar nameBar;
		/**
		 * Creates the thread to display the clock and sets the name bar and the name of the thread.
		 * 
		 * @param nameBar
		 */
		public ClockThread(ANameBar nameBar) {
			super();
			this.nameBar = nameBar;
			setName("ClockThread");
		}
		public void run() {
			while (true) {
			   // The time zone is read on every tick, so setTimeZone takes effect within a second.
			   // The text shows hours, minutes, seconds, zone, day, month and year.
			   ANameBar.this.setTimeString(getClockString());
			   try {
				   // Interruptions are swallowed, so this loop runs for the life of the process.
				   sleep(1000);
			   } catch (Exception e) {
			   }
			}
		}
		/**
		 * Returns the formatted time in a string.
		 * 
		 * @return the time string
		 */
		private String getClockString()
		{
			SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss z dd-MMM-yyyy", Locale.getDefault());
			GregorianCalendar calendar = new GregorianCalendar();
			formatter.setTimeZone(timeZone);
			return formatter.format(calendar.getTime());
		}
	}
	public static void main(String []args) {
		ANameBar bar = new ANameBar();
		JFrame frame = new JFrame();
		frame.getContentPane().add(bar);
		// This is a stand-alone demo frame 800 by 60 pixels.
		frame.setSize(800, 60);
		frame.setVisible(true);
	}
	public JPanel getSecretPanel() {
		if (secretPanel == null) {
			secretPanel = new JPanel();
			// The panel is transparent and only carries a tooltip.
			secretPanel.setOpaque(false);
			secretPanel.setToolTipText(Labels.getString("secretTip"));
		}
		return secretPanel;
	}
}
