package com.brataro.gui.frame.auxiliaries;

/**
 * A label and its value, ordered by label and then by value, so that equal
 * pairs fall together in a sorted set.
 */
public class LabelValuePair implements Comparable<LabelValuePair> {

	private Object label;
	private Object value;

	public LabelValuePair(Object label, Object value) {
		this.label = label;
		this.value = value;
	}

	public Object getLabel() {
		return label;
	}

	public Object getValue() {
		return value;
	}

	public int compareTo(LabelValuePair other) {
		int result = String.valueOf(label).compareTo(String.valueOf(other.label));
		if (result == 0) {
			result = String.valueOf(value).compareTo(String.valueOf(other.value));
		}
		return result;
	}

}
