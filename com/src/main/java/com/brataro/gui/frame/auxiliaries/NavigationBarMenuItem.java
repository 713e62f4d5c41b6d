/*
 * Paints a flat menu entry by hand. It fills the area with the selection color or the current
 * background, then draws the text in the bold menu font, starting at getStringOffset and
 * vertically centred by WUtils.getCenterBaseline. A listener added in the constructor swaps the
 * background between getDefaultColor and getMouseOverColor on hover, and subclasses change the
 * look by overriding those getters. Each item also keeps a list of role names.
 */
package com.brataro.gui.frame.auxiliaries;

import com.brataro.gui.swing.WConstants;
import com.brataro.gui.swing.utilities.WUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

public class NavigationBarMenuItem extends Button {
	private static final long serialVersionUID = -1624130219734071177L;
	private Insets insets = new Insets(0,0,0,0);
	private Color defaultColor = WConstants.wMenuItemColor;
	private Color mouseOverColor = WConstants.wMenuItemMouseOverColor;
	private List<String> roles = new ArrayList<String>();

	protected Color getDefaultColor() {
		return defaultColor;
	}
	
	protected Color getMouseOverColor() {
		return mouseOverColor;
	}
	
	protected Color getFontColor() {
		return WConstants.wMenuItemFontColor;
	}
	
	public NavigationBarMenuItem(String text, String tip) {
		super(text, tip);
		setBorder(null);
		setBackground(WConstants.wMenuItemColor);

		// MyListener calls the outer item's getters, which subclasses may override, so each
		// subclass gets its own hover colors.
		addMouseListener(new MyListener(this));
	}

	class MyListener extends MouseAdapter {
		NavigationBarMenuItem item;
		public MyListener(NavigationBarMenuItem item) {
			this.item = item;
		}

		public void mouseEntered(MouseEvent e) {
			item.setBackground(getMouseOverColor());
			e.getComponent().repaint();
		}

		public void mouseExited(MouseEvent e) {
			item.setBackground(getDefaultColor());
			e.getComponent().repaint();
		}
	}

	public Dimension getPreferredSize() {
		// Width 185 matches the fixed width NavigationBarMenu reports.
		return new Dimension(185,30);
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
		g.drawString(getText(), getStringOffset(), y);
	}
	
	protected int getStringOffset() {
		return 15;
	}
	
	public Insets getInsets() {
		return insets;
	}
	
	public void addRole(String role) {
		roles.add(role);
	}

	public List<String> getRoles() {
		// Returns the live list, so changes made by callers affect this item.
		return roles;
	}
}
