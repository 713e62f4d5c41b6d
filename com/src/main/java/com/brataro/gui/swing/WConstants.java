/*
 * Holds look-and-feel values in static fields that other classes read directly: WProgressPane, for
 * instance, takes its background from progressBarColor and its title strip height from
 * nameBarLogoGif. Images and icons are loaded once, in declaration order, while the class
 * initializes, through getImage and getIcon. A missing file leaves its field null and prints a
 * message to standard error rather than throwing. Most fields are public and non-final, so any
 * caller can replace a value, and readers see whatever was assigned last.
 */
package com.brataro.gui.swing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Colours, fonts, sizes, images and icons shared by every part of the frame.
 * Images are read from the images folder next to this class; ImageIcon waits
 * until an image is loaded completely, so its size is known when handed out.
 */
public class WConstants {

	public static Color controlBackgroundColor = new Color(236, 240, 248);
	public static Color controlForegroundColor = new Color(0, 0, 102);
	public static Color fontColor = new Color(0, 0, 102);
	public static Color memoryGaugeBorderColor = Color.GRAY;
	public static Color memoryGaugeIndicatorColor = new Color(0, 153, 0);
	public static Color memoryGaugeTextColor = Color.BLACK;
	public static Color menuBarColor = new Color(220, 228, 242);
	public static Color nameBarFontColor = new Color(0, 0, 102);
	public static Color navigationBarColor = new Color(90, 115, 170);
	public static Color navigationBarMenuColor = new Color(204, 214, 235);
	public static Color progressBarColor = new Color(0, 51, 153);
	public static Color REQUIRED_DATA = new Color(255, 255, 204);
	public static Color signOutFontColor = new Color(153, 0, 0);
	public static Color wMenuFontColor = new Color(0, 0, 102);
	public static Color wMenuItemColor = new Color(236, 240, 248);
	public static Color wMenuItemFontColor = new Color(0, 0, 153);
	public static Color wMenuItemFontDisabledColor = Color.GRAY;
	public static Color wMenuItemMouseOverColor = new Color(255, 255, 204);
	public static Color wMenuItemSelectedColor = new Color(255, 230, 153);
	public static Color wMenuMouseOverColor = new Color(255, 255, 204);

	public static Font loginNameAndPasswordFont = new Font("SansSerif", Font.BOLD, 12);
	public static Font nameBarBoldFont = new Font("SansSerif", Font.BOLD, 12);
	public static Font wMenuBoldFont = new Font("SansSerif", Font.BOLD, 12);
	public static Font welcomeFont = new Font("SansSerif", Font.BOLD, 18);

	public static Insets boxInsets = new Insets(2, 2, 2, 2);
	public static Insets frameInsets = new Insets(5, 5, 5, 5);
	public static Insets menuBarInsets = new Insets(2, 5, 2, 5);
	public static Dimension controlBarPreferredSize = new Dimension(600, 30);

	public static Image bannerGif = getImage("banner.gif");
	/** Banner variants for a focused and an unfocused window; none unless set. */
	public static Image focusedBannerGif = null;
	public static Image unfocusedBannerGif = null;
	/**
	 * WProgressPane reads this field's height on every layout to size its title strip, so a logo
	 * set later through setNameBarLogoGif shows on the next layout.
	 */
	public static Image nameBarLogoGif = getImage("nameBarLogo.gif");
	/**
	 * TopPanel draws this image stretched to the panel's full size, so the file's own dimensions
	 * don't fix the strip's size.
	 */
	public static Image nameBarBackgroundGif = getImage("nameBarBackground.gif");
	public static Image nameBarFadedLogoGif = getImage("nameBarFadedLogo.gif");
	public static Image nameBarFadedBackgroundGif = getImage("nameBarFadedBackground.gif");
	/**
	 * Unlike the other images this one is private, and it is reached only through
	 * getNavigationBarGif, which has no matching setter.
	 */
	private static Image navigationBarGif = getImage("navigationBar.gif");

	/**
	 * Each icon wraps an image that is already fully loaded, and a missing file gives a null icon
	 * rather than an empty one.
	 */
	public static Icon CLOSE = getIcon("close.gif");
	public static Icon CLOSE_UNFOCUSED = getIcon("closeUnfocused.gif");
	public static Icon MINIMIZE = getIcon("minimize.gif");
	public static Icon MINIMIZE_UNFOCUSED = getIcon("minimizeUnfocused.gif");
	public static Icon RESTORE_MAX = getIcon("restoreMax.gif");
	public static Icon RESTORE_MAX_UNFOCUSED = getIcon("restoreMaxUnfocused.gif");
	public static Icon RESTORE_MIN = getIcon("restoreMin.gif");
	public static Icon RESTORE_MIN_UNFOCUSED = getIcon("restoreMinUnfocused.gif");
	/**
	 * AIWindowButton picks LEFT, RIGHT, UP or DOWN from its button type, 4 through 7.
	 */
	public static Icon LEFT = getIcon("left.gif");
	public static Icon LEFT_HOVER = getIcon("leftHover.gif");
	public static Icon LEFT_UNFOCUSED = getIcon("leftUnfocused.gif");
	public static Icon RIGHT = getIcon("right.gif");
	public static Icon RIGHT_HOVER = getIcon("rightHover.gif");
	public static Icon RIGHT_UNFOCUSED = getIcon("rightUnfocused.gif");
	public static Icon UP = getIcon("up.gif");
	public static Icon UP_HOVER = getIcon("upHover.gif");
	public static Icon UP_UNFOCUSED = getIcon("upUnfocused.gif");
	public static Icon DOWN = getIcon("down.gif");
	public static Icon DOWN_HOVER = getIcon("downHover.gif");
	public static Icon DOWN_UNFOCUSED = getIcon("downUnfocused.gif");
	public static Icon PRINT_ICON = getIcon("print.gif");
	public static Icon PRINT_ICON_HOVER = getIcon("printHover.gif");
	public static Icon PRINT_ICON_UNFOCUSED = getIcon("printUnfocused.gif");

	/**
	 * Login starts off as not required, with the sign-in button shown. Only requiresLogin has a
	 * setter.
	 */
	private static boolean requiresLogin = false;
	private static boolean showSignInButton = true;

	/**
	 * Loads the named image from the images folder, completely, or returns null
	 * when there is no such file.
	 */
	public static Image getImage(String name) {
		// The path has no leading slash, so Class.getResource resolves it against this class's
		// package: "left.gif" becomes com/brataro/gui/swing/images/left.gif on the class path.
		URL url = WConstants.class.getResource("images/" + name);
		if (url == null) {
			System.err.println("No image named " + name);
			return null;
		}
		// The ImageIcon is used only to load the image, which is returned while the icon itself is
		// dropped.
		return new ImageIcon(url).getImage();
	}

	public static Icon getIcon(String name) {
		Image image = getImage(name);
		return image == null ? null : new ImageIcon(image);
	}

	public static Image getNameBarLogoGif() {
		return nameBarLogoGif;
	}

	/**
	 * Replaces the logo for every later reader, since readers use the field directly rather than a
	 * copy.
	 */
	public static void setNameBarLogoGif(Image image) {
		nameBarLogoGif = image;
	}

	public static Image getNavigationBarGif() {
		return navigationBarGif;
	}

	public static boolean getRequiresLogin() {
		return requiresLogin;
	}

	public static void setRequiresLogin(boolean value) {
		requiresLogin = value;
	}

	public static boolean getShowSignInButton() {
		return showSignInButton;
	}
}
