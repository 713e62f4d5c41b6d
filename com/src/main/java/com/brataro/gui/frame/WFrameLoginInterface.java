/*
 * Contract for a login provider: sign-on and password checks, welcome text, startup arguments,
 * code base, current user and access-type checks.
 */
package com.brataro.gui.frame;

public interface WFrameLoginInterface
{
	public boolean testSingleSignOn();
	public boolean testLogin(String user, char[] password);
	
	public String getVersion();
	public String getAddress();
	public String getLoginWelcomeTitle();
	public String getLoginWelcomeBlurb();

	public void setCommandLineArguments(String[] commandLineArguments);
	public void setCodeBase(String codeBase);
	public Object getUser();
	public boolean checkUserForAccess( String accType );
}
