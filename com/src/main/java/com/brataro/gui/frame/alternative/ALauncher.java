package com.brataro.gui.frame.alternative;

import com.brataro.gui.frame.ABasicFrame;
import com.brataro.gui.frame.WFrameApplicationInterface;

import javax.swing.JLabel;
import javax.swing.JProgressBar;

public class ALauncher
{
/**
 * Uses the shared system dialog, and its stopper also gets the frame and the application.
 */
public static boolean launchApplicationLoader( ABasicFrame frame, Completable loader, WFrameApplicationInterface application )
{
    WProgressDialog gauge = ABasicFrame.getSystemDialog();
    LoaderWatcher watcher = new LoaderWatcher( loader, gauge );
    ShowStopper stopper = new ShowStopper( frame, application, loader, watcher );

    // The watcher starts before the loader, so it is already running when the loader can first
    // finish.
    watcher.start();
    loader.start();
    gauge.start( stopper );

    // gauge.start can only return when the dialog is actually hidden or closed,
    // not part of the run cycle. This lets us return false if the user
    // stopped the data loading process
    return !stopper.wasStopped();
}

  /**
   * Uses an empty title.
   */
  public static boolean launchDataLoader( Completable loader )
  {
    return launchDataLoader( loader, "" );
  }

  public static boolean launchDataLoader( Completable loader, String title )
  {
    // Indeterminate, since no step count is known for the load.
    JProgressBar progress = new JProgressBar();
        progress.setIndeterminate(true);
    return launchDataLoader( loader, title, progress );
  }

  public static boolean launchDataLoader( Completable loader, String title, JProgressBar progress )
  {
    WProgressDialog gauge = ABasicFrame.getProgressDialog( title, progress );
    LoaderWatcher watcher = new LoaderWatcher( loader, gauge );
    ShowStopper stopper = new ShowStopper( loader, watcher );

    watcher.start();
    loader.start();
    gauge.start( stopper );

    // gauge.start can only return when the dialog is actually hidden or closed,
    // not part of the run cycle. This lets us return false if the user
    // stopped the data loading process
    return !stopper.wasStopped();
  }

    /**
     * Same as the three-argument form, but attaches the label to the dialog before the watcher and
     * loader start.
     */
    public static boolean launchDataLoader( Completable loader, String title, JProgressBar progress, JLabel label )
	{
		WProgressDialog gauge = ABasicFrame.getProgressDialog( title, progress );
		gauge.setDescriptionLabel(label);
		LoaderWatcher watcher = new LoaderWatcher( loader, gauge );
		ShowStopper stopper = new ShowStopper( loader, watcher );

		watcher.start();
		loader.start();
		gauge.start( stopper );

		//gauge.start can only return when the dialog is actually hidden or closed,
		//not part of the run cycle. This lets us return false if the user
		//stopped the data loading process
		return !stopper.wasStopped();
	}
}
