/*
 * Undecorated, modal 500x200 dialog that wraps a WProgressPane. Callers register Runnables as
 * terminators; the first one makes the pane show a stop button. Pressing that button runs every
 * terminator in the order added, clears the list and disposes the dialog. stop disposes and clears
 * the list without running any terminator. Because the dialog is modal, start blocks the calling
 * thread until something disposes the dialog.
 */
package com.brataro.gui.frame.alternative;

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

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

public class WProgressDialog extends JDialog
{
    private static final long serialVersionUID = 5406146531756643427L;
    WProgressPane progressPane;
    /**
     * Raw list of Runnable terminators, appended by addTerminator.
     */
    ArrayList stoppers = new ArrayList();
    JButton button;
    
    public WProgressDialog(Frame owner) throws HeadlessException
    {
        super(owner);
        setUndecorated(true);
        setSize(new Dimension(500,200));
        setModal(true);
        getContentPane().add(getProgressPane(), BorderLayout.CENTER);
    }

    public WProgressDialog(Frame owner, String label, JProgressBar progressbar) throws HeadlessException
    {
        this(owner);
        setText(label);
        setProgressBar(progressbar);
    }

    /** set the descriptive text to show */
    public void setText(String text)
    {
      getProgressPane().setText(text);
    }
    
    public void setProgressBar(JProgressBar bar)
    {
      getProgressPane().setProgressBar(bar);
    }
    
    private WProgressPane getProgressPane()
    {
        if (progressPane == null)
            progressPane = new WProgressPane();
        return progressPane;
    }

    public void setDescriptionLabel(JLabel descriptionLabel)
    {
        if (descriptionLabel != null)
            getProgressPane().setLabel(descriptionLabel);
    }

    /**
     * Center the dialog in its owner window
     * @see java.awt.Component#setLocation(java.awt.Point)
     */
    public void setLocation()
    {
        // Centers the dialog on its owner using half the size difference. Example: an owner of
        // 1000x800 at (100,50) and a 500x200 dialog give (350,350). A dialog larger than its owner
        // gets negative offsets, and the owner must not be null.
        int xOffset;
        int yOffset;
        
        Window window = getOwner();
        xOffset = window.getWidth();
        yOffset = window.getHeight();
        xOffset -= this.getWidth();
        yOffset -= this.getHeight();
        xOffset /= 2;
        yOffset /=2;
        Point location = new Point(window.getX() + xOffset, window.getY() + yOffset);
        super.setLocation(location);
    }
    
    /**
     * Built once, so repeated addTerminator calls reuse one button carrying one listener.
     */
    private JButton getStopperButton()
    {
        if (button == null)
        {
            button = new JButton(Labels.getString("terminateProgress"));
            button.addActionListener(new StopperListener(this));
        }
        return button;
    }
    
    /** 
     * allow addition of termination procedures 
     */
    public void addTerminator(Runnable r)
    {
        stoppers.add(r);
        // Called on every add; setStopper removes the same button and adds it again.
        getProgressPane().setStopper(getStopperButton());
    }

    public void start()
    {
        try
        {
          // On a modal dialog this call does not return until dispose is called.
          setVisible(true);
        }
        catch (Exception e)
        {
          // Any exception from showing the dialog is reduced to this message and dropped.
          System.err.println("Harmless exception in progress dialog--unable to find a place for the popup");
        }
    }
    
    /**
     * add the terminator run and start the dialog
     */
    public void start(Runnable r)
    {
        addTerminator(r);
        start();
    }
    
    public void stop()
    {
        // Disposing here does not run the registered terminators; the list is only emptied.
        super.dispose();
        stoppers.clear();
    }

    /**
     * Runs all termination procedures and closes the dialog.
     */
    class StopperListener implements ActionListener
    {
      WProgressDialog dialog;
      public StopperListener(WProgressDialog d)
      {
          dialog = d;
      }
      public void actionPerformed(ActionEvent event)
      {
        // Terminators run on the event thread in the order they were added.
        for (int i = 0; i < stoppers.size(); i++)
        {
            Runnable r = (Runnable) stoppers.get(i);
            r.run();
        }
        stoppers.clear();
        dialog.dispose();
      }
    }
}
