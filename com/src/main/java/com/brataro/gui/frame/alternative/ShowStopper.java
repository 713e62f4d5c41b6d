/*
 * Runnable that cancels a load in steps: it interrupts the loader and runs its cleanup, stops the
 * application, resets the workspace frame and tells the watcher to quit. Each step has its own try
 * block, so a failure is printed and the later steps still run. wasStopped reports whether run has
 * started.
 */
package com.brataro.gui.frame.alternative;

import com.brataro.gui.frame.WFrameApplicationInterface;
import com.brataro.gui.frame.auxiliaries.WPanelInterface;

public class ShowStopper implements Runnable
{
    WPanelInterface frame;
    WFrameApplicationInterface application;
    Completable loader;
    LoaderWatcher watcher;
    boolean stopped = false;
    
    public ShowStopper(Completable loader, LoaderWatcher watcher)
    {
      // Frame and application are left null, so run skips those two steps.
      this(null, null, loader, watcher);
    }
    
    public ShowStopper(WPanelInterface frame, WFrameApplicationInterface application, Completable loader, LoaderWatcher watcher)
    {
      this.frame = frame;
      this.application = application;
      this.loader = loader;
      this.watcher = watcher;
    }
    
    public void run()
    {
      System.out.println("Stopping loader");
      // Set before any step runs, so wasStopped is true even if every step fails.
      stopped = true;
      try
      {
        loader.interrupt();
        if (!loader.cleanup())
            System.err.println("Unable to clean up after terminated load operation");
      }
      catch (Exception e)
      {
          System.err.println("Unable to interupt loader in ShowStopper");
          e.printStackTrace();
      }
      try
      {
        if (application != null)
            application.stop();
      }
      catch (Exception e)
      {
          System.err.println("Unable to stop application in ShowStopper");
          e.printStackTrace();          
      }
      try
      {
        if (frame != null)
            frame.getWorkspaceFrame().reset();
      }
      catch (Exception e)
      {
          System.err.println("Unable to reset frame in ShowStopper");
          e.printStackTrace();
      }
      try
      {
        // Quitting ends the watcher's loop, and its finally block then stops the progress dialog.
        watcher.quit();
      }
      catch (Exception e)
      {
        System.err.println("Unable to quit loader watcher in ShowStopper");
        e.printStackTrace();
      }
    }

    public boolean wasStopped()
    {
        return stopped;
    }
}
