package com.brataro.gui.frame.loader;

/***********************************************************************************************************************
 * This is an abstract base for loader threads that will take a considerable
 * amount of time.
 */
public abstract class OldCompletable extends Thread {

    /*******************************************************************************************************************
     * Tells Loader that it is done.
     * 
     * @return
     */
    public abstract boolean isDone();

    /*******************************************************************************************************************
     * The repsponsibility here is to return to normal operation what should be
     * done after the Loader runs.
     * 
     * @return false if the cleanup failed
     */
    public abstract boolean cleanup();

}
