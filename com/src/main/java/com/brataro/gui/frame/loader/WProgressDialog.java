package com.brataro.gui.frame.loader;

import com.brataro.gui.frame.properties.Labels;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JProgressBar;

/***********************************************************************************************************************
 * This is a generic progress dialog for use with the Ascent system. Use it when
 * a component will be tied up due to expected processing, garbage collection
 * times or data loading that will occur in some background thread.
 */
public class WProgressDialog extends JDialog {
    /** The progress bar and associated label go here. The rest of the dialog remains invisible */
    WProgressPane progressPane;

    /** The task that has to be stopped when the Stop button is pushed is associated with these runners. */
    List<Runnable> stoppers = new ArrayList<Runnable>();

    /** The button that terminates the progress bar goes here */
    JButton button;

    /**
     * The dialog is modal, so setVisible(true) in start() blocks the caller until the dialog is
     * disposed.
     */
    public WProgressDialog(Frame owner) throws HeadlessException {
        super(owner);
        setUndecorated(true);
        setSize(new Dimension(500, 200));
        setModal(true);
        getContentPane().add(getProgressPane(), BorderLayout.CENTER);
    }

    public WProgressDialog(Frame owner, String label, JProgressBar progressbar) throws HeadlessException {
        this(owner);
        setText(label);
        setProgressBar(progressbar);
    }

    public void setText(String text) {
        getProgressPane().setText(text);
    }

    public void setProgressBar(JProgressBar bar) {
        getProgressPane().setProgressBar(bar);
    }

    private WProgressPane getProgressPane() {
        if (progressPane == null) {
            progressPane = new WProgressPane();
        }
        return progressPane;
    }

    /**
     * Centers the dialog over its owner. For example, an owner at (100,50) sized 1000x600 and a
     * 500x200 dialog give (350,250). A dialog larger than the owner gets negative offsets.
     */
    public void setLocation() {
        Window w = getOwner();
        int xOffset = w.getWidth();
        int yOffset = w.getHeight();
        xOffset -= getWidth();
        yOffset -= getHeight();
        xOffset /= 2;
        yOffset /= 2;
        Point p = new Point(w.getX() + xOffset, w.getY() + yOffset);
        super.setLocation(p);
    }

    /**
     * Creates (if needed) and returns the stopper button
     * 
     * @return
     */
    private JButton getStopperButton() {
        // The listener is attached only when the button is first created, so repeated
        // addTerminator calls do not add duplicate listeners.
        if (button == null) {
            button = new JButton(Labels.getString("terminateProgress"));
            button.addActionListener(new StopperListener(this));
        }
        return button;
    }

    /**
     * This will add a task that will stop the progress box.
     * 
     * @param r
     */
    public void addTerminator(Runnable r) {
        // Every call appends, so the same Runnable added twice runs twice.
        stoppers.add(r);
        getProgressPane().setStopper(getStopperButton());
    }

    /**
     * This starts the dialog without a terminator
     */
    public void start() {
        try {
            // Exceptions from showing the popup are logged and start() returns normally. For a
            // modal dialog this call returns only after dispose.
            setVisible(true);
        } catch (Exception ex) {
            // Don't complain too much about problems putting the popup window.
            System.err.println("Harmless exception in progress dialog--unable to find a place for the popup");
        }
    }

    /**
     * This starts the dialog with a single terminator
     */
    public void start(Runnable r) {
        addTerminator(r);
        start();
    }

    /**
     * Clearing the list keeps stoppers from this run from firing on a later start.
     */
    public void stop() {
        super.dispose();
        stoppers.clear();
    }

    /**
     * This is a action listener that will stop the loading process by responding to the stop button
     * 
     **/
    class StopperListener implements ActionListener {
        WProgressDialog dialog;

        public StopperListener(WProgressDialog d) {
            dialog = d; // The dialog
        }

        /**
         * Runs on the event thread in the order added. A stopper that throws ends the loop,
         * skipping later stoppers and the clear and dispose below.
         */
        public void actionPerformed(ActionEvent e) {
            // Execute each of the stoppers sequentially
            for (int i = 0; i < stoppers.size(); i++) {
                Runnable r = stoppers.get(i);
                r.run();
            }

            // Empty the list of stoppers then dispose of the window
            stoppers.clear();
            // Disposing closes the modal dialog, which lets the blocked start() call return.
            dialog.dispose();
        }
    }

}
