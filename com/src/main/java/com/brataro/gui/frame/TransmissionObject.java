package com.brataro.gui.frame;

/**
 * Wrapper object to hold a method identifier and its arguments.
 */
public class TransmissionObject {
	/**
	 * Both fields stay null until set; package-private, so classes in this package can also set
	 * them directly.
	 */
	String methodIdentifier = null;
	Object arguments = null;
	
	public Object getArguments() {
		return arguments;
	}
	/**
	 * Stored as given, with no copy or type check.
	 */
	public void setArguments(Object arguments) {
		this.arguments = arguments;
	}
	public String getMethodIdentifier() {
		return methodIdentifier;
	}
	public void setMethodIdentifier(String methodName) {
		this.methodIdentifier = methodName;
	}
}
