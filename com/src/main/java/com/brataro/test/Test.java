/*
 * Boots a frame from the boot.xml resource beside this class and sets the name-bar logo. It then
 * prints each class path entry, and for each entry it prints the last-modified and date headers of
 * one fixed remote jar.
 */
package com.brataro.test;

import com.brataro.gui.frame.ABasicFrame;
import com.brataro.gui.swing.WConstants;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;

public class Test extends ABasicFrame {
	
	private static final long serialVersionUID = -8217040231119999791L;

	public Test(String[] args) {
		super(args, Test.class.getResource("boot.xml"));
		WConstants.setNameBarLogoGif(WConstants.getImage("leftpeople.gif"));
		 
		// The class path entries, read from java.class.path since the application class loader
		// is no URLClassLoader on Java 9 and later.
		for(String entry: System.getProperty("java.class.path").split(File.pathSeparator)){
		   System.out.println("Loader: "+entry);
		   try {
               // The same URL is queried once per class path entry; a network error is printed and
               // the loop moves on.
               URL u = new URL("http://courses.csail.mit.edu/6.034f/demonstrate/demonstrate.jar");
               URLConnection c = u.openConnection();
               // Both getters return 0 when the header is absent, which prints the epoch date.
               System.out.println("Last modified="+new Date(c.getLastModified()));
               System.out.println("Date="+new Date(c.getDate()));
           }
           catch (MalformedURLException e) {
               e.printStackTrace();
           }
           catch (IOException e) {
               e.printStackTrace();
           }
		}		
	}
	
	public static void main(String[] args) {
		new Test(args).start();	 
	}
}
