/*
 * An empty Swing applet whose constructor only calls JApplet's.
 */
package com.brataro.gui.frame;

import java.awt.HeadlessException;

import javax.swing.JApplet;

public class WApplet extends JApplet {

	public WApplet() throws HeadlessException {
		super();
	}

}
