/*
 * Polls a Completable every half second on its own thread and closes a progress dialog when the
 * loader is done or quit is called. The finally block calls stop on every exit path, including an
 * interrupted sleep.
 */
package com.brataro.gui.frame.alternative;

/**
 * this thread watches another loader thread for completion, and stops a progress dialog
 */
public class LoaderWatcher extends Thread
{
    Completable loader;
    /**
     * volatile so that a quit call from another thread is seen by the polling loop.
     */
    private volatile boolean stop = false;
    WProgressDialog progressDialog;

    public LoaderWatcher(Completable loader, WProgressDialog progressDialog)
    {
      this.loader = loader;
      this.progressDialog = progressDialog;
    }
    
    public void run()
    {
        try
        { 
          try
          {
                while (true)
                {
                    if (stop)
                        break;
                    // Done alone is not enough: polling continues until the dialog is also
                    // visible, so stop is not called before the dialog has been shown.
                    if ((loader.isDone()) && progressDialog.isVisible())
                        break;
                    Thread.sleep(500);
                }
          }
          catch (InterruptedException e)
          {
              e.printStackTrace();
          }
        }
        finally
        {
            try
            {
              progressDialog.stop();
            }
            catch (RuntimeException e)
            {
                System.err.println("Unable to stop system dialog frame in LoaderWatcher");
                e.printStackTrace();
            }
        }
    }
    
    public void quit()
    {
        stop = true;
    }
}
