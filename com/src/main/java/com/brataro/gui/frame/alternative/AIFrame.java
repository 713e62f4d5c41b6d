/*
 * A JFrame that handles its own window events, so closing it runs
 * ABasicFrame.getTheFrame().systemExit() instead of closing the window directly. At construction
 * the frame is sized to the screen size that IWTUtilities reports. The minimum width and height
 * are static, so they are shared by every instance. The initial size is fixed at 1024 by 768.
 */
package com.brataro.gui.frame.alternative;

import com.brataro.gui.frame.ABasicFrame;
import com.ibm.iwt.util.IWTUtilities;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JFrame;

public class AIFrame extends JFrame implements WindowListener {
    private static int RESTORE_WIDTH = 0;
    private static int RESTORE_HEIGHT = 0;
    private static int RESTORE_X = 0;
    private static int RESTORE_Y = 0;
    private int X = 0;
    private int Y = 0;
    /**
     * Changing these through the static setters changes the minimum for every AIFrame.
     */
    private static int minWidth = 800;
    private static int minHeight = 600;
    private static final int initialWidth = 1024;
    private static final int initialHeight = 768;

    public static final int MAXIMIZED = 0;
    public static final int NOT_MAXIMIZED = 1;

    public AIFrame(){
		super();
		initialize();
	}

	private void initialize(){
		System.out.println("Adding window listener!");
		// Registering the frame as its own listener is what routes a close request to
		// windowClosing below.
		this.addWindowListener(this);
		// With this setting Swing neither hides nor disposes the frame on close, so windowClosing
		// alone decides what happens.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setSize( IWTUtilities.getScreenSize( this ) );
	}

    public static int getMinHeight(){
        return minHeight;
    }

    public static void setMinHeight(int x){
        minHeight = x;
    }

    public static int getMinWidth(){
        return minWidth;
    }

    public static void setMinWidth(int x){
        minWidth = x;
    }

    public static int getInitialWidth(){
        return initialWidth;
    }

    public static int getInitialHeight(){
        return initialHeight;
    }

    public void windowClosed(WindowEvent e) {}
    public void windowActivated(WindowEvent e) {}
    public void windowClosing(WindowEvent e) {
		System.out.println("Window closing!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
		ABasicFrame.getTheFrame().systemExit();
	}
    public void windowDeactivated(WindowEvent e) {}
    public void windowDeiconified(WindowEvent e){}
    public void windowIconified(WindowEvent e) {}
    public void windowOpened(WindowEvent e) {}
}
