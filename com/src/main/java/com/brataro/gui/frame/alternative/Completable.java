/*
 * Loader thread contract: LoaderWatcher polls isDone, and ShowStopper calls cleanup after
 * interrupting.
 */
package com.brataro.gui.frame.alternative;

public abstract class Completable extends Thread
{
    public abstract boolean isDone();
    public abstract boolean cleanup();
}
