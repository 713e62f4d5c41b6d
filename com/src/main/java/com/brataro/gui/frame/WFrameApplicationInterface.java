/*
 * Declares what an application must supply to be hosted in the frame: the components the frame
 * shows (menu bar, icon bar, view, control bar, blimp), its title and help strings, and a
 * start/stop lifecycle in which start may fail by throwing. It also covers login handling,
 * pending-save and advice-button state, paint or print colours, and the task-bar title and image,
 * each with a restore method.
 */
package com.brataro.gui.frame;

import com.brataro.gui.frame.auxiliaries.WFrameApplicationStartException;

import java.awt.Image;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JMenuBar;

/**
 * Contract for an application hosted in the frame; WFrameApplication supplies defaults for most of
 * it.
 */
public interface WFrameApplicationInterface {
    public JComponent getBlimp();
    public String getTitle();
    public String getLoginTitle();
    public String getCopyrightData();
    public String getAddress();
    public String getVersion();
    public JMenuBar getMenuBar();
    public JComponent getIconBar();
    public JComponent getView();
    public JComponent getControlBar();
    public String getTutorial();
    public void setTutorial(String tutorialUrl);
    public String getDocumentation();
    public void setDocumentation(String documentationUrl);
    public String getNavigationBarItem();
    public String getNavigationBarItemHelp();
    /**
     * May throw to signal that the application could not start.
     */
    public void start() throws WFrameApplicationStartException;
    public void stop();
    public boolean isStarted();
    public boolean isStopped();
    public boolean isLoginRequired();
    public void setLoginRequired(boolean requiresLogin);
    /**
     * The password arrives as a char array rather than a String.
     */
    public boolean testLogin(String user, char[] password);
    public boolean isLoggedIn();
    public void setLoggedIn(boolean loggedIn);
    public boolean isSavePending();
    public void setShowAdviceButton(boolean b);
    public boolean isShowAdviceButton();
    public void setPaintColors();
    public void setPrintColors();
    /**
     * The arguments arrive as a raw String array, unchanged in form from the command line.
     */
    public void setCommandLineArguments(String[] args);
    public void setCodeBase(String codeBase);
    public void setUser(Object user);
    public void setTaskBarTitle(String title);
    public String getTaskBarTitle();
    public void setTaskBarImage(Image image);
    public Image getTaskBarImage();
    /**
     * Each restore method pairs with its setter above; what state it returns to is left to the
     * implementation.
     */
    public void restoreTaskBarTitle();
    public void restoreTaskBarImage();
    public void receive(Object o);
	/**
	 * The wildcard type lets callers read elements only as Object.
	 */
	public List<?> getSchemaTestList();
	public String getAccessType();
}
