/*
 * Color constants shared across the interface. The fields are static but not final, so they can be
 * reassigned at run time. ADVICE_COLOR_HEX is a separate string used in HTML markup, such as
 * DeadToolTip's, and is not derived from ADVICE.
 */
package com.brataro.gui.frame.auxiliaries;

import java.awt.Color;

/**
 * Colors shared across the interface.
 */
public class Colors {
   public static Color SYSTEM_WARNING = Color.RED;
   public static Color USER_ERROR = Color.YELLOW;
   public static Color UNSAVED_DATA = new Color(240, 221, 228);
   public static Color REQUIRED_DATA = new Color(241, 243, 92);
   public static Color FOCAL_POINT = new Color(248, 233, 145);
   public static Color ADVICE = new Color(41, 158, 123);
   public static final String ADVICE_COLOR_HEX = "#2B9F79";

}
