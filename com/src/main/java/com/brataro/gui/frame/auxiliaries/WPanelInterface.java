/*
 * Panel contract: set user name and time zone, show applications, build navigation menus and
 * items, check a login id against a char-array password, and return the workspace frame.
 */
package com.brataro.gui.frame.auxiliaries;

import com.brataro.gui.frame.WFrameApplicationInterface;

import java.util.TimeZone;

public interface WPanelInterface {
	public void setUserName(String userName);
	public void showApplication(WFrameApplicationInterface application);
	public void setTimeZone(TimeZone timeZone);
	public NavigationBarMenu addNavigationMenu(String menuText, String toolTip);
	public NavigationBarMenuItem addNavigationMenuItem(String buttonText, String toolTip);
	public boolean testLogin(String loginId, char[] password);
	public WorkspaceFrame getWorkspaceFrame();
}
