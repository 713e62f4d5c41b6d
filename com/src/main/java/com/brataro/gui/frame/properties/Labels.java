package com.brataro.gui.frame.properties;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * The texts of the frame, read from the labels bundle of the chosen locale.
 * Until setBundle is called the bundle of the default locale is used.
 */
public class Labels {

	private static final String BUNDLE = "com.brataro.gui.frame.properties.labels";

	private static ResourceBundle bundle = ResourceBundle.getBundle(BUNDLE);

	public static void setBundle(Locale locale) {
		bundle = ResourceBundle.getBundle(BUNDLE, locale);
	}

	public static String getString(String key) {
		return bundle.getString(key);
	}
}
