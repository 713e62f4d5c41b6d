package com.brataro.gui.frame.loader;

import com.brataro.gui.frame.WFrameApplicationInterface;
import com.brataro.gui.frame.auxiliaries.WPanelInterface;

/***********************************************************************************************************************
 * This class responds when a user presses a stop button: it stops the loader,
 * the application, resets the frame and tells the watcher to quit.
 */
public class ShowStopper implements Runnable {
    WPanelInterface frame;
    WFrameApplicationInterface application;
    OldCompletable loader;
    LoaderWatcher watcher;
    boolean stopped = false;

    /*******************************************************************************************************************
     * @param loader
     * @param watcher
     */
    public ShowStopper(OldCompletable loader, LoaderWatcher watcher) {
        // With no frame or application, steps two and three of run() are skipped.
        this(null, null, loader, watcher);
    }

    /*******************************************************************************************************************
     * @param frame
     * @param application
     * @param loader
     * @param watcher
     */
    public ShowStopper(WPanelInterface frame, WFrameApplicationInterface application, OldCompletable loader,
            LoaderWatcher watcher) {
        this.frame = frame;
        this.application = application;
        this.loader = loader;
        this.watcher = watcher;
    }

    /**
     * Each step has its own try, so a failure in one still lets the later steps run. A null
     * watcher ends in a caught exception.
     */
    public void run() {
        // First stop the loader
        System.out.println("Stopping loader");
        // Set before any step, so wasStopped() is true even if every step below fails.
        stopped = true;
        try {
            loader.interrupt();
            // A false result is only logged. The remaining steps still run.
            if (!loader.cleanup()) {
                System.err.println("Unable to clean up after terminated load operation");
            }
        } catch (Exception ex) {
            System.err.println("Unable to interupt loader in ShowStopper");
            ex.printStackTrace();
        }

        // Second stop the application
        try {
            if (application != null) {
                application.stop();
            }
        } catch (Exception e) {
            System.err.println("Unable to stop application in ShowStopper");
            e.printStackTrace();
        }

        // Third reset the frame
        try {
            if (frame != null) {
                frame.getWorkspaceFrame().reset();
            }
        } catch (Exception e) {
            System.err.println("Unable to reset frame in ShowStopper");
            e.printStackTrace();
        }

        // Fourth quit the watcher
        try {
            // Lets the watcher's loop end within one 500 ms poll, after which it stops the
            // progress dialog.
            watcher.quit();
        } catch (Exception e) {
            System.err.println("Unable to quit loader watcher in ShowStopper");
            e.printStackTrace();
        }

    }

    /***
     * Return true if the stopper ran and stopped the show.
     * 
     * @return
     */
    public boolean wasStopped() {
        return stopped;
    }
}
