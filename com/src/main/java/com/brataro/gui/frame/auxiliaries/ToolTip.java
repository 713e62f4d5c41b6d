/*
 * A JToolTip subclass that adds only a serialization id.
 */
package com.brataro.gui.frame.auxiliaries;

import javax.swing.JToolTip;

public class ToolTip extends JToolTip {

	private static final long serialVersionUID = 325530552461998117L;
	public ToolTip() {
		super();
	}
}
