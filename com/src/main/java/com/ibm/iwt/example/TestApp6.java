/*
 * Starts a basic frame with no boot resource and sizes the shared frame to 500 by 700. It then
 * shows one confirm dialog anchored to the popup anchor and a second with no parent.
 */
package com.ibm.iwt.example;

import com.brataro.gui.frame.ABasicFrame;

import javax.swing.JOptionPane;

public class TestApp6 extends ABasicFrame {
	
	public static void main(String[] args) {
		TestApp6 t = new TestApp6(args);
		t.start();
		getIFrame().setBounds(100, 100, 500, 700);
		t.setVisible(true);
		JOptionPane.showConfirmDialog(ABasicFrame.getPopupAnchor(), "Hello World");
		// A null parent makes Swing use its shared default frame, so this dialog is centred on the
		// screen.
		JOptionPane.showConfirmDialog(null, "Hello World");
	}

	public TestApp6(String[] args) {
		super(args, null);
	}
}
