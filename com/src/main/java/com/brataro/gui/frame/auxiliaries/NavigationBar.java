/*
 * Builds a vertical side bar. From the top it stacks caller-added menus and components, then a
 * show/hide button, a logo image, an HTML product-name panel and a version label, with an optional
 * memory panel pinned to the bottom. The private layout manager places every child on each layout
 * pass and uses the shared anchor field as its running y position. Mouse listeners given to
 * addMouseListener go to the children rather than the bar, and add attaches the same listener to
 * anything added later. The preferred width comes from the navigation image, which can block the
 * caller until its width is known.
 */
package com.brataro.gui.frame.auxiliaries;

import com.brataro.gui.frame.properties.Labels;
import com.brataro.gui.swing.WConstants;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.MouseListener;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Vertical navigation bar of a product.
 * 
 * It can contain a collection of NavigationBarMenus and NavigationBarMenuItems.
 */
public class NavigationBar extends JPanel {
	private static final long serialVersionUID = 4492370893246658590L;
	/**
	 * Height that getPreferredSize reports once the image width is known; the layout itself works
	 * from the actual height.
	 */
	private int preferredHeight = 500;
	private Insets insets = new Insets(0,0,0,0);
	/**
	 * Listener handed to each child by add; it is null until addMouseListener runs, and the AWT
	 * ignores a null listener, so children added in the constructor get nothing until then.
	 */
	MouseListener listener = null;
	private LogoPanel logoPanel;
	private VersionPanel versionPanel;
	/**
	 * Created eagerly, so getShowHideButton and setShowHideListener both work on this instance.
	 */
	private ShowHideButton showHideButton = new ShowHideButton();
	private MemoryPanel memoryPanel;
	private JComponent progressBar;
	private boolean showNavigationBar = true;
	private boolean showShowHideButton = true;
	private NavigationBarProductPanel navigationBarProductPanel;
	/** This boolean determines whether we show the "show advice button". */
	private boolean showAdvice = true;

	public NavigationBar() {
		setLayout(new MyLayoutManager());
		setBackground(WConstants.navigationBarColor);
		// The order of these four adds does not decide where they appear, because layoutContainer
		// places them by type rather than by child position.
		add(getShowHideButton());
		add(getLogoPanel());
		add(getVersionPanel());
		// The product panel's constructor already adds itself to this bar; adding it again moves
		// the existing child instead of duplicating it, so it appears once.
		add(getNavigationBarProductPanel());
	}
	
	/**
	 * Stores the flag that getShowNavigationBar returns and requests a new layout.
	 */
	public void setShowNavigationBar(boolean b) {
		showNavigationBar = b;
		revalidate();
	}

	/**
	 * The button only shows when both this flag and showAdvice are true; otherwise the next layout
	 * gives it zero bounds.
	 */
	public void setShowShowHideButton(boolean b) {
		showShowHideButton = b;
		revalidate();
	}

	
	public boolean getShowNavigationBar() {
		return showNavigationBar;
	}
	
	/**
	 * Registers the listener on the bar itself, which the overridden addMouseListener never does.
	 */
	public void addMouseListenerToSuper(MouseListener listener) {
		super.addMouseListener(listener);
	}
	
	/** Remembers the listener and adds it to all current child components. */
	public void addMouseListener(MouseListener listener) {
		this.listener = listener;
		Component[] components = getComponents();
		for (int i = 0; i < components.length; i++) {
			components[i].addMouseListener(listener);
		}
	}
	
	/** Adds a component to the NavigationBar, attaching the current mouse listener to it. */
	public Component add(Component component) {
		component.addMouseListener(listener);
		return super.add(component);
	}
	
	/**
	 * Goes straight to the button, apart from the listener shared with the other children, so the
	 * button can carry both.
	 */
	public void setShowHideListener(MouseListener listener) {
		showHideButton.addMouseListener(listener);
	}
	
	/**
	 * getWidth returns -1 until the image width is known, so this polls every 10 ms on the calling
	 * thread. The width follows the image, the height is preferredHeight, and 200x40 is used only
	 * when there is no image or it failed to load.
	 */
	public Dimension getPreferredSize() {
		while(true) {
			if (WConstants.getNavigationBarGif() != null) {
				int width = WConstants.getNavigationBarGif().getWidth(this);

				if (width >= 0) {
					return new Dimension(WConstants.getNavigationBarGif().getWidth(this), preferredHeight);
				} 
				// An error or abort flag ends the wait; without this check a failed image would
				// keep the loop sleeping.
				if ((checkImage(WConstants.getNavigationBarGif(), this) & (ERROR | ABORT)) != 0) {
					break;
				}
				try {
					Thread.sleep(10);
				} catch (Exception e) {
				}
			} else {
				break;
			}
		}
		return new Dimension(200, 40);
	}
	
	/**
	 * Returns the last child that is a NavigationBarMenu, or null if there is none. The bar's own
	 * panels, and the memory panel added at the first layout, are passed over.
	 */
	public NavigationBarMenu getLastMenu() {
		Component[] components = getComponents();
		for (int i = components.length - 1; i >= 0; i--) {
			if (components[i] instanceof NavigationBarMenu) {
				return (NavigationBarMenu)components[i];
			}
		}
		return null;
	}
	
	/**
	 * Fills the full area with the bar color itself instead of delegating to the superclass
	 * painting.
	 */
	public void paintComponent(Graphics g) {
		int h = getHeight();
		int w = getWidth();

		g.setColor(WConstants.navigationBarColor);
		g.fillRect(0,0, w, h);
	}
	
	/**
	 * Zero insets let children reach the edges; the layout applies its own 5 px side margin
	 * instead.
	 */
	public Insets getInsets() {
		return insets;
	}
	
	/**
	 * Sizes come from the bar's overridden getPreferredSize, so this manager only places children
	 * and keeps no per-child state.
	 */
	class MyLayoutManager implements LayoutManager {
		public void removeLayoutComponent(Component comp) {
		}
		public void addLayoutComponent(String name, Component comp) {
		}
		public Dimension minimumLayoutSize(java.awt.Container parent) {
			return null;
		}
		public Dimension preferredLayoutSize(java.awt.Container parent) {
			return null;
		}
		public void layoutContainer(java.awt.Container parent) {
			int h = getHeight();
			int w = getWidth();

			Component[] components = getComponents();

			// Reset on every pass so each layout starts 10 px below the top.
			anchor = 10;

			int margin = 5;
			int w2 = 2 * margin;

			// Menus, the progress component and any other added components stack in child order at
			// x 5, width w-10 and no gap; with w 200 each is 190 wide.
			for (int i = 0; i < components.length; i++) {
				// These five are placed by fixed rules after the stacked components.
				if (components[i] instanceof ShowHideButton ||
						components[i] instanceof LogoPanel ||
						components[i] instanceof VersionPanel ||
						components[i] instanceof MemoryPanel ||
						components[i] instanceof NavigationBarProductPanel) {
					// Skip stuff we will add back in!
				} else {
					Dimension d = components[i].getPreferredSize();
					components[i].setBounds(margin, anchor, w-w2, (int)d.getHeight());
					anchor += (int)d.getHeight();
				}
			}
			
			Dimension d = showHideButton.getPreferredSize();
			// Only put a show advice button here if both the
			// show-hide button flag and the show advice flag are true.
			if (!showShowHideButton || !showAdvice) {
				// Zero bounds hide the button while it stays a child, so changing the flags needs
				// no remove or add.
				showHideButton.setBounds(0,0,0,0);
			} else {
				anchor += 10;
				// Centres horizontally: with w 200 and the 120 px button, x is (200-120)/2 = 40.
				int x = (int)((w - d.getWidth())/2.0);
				showHideButton.setBounds(x, anchor, (int)d.getWidth(), (int)d.getHeight());
				anchor += d.getHeight();
			}
			
			anchor += 10;
			d = getLogoPanel().getPreferredSize();
			// Centred the same way at the logo's preferred size, which is the image's own size.
			getLogoPanel().setBounds((int)(w - d.getWidth())/2, anchor, (int)d.getWidth(), (int)d.getHeight());
			anchor += d.getHeight();
			
			anchor += 10;
			d = getNavigationBarProductPanel().getPreferredSize();
			// The product panel spans the full width from x 0, unlike the margined components
			// above.
			getNavigationBarProductPanel().setBounds(0, anchor, w, (int)d.getHeight());
			anchor += d.getHeight();

			// VersionPanel.setText puts a label in place of null or empty input, so this test
			// checks the shown text, not the raw version.
			String version = getVersionPanel().getText();
			if ((version == null) || (version.equals(""))) {
				getVersionPanel().setBounds(0,0,0,0);
			} else {
				anchor += 20;
				d = getVersionPanel().getPreferredSize();
				getVersionPanel().setBounds((int)(w - d.getWidth())/2, anchor, (int)d.getWidth(), (int)d.getHeight());
				anchor += d.getHeight();
			}
				
			if (MemoryPanel.SHOW_MEMORY_PANEL) {
				anchor += 20;
				// Pinned 12 px above the bottom, whatever anchor held: with h 800 and a 40 px
				// panel it sits at y 748. getMemoryPanel creates and adds the panel on the first
				// pass, so it joins the children during layout.
				anchor = h - getMemoryPanel().getPreferredSize().height - 12;
				getMemoryPanel().setBounds(margin, anchor, w-w2, getMemoryPanel().getPreferredSize().height);
			}
		}
	}
	/**
	 * Running y position written only by layoutContainer; it is a field of the bar that the inner
	 * layout class shares.
	 */
	private int anchor = 0;
		
	/**
	 * Created lazily; the constructor's call creates it, and later calls return the same panel.
	 */
	public LogoPanel getLogoPanel() {
		if (logoPanel == null) {
			logoPanel = new LogoPanel(this);
		}
		return logoPanel;
	}

	public ShowHideButton getShowHideButton() {
		if (showHideButton == null) {
			showHideButton = new ShowHideButton();
		}
		return showHideButton;
	}
	
	/**
	 * Paints the navigation image at its natural size from the top-left; the layout sizes this
	 * component to that same size.
	 */
	class LogoPanel extends JComponent {
		NavigationBar bar;
		public LogoPanel(NavigationBar bar) {
			this.bar = bar;
		}
		
		public void paintComponent(Graphics g) {
			int h = getHeight();
			int w = getWidth();

			if (WConstants.getNavigationBarGif() != null) {
				int iw = WConstants.getNavigationBarGif().getWidth(this);
				int ih = WConstants.getNavigationBarGif().getHeight(this);

				int border = Math.max(0,(iw-w)/2);
				g.drawImage(WConstants.getNavigationBarGif(), 0,0, iw, ih, this);
			}
		}
		
		/**
		 * Same polling as NavigationBar.getPreferredSize, with the bar as image observer. Gives
		 * 0x0 when there is no image or it failed to load.
		 */
		public Dimension getPreferredSize() {
			while(true) {
				if (WConstants.getNavigationBarGif() != null) {
					int width = WConstants.getNavigationBarGif().getWidth(bar);

					if (width >= 0) {
						return new Dimension(WConstants.getNavigationBarGif().getWidth(bar), WConstants.getNavigationBarGif().getHeight(bar));
					} 
					if ((checkImage(WConstants.getNavigationBarGif(), bar) & (ERROR | ABORT)) != 0) {
						break;
					}
					try {
						Thread.sleep(10);
					} catch (Exception e) {
					}
				} else {
					break;
				}
			}
			return new Dimension(0, 0);
		}
	}
	
	/**
	 * Replaces any previous progress component; the new one is appended, so the layout stacks it
	 * after the menus already present.
	 */
	public void setProgressBar(JComponent component) {
		if (progressBar != null) {
			remove(progressBar);
		}
			
		progressBar = component;
		add(progressBar);
	}
	
	/**
	 * Text and tooltip come from Labels; its fixed 120x20 preferred size drives the centring in
	 * the layout.
	 */
	class ShowHideButton extends javax.swing.JButton {
		protected Color defaultColor = WConstants.wMenuItemColor;
		protected Color mouseOverColor = WConstants.wMenuMouseOverColor;

		public Dimension getPreferredSize() {
			return new Dimension(120,20);
		}
		
		protected Color getDefaultColor() {
			return defaultColor;
		}
		
		protected Color getMouseOverColor() {
			return mouseOverColor;
		}
		
		protected Color getFontColor() {
			return WConstants.wMenuItemFontColor;
		}
		
		protected int getStringOffset() {
			return 0;
		}

		public ShowHideButton() {
			super(Labels.getString("showAdviceButton"));
			super.setToolTipText(Labels.getString("showAdviceTip"));
		}
	}
	
	/**
	 * Null or empty text becomes the about label; other text gets the version label and a space in
	 * front.
	 */
	public class VersionPanel extends JLabel {
		public void setText(String text) {
			if (text == null || text.equals("")) {
				super.setText(Labels.getString("aboutLabel"));
			} else {
				super.setText(Labels.getString("versionLabel") + " " + text);
			}
		}
	}
	
	public VersionPanel getVersionPanel() {
		if (versionPanel == null) {
			versionPanel = new VersionPanel();
			// Goes through the overriding setText, so the label starts out with the about text.
			versionPanel.setText("");
			versionPanel.setOpaque(false);
			versionPanel.setForeground(Color.WHITE);
		}
		return versionPanel;
	}
	
	public void setVersion(String version) {
		getVersionPanel().setText(version);
	}
	
	/**
	 * Demo: a 200x800 frame with two expanded three-item menus; the first menu and its third item
	 * are disabled.
	 */
	public static void main(String[] args) {
		JFrame frame = new JFrame();
		NavigationBar bar = new NavigationBar();
		frame.getContentPane().add(bar);
		frame.setBounds(0,0,200,800);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		
		NavigationBarMenu menu = new NavigationBarMenu("My work trades1", "", true);
		menu.setEnabled(false);
		bar.add(menu);
		menu.add(new NavigationBarMenuItem("Create1", ""));
		menu.add(new NavigationBarMenuItem("Quick1", ""));
		NavigationBarMenuItem item = new NavigationBarMenuItem("Pending1", "");
		item.setEnabled(false);
		menu.add(item);

		menu = new NavigationBarMenu("My work trades2", "", true);
		bar.add(menu);
		menu.add(new NavigationBarMenuItem("Create2", ""));
		menu.add(new NavigationBarMenuItem("Quick2", ""));
		menu.add(new NavigationBarMenuItem("Pending2", ""));
		
		// The panel's HTML content type turns the <br> here into a line break.
		bar.setNavigationBarProductName("Hello world<br>Made in USA");

		frame.setVisible(true);

		System.out.println("Enabled = " + menu.isEnabled());
	}
	
	private NavigationBar getMe() {
		return this;
	}
	
	/**
	 * The first call creates the panel and adds it to the bar, so calling it also makes the panel
	 * a child for the layout to place.
	 */
	public MemoryPanel getMemoryPanel() {
		if (memoryPanel == null) {
			memoryPanel = new MemoryPanel();
			getMe().add(memoryPanel);
		}
		return memoryPanel;
	}
	
	public NavigationBarProductPanel getNavigationBarProductPanel() {
		if (navigationBarProductPanel == null) {
			navigationBarProductPanel = new NavigationBarProductPanel(this);
		}
		return navigationBarProductPanel;
	}

	/**
	 * Read-only, transparent, borderless HTML view that registers itself with the given bar in its
	 * constructor.
	 */
	class NavigationBarProductPanel extends JEditorPane {
		NavigationBar outerPanel;
		public NavigationBarProductPanel(NavigationBar outerPanel) {
			this.outerPanel = outerPanel;
			outerPanel.add(this);
			
			setEditable(false);
			setBorder(null);
			setOpaque(false);
			setContentType("text/html");
		}
	}
	
	/**
	 * Wraps the name in a centred, bold, grey 12 pt span; the name is inserted as is, so any
	 * markup in it is rendered.
	 */
	public void setNavigationBarProductName(String productName) {
		String name = "<html><body><center>";
		name += "<span style=\"";
		name += "color: #CCCCCC;";
		name += "font-family: Arial, Verdana, Helvetica, sans-serif;";
		name += "font-size: 12pt;";
		name += "font-weight: bold;";
		name += "\">";
		name += productName;
		name += "</span>";
		name += "</center></body></html>";
		getNavigationBarProductPanel().setText(name);
	}
	
	/**Set this boolean to true if you want to display the
	 * "show advice button" or false if you don't. */
	public void setShowAdvice(boolean show) {
		this.showAdvice = show;
		revalidate();
	}
}
