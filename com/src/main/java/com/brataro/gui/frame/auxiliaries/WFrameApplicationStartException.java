/*
 * Checked exception that only passes a message and cause to Exception's four constructors, so
 * callers must catch or declare it.
 */
package com.brataro.gui.frame.auxiliaries;

public class WFrameApplicationStartException extends Exception {

	private static final long serialVersionUID = 1L;

	public WFrameApplicationStartException() {
		super();
	}

	public WFrameApplicationStartException(String message) {
		super(message);
	}

	public WFrameApplicationStartException(Throwable cause) {
		super(cause);
	}

	public WFrameApplicationStartException(String message, Throwable cause) {
		super(message, cause);
	}

}
