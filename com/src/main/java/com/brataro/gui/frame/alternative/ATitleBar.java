/*
 * Builds a white panel that stacks a banner above a name bar and owns the arrow buttons that are
 * handed to the name bar. The constructor creates a left button (type 4) and an up button (type
 * 6). All of them share one hover listener and one click listener. A click passes the button's
 * current type to resetShowHideButtons, which collapses or restores the banner, or hides or shows
 * the navigation bar, and then flips the button to the opposite arrow. The showBanner flag is read
 * by getPreferredSize and by the inner layout manager, so setFullSize and setReducedSize
 * revalidate after they change it.
 */
package com.brataro.gui.frame.alternative;

import com.brataro.gui.frame.auxiliaries.Banner;
import com.brataro.gui.frame.auxiliaries.NavigationBar;
import com.brataro.gui.swing.WConstants;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * The TITLE BAR  (contains banner and name bar)
 * 
 */
public class ATitleBar extends JPanel
{
    private static final long serialVersionUID = 6629581206495127587L;
    private Banner banner;
    private ANameBar nameBar;
    private NavigationBar navigationBar;
    private boolean showBanner = true;
    private boolean showNavigationBar = true;
    /**
     * Raw Vector whose elements are read back as AIWindowButton; it must be filled before the
     * constructor passes it to the name bar.
     */
    private Vector showHideButtons = new Vector();
    /**
     * All zero, but both the preferred height and the layout subtract these, so changing them
     * shifts the banner and the name bar together.
     */
    Insets insets = new Insets(0, 0, 0, 0);
    /**
     * Created lazily and shared by every button, so all buttons feed the same handler.
     */
    ShowHideListener showHideListener;
    MouseAdapter mouseAdapter;

    /**
     * Creates the title bar.
     * 
     * @param b a banner object (Java class)
     * @param n the name bar
     * @param navigationBar the navigation bar shown or hidden by the left/right buttons
     */
    public ATitleBar(Banner b, ANameBar n, NavigationBar navigationBar)
    {
        super.setBackground(Color.WHITE);
        banner = b;
        nameBar = n;
        this.navigationBar = navigationBar;
        // The buttons must exist before the next line hands the vector to the name bar, or the
        // name bar would receive an empty list.
        addAllWindowButtons(Color.WHITE, nameBar.getBackground());
        nameBar.setShowHideButtons(showHideButtons, WConstants.getRequiresLogin());
        // The layout is set before the children are added, so MyLayoutManager positions them from
        // the start.
        setLayout(new MyLayoutManager());

        setFullSize();
        add(banner);
        add(nameBar);
    }

    // button types: 4 = left, 5 = right, 6 = up, 7 = down
    public void addAllWindowButtons(Color foreground, Color background)
    {
        // Only the left and up arrows are created here; the right and down arrows appear only when
        // a click flips one of these.
        addWindowButton(showHideButtons, 4, foreground, background, false, false);
        addWindowButton(showHideButtons, 6, foreground, background, false, false);
     }

    /**
     * Appends to the vector given, not necessarily showHideButtons. When border is false, the
     * border is removed, the hover listener is attached and the background is overwritten with
     * blue, so the background argument is only kept for bordered buttons.
     */
    public void addWindowButton(Vector v, int buttonType, Color foreground, Color background, boolean opaque, boolean border)
    {
        AIWindowButton iButton = new AIWindowButton(buttonType);
        iButton.setForeground(foreground);
        iButton.setBackground(background);
        iButton.setOpaque(opaque);

        if (!border)
        {
            iButton.setBorder(null);
            iButton.addMouseListener(getButtonInOutListener());
            iButton.setBackground(Color.BLUE);
        }
        iButton.addActionListener(getShowHideListener());
        v.add(iButton);
    }

    private MouseAdapter getButtonInOutListener()
    {
        if (mouseAdapter == null)
            mouseAdapter = new ButtonInOutListener();
        return mouseAdapter;
    }

    /**
     * Switches the button icons to their hover variants while the mouse is over them.
     */
    class ButtonInOutListener extends MouseAdapter
    {
        /**
         * Picks the hover icon from the current type; a type outside 4 to 7 leaves the icon
         * unchanged. The cast assumes this listener is attached only to AIWindowButton instances.
         */
        public void mouseEntered(MouseEvent e)
        {
            AIWindowButton button = (AIWindowButton) e.getComponent();
            int buttonType = button.getButtonType();

            if (buttonType == 4)
                button.setIcon(WConstants.LEFT_HOVER);
            else if (buttonType == 5)
                button.setIcon(WConstants.RIGHT_HOVER);
            else if (buttonType == 6)
                button.setIcon(WConstants.UP_HOVER);
            else if (buttonType == 7)
                button.setIcon(WConstants.DOWN_HOVER);
        }

        /**
         * Uses the type at exit time, which a click may already have flipped: clicking up (6)
         * turns it to 7, so leaving the button shows the plain DOWN icon.
         */
        public void mouseExited(MouseEvent e)
        {
            AIWindowButton button = (AIWindowButton) e.getComponent();
            int buttonType = button.getButtonType();
            if (buttonType == 4)
                button.setIcon(WConstants.LEFT);
            else if (buttonType == 5)
                button.setIcon(WConstants.RIGHT);
            else if (buttonType == 6)
                button.setIcon(WConstants.UP);
            else if (buttonType == 7)
                button.setIcon(WConstants.DOWN);
        }
    }

    private ShowHideListener getShowHideListener()
    {
        if (showHideListener == null)
            showHideListener = new ShowHideListener();
        return showHideListener;
    }

    class ShowHideListener implements ActionListener
    {
        public void actionPerformed(ActionEvent event)
        {
            AIWindowButton button = (AIWindowButton) event.getSource();
            resetShowHideButtons(button.getButtonType());
        }
    }

    /**
     * direction is the type of the clicked button, so it names the action the button offered.
     * Example: 6 hides the banner and turns each up/down button into 7; the next click passes 7,
     * restores full size and turns it back into 6. Left/right directions never touch up/down
     * buttons, and the reverse also holds. A direction outside 4 to 7 changes nothing, and the
     * resize runs once per matching button.
     */
    public void resetShowHideButtons(int direction)
    {
        for (int i = 0; i < showHideButtons.size(); i++)
        {
            AIWindowButton button = (AIWindowButton) showHideButtons.get(i);
            int buttonType = button.getButtonType();
            if (buttonType == 6 || buttonType == 7)
            {
                if (direction == 6)
                {
                    setReducedSize();
                    button.setButtonType(7);
                }
                else if (direction == 7)
                {
                    setFullSize();
                    button.setButtonType(6);
                }
            }
            else if (buttonType == 5 || buttonType == 4)
            {
                if (direction == 4)
                {
                    navigationBar.setShowNavigationBar(false);
                    button.setButtonType(5);
                }
                else if (direction == 5)
                {
                    navigationBar.setShowNavigationBar(true);
                    button.setButtonType(4);
                }
            }
        }
    }

    /**
     * Sets the arrows on one axis to direction without resizing or touching the navigation bar.
     * For example, 7 turns every up/down button into 7 and leaves the left/right buttons as they
     * are.
     */
    public void resetButtonsOnly(int direction)
    {
        for (int i = 0; i < showHideButtons.size(); i++)
        {
            AIWindowButton button = (AIWindowButton) showHideButtons.get(i);
            int buttonType = button.getButtonType();
            if (buttonType == 6 || buttonType == 7)
            {
                if (direction == 6 || direction == 7)
                    button.setButtonType(direction);
            }
            else if (buttonType == 5 || buttonType == 4)
            {
                if (direction == 5 || direction == 4)
                    button.setButtonType(direction);
            }
        }
    }

    private void showNavigationBar()
    {
        navigationBar.setShowNavigationBar(true);
    }

    private void hideNavigationBar()
    {
        navigationBar.setShowNavigationBar(false);
    }

    /**
     * The show/hide buttons change the navigation bar directly, so this asks the navigation bar.
     */
    public boolean getShowNavigationBar()
    {
        return navigationBar.getShowNavigationBar();
    }

    /**
     * The revalidate makes the parent ask getPreferredSize again and makes layoutContainer give
     * the banner zero bounds.
     */
    public void setReducedSize()
    {
        showBanner = false;
        revalidate();
    }

    @Override
    public Dimension getPreferredSize()
    {
        // With the banner, the width is the banner's and the heights add up: a 800x60 banner over
        // a 30-high name bar gives 800x90. Without it, the name bar's own preferred size is
        // returned.
        if (showBanner)
        {
            Dimension bDimension = banner.getPreferredSize();
            Dimension nDimension = nameBar.getPreferredSize();
            return new Dimension((int) bDimension.getWidth(),
                    (int) (bDimension.getHeight() + nDimension.getHeight()) + insets.top + insets.bottom);
        }
        return nameBar.getPreferredSize();
    }

    public void setFullSize()
    {
        showBanner = true;
        revalidate();
    }

    /**
     * Stacks the banner (when shown) above the name bar.
     */
    class MyLayoutManager implements LayoutManager
    {
        public void removeLayoutComponent(Component component)
        {
        }

        public void addLayoutComponent(String name, Component comp)
        {
        }

        public Dimension minimumLayoutSize(Container container)
        {
            return null;
        }

        /**
         * Returning null here has no effect on the preferred size, because ATitleBar overrides
         * getPreferredSize and does not call the layout for it.
         */
        public Dimension preferredLayoutSize(Container container)
        {
            return null;
        }

        /**
         * Both children span the full inner width at their own preferred heights. The banner sits
         * at insets.top; when it is hidden it gets zero bounds, so the name bar moves up to
         * insets.top.
         */
        public void layoutContainer(Container container)
        {
            int height = ATitleBar.this.getHeight() - insets.top - insets.bottom;
            int width = ATitleBar.this.getWidth() - insets.right - insets.left;

            int yAnchor = insets.top;
            int xAnchor = insets.left;

            // The Components' widths will be the full title bar width

            if (banner != null)
            {
                if (showBanner)
                {
                    Dimension dimension = banner.getPreferredSize();
                    banner.setBounds(xAnchor, yAnchor, width, (int) dimension.getHeight());
                    yAnchor = (int) (yAnchor + dimension.getHeight());
                }
                else
                    banner.setBounds(0, 0, 0, 0);
            }
            if (nameBar != null)
            {
                Dimension dimension = nameBar.getPreferredSize();
                nameBar.setBounds(xAnchor, yAnchor, width, (int) dimension.getHeight());
            }
        }
    }

    public boolean isShowBanner()
    {
        return showBanner;
    }

    /**
     * Unlike setFullSize and setReducedSize, this does not revalidate, so the layout changes only
     * at the next validation.
     */
    public void setShowBanner(boolean showBanner)
    {
        this.showBanner = showBanner;
    }

}
