package com.brataro.gui.frame;

/**
 * Subclasses must supply getUser(), which this class does not define.
 */
public abstract class WFrameLogin implements WFrameLoginInterface
{
	/**
	 * Single sign-on is off unless a subclass overrides this.
	 */
	public boolean testSingleSignOn() {return(false);}
	public boolean testLogin(String user, char[] password) {return(true);}
	
	public String getVersion() {return(null);}
	public String getAddress() {return(null);}
	public String getLoginWelcomeTitle() {return(null);}
	public String getLoginWelcomeBlurb() {return(null);}	

	public void setCommandLineArguments(String[] commandLineArguments) { }
	public void setCodeBase(String codeBase) { }
	
	/**
	 * This method will check for a given access type for logged in users
	 * 
	 * @param accType the String to check
	 * @return true if the user has passed access, otherwise false
	 * 
	 */
	public boolean checkUserForAccess( String accType )
	{ 
		// Grants every access type unless a subclass overrides this.
		return true; 
	}
}
