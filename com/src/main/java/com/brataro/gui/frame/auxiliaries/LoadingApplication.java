/*
 * Gives the frame application a freshly built view on each call: a panel holding one label with
 * the localized "loading" text in the welcome font.
 */
package com.brataro.gui.frame.auxiliaries;

import com.brataro.gui.frame.WFrameApplication;
import com.brataro.gui.frame.properties.Labels;
import com.brataro.gui.swing.WConstants;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This thing drops up a Loading screen. 
 */

public abstract class LoadingApplication extends WFrameApplication {


	public JComponent getView () {
		
		JPanel view = new JPanel ();
		String text = Labels.getString("loading");
		
        JLabel label = new JLabel (text);
        label.setFont (WConstants.welcomeFont);
        // The panel's default FlowLayout ignores the CENTER constraint and centres the label in
        // its top row.
        view.add (label, BorderLayout.CENTER);
        
        return view;
		
	}
	


}
