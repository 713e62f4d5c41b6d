package com.brataro.gui.frame.loader;

import com.brataro.gui.frame.OldBasicFrame;
import com.brataro.gui.frame.WFrameApplicationInterface;
import com.brataro.gui.frame.auxiliaries.WPanelInterface;

import javax.swing.JProgressBar;

/***********************************************************************************************************************
 * Legacy entry points for launching a background process while a modal
 * progress dialog of the OldBasicFrame is shown.
 */
public class OldLauncher {

    /*******************************************************************************************************************
     * Uses the shared system dialog, and its stopper also gets the frame and the application.
     * 
     * @return false if the user stopped the load
     */
    public static boolean launchApplicationLoader(WPanelInterface frame, OldCompletable loader,
            WFrameApplicationInterface application) {
        WProgressDialog gauge = OldBasicFrame.getSystemDialog();
        LoaderWatcher watcher = new LoaderWatcher(loader, gauge);
        ShowStopper stopper = new ShowStopper(frame, application, loader, watcher);

        watcher.start();
        loader.start();
        // start returns only when the dialog is closed, by the watcher or by the stop button.
        gauge.start(stopper);
        return !stopper.wasStopped();
    }

    /*******************************************************************************************************************
     * Delegates with a blank dialog label.
     * 
     * @param loader
     * @return
     */
    public static boolean launchDataLoader(OldCompletable loader) {
        // Passes an empty label to the two-argument form.
        return launchDataLoader(loader, "");
    }

    /*******************************************************************************************************************
     * Delegates with an indeterminate progress bar.
     * 
     * @param loader
     * @param label
     * @return
     */
    public static boolean launchDataLoader(OldCompletable loader, String label) {
        // No amount of work is passed in, so the bar only shows activity, not a fraction done.
        JProgressBar progressBar = new JProgressBar();
        progressBar.setIndeterminate(true);
        return launchDataLoader(loader, label, progressBar);
    }

    /*******************************************************************************************************************
     * Runs the loader while a new progress dialog with the label and bar is shown.
     * 
     * @param loader
     * @param label
     * @param progressBar
     * @return false if the user stopped the load
     */
    public static boolean launchDataLoader(OldCompletable loader, String label, JProgressBar progressBar) {
        WProgressDialog gauge = OldBasicFrame.getProgressDialog(label, progressBar);
        LoaderWatcher watcher = new LoaderWatcher(loader, gauge);
        ShowStopper stopper = new ShowStopper(loader, watcher);

        watcher.start();
        loader.start();
        gauge.start(stopper);
        return !stopper.wasStopped();
    }

}
