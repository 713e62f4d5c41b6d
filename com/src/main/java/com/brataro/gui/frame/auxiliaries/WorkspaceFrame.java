/*
 * Lays out a white workspace panel as a vertical stack: a title line when one is set, any icon
 * bars, the error panel when it has text, the advice when enabled and present, and an enclosing
 * box that fills what is left. Callers build bars step by step: addControlBar, addMenuBar and
 * addIconBar push a new bar, and addControl, addIcon, addMenu and addMenuItem append to the most
 * recent one, so a bar must exist first. Control and menu bar lists are handed to the enclosing
 * box, while icon bars are children of this panel. reset tears this down before setApplication
 * installs a new view.
 */
package com.brataro.gui.frame.auxiliaries;

import com.brataro.gui.frame.ABasicFrame;
import com.brataro.gui.swing.WConstants;
import com.brataro.gui.swing.utilities.WUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;

/*
 * Workspace panel that stacks, from top to bottom, an optional title, any icon bars, the error panel
 * (when it has text), the advice (when shown), and an enclosing box that holds the application
 * together with its control bars and menu bars.
 * The title takes no room unless it is set.
 */
public class WorkspaceFrame extends javax.swing.JPanel implements Printable{
	
	private static final long serialVersionUID = 4639923000647867244L;
	/**
	 * A null or empty title hides the title line; setTitle only stores it, so a change shows at
	 * the next layout and paint.
	 */
	private String title = "";
	public void setTitle(String str){
		title = str;
	}
	private WelcomeComponent welcomeComponent = new WelcomeComponent();
	private EnclosingBox enclosingBox = new EnclosingBox();
	/**
	 * Kept so reset can remove the previous view from the enclosing box before this reference is
	 * replaced.
	 */
	private Component application;
	/**
	 * Bar lists in display order; after each change the control and menu bar lists are passed to
	 * the enclosing box.
	 */
	private ArrayList menuBars = new ArrayList();
	private ArrayList controlBars = new ArrayList();
	private ArrayList iconBars = new ArrayList();
	private ErrorPanel errorPanel = null;
	private Advice advice;
	/**
	 * The four fixed children are added once; the layout later shows or collapses each, and
	 * getAdvice creates the advice here.
	 */
	public WorkspaceFrame(ErrorPanel e){
		errorPanel = e;
		setLayout(new MyLayoutManager());
		setBackground(Color.white);
		add(welcomeComponent);
		add(enclosingBox);
		add(errorPanel);
		add(getAdvice());
	}
	/**
	 * Sets the application to appear in the middle of this frame away from the menubar, title, and OK/CANCEL bar.
	 * Calls reset to remove what used to be in the middle of WorkspaceFrame, if anything.
	 * @param component
	 */
	public void setApplication(Component component){
		// reset must run before the field changes, because it removes the old application through
		// this reference.
		reset();
		application = component;
		try{
			if(application != null){
				if(enclosingBox != null){
					enclosingBox.setView(component);
				}
			}
		}
		catch(Exception e){
			// A failure in setView is printed and swallowed, leaving the field pointing at the new
			// component.
			e.printStackTrace();
		}
	}
	/**
	 * Gets rid of the application in the middle of the frame, and removes all menus, wbuttons, control
	 * bars and icon bars.
	 */
	public void reset(){
		// Bars are cleared before the enclosing box and the application is removed last; a null
		// application skips only that step.
		resetControlBars();
		resetIconBars();
		resetMenuBars();
		resetEnclosingBox();
		if(application!= null)enclosingBox.remove(application);
	}
	/**
	 * Removes all menu bars and attendent menus, but not control bars and their attendent buttons
	 */
	public void resetMenuBars(){
		clearMenuBars();
	}
	private void clearMenuBars(){
		for(int i = 0; i < menuBars.size(); i++){
			System.out.println("Removing " + menuBars.get(i));
			remove((Component) menuBars.get(i));
		}
		menuBars.clear();
	}
	private void resetEnclosingBox(){
		enclosingBox.clear();
	}
	public void resetControlBars(){
		for(int i = 0; i < controlBars.size(); i++){
			JComponent bar = (JComponent) controlBars.get(i);
			Component[] controls = bar.getComponents();
			for(int j = 0; j < controls.length; j++){
				Component control = controls[j];
				// Each child of the bar goes to Button.removeWButton before the bar itself is
				// removed and the list emptied.
				Button.removeWButton(control);
			}
			remove(bar);
		}
		clearControlBars();
	}
	public void resetIconBars(){
		for(int i = 0; i < iconBars.size(); i++){
			JComponent bar = (JComponent) iconBars.get(i);
			Component[] controls = bar.getComponents();
			for(int j = 0; j < controls.length; j++){
				Component control = controls[j];
				Button.removeWButton(control);
			}
			remove(bar);
		}
		clearIconBars();
	}
	private void clearControlBars(){
		for(int i = 0; i < controlBars.size(); i++){
			remove((Component) controlBars.get(i));
		}
		controlBars.clear();
	}
	private void clearIconBars(){
		for(int i = 0; i < iconBars.size(); i++){
			remove((Component) iconBars.get(i));
		}
		iconBars.clear();
	}
	/**
	 * Removes any control bars and button in them, and creates a new control bar with appropriate online help tool tips
	 * @param array
	 */
	public void setControlBar(String[][] array){
		resetControlBars();
		addControlBar(array);
	}
	public void addControlBar(JComponent input){
		addControlBar(controlBars.size(), input);
	}
	public void addControlBar(int place, JComponent input){
		Component[] controls = input.getComponents();
		// An Advice used as a bar keeps a white background; other bars take the control color.
		if(input instanceof Advice){
			input.setBackground(Color.white);
		}
		else input.setBackground(WConstants.controlBackgroundColor);
		for(int i = 0; i < controls.length; i++){
			// Every child must be a JComponent or this cast throws ClassCastException; a bar with
			// no children is neither recolored nor given a new layout.
			JComponent control = (JComponent) controls[i];
			control.setOpaque(false);
			control.setForeground(WConstants.controlForegroundColor);
			if(input instanceof JPanel){
				JPanel panel = (JPanel) input;
				// A JPanel bar becomes a single-row grid; this sits in the child loop, so it
				// repeats once per child with the same effect.
				panel.setLayout(new BetterGridLayout(1, 0));
			}
		}
		// place must lie between 0 and the list size, as ArrayList.add requires, or
		// IndexOutOfBoundsException is thrown.
		controlBars.add(place, input);
		enclosingBox.setControlBars(controlBars);
	}
	public void addIconBar(JComponent input){
		Component[] controls = input.getComponents();
		input.setBackground(Color.white);
		for(int i = 0; i < controls.length; i++){
			JComponent control = (JComponent) controls[i];
			control.setOpaque(false);
			control.setForeground(Color.black);
			if(input instanceof JPanel){
				JPanel panel = (JPanel) input;
				panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
			}
		}
		iconBars.add(input);
		// Icon bars, unlike control bars, become children of this panel, so the layout positions
		// them directly.
		add(input);
	}
	public void addControlBar(String[][] array){
		// A null array adds nothing; an empty array adds an empty bar.
		if(array == null) return;
		ControlBar bar = new ControlBar();
		for(int i = 0; i < array.length; i++){
			String[] pair = array[i];
			// Each row is a label then a tool tip; shorter rows are reported and skipped and extra
			// elements ignored, so {{"OK","Accept"},{"Cancel"}} yields one OK button.
			if(pair.length < 2){
				System.err.println("Missing signoutLabel or tool tip or both in control array.  Check control array to be sure it is an array of pairs of strings.");
				continue;
			}
			Button button = new Button(pair[0], pair[1]);
			bar.add(button);
		}
		controlBars.add(bar);
		enclosingBox.setControlBars(controlBars);
	}
	public void addControl(AbstractButton b){
		// Appends to the last control bar; with none yet, get(-1) throws
		// IndexOutOfBoundsException.
		JComponent controlBar = (JComponent) controlBars.get(controlBars.size() -1);
		b.setBackground(WConstants.controlBackgroundColor);
		b.setForeground(WConstants.controlForegroundColor);
		controlBar.add(b);
	}
	public void addIcon(AbstractButton b){
		JComponent iconBar = (JComponent) iconBars.get(iconBars.size() -1);
		b.setBackground(WConstants.controlBackgroundColor);
		b.setForeground(WConstants.controlForegroundColor);
		iconBar.add(b);
	}	
	/**
	 * Replaces any old menu bars with a new one built from the array
	 * @param array
	 */
	public void setMenuBar(String[][] array){
		resetMenuBars();
		addMenuBar(array);
	}
	public void addMenuBar(JMenuBar bar){
		if(bar == null) return;
		bar.setBackground(WConstants.menuBarColor);
		// Height is pinned to 21 pixels in preferred, minimum and maximum size while each width is
		// kept.
		bar.setPreferredSize(new Dimension(bar.getPreferredSize().width, 21));
		bar.setMaximumSize(new Dimension(bar.getMaximumSize().width, 21));
		bar.setMinimumSize(new Dimension(bar.getMinimumSize().width, 21));
		for(int i = 0; i < bar.getMenuCount(); i++){
			// getMenu returns null for children that are not menus; the instanceof test skips
			// those.
			if(bar.getMenu(i) instanceof JMenu){
				JMenu menu = bar.getMenu(i);
				menu.setBackground(WConstants.controlBackgroundColor);
				menu.setForeground(WConstants.controlForegroundColor);
				for(int j = 0; j < menu.getItemCount(); j++){
					menu.getItem(j);
				}
			}
		}
		menuBars.add(bar);
		enclosingBox.setMenuBars(menuBars);
	}
	public void addMenuBar(){
		JMenuBar bar = new JMenuBar();
		bar.setBackground(WConstants.controlBackgroundColor);
		menuBars.add(bar);
		enclosingBox.setMenuBars(menuBars);
	}
	public void addMenu(String s){
		// Needs a prior addMenuBar, and the cast requires the last menu bar to be a JMenuBar.
		JMenuBar menuBar = (JMenuBar) menuBars.get(menuBars.size()-1);
		JMenu menu = new JMenu(s);
		menu.setBackground(WConstants.controlBackgroundColor);
		menu.setForeground(WConstants.controlForegroundColor);
		menuBar.add(menu);
	}
	public void addMenuItem(String s){
		JMenuBar menuBar = (JMenuBar) menuBars.get(menuBars.size()-1);
		Component[] components = menuBar.getComponents();
		// The item goes into the bar's last component, which must be a JMenu from addMenu; an
		// empty bar gives index -1 and throws.
		JMenu menu = (JMenu) components[components.length -1];
		menu.add(new WMenuItem(s, ""));
	}
	public void addMenuItem(AbstractButton b){
		JMenuBar menuBar = (JMenuBar) menuBars.get(menuBars.size()-1);
		Component[] components = menuBar.getComponents();
		JMenu menu = (JMenu) components[components.length -1];
		menu.add(b);
	}	
	public void addMenuBar(String[][] array){
		if(array == null) return;
		// Builds the same button row as addControlBar(String[][]) but files it under the menu
		// bars.
		ControlBar bar = new ControlBar();
		for(int i = 0; i < array.length; i++){
			String[] pair = array[i];
			if(pair.length < 2){
				System.err.println("Missing signoutLabel or tool tip or both in menu array.  Check menu array to be sure it is an array of pairs of strings.");
				continue;
			}
			Button button = new Button(pair[0], pair[1]);
			bar.add(button);
		}
		menuBars.add(bar);
		enclosingBox.setMenuBars(menuBars);
	}
	/**
	 * Sets the text of the advice shown in this frame.
	 * @param text the advice text
	 */
	public void setAdvice(String text){
		getAdvice().setText(text);
	}
	public Advice getAdvice(){
		// Created lazily, though the constructor's call means it exists from construction on.
		if(advice == null){
			advice = new Advice();
		}
		return advice;
	}
	public void paintComponent(Graphics g) {
		int y = 0;
		int height = getHeight();
		int width = getWidth();
		g.setColor(getBackground());
		// Fills the whole area with the background color without calling the superclass painter.
		g.fillRect(0, y, width, height);
		g.setColor(Color.BLACK);
	}
	public Insets getInsets(){
		// Returns the shared WConstants.frameInsets; the layout uses its sides as both margins and
		// gaps.
		return WConstants.frameInsets;
	}
	public Dimension getMinimumSize(){
		return new Dimension(0, 0);
	}
	public Dimension getPreferredSize(){
		// Sums the top inset and every child's preferred height, including children the layout
		// collapses, and keeps the current width; each += truncates back to int.
		int y = getInsets().top;
		Component[] components = getComponents();
		for(int i = 0; i < components.length; i++){
			Component c = components[i];
			Dimension d = c.getPreferredSize();
			y += d.getHeight();
		}
		return new Dimension(getWidth(), y);
	}
	class MyLayoutManager implements LayoutManager{
		/**
		 * Add and remove do nothing because layoutContainer reads the outer frame's fields
		 * directly.
		 */
		public void removeLayoutComponent(Component comp) {
		}
		public void addLayoutComponent(String name, Component comp) {
		}
		public Dimension minimumLayoutSize(Container parent) {
			// Not consulted, since the frame overrides getMinimumSize and getPreferredSize without
			// calling the superclass.
			return null;
		}
		public Dimension preferredLayoutSize(Container parent) {
			return null;
		}
		public void layoutContainer(Container parent) {
			int frameHeight = getHeight();
			int frameWidth = getWidth();
			int y = getInsets().top;
			if (!(title == null || title.equals(""))){
				// Title height is one and a half times the font size plus 5 in integer arithmetic:
				// size 20 gives 300/10+5 = 35, size 13 gives 195/10+5 = 24.
				int welcomeComponentHeight = (15 * WConstants.welcomeFont.getSize()/10)+5;
				welcomeComponent.setBounds(getInsets().left, y, frameWidth - getInsets().left -getInsets().right, welcomeComponentHeight);
				y += welcomeComponentHeight;
				y += getInsets().top;
			}
			if (iconBars.size() >0){
				for(int i = 0; i < iconBars.size(); i++){
					// Each bar is preceded by a frame top inset and followed by its height plus
					// menuBarInsets.top, with one more top inset after the last; with both tops 5,
					// two 20-pixel bars and y starting at 5, bars land at 10 and 40 and y ends at
					// 70.
					y += getInsets().top;
					JComponent bar = (JComponent) iconBars.get(i);
					Dimension d = bar.getPreferredSize();
					bar.setBounds(WConstants.menuBarInsets.left, y, frameWidth - WConstants.menuBarInsets.left -WConstants.menuBarInsets.right, (int)d.getHeight());
					y += (d.getHeight() + WConstants.menuBarInsets.top);
				}
				y += getInsets().top;
			}
			// Empty error text collapses the panel to zero bounds so it takes no room.
			if(!(errorPanel.getText().equals(""))){
				Dimension d = errorPanel.getPreferredSize();
				errorPanel.setBounds(getInsets().left, y, frameWidth - getInsets().left -getInsets().right, (int)d.getHeight());
				y += (int)d.getHeight();
				y += getInsets().top;
			}
			else errorPanel.setBounds(0, 0, 0, 0);
			// Advice shows only when ABasicFrame.SHOW_ADVICE is on and there is advice; otherwise
			// it collapses the same way.
			if(ABasicFrame.SHOW_ADVICE && getAdvice().hasAdvice()){
				Dimension d = getAdvice().getPreferredSize();
				getAdvice().setBounds(getInsets().left, y, frameWidth - getInsets().left -getInsets().right, (int)d.getHeight());
				y += (int)d.getHeight();
				y += getInsets().top;
			}
			else getAdvice().setBounds(0, 0, 0, 0);
			// the enclosing box takes all the remaining space
			int boxWidth = frameWidth - getInsets().left - getInsets().right;
			// The box gets the height left after the bottom inset; it goes negative if the items
			// above exceed the frame height.
			int boxHeight = frameHeight - y - getInsets().bottom;
			enclosingBox.setBounds(getInsets().left, y, boxWidth, boxHeight);
			y += boxHeight;
			y += getInsets().bottom;
		}
	}
	class WelcomeComponent extends JComponent{
		public void paintComponent(Graphics g) {
			int height = getHeight();
			getWidth();
			g.setColor(Color.BLACK);
			g.setFont(WConstants.welcomeFont);
			// Drawn at the left edge with the baseline centered vertically by
			// WUtils.getCenterBaseline.
			if(title != null) g.drawString(title, 0, WUtils.getCenterBaseline(g.getFontMetrics(), height));
		}
		public Dimension getPreferredSize(){
			// This 20-pixel height feeds only the frame's getPreferredSize; layoutContainer
			// computes the title height from the font size.
			if (title == null || title.equals("")) return new Dimension(0, 0);
			return new Dimension(0, 20);
		}
	}
	public int print(Graphics g, PageFormat pf, int pi){
    	// Delegates page rendering to EasyPrint and returns its result as the Printable page
    	// status.
    	return EasyPrint.easyPrint(this, g, pf, pi);
	}
	public void printMe(){
		EasyPrint.easyPrint(this);
	}
}
