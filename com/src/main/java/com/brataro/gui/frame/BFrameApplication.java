package com.brataro.gui.frame;

/**
 * Base of the applications: supplies the members WFrameApplication leaves
 * out. The restore methods put the application's own task-bar title and
 * image back on the frame.
 */
public abstract class BFrameApplication extends WFrameApplication {

	public void restoreTaskBarTitle() {
		ABasicFrame.setTaskBarTitle(getTaskBarTitle());
	}

	public void restoreTaskBarImage() {
		ABasicFrame.setTaskBarImage(getTaskBarImage());
	}

	/**
	 * No access type: the application is open to every user.
	 */
	public String getAccessType() {
		return null;
	}
}
