/*
 * Base class for applications shown inside a frame. Most accessors return null or a fixed default,
 * so a subclass overrides only what it supplies, and the two navigation-bar methods are the only
 * ones it must write. The class itself keeps the lifecycle flags, login flags, advice-button
 * visibility, task-bar title and image, and the tutorial and documentation strings. start() sets
 * started and clears stopped, while stop() sets only stopped, so after a stop both isStarted() and
 * isStopped() report true until start() runs again.
 */
package com.brataro.gui.frame;

import com.brataro.gui.frame.auxiliaries.WFrameApplicationStartException;

import java.awt.Image;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JMenuBar;

public abstract class WFrameApplication implements WFrameApplicationInterface
{
    private boolean applicationHasStarted = false;
    private boolean applicationHasStopped = false;
    /**
     * These flags are public, so callers may set them directly as well as through the login
     * accessors below.
     */
    public boolean requiresLogin = false;
    public boolean loggedIn = false;
    public boolean showAdviceButton = true;

    private String taskBarTitle;
    private Image taskBarImage;

    public JComponent getBlimp() {return null;}
    public String getTitle() {return(null);}
    public String getLoginTitle() {return(null);}
    public String getAddress() {return(null);}
    /**
     * Unlike the other defaults this returns placeholder text rather than null.
     */
    public String getCopyrightData() {return("Implement getCopyRightData()");}
    public String getVersion() {return(null);}
    String documentation = null;
    String tutorial = null;

    public JMenuBar getMenuBar() { return(null); }
    public JComponent getIconBar() { return(null); }
    public JComponent getView() { return(null); }
    public JComponent getControlBar() { return(null); }
    public String getTutorial() { return(tutorial); }
    public String getDocumentation() { return(documentation); }
    public void setTutorial(String s) { tutorial = s; }
    public void setDocumentation(String s) { documentation = s; }

    public abstract String getNavigationBarItem();
    public abstract String getNavigationBarItemHelp();

    /**
     * Nothing ever clears applicationHasStarted, so once start() has run, isStarted() stays true
     * even after stop().
     */
    public void start() throws WFrameApplicationStartException
    {
	applicationHasStarted = true;
	applicationHasStopped = false;
    }

    public void stop()
    {
	applicationHasStopped = true;
    }

    public boolean isStarted()
    {
	return applicationHasStarted;
    }

    public boolean isStopped()
    {
	return applicationHasStopped;
    }

    /**
     * Defaults to no unsaved work; subclasses that hold edits must override this.
     */
    public boolean isSavePending()
    {
	return(false);
    }

    public boolean isLoginRequired() {return requiresLogin;}
    public void setLoginRequired(boolean requiresLogin) {this.requiresLogin = requiresLogin;}
    /**
     * By default any user name and password are accepted.
     */
    public boolean testLogin(String user, char[] pass) {return true;}

    public void setLoggedIn(boolean loggedIn){this.loggedIn = loggedIn;}
    public boolean isLoggedIn() {return loggedIn;}

    public void setCommandLineArguments(String[] commandLineArguments) { }
	
    public void setCodeBase(String codeBase) { }
 
	public void setPaintColors()
	{
	  System.out.println("Setting paint colors");
	}
	
	public void setPrintColors()
	{
	  System.out.println("Setting print colors");
	}
	
	public void setUser( Object user ){}

	public void setTaskBarTitle(String title)
	{
	  taskBarTitle = title;
	}
	
	public String getTaskBarTitle()
	{
	  return(taskBarTitle);
	}

	public void setTaskBarImage(Image image)
	{
	  taskBarImage = image;
	}
	
	public Image getTaskBarImage()
	{
	  return(taskBarImage);
	}

	/**
	 * The default ignores the object and only writes a warning to standard error.
	 */
	public void receive(Object o)
	{
	  System.err.println("Oops, you forgot to define a receive method in one of your applications");
	}
	
	public boolean isShowAdviceButton()
	{
		return showAdviceButton;
	}
	
	public void setShowAdviceButton(boolean show)
	{
		showAdviceButton = show;
	}
	
	/**
	 * Returns null, not an empty list, when a subclass does not override it.
	 */
	public List<?> getSchemaTestList() {
		return null;
	}
}
