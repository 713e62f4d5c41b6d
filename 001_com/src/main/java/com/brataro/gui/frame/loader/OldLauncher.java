package com.brataro.gui.frame.loader;

import com.brataro.gui.frame.WFrameApplicationInterface;
import com.brataro.gui.frame.auxiliaries.WPanelInterface;

import javax.swing.JProgressBar;

/***********************************************************************************************************************
 * Legacy entry points for launching a background process. Launching is
 * disabled; every method reports that nothing was loaded.
 */
public class OldLauncher {

    /*******************************************************************************************************************
     * Launching an application loader is disabled.
     * 
     * @return always false
     */
    public static boolean launchApplicationLoader(WPanelInterface frame, OldCompletable loader,
            WFrameApplicationInterface application) {
        // No argument is used and nothing is started, so callers always see false.
        return false;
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
     * Launching a data loader is disabled.
     * 
     * @param loader
     * @param label
     * @param progressBar
     * @return always false
     */
    public static boolean launchDataLoader(OldCompletable loader, String label, JProgressBar progressBar) {
        // No argument is used. All launchDataLoader overloads end here and return false.
        return false;
    }

}
