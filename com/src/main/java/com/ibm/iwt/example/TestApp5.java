/*
 * Opens a 500 by 700 window titled "Window" at (100, 100), then shows a confirm dialog owned by it
 * and ignores the answer.
 */
package com.ibm.iwt.example;

import com.ibm.iwt.IFrame;

import javax.swing.JOptionPane;

public class TestApp5 extends IFrame {
	
	public static void main(String[] args) {
		TestApp5 t = new TestApp5();
		t.setBounds(100, 100, 500, 700);
		t.setVisible(true);
		JOptionPane.showConfirmDialog(t, "Hello World");
	}

	public TestApp5() {
		super();
		setTitle("Window");
	}
}
