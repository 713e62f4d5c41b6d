/*
 * Navigation bar entry whose view is a single button. Pressing it forces an integer division by
 * zero and shows the resulting message in the shared error panel.
 */
package com.brataro.test;

import com.brataro.gui.frame.BFrameApplication;
import com.brataro.gui.frame.auxiliaries.ErrorPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;

public class TestApplication extends BFrameApplication {

	public String getNavigationBarItem() {
		return "Test application";
	}

	public String getNavigationBarItemHelp() {
		return "Test application help";
	}

	public JComponent getView() {
		JButton b = new JButton("Hello world!");
		b.addActionListener(new Response());
		return b;
	}
	
	class Response implements ActionListener {
		public void actionPerformed(ActionEvent arg0) {
			try {
				System.out.println("Hello error panel test");
				int n = 10;
				int z = 0;
				// Integer division by zero throws ArithmeticException, which reaches the catch
				// below.
				int x = n/z;
			} catch (Exception e) {
				ErrorPanel.getErrorPanel().setText("Error panel: you divided by zero!");
			}
		}
	}
}
