package com.brataro.gui.frame;

import java.awt.Frame;

/**
 * Holds the one window of the program once it is built.
 */
public class FrameRegistry {

	private static Frame frame;

	public static void setFrame(Frame value) {
		frame = value;
	}

	public static Frame getFrame() {
		return frame;
	}
}
