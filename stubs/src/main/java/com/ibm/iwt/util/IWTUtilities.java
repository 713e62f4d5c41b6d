/*
 * Stand-in for the window toolkit's utilities, which no registry serves:
 * only the members the frame calls, written from its callers.
 */
package com.ibm.iwt.util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;

public class IWTUtilities {

	public static int getScreenWidth() {
		return Toolkit.getDefaultToolkit().getScreenSize().width;
	}

	public static int getScreenHeight() {
		return Toolkit.getDefaultToolkit().getScreenSize().height;
	}

	/**
	 * The size of the screen the component is on, or of the default screen
	 * while it is on none.
	 */
	public static Dimension getScreenSize(Component component) {
		if (component.getGraphicsConfiguration() != null) {
			return component.getGraphicsConfiguration().getBounds().getSize();
		}
		return Toolkit.getDefaultToolkit().getScreenSize();
	}
}
