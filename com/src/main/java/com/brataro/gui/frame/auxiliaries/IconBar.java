package com.brataro.gui.frame.auxiliaries;

import javax.swing.BoxLayout;

/**
 * A control bar that lays out its icons horizontally.
 */

public class IconBar extends ControlBar {

    public IconBar () {

        super ();
        // Children are placed left to right in add order; this replaces any layout set by super().
        this.setLayout (new BoxLayout (this, BoxLayout.X_AXIS));

    }

}
