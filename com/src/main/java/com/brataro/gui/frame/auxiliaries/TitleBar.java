/*
 * Lays out a window title bar with a Banner stacked above a NameBar, where the banner can be
 * hidden (reduced size) or shown (full size). The constructor creates minimize, maximize and close
 * buttons in the inherited vctWindowButtons, and left and up arrow buttons in showHideButtons,
 * then gives both lists to the NameBar. Every button reports clicks to the shared
 * ShowHideListener. For an arrow button, the listener hides or shows the banner or the navigation
 * bar and flips the button to the opposite type. ButtonInOutListener swaps the arrow icons while
 * the pointer hovers over them.
 */
package com.brataro.gui.frame.auxiliaries;

import com.brataro.gui.swing.WConstants;
import com.ibm.iwt.window.IWindowButton;
import com.ibm.iwt.window.IWindowTitleBar;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

// Button types: 0 minimize, 2 maximize, 3 close, 4 hide (left), 5 show (right), 6 up, 7 down
public class TitleBar extends IWindowTitleBar {

	private Banner banner;
	private NameBar nameBar;
	private NavigationBar navigationBar;
	private boolean showBanner = true;
	private boolean showNavigationBar = true;
	/**
	 * Holds the borderless arrow buttons, whose types flip between 6/7 and 4/5 as they are
	 * clicked.
	 */
	private Vector showHideButtons = new Vector();
	/**
	 * The insets are 1 px on top, 3 px on the left and right, and 0 px at the bottom; both the
	 * layout and getPreferredSize use them.
	 */
	Insets insets = new Insets(1, 3, 0, 3);
	ShowHideListener showHideListener;
	MouseAdapter mouseAdapter;
	
	public TitleBar(Banner b, NameBar n, NavigationBar navigationBar) {
		super();
		super.setBackground(Color.WHITE);
		removeWindowDecorations();
		setBorder(new IWindowTitleBar.DefaultBorder());
		banner = b;
		nameBar = n;
		this.navigationBar = navigationBar;
		// This runs after nameBar is assigned because it reads nameBar's background, and before
		// the two NameBar calls below because it fills the vectors they receive.
		addAllWindowButtons(Color.WHITE, nameBar.getBackground());
		nameBar.setShowHideButtons(showHideButtons, WConstants.getRequiresLogin());
		nameBar.setMinMaxKillButtons(vctWindowButtons);
		setLayout(new MyLayoutManager());
		setFullSize();
		add(banner);
		add(nameBar);
	}
	
	/**
	 * Whatever colours are passed, the close button is white on red, and the arrow buttons are
	 * borderless.
	 */
	public void addAllWindowButtons(Color foreGround, Color backGround) {
		removeAllWindowButtons();
		addWindowButton(vctWindowButtons, 0, foreGround, backGround, false, true);
		addWindowButton(vctWindowButtons, 2, foreGround, backGround, false, true);
		addWindowButton(vctWindowButtons, 3, Color.WHITE, Color.RED, false, true);
		addWindowButton(showHideButtons, 4, foreGround, backGround, false, false);
		addWindowButton(showHideButtons, 6, foreGround, backGround, false, false);
	}

	/**
	 * When border is false, the border is removed, the hover listener is attached, and the
	 * background is forced to blue, overriding backGround. Every button also gets the shared
	 * ShowHideListener. For types 0, 2 and 3, resetShowHideButtons matches no branch, so it
	 * changes nothing.
	 */
	public void addWindowButton(Vector v, int buttonType, Color foreGround, Color backGround, boolean opaque, boolean border) {
		IWindowButton iButton = new IWindowButton(buttonType);
		iButton.setForeground(foreGround);
		iButton.setBackground(backGround);
		iButton.setOpaque(opaque);	
		if (!border) {
			iButton.setBorder(null);
			iButton.addMouseListener(getButtonInOutListener());
			iButton.setBackground(Color.BLUE);
		}
		iButton.addActionListener(this);
		iButton.addActionListener(getShowHideListener());
		v.add(iButton); 
	}
	
	/**
	 * Creates a single shared instance on first use.
	 */
	private MouseAdapter  getButtonInOutListener() {
		if (mouseAdapter == null) {
			mouseAdapter = new ButtonInOutListener();
		}
		return mouseAdapter;
	}
	
	class ButtonInOutListener extends MouseAdapter {

		/**
		 * Only types 4 to 7 get a hover icon; other buttons keep their icon.
		 */
		public void mouseEntered(MouseEvent e) {
			IWindowButton button = (IWindowButton)e.getComponent();
			int buttonType = button.getButtonType();
			if (buttonType == 4)
				button.setIcon(WConstants.LEFT_HOVER);
			else if (buttonType == 5)
				button.setIcon(WConstants.RIGHT_HOVER);
			else if (buttonType == 6)
				button.setIcon(WConstants.UP_HOVER);
			else if (buttonType == 7)
				button.setIcon(WConstants.DOWN_HOVER);
		}

		public void mouseExited(MouseEvent e) {
			IWindowButton button = (IWindowButton)e.getComponent();
			int buttonType = button.getButtonType();
			if (buttonType == 4)
				button.setIcon(WConstants.LEFT);
			else if (buttonType == 5)
				button.setIcon(WConstants.RIGHT);
			else if (buttonType == 6)
				button.setIcon(WConstants.UP);
			else if (buttonType == 7)
				button.setIcon(WConstants.DOWN);
		}		
	}

	//////////// Event Handlers //////////////////


	private ShowHideListener getShowHideListener() {
		if (showHideListener == null) {
			showHideListener = new ShowHideListener();
		}
		return showHideListener;
	}
	
	class ShowHideListener implements ActionListener {
		
		public void actionPerformed(ActionEvent event) {
			IWindowButton button = (IWindowButton) event.getSource();
			resetShowHideButtons(button.getButtonType());
		}
	}

	/**
	 * direction is the type of the clicked button. Clicking up (6) hides the banner through
	 * setReducedSize and turns the button into down (7). Clicking it again (7) restores full size
	 * and turns it back to 6. Left (4) hides the navigation bar and becomes right (5).
	 */
	public void resetShowHideButtons(int direction) {
		for (int i=0; i < showHideButtons.size(); i++) {
			IWindowButton button = (IWindowButton)showHideButtons.get(i);
			int buttonType = button.getButtonType();
			if (buttonType == 6 || buttonType == 7) {
				if (direction == 6) {
					setReducedSize();
					button.setButtonType(7);
				}
				else if (direction  == 7) {
					setFullSize();
					button.setButtonType(6);
				}
			}
			else if (buttonType == 5 || buttonType == 4) {
				if (direction == 4) {
					navigationBar.setShowNavigationBar(false);
					button.setButtonType(5);
				}
				else if (direction == 5) {
					navigationBar.setShowNavigationBar(true);
					button.setButtonType(4);
				}
			}
		}
	}
	
	/**
	 * Sets the arrow buttons to direction, but only for the matching pair (6/7 or 4/5). showBanner
	 * and the navigation bar are left unchanged.
	 */
	public void resetButtonsOnly(int direction) {
		for (int i=0; i < showHideButtons.size(); i++) {
			IWindowButton button = (IWindowButton)showHideButtons.get(i);
			int buttonType = button.getButtonType();
			if (buttonType == 6 || buttonType == 7) {
				if (direction == 6 || direction == 7) {
					button.setButtonType(direction);
				}
			}
			else if (buttonType == 5 || buttonType == 4) {
				if (direction == 5 || direction == 4) {
					button.setButtonType(direction);
				}
			}
		}
	}
	
	private void showNavigationBar() {
		navigationBar.setShowNavigationBar(true);
	}

	private void hideNavigationBar() {
		navigationBar.setShowNavigationBar(false);
	}

	public boolean getShowNavigationBar() {
		return navigationBar.getShowNavigationBar();
	}

	/**
	 * revalidate makes the layout and getPreferredSize run again with the banner hidden.
	 */
	public void setReducedSize() {
		showBanner = false;
		revalidate(); 	
	}

	/**
	 * With the banner shown, the width is the banner's width and the height is banner plus name
	 * bar plus 1 for the insets. For example, heights of 40 and 20 give 61. Without the banner,
	 * the name bar's size is returned with no insets.
	 */
	public Dimension getPreferredSize() {
		if (showBanner) {
			Dimension bDimension = banner.getPreferredSize();
			Dimension nDimension = nameBar.getPreferredSize();
			return new Dimension((int)bDimension.getWidth(),(int)(bDimension.getHeight() + nDimension.getHeight()) + insets.top + insets.bottom);
		} else {
			return nameBar.getPreferredSize();		
		}
	}

	public void setFullSize() {
		showBanner = true;
		revalidate();
	}

	/**
	 * Ignores components added or removed and returns null for the layout sizes; the real size
	 * comes from TitleBar.getPreferredSize.
	 */
	class MyLayoutManager implements LayoutManager {

		public void removeLayoutComponent(Component comp) {
		}

		public void addLayoutComponent(String name, Component comp) {
		}

		public Dimension minimumLayoutSize(Container parent) {
			return null;
		}

		public Dimension preferredLayoutSize(Container parent) {
			return null;
		}

		public void layoutContainer(Container parent) {
				// Both children are stretched to the title bar width minus 6. The banner takes its
				// preferred height at the top, or zero bounds when hidden, and the name bar sits
				// directly below it.
				int h =  getHeight() - insets.top - insets.bottom;
				int w =  getWidth() - insets.right - insets.left;
				int y0 = insets.top;
				int x0 = insets.left;
				if (banner != null) {
					if (showBanner) {
						Dimension dimension = banner.getPreferredSize();
						banner.setBounds(x0, y0, w, (int) dimension.getHeight());
						y0 = (int) (y0 + dimension.getHeight());
					} else {
						banner.setBounds(0, 0, 0, 0);
					}
				}
				if (nameBar != null) {
					Dimension dimension = nameBar.getPreferredSize();
					nameBar.setBounds(x0, y0, w, (int) dimension.getHeight());
				}
				int windowDeduction = vctWindowButtons.size() * 25;
		}
	}
	
	public boolean isShowBanner() {
		return showBanner;
	}
	
	/**
	 * Unlike setFullSize and setReducedSize, this does not revalidate, so the layout changes only
	 * at the next validation.
	 */
	public void setShowBanner(boolean showBanner) {
		this.showBanner = showBanner;
	}

}
