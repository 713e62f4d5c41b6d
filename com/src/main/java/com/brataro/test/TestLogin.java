package com.brataro.test;

import com.brataro.gui.frame.WFrameLogin;

/**
 * Login class of the demo: every name and password is accepted, and the
 * name given becomes the user.
 */
public class TestLogin extends WFrameLogin {

	private String user;

	public boolean testLogin(String user, char[] password) {
		this.user = user;
		return super.testLogin(user, password);
	}

	public Object getUser() {
		return user;
	}
}
