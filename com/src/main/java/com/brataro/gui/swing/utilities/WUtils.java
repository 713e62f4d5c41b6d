package com.brataro.gui.swing.utilities;

import java.awt.FontMetrics;
import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

/**
 * Helpers for centering text, and for changing components on the event thread.
 */
public class WUtils {

	/**
	 * The baseline that centers a line of text vertically in the given height.
	 */
	public static int getCenterBaseline(FontMetrics fm, int height) {
		return (height + fm.getAscent() - fm.getDescent()) / 2;
	}

	/**
	 * The x offset that centers the text horizontally in the given width.
	 */
	public static int getCenterStringOffset(FontMetrics fm, String text, int width) {
		return (width - fm.stringWidth(text)) / 2;
	}

	/**
	 * Runs the change on the event thread, which lays the components out: at once when called
	 * there, else another thread waits for it. An interrupt while waiting leaves the change queued
	 * and keeps the thread's interrupt status.
	 */
	public static void runOnEventThread(Runnable change) {
		if (SwingUtilities.isEventDispatchThread()) {
			change.run();
			return;
		}
		try {
			SwingUtilities.invokeAndWait(change);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e.getCause());
		}
	}
}
