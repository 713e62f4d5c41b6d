/*
 * Builds a collapsible menu block: a header item followed by entries, all kept in a vector in add
 * order. setShowItems rebuilds the visible children from that vector, showing every entry or only
 * the header. Releasing the mouse on the header toggles between the two. A mouse listener given to
 * the menu is attached to the panel and to every stored entry, including entries added later.
 * Entries are laid out top to bottom at full width with 1 px gaps.
 */
package com.brataro.gui.frame.auxiliaries;

import com.brataro.gui.swing.WConstants;
import com.brataro.gui.swing.utilities.WUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.List;
import java.util.Vector;

import javax.swing.JPanel;

public class NavigationBarMenu extends JPanel {
	private static final long serialVersionUID = -3307275719438031715L;
	private LocalNavigationBarMenuItem navigationBarMenuItem;
	/**
	 * Holds the header at index 0, put there by the constructor, then the entries in add order;
	 * hidden entries stay here so they can be shown again.
	 */
	private Vector<Component> components = new Vector<Component>();
	MouseListener listener = null;
	public Vector<Component> getMenuItems() { return components; }
	private boolean showSubmenu = false;

	public NavigationBarMenu(String name, String tip, boolean showSubmenu) {
		this(name, tip);
		// Set only after the two-argument constructor has laid out the header alone, so the flag
		// takes effect when the first entry is added.
		this.showSubmenu = showSubmenu;
	}
	
	public NavigationBarMenu(String name, String tip) {
		setLayout(new MyLayoutManager());
		setBackground(WConstants.navigationBarColor);
		navigationBarMenuItem = new LocalNavigationBarMenuItem(name, tip);
		add(navigationBarMenuItem);
		
		// Every mouse release on the header flips between expanded and collapsed.
		navigationBarMenuItem.addMouseListener(new MenuHeaderListener(this));
	}
	
	public void addMouseListener(MouseListener l) {
		this.listener = l;
		
		// Removing first keeps repeated calls with the same listener from registering it twice.
		this.removeMouseListener(l);
		super.addMouseListener(l);
		
		for (int i = 0; i < this.components.size(); i++) {
			Component component = this.components.get(i);
			component.removeMouseListener(l);
			component.addMouseListener(l);
		}
	}
	
	public void add(String entryName, String entryTip) {
		add(new NavigationBarMenuItem(entryName, entryTip));
	}
	
	public Component add(Component component) {
		// setShowItems below rebuilds the children from the vector, so this direct add does not
		// decide the final order.
		super.add(component);
		// Same remove-then-add as addMouseListener, so a listener is not attached twice; a null
		// listener is ignored by the AWT.
		component.removeMouseListener(listener);
		component.addMouseListener(listener);
		components.add(component);
		setShowItems(showSubmenu);
		return component;
	}
	
	public void setShowItems(boolean showSubmenu) {
		this.showSubmenu = showSubmenu;
		removeAll();
		if (showSubmenu) {
			for (int i = 0; i < components.size(); i++) {
				super.add(components.get(i));
			}
		} else {
			// The collapsed view keeps only index 0, the header added by the constructor.
			super.add(components.get(0));
		}
		revalidate();
	}
	
	private void toggleMode() {
		setShowItems(showSubmenu == false);
	}
	
	/**
	 * Counts only the current children, so a collapsed menu is 1+30+1-1 = 31 high; the width is a
	 * fixed 185.
	 */
	public Dimension getPreferredSize() {
		// The layout starts one pixel down.
		int height = 1;

		Component[] components = getComponents();
		for (int i = 0; i < components.length; i++) {
			Dimension d = components[i].getPreferredSize();
			height += (int)d.getHeight();
			height++;
		}
		// One pixel above and one per gap. A header and two 30 px items give 1+30+1+30+1+30+1-1 = 93.
		height--;	// subtract off an extra pixel at the end.
		return new Dimension(185, height);
	}
	
	public void paintComponent(Graphics g) {
		int h = getHeight();
		int w = getWidth();

		g.setColor(getBackground());
		g.fillRect(0,0, w, h);

	}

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
			int w = getWidth();

			Component[] components = getComponents();

			int anchor = 1;
			
			for (int i = 0; i < components.length; i++) {
				Dimension d = components[i].getPreferredSize();
				// Hidden children get zero size at the current y and take no space, though
				// getPreferredSize still counts them.
				if (components[i].isVisible()) {
					components[i].setBounds(0, anchor, w, (int)d.getHeight());
					anchor += (int)d.getHeight();
					anchor++;
				} else {
					components[i].setBounds(0, anchor, 0, 0);
				}
			}
		}
	}
	
	/**
	 * Only the header is changed, so its text switches to the disabled color; the entries keep
	 * their own state.
	 */
	public void setEnabled(boolean b) {
		super.setEnabled(b);
		navigationBarMenuItem.setEnabled(b);
	}
	
	/**
	 * Header style: menu colors instead of item colors and a 125x30 preferred size, which the
	 * layout stretches to the menu width. The hover listener inherited from NavigationBarMenuItem
	 * calls these overridden getters, so entering and leaving switch between the menu colors.
	 */
	public class LocalNavigationBarMenuItem extends NavigationBarMenuItem {
		protected Color defaultColor = WConstants.navigationBarMenuColor;
		protected Color mouseOverColor = WConstants.wMenuMouseOverColor;

		public Dimension getPreferredSize() {
			return new Dimension(125,30);
		}
		
		protected Color getDefaultColor() {
			return defaultColor;
		}
		
		protected Color getMouseOverColor() {
			return mouseOverColor;
		}
		
		protected Color getFontColor() {
			return WConstants.wMenuFontColor;
		}
		
		public LocalNavigationBarMenuItem(String text, String tip) {
			super(text, tip);
			setBackground(WConstants.navigationBarMenuColor);
		}
		
		public void paintComponent(Graphics g) {
			int h = getHeight();
			int w = getWidth();

			if (isSelected()) {
				g.setColor(WConstants.wMenuItemSelectedColor);
			} else {
				g.setColor(getBackground());
			}
			g.fillRect(0,0,w,h);
			
			if (isEnabled()) {
				g.setColor(getFontColor());
			} else {
				g.setColor(WConstants.wMenuItemFontDisabledColor);
			}
			
			g.setFont(WConstants.wMenuBoldFont);
			int y = WUtils.getCenterBaseline(g.getFontMetrics(), h);
			// getStringOffset is inherited, so the text starts 15 px in.
			g.drawString(getText(), getStringOffset(), y);
			
			g.setColor(Color.BLACK);
		}
	}
	
	class MenuHeaderListener extends MouseAdapter {
		NavigationBarMenu menu;
		public MenuHeaderListener(NavigationBarMenu menu) {
			this.menu = menu;
		}
		
		public void mouseReleased(MouseEvent e) {
			menu.toggleMode();
		}
	}
	
	/**
	 * The menu's roles live on the header item, and getRoles returns that item's list itself.
	 */
	public void addRole(String role) {
		navigationBarMenuItem.addRole(role);
	}

	public List<String> getRoles() {
		return navigationBarMenuItem.getRoles();
	}
	
	public LocalNavigationBarMenuItem getNavigationBarMenuItem() {
		return navigationBarMenuItem;
	}
	
}
