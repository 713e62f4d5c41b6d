package com.brataro.gui.frame.loader;

/**********************************************************************************************************************
 * This class monitors a loader and if the loader finishes and cannot restore
 * the system to normal operation, this programmer will intervene.
 */
public class LoaderWatcher extends Thread {
    /**
     * Polls the loader every 500 ms and stops the dialog when either quit() is called or the
     * loader is done while the dialog is visible.
     */
    OldCompletable loader;
    private volatile boolean stop = false;
    WProgressDialog progressDialog;

    /*******************************************************************************************************************
     * @param loader
     * @param progressDialog
     */
    public LoaderWatcher(OldCompletable loader, WProgressDialog progressDialog) {
        this.loader = loader;
        this.progressDialog = progressDialog;
    }

    /*******************************************************************************************************************
     * Wait until the watcher is told to quit or the loader is done while the
     * dialog is shown, then stop the progress dialog.
     */
    public void run() {
        try {
            while (true) {
                if (stop) {
                    break;
                }
                // Both conditions must hold. A loader that finishes before the dialog appears
                // keeps this loop polling until the dialog is shown or quit() is called.
                if (loader.isDone() && progressDialog.isVisible()) {
                    break;
                }
                Thread.sleep(500);
            }
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        } finally {
            // Runs on every exit, including interrupt, so the dialog is always asked to stop. A
            // RuntimeException is logged so it does not escape the thread.
            try {
                progressDialog.stop();
            } catch (RuntimeException ex) {
                System.err.println("Unable to stop system dialog frame in LoaderWatcher");
                ex.printStackTrace();
            }
        }
    }

    /*******************************************************************************************************************
     * Tell the watcher that it can stand down.
     */
    public void quit() {
        stop = true;
    }
}
