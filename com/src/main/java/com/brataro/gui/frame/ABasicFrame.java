package com.brataro.gui.frame;

import com.brataro.gui.frame.alternative.AIFrame;
import com.brataro.gui.frame.alternative.ALauncher;
import com.brataro.gui.frame.alternative.ANameBar;
import com.brataro.gui.frame.alternative.ATitleBar;
import com.brataro.gui.frame.alternative.Completable;
import com.brataro.gui.frame.alternative.WProgressDialog;
import com.brataro.gui.frame.auxiliaries.Advice;
import com.brataro.gui.frame.auxiliaries.Banner;
import com.brataro.gui.frame.auxiliaries.BrowserControl;
import com.brataro.gui.frame.auxiliaries.Button;
import com.brataro.gui.frame.auxiliaries.CompilationReporter;
import com.brataro.gui.frame.auxiliaries.DocumentGetter;
import com.brataro.gui.frame.auxiliaries.EasyPrint;
import com.brataro.gui.frame.auxiliaries.ErrorPanel;
import com.brataro.gui.frame.auxiliaries.LabelValuePair;
import com.brataro.gui.frame.auxiliaries.LoginPanel;
import com.brataro.gui.frame.auxiliaries.MemoryPanel;
import com.brataro.gui.frame.auxiliaries.NavigationBar;
import com.brataro.gui.frame.auxiliaries.NavigationBarMenu;
import com.brataro.gui.frame.auxiliaries.NavigationBarMenuItem;
import com.brataro.gui.frame.auxiliaries.WFrameApplicationStartException;
import com.brataro.gui.frame.auxiliaries.WPanelInterface;
import com.brataro.gui.frame.auxiliaries.WorkspaceFrame;
import com.brataro.gui.frame.properties.Labels;
import com.brataro.gui.frame.transmit.SetSessionID;
import com.brataro.gui.swing.WConstants;
import com.brataro.gui.swing.utilities.SpecialJPanel;
import com.brataro.gui.swing.utilities.WUtils;
import com.ibm.iwt.util.IWTUtilities;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.prefs.Preferences;

import javax.swing.AbstractButton;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The job of the BasicFrame class is to organize the overall
 * appearance and behavior of the "framed" part of the Aris screen.
 * 
 * The main pieces are:
 * 
 * TitleBar       : holds the banner, the name bar and the navigation bar
 * Banner         : top area, optionally showing an application-dependent blimp
 * NameBar        : includes printer icon, rotate icon, user, sign-out ...
 * NavigationBar  : menus on the left that select applications
 * WorkspaceFrame : left and right workspaces where applications put their
 *                  menu bars, control bars, icon bars and views
 * 
 */

public class ABasicFrame extends javax.swing.JPanel implements WPanelInterface, Printable {

  
  /**
   * Global advice flag. ShowHideListener flips it together with SpecialJPanel's own advice
   * setting, so the two stay in step.
   */
  public static boolean SHOW_ADVICE = false;

  /**
   * Values for workspaceSide, chosen per click by ClickSideListener.
   */
  public static int LEFT = 0;
  /**
   * A right mouse button release on a Button picks RIGHT and a left release picks LEFT; any other
   * button leaves the side unchanged.
   */
  public static int RIGHT = 1;

  // workspaceSide is used to track whether to put certain elements on the
  // left or right side
  private int workspaceSide = LEFT;

  /**
   * Title, name and navigation bars are built on first request by their getters. The title bar is
   * made from whichever banner, name bar and navigation bar exist at that first request.
   */
  private ATitleBar titleBar;
  private ANameBar nameBar;
  private NavigationBar navigationBar;
  /**
   * Each workspace is built on first request by getWorkspaceFrame, depending on workspaceSide at
   * the moment of the call.
   */
  private WorkspaceFrame leftWorkspace, rightWorkspace;

  /**
   * Built lazily by getWorkspaceSplitPane; starts with the left workspace only and a zero-width
   * divider.
   */
  private JSplitPane workspaceSplitPane;

  /**
   * Zero-sized placeholder component, built on first request by getNullFrame.
   */
  private NullFrame nullFrame;
  private Banner banner;
  
  /**
   * Both panes are made in setUpScreen; verticalSplitPane must exist before setLoggedIn is called,
   * because setLoggedIn revalidates it to switch between the login view and the workspace.
   */
  private MyHorizontalPane horizontalSplitPane;
  private MyVerticalPane verticalSplitPane;

  /**
   * Returned by getInsets, so this panel reserves no border space around its children.
   */
  private Insets insets = new Insets(0, 0, 0, 0);

  private String title;

  /**
   * One window for the whole run, created and registered on the first getIFrame call; framed is
   * set once start() has put this panel into it.
   */
  private static AIFrame iFrame;
  private static boolean framed = false;

  /**
   * Set by the loader when an application has started; null before the first load and after
   * sign-out.
   */
  private WFrameApplicationInterface currentApplication = null;
  /**
   * Login handler built from the parameter file's password class; installing it also turns on
   * WConstants' login requirement.
   */
  private WFrameLoginInterface currentLoginApplication = null;

  /**
   * Applications that have been made current at least once. The unsaved-data check and
   * stopAllApplications walk this list, not applicationList.
   */
  private List<WFrameApplicationInterface> applications = new ArrayList<WFrameApplicationInterface>();

  /**
   * Width of the filler strip drawn in place of a hidden navigation bar; it is zero as declared,
   * so with the bar hidden the workspace starts at the left edge.
   */
  private int barWidth = 0;

  /**
   * Raw login flag; isLoggedIn ignores it when no login class has been installed.
   */
  private boolean loggedIn = false;

  /**
   * True by default, so a successful login goes straight to the workspace; when false, the
   * vertical pane shows postLoginPanel instead.
   */
  private boolean departmentSelected = true;

  private LoginPanel loginPanel;

  private JPanel postLoginPanel;

  /**
   * The help menu and its two items are built once in setUpScreen and detached and re-attached by
   * installTutorialAndDocumentationButtons for each application.
   */
  private NavigationBarMenu helpMenu;
  
  private NavigationBarMenuItem tutorialItem;

  private NavigationBarMenuItem screenItem;

  /**
   * Reused by getSystemDialog, which builds it once and repositions it on every call.
   */
  private static WProgressDialog systemDialog;

  /**
   * Code base from the -b flag, always stored with a terminal slash; getCodeBase returns an empty
   * string while it is unset.
   */
  private static String codebase;

  /**
   * Buttons for every navigation entry, group menus and application items, in creation order;
   * switchApplication searches it by button text.
   */
  private List<NavigationBarMenuItem> navigationMenuItems = null;

  /**
   * Every application built from the parameter file, groups included, whether or not it was ever
   * shown; processClick, findApplication and the reporter read it.
   */
  private List<WFrameApplicationInterface> applicationList = new ArrayList<WFrameApplicationInterface>();

  /**
   * The argument array as given, passed to each application and to the login handler.
   */
  private String[] commandLineArguments;

  /**
   * True until the first group menu is added; that menu alone is built with the three-argument
   * flag set. stopAllApplications resets it.
   */
  private boolean isFirstMenu = true;

  private CompilationReporter reporter = null;

  /**
   * Last instance constructed, set first thing in the constructor so getTheFrame works during
   * construction.
   */
  private static ABasicFrame theFrame;

  protected String[] theArgs;

  /**
   * Parameter file location; it may come from the constructor or from a -x flag that resolves
   * against the code base.
   */
  protected  URL theUrl = null;

  /**
   * Stream for a parameter file found on the local disk by findXMLFile; processParametersInXMLFile
   * prefers it over theUrl.
   */
  protected InputStream theIS = null;

  /**
   * Whether the window has focus, kept up to date by FrameFocusListener.
   */
  private static boolean inFocus = true;

  private BlowoutPanel blowoutPanel;

  /**
   * Application whose parameter entry has a start element; autoStart switches to it once the
   * window is showing.
   */
  private WFrameApplicationInterface startupApplication;
  
  public static int KEEP_LEFT = 0;
  public static int KEEP_TOP = 1;
  public static int KEEP_NEITHER = 2;
  /**
   * Layout modes shared by startupMode, taken from a start element, and arrowsMode, taken from the
   * arrows switch.
   */
  public static int KEEP_BOTH = 3;
  
  /**
   * File name and modification date pairs gathered from -j flags and shown by the reporter.
   */
  private List<LabelValuePair> jarDescriptionPairs = new ArrayList<LabelValuePair>();
  
  private int startupMode = KEEP_LEFT;
  
  /**
   * Static so getArrowsMode can be read without an instance; a parameter file with no arrows
   * switch leaves it at KEEP_BOTH.
   */
  private static int arrowsMode = KEEP_BOTH;
  
  /**
   * Set by a display switch of "main"; it makes setSizeAndLocation pull a window that would lie
   * off-screen back onto the screen.
   */
  private boolean mainPanelOnly = false;

  // Source of session ids handed to the documentation server
  private static final SecureRandom ID_RANDOM = new SecureRandom();
  
  
  
  /**
   * The BasicFrame constructor creates all the components.  Here they are:
   * The banner
   * The TitleBar, with its banner, nameBar and navigationBar
   * The workspace frames, the left and the right
   * The split pane that arranges the workspace frames
   * The horizontal pane that arranges the NavigationBar with the split pane.
   * The vertical pane that arranges the login panel with the rest.
   * The login panel
   * 
   * Other components are created "on demand" as they are asked for by other programs.
   * 
   * @param args
   */
  public ABasicFrame(String[] args, URL url) {

    // Recorded before anything else so static callers reached during construction can find this
    // frame.
    theFrame = this;
    
    // The url is only a starting point: a -x flag in the arguments replaces it, or sets a local
    // stream that takes precedence.
    theUrl = url;
    theArgs = args;
    // The default zone comes first, so that a -z argument replaces it.
    setDefaultTimeZone();
    // Arguments come before the parameter file because -b sets the code base and -x sets the file
    // location that the file read needs; they also set the locale and label bundle before
    // setUpScreen fetches any labels.
    processArguments();
    // A documentationbase element read here overrides a -d flag, because it is applied later; the
    // navigation menus built here live in the lazily made navigation bar until setUpScreen places
    // it.
    processParametersInXMLFile();
    // The layout is built after the parameter file, so the navigation bar it places already holds
    // the menus and items the file declared.
    setUpScreen();

    // Handle button and menu selections 
    MyListener listener = new MyListener(this);
    // Every Button, navigation items included, sends its action events to this one listener, which
    // routes them by button text.
    Button.addGlobalActionListener(listener);

    // Clicking the version panel opens the jar and application report.
    getNavigationBar().getVersionPanel().addMouseListener(new MyAboutListener());

    // Creates the shared window here if it does not exist yet, and gives it an empty title until
    // an application sets one.
    setTaskBarTitle("");

    if(getCodeBase() != null && !getCodeBase().trim().equals("")) {
      System.out.println("BasicFrame.getCodeBase() returns " + getCodeBase());
    }  else {
      System.out.println("No codebase has been provided");
    }


  }

  // Here we proceed in the way the parameter file may
  // have given us instructions

  private void autoStart() {


    // With a login class installed, auto-start waits for a logged-in user; since start() calls
    // this right after showing the window, a required login that has not yet happened makes it
    // return at once.
    if(WConstants.getRequiresLogin()) {
      if(!isLoggedIn()) {
        return;
      }
    }

    if(startupApplication == null )return;

    // Each mode shrinks the title bar, hides the navigation bar, or both, and resets two title bar
    // buttons by index; KEEP_BOTH matches none of these branches and leaves the layout as it is.
    if(startupMode == KEEP_LEFT) {
      getTitleBar().setReducedSize();
      getTitleBar().resetButtonsOnly(4);
      getTitleBar().resetButtonsOnly(7);
    }
    if(startupMode == KEEP_TOP) {
      getNavigationBar().setShowNavigationBar(false);
      getTitleBar().resetButtonsOnly(5);
      getTitleBar().resetButtonsOnly(6);
    }
    if(startupMode == KEEP_NEITHER) {
      getTitleBar().setReducedSize();
      getNavigationBar().setShowNavigationBar(false);
      getTitleBar().resetButtonsOnly(7);
      getTitleBar().resetButtonsOnly(5);
    }

    // Waits two seconds before switching; an interrupt only ends the wait early.
    try{Thread.sleep(2000);} catch(InterruptedException e){;}
    // Switches by navigation label, so the start application must also own a navigation button for
    // the switch to succeed.
    switchApplication(startupApplication.getNavigationBarItem());
  }

  private void setDefaultTimeZone() {
	  
	  // Goes through getNameBar, so the name bar is created here, before setUpScreen builds the
	  // title bar that holds it.
	  setTimeZone(java.util.TimeZone.getDefault());
	  System.out.println("Using system default to set time zone to " + java.util.TimeZone.getDefault().getDisplayName());
	  
  }
  
  /**
   * This listener is attached to EVERY menu button.
   * It collects them and distributes them.
   * 
   *
   */
  class MyListener implements ActionListener {
    ABasicFrame theFrame;
    public MyListener(ABasicFrame x) {
      this.theFrame = x;
    }
    /**
     * The source must be an AbstractButton. An enabled button's text is passed to processClick, so
     * it has to equal some application's navigation label; a disabled one only shows the
     * notAuthorized message in the general error panel.
     */
    public void actionPerformed(ActionEvent event) {
      AbstractButton item = (AbstractButton)event.getSource();
      // only enabled components are of interest
      if(item.isEnabled()) {
        theFrame.processClick(item.getText());
      } else {
        getErrorPanel().setText(Labels.getString("notAuthorized"));
      }
    }

  }



  /** 
   * Returns NULL if the parent is null or if the parent has
   * no child with the given name
   * 
   * */

  protected Node getChildNamed(String name, Node parent) {

    // Matching is exact and case sensitive, and only the first match is returned; for a parent
    // holding two arrows elements the first one wins. Passing a null parent lets callers chain
    // lookups through absent sections.
    if(parent == null) return null;
    NodeList nodeList = parent.getChildNodes();
    for(int i = 0; i < nodeList.getLength(); i++) {
      Node child = nodeList.item(i);
      if(name.equals(child.getNodeName())) {
        return child;
      }
    }
    return null;
  }

  /**
   * Returns the nodes with the given name
   * NEVER returns null.
   * Returns an empty list if the parent 
   * has no children with the given 
   * name.
   * 
   * @param name
   * @param parent
   * @return
   */
  protected List<Node> getChildrenNamed(String name, Node parent) {

    // Unlike getChildNamed, this needs a non-null parent. Matching is exact and case sensitive,
    // and the result keeps document order.
    List<Node> result = new ArrayList<Node>();
    NodeList nodeList = parent.getChildNodes();
    for(int i = 0; i < nodeList.getLength(); i++) {
      Node child = nodeList.item(i);
      if(name.equals(child.getNodeName())) {
        result.add(child);
      }
    }
    return result;
  }

  /** 
   * Always returns a list, might be empty if the node has
   * no children
   * 
   * */

  private List<Node> getChildren(Node node) {

    List<Node> result = new ArrayList<Node>();

    // Every child node is returned, including whitespace text and comments, so callers filter by
    // name with isNamed.
    NodeList nodeList = node.getChildNodes();
    for(int i = 0; i < nodeList.getLength(); i++) {
      Node child = nodeList.item(i);
      result.add(child);
    }
    return result;

  }

  // True if the node has the given name, ignoring case
  private boolean isNamed(String type, Node node) {
    // A null type never matches; otherwise the comparison ignores letter case, so Group and GROUP
    // both count as group.
    if(type != null && type.equalsIgnoreCase(node.getNodeName())) {
      return true;
    }
    return false;
  }

  //Returns null if there is no text child
  protected String getText(Node parent) {

    // Returns the first text child trimmed: an element holding " x " gives "x", one holding only
    // whitespace gives an empty string, and one with no text child gives null.
    NodeList nodeList = parent.getChildNodes();
    for(int i = 0; i < nodeList.getLength(); i++) {
      Node node = nodeList.item(i);
      if(node.getNodeType() == Node.TEXT_NODE) {
        return node.getNodeValue().trim();
      }
    }
    return null;
  }

  /**
   * A group entry becomes a top-level navigation menu; only the first such menu is built with the
   * triple flag set, after which isFirstMenu is cleared.
   */
  private NavigationBarMenu addNavigationGroup(WFrameApplicationInterface application) {

    if(application == null) {
      System.err.println("Unable to find application group in BasicFrame.addNavigationItem");
      return null;
    }
    NavigationBarMenu result = addNavigationMenu(application.getNavigationBarItem(), application.getNavigationBarItemHelp(),isFirstMenu);
    isFirstMenu = false;
    return result;
  }

  /**
   * An application entry becomes an item in the most recently added menu, so it has to follow some
   * group in the parameter file; before any group exists addNavigationMenuItem returns null.
   */
  private NavigationBarMenuItem addNavigationItem(WFrameApplicationInterface application) {

    if(application == null) {
      System.err.println("Unable to find application in BasicFrame.addNavigationItem");
      return null;
    }
    return addNavigationMenuItem(application.getNavigationBarItem(), application.getNavigationBarItemHelp());
  }

  
  /**
   * Always succeeds, may not set the login objects if something goes wrong.
   * Installs the login class and sets the login title and blurb
   * from it.
   * 
   * @param name
   */
  protected void addLoginClass(String name) {

    try {
      // The class is loaded by name and built through its public constructor that takes no
      // arguments; the result must implement WFrameLoginInterface.
      Class<?> x = Class.forName(name);
      Constructor[] cons = x.getConstructors();
      for(int c = 0; c < cons.length; c++) {
        if(cons[c].getParameterTypes().length == 0) {

          currentLoginApplication = (WFrameLoginInterface)cons[c].newInstance(new Object[]{});

          // Arguments and code base are handed over before the title, blurb, address and version
          // are read from the handler for the login panel.
          currentLoginApplication.setCommandLineArguments(getCommandLineArguments());
          currentLoginApplication.setCodeBase(getCodeBase());
          setLoginTitle(currentLoginApplication.getLoginWelcomeTitle());
          setLoginBlurb(currentLoginApplication.getAddress(),currentLoginApplication.getLoginWelcomeBlurb(),currentLoginApplication.getVersion());
          // Turns on the global login requirement, from which point isLoggedIn and autoStart
          // depend on the loggedIn flag.
          WConstants.setRequiresLogin(true);
        }
      }
    } catch (SecurityException e) {
      e.printStackTrace();
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
    } catch (ClassNotFoundException e) {
      // A missing class leaves login off, so the workspace is shown without a login panel.
      System.err.println("Unable to find class for managing login");
    } catch (InstantiationException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    } catch (InvocationTargetException e) {
      e.printStackTrace();
    }

  }

  /**
   * Builds the application class with the given name through its
   * zero-argument constructor and adds it to the application list.
   * 
   * @param identifier
   * @return the application, or null if it could not be built
   */
  private WFrameApplicationInterface getApplication(String identifier){

    try {
      // Same reflective pattern as addLoginClass; the built object must implement
      // WFrameApplicationInterface.
      Class<?> x = Class.forName(identifier);
      Constructor[] cons = x.getConstructors();
      for(int c = 0; c < cons.length; c++) {
        if(cons[c].getParameterTypes().length == 0) {
          WFrameApplicationInterface theApplication = (WFrameApplicationInterface)cons[c].newInstance(new Object[]{});
          theApplication.setCommandLineArguments(getCommandLineArguments());
          theApplication.setCodeBase(getCodeBase());
          // Every built application, group or plain, is recorded here before any navigation entry
          // exists, which is what lets processClick find it later by label.
          applicationList.add(theApplication);
          return theApplication;

        }
      }
    } catch (SecurityException e) {
      e.printStackTrace();
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
    }
    catch (ClassNotFoundException e) {
      e.printStackTrace();
    } catch (InstantiationException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    } catch (InvocationTargetException e) {
      e.printStackTrace();
    } catch(Exception e) {
      e.printStackTrace();
    }
    System.err.println("Found no zero-argument constructor, which is required, for " + identifier);

    return null;

  }

  /**
   * Any exception during the read is caught at the end, so a broken file leaves the frame with
   * whatever settings and menus were made before the failure.
   */
  protected void processParametersInXMLFile()  {

    System.out.println("Entering BasicFrame.processParameterXMLFile");
    try {

      // If no file then return early
      if(theUrl == null && theIS == null) {
        return;
      }

      Document document = null;
      // A stream set by findXMLFile takes precedence over any url.
      if(theIS != null) {
        document = DocumentGetter.getDocument(theIS);
      } else {
        document =  DocumentGetter.getDocument(theUrl);
      }
      // Expected shape: a parameters root holding configuration (documentationbase, plus switches
      // with memorygauge, display and arrows), an optional password with a class child, and an
      // applications element with group and application entries. Missing optional sections give
      // null here, and null passed down gives null again, so their settings are just skipped.
      Node parameters = getChildNamed("parameters", document);     
      Node configuration = getChildNamed("configuration", parameters);
      Node documentation = getChildNamed("documentationbase", configuration); 
      if(documentation != null) {
        String value = getText(documentation);
        setDocumentationBase(value);
      }
      
      Node switches = getChildNamed("switches", configuration);
      if(switches != null) {
        Node gauge = getChildNamed("memorygauge",switches);
        if(gauge != null) {
          String value = getText(gauge);
          if(value != null &&
              value.equalsIgnoreCase("true")) {
            // Only "true", in any letter case, turns the memory gauge on; any other value leaves
            // the default.
            MemoryPanel.SHOW_MEMORY_PANEL = true;
          }
        }
        Node display = getChildNamed("display", switches);
        if(display != null) {
          String value = getText(display);
          if(value != null &&
              value.equalsIgnoreCase("main")) {
            // Only "main", in any letter case, sets main-panel-only mode.
            mainPanelOnly = true;
          }
        }
        Node arrows = getChildNamed("arrows", switches);
        if(arrows != null) {
          String value = java.util.Objects.toString(getText(arrows), "").toLowerCase();
          // Any value other than these three, letter case aside, means both arrows, and so does an
          // empty element.
          if("left-right".equals(value)) {
            arrowsMode = KEEP_LEFT;
          } else if("up-down".equals(value)) {
            arrowsMode = KEEP_TOP;
          } else if("neither".equals(value)) {
            arrowsMode = KEEP_NEITHER;
          } else {
            arrowsMode = KEEP_BOTH;
          }
          System.out.println("Arrows mode = " + arrowsMode);
        }
      }
      Node password = getChildNamed("password", parameters);
      if(password != null) {
        Node passwordClass = getChildNamed("class", password);
        // The password element is expected to carry a class child naming the login handler.
        String className = getText(passwordClass);
        addLoginClass(className);
      }

      // Read every group/application node to set up the applications list
      Node apps = getChildNamed("applications", parameters);
      // An applications element is needed here; if it is absent, getChildren throws and the catch
      // below ends the read, keeping the settings already taken from the file.
      List<Node> list = getChildren(apps);
      for(int i = 0; i < list.size(); i++) {

        Node app = list.get(i);

        // Keep temps for the next couple of items

        NavigationBarMenu theMenu = null;
        NavigationBarMenuItem theMenuItem = null;

        // Other children, such as whitespace text, comments or elements with other names, are
        // skipped; the name test ignores letter case.
        if(isNamed("group",app) || isNamed("application",app)) {

          // Do stuff which applies whether group or application
          Node theClass = getChildNamed("class", app);
          String theName = getText(theClass);
          // The application is built first, whether or not its navigation entry can be made
          // afterwards.
          WFrameApplicationInterface application = getApplication(theName);

          if(isNamed("application", app)) {
            theMenuItem = addNavigationItem(application);
          } 
          else if(isNamed("group", app)) {
            theMenu = addNavigationGroup(application);
          }         

          if(application != null) {
            // Each application's task bar title is set to its navigation label.
            application.setTaskBarTitle(application.getNavigationBarItem());
          }

          // Roles go to the menu for a group and to the item for an application; if neither was
          // made, for example because the class failed to build, the roles are dropped. For roles
          // admin and clerk on an application, both are added to its item.
          Node roles = getChildNamed("roles", app);
          if(roles != null) {
            List<Node> roleList = getChildren(roles);
            for(int index = 0; index < roleList.size(); index++) {
              Node theRole = roleList.get(index);
              if(isNamed("role", theRole)) {
                String theRoleName = getText(theRole);

                if(theMenu != null) {
                  theMenu.addRole(theRoleName);
                }
                else if(theMenuItem != null) {
                  theMenuItem.addRole(theRoleName);
                }
              }
            }
          }

          // Handle documentation, tutorial, advice and start settings
          // for the loaded application

          if(application != null) {

            Node documentationNode = getChildNamed("documentation", app);
            if(documentationNode != null) {
              String documentationUrl = getText(documentationNode);
              // Stored as written; mergeURLs later joins it with the documentation base when the
              // help menu is built or used.
              application.setDocumentation(documentationUrl);
            }
            Node tutorialNode = getChildNamed("tutorial", app);
            if(tutorialNode != null) {
              String tutorialUrl = getText(tutorialNode);
              application.setTutorial(tutorialUrl);
            }
            Node adviceNode = getChildNamed("advice", app);
            if(adviceNode != null) {
              String value = getText(adviceNode);
              // Only "no" or "none", in any letter case, hide the advice button; any other value
              // leaves the application's default.
              if("no".equalsIgnoreCase(value) ||
                  "none".equalsIgnoreCase(value)) {
                application.setShowAdviceButton(false);
              }
            }
            Node startNode = getChildNamed("start", app);
            if(startNode != null) {
              // If several applications carry a start element, the last one wins. An unrecognised
              // or empty start value falls back to KEEP_LEFT, the same as left. A start element on
              // an application that failed to build is ignored.
              startupApplication = application;
              String value = java.util.Objects.toString(getText(startNode), "").toLowerCase();
              if("top".equals(value)) {
                startupMode = KEEP_TOP;
              } else if("left".equals(value)) {
                startupMode = KEEP_LEFT;
              } else if("neither".equals(value)) {
                startupMode = KEEP_NEITHER;
              } else if("both".equals(value)) {
                startupMode = KEEP_BOTH;
              } else {
                startupMode = KEEP_LEFT;
              }
            
            }
          } else if(application == null) {
            // A failed class still leaves its navigation entry if the menu or item could be made,
            // but no application stands behind it.
            System.err.println("Could not find the application " + theName);
          }
        }
      }
    } catch(Exception e ) {
      // The failure ends the loop, so applications listed after the failing entry are not loaded.
      System.err.println("Failed in BasicFrame.processParameterXMLFile");
      e.printStackTrace();
    }
  } 

  public boolean processClick(String identifier)  {

    System.out.println("Processing click: " + identifier);

    // look for the app in our list of navigation menu items

    for(int i = 0; i < applicationList.size(); i++) {
      WFrameApplicationInterface theApplication = applicationList.get(i);
      if(identifier != null && identifier.equals(theApplication.getNavigationBarItem())) {
        showApplication(theApplication);
        installTutorialAndDocumentationButtons();
        return true;
      }//endif: found application

    } // end for: look for application corresponding to the identifier

    // A label with no application, including a null identifier, only logs and returns false.
    System.err.println("Unable to find an application corresponding to navigation bar item " + identifier);

    return false;

  }

  /**
   * An alternative method to process a click in the navigation bar.
   * Instead of taking the name of the component
   * this takes the name of the component as specified in the result set.
   * @param identifier
   * @return
   */
  public boolean switchApplication(String identifier) {
    // See if there is a button in the navigation bar that
    // turns into this identifier

    List<NavigationBarMenuItem> theMenuButtons = this.getNavigationMenuItems();
    // Navigation items are cast to Button and matched by their text against the identifier.
    for(int i = 0; i < theMenuButtons.size(); i++) {
      Button aButton = (Button)theMenuButtons.get(i);
      if(identifier != null && identifier.equals(aButton.getText())) {

        // Show the menu, then clear the option, then set it
        // Seems hokey, but works , if not elegant

        NavigationBarMenu theMenu = null;
        // Looks through the navigation bar's menus for the one that holds this button and expands
        // it, so the item is visible before it is marked selected.
        for(Component c : this.getNavigationBar().getComponents()) {
          if(c instanceof NavigationBarMenu) {
            theMenu = (NavigationBarMenu) c;
            boolean foundOne = false;
            for(Component item : theMenu.getMenuItems()) {
              if(item == aButton) {
                foundOne = true;
                break;
              }
            }
            if(foundOne) {
              theMenu.setShowItems(true);
              break;
            }
          }//endif: component is a menu
        }//end for: each component in the navigation bar's components

        // The selection moves to the button only when the application was found; otherwise the
        // earlier selection stays.
        boolean result = processClick(identifier);
        if(result) {
          Button.clearSelection();
          aButton.setSelected(true);
        }
        return result;
      }
    }

    // No navigation bar button matches the identifier
    System.err.println("Unable to find an application corresponding to navigation bar item " + identifier);
    return false;
  }
  
  private void setUpScreen() {

    // The help menu and its items are built here once but are only attached to the navigation bar
    // when an application offers documentation or a tutorial.
    helpMenu = new NavigationBarMenu(Labels.getString("helpButton"), Labels.getString("helpTip"), true);
    tutorialItem = new NavigationBarMenuItem(Labels.getString("learnApplicationButton"), Labels.getString("learnApplicationTip"));
    screenItem = new NavigationBarMenuItem(Labels.getString("understandScreenButton"), Labels.getString("understandScreenTip"));
    
    ActionListener listener = new TutorialListener(this);
    // Every NavigationBarMenuItem action goes to TutorialListener as well, which acts only on the
    // tutorial and screen items.
    NavigationBarMenuItem.addGlobalActionListener(listener);

    setLayout(new BorderLayout());

    // Set up the middle option (workspace)

    getWorkspaceSplitPane().setOneTouchExpandable(true);
    // At this point workspaceSide is LEFT, so this builds the left workspace; the right one and a
    // visible divider appear only on the first right-side use in getWorkspaceFrame.
    getWorkspaceSplitPane().setLeftComponent(getWorkspaceFrame());
    getWorkspaceSplitPane().setRightComponent(null);
    getWorkspaceSplitPane().setDividerSize(0);
    getWorkspaceSplitPane().resetToPreferredSizes();

    // Create the horizontal split pane
    // (the navigation bar which is either a menu or the "|")
    // and the application frame
    horizontalSplitPane = new MyHorizontalPane(getNavigationBar(), getWorkspaceSplitPane());


    // Create the outer vertical split pane
    // which has the login etc. panels plus
    // the other one.

    verticalSplitPane = new MyVerticalPane(horizontalSplitPane);

    // Left or right clicks on buttons choose the left or right workspace

    MouseListener mouseListener = new ClickSideListener();

    // Every Button's mouse release sets workspaceSide, so the next getWorkspaceFrame call follows
    // the mouse button last used on any Button.
    Button.addGlobalMouseListener(mouseListener);

    // Outer setup: the title bar goes at north
    // and all else is in the center
    super.add(verticalSplitPane);
    // The vertical pane was added with no constraint, which BorderLayout places in the center; the
    // title bar goes along the top.
    super.add(getTitleBar(), BorderLayout.NORTH);

    // Set up mouse actions for the print, rotate buttons

    getNameBar().getPrintLabel().addMouseListener(new PrintListener(this));
    // The name bar's print label prints this panel and its rotate label flips the workspace split
    // orientation.
    getNameBar().getRotateLabel().addMouseListener(new RotateListener(this));

  }

  /**
   * The error panel for the login panel.
   * This one is conveniently located adjacent to the
   * login panel by the internal layout manager for 
   * the VerticalPane -- which handles both the login
   * and the initially bare workspace frame.
   * @return
   */
  private ErrorPanel getLoginErrorPanel() {
    return ErrorPanel.getLoginErrorPanel();
  }

  /**
   * The error panel for general messages.
   * @return
   */
  private ErrorPanel getErrorPanel() {
    return ErrorPanel.getErrorPanel();
  }

  protected void processArguments() {

    // Kept so every application and the login handler built later receive the same arguments.
    commandLineArguments = theArgs;

    String language = null;
    String country = null;

    for (int i = 0; i < theArgs.length; i++) {
      String string = theArgs[i];
      char c = string.charAt(0);
      if (c == '-') {

        // A dash followed by more or fewer than one letter, such as "-bx", stops all argument
        // processing, including the locale setup below.
        if (string.length() != 2) {
          System.err.println("System cannot handle flag sets with zero or multiple flags");
          return;
        }

        char flag = string.charAt(1);

        switch (flag) {

        case 'b':
          i++; // get the code base
          // A value flag at the very end has no value, so processing returns early here, before
          // the locale and label bundle are set.
          if (i == theArgs.length) {
            complainAboutFlag(flag);
            return;
          }
          codebase = addTerminalSlashIfMissing(theArgs[i]);          
          break;

        case 'c':
          i++; // get the country
          if (i == theArgs.length) {
            complainAboutFlag(flag);
            return;
          }
          country = theArgs[i];
          break;

        case 'd':
          i++; // get the documentation
          if (i == theArgs.length) {
            complainAboutFlag(flag);
            return;
          }
          documentationBase = theArgs[i];
          break;

        case 'h':
          i++; // get the height
          if (i == theArgs.length) {
            complainAboutFlag(flag);
            return;
          }
          try {
            int minHeight = Integer.parseInt(theArgs[i]);
            // A value that does not parse as an integer is logged and skipped; the minimum height
            // keeps its earlier value.
            AIFrame.setMinHeight(minHeight);
          } catch (Exception e) {
            System.err.println("Unable to parse argument as integer: " + theArgs[i]);
          }
          break;

        case 'i':
          i++; // get the ini file
          if (i == theArgs.length) {
            complainAboutFlag(flag);
            return;
          }
          // The ini file name is only logged.
          System.out.println("BasicFrame noted ini file: " + theArgs[i]);
          break;

        case 'j':
          i++; // get the jar file description
          if (i == theArgs.length) {
            complainAboutFlag(flag);
            return;
          }
          parseJarFileDescription(theArgs[i]);
          break;


        case 'l':
          i++; // get the language
          if (i == theArgs.length) {
            complainAboutFlag(flag);
            return;
          }
          language = theArgs[i];
          break;

        case 'w':
          i++; // get the argument
          if (i == theArgs.length) {
            complainAboutFlag(flag);
            return;
          }
          try {
            System.out.println("Setting minimum width from command line to " + theArgs[i]);
            int minWidth = Integer.parseInt(theArgs[i]);
            AIFrame.setMinWidth(minWidth);
          } catch (Exception e) {
            System.err.println("Unable to parse argument as integer: " + theArgs[i]);
          }
          break;

        case 'x':
          i++; // get the file name
          if (i == theArgs.length) {
            complainAboutFlag(flag);
            return;
          }
          // Resolved at once, using the code base set so far.
          findXMLFile(theArgs[i]); 	   
          break;

        case 'z':
          i++; // get the time zone
          if (i == theArgs.length) {
            complainAboutFlag(flag);
            return;
          }
          // TimeZone.getTimeZone returns GMT for an identifier it does not know, so a bad -z value
          // gives GMT rather than an error.
          setTimeZone(java.util.TimeZone.getTimeZone(theArgs[i]));
          break;

        default:
          break;

        } // end switch on flag   
      } // end if on first character is a dash

    } // end for each argument

    // The language is lower-cased and the country upper-cased, so "-l EN -c us" gives en_US; a
    // country without a language is ignored.
    if(language != null) {
      if(country != null) {
        Locale.setDefault(new Locale(language.toLowerCase(), country.toUpperCase()));
      } else {
        Locale.setDefault(new Locale(language.toLowerCase()));
      }
    }

    // The label bundle follows the default locale, whether or not the flags changed it.
    Labels.setBundle(Locale.getDefault());

  }

  private String addTerminalSlashIfMissing(String string) {

    if(string.length() == 0) {
      return "/";
    } else if('/' != string.charAt(string.length() - 1)) {
      return string + "/";
    } else {
      return string;
    }
  }
 
  /**
   * Day, abbreviated month, four-digit year and 24-hour time, in the default locale.
   */
  SimpleDateFormat jarDateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
  
  private void parseJarFileDescription(String string) {
    
    // Needs a code base already set by an earlier -b flag; without one the description is skipped.
    if(codebase == null) {
      return;
    }
    
    try {
      URL u = new URL(codebase + string);
      URLConnection c = u.openConnection();
      // URLConnection.getLastModified returns 0 when the server sends no modification header,
      // which formats as the start of the epoch.
      Date date = new Date(c.getLastModified()); 
      // The label is the file name after the last slash and the value is wrapped in tt tags so the
      // reporter's HTML shows it in monospace.
      jarDescriptionPairs.add(new LabelValuePair(extractName(string), tt(jarDateFormat.format(date))));
    } catch (MalformedURLException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
    
    
  }

  private Object tt(String s) {
    
    return "<tt>" + s + "</tt>";
    
  }

  private Object extractName(String s) {

    // "lib/core.jar" gives "core.jar"; a name with no slash is returned unchanged.
    int index = s.lastIndexOf('/');
    if(index >= 0) {
      return s.substring(index + 1);
    } else {
      return s;
    }
  }

  private void findXMLFile(String xmlFile) {

    if(xmlFile == null) {
      return;
    }

    // Append the xml if necessary

    if(xmlFile.indexOf('.') < 0) {
      // Any dot counts, even one in a directory part, so "params" becomes "params.xml" but
      // "conf.d/params" stays as it is.
      xmlFile = xmlFile + ".xml"; 
    }

    URL xmlUrl = null;
    String codeBase = getCodeBase();

    String tryString = xmlFile;

    // Add the code base at the front

    if(codeBase != null && !"".equals(codeBase.trim())) {
      // With a code base, only the URL is tried; the URL constructor does not check that the file
      // exists, so the local file fallback below is used only when there is no code base or the
      // URL cannot be formed.
      tryString = codeBase + tryString;
      try{xmlUrl = new URL(tryString);} 
      catch(Exception e) {
        System.err.println("Unable to create URL  " + tryString + ", suspect bad -x argument");
      }
    }
    if(xmlUrl != null) {
      theUrl = xmlUrl;
      System.out.println("Will try to read xml parameters from '" + xmlUrl + "'");
    }

    // Getting URL from code base has failed
    // Maybe it looks like a simple file name?

    else {
      System.out.println("Try to look for xml file named " + xmlFile);

      // look for the file in the pwd
      InputStream is = null;
      // A relative name resolves against the working directory.
      File file = new File(xmlFile);
      if(file != null) {
        try{
          is = new FileInputStream(file);
          System.out.println("Found file " + file);
        }
        catch(FileNotFoundException e) {
          System.err.println("Could not find file " + file + ", suspect bad -x argument");
        }
      }
      if(is != null) {
        // The stream stays open for processParametersInXMLFile, which reads from it in preference
        // to theUrl.
        theIS = is;
      }
    }
    return;
  }
  
  /**
   * Set by -d or by the parameter file; getDocumentationBase trims it and writes its fallback
   * value back into this field.
   */
  private String documentationBase;

  protected void complainAboutFlag(char flag) {
    System.err.println("System has flag " + flag + " but no flagged argument");  
  }

  protected void start() {

    AIFrame iFrame = getIFrame();
    // Marked before the window is shown, so isFramed already reports true for code that runs while
    // it appears.
    framed = true;

    // This panel becomes the window's content; the focus listener swaps the banner image and name
    // bar state as the window gains or loses focus.
    iFrame.getContentPane().add(this);
    iFrame.addWindowFocusListener(new FrameFocusListener());

    // Should not do anything here that heavy resource or time consuming
    setNameBarIcon(WConstants.getNameBarLogoGif());

    // Restore size and location from the previous run
    setSizeAndLocation();

    // Does nothing in this class; it runs after the window is sized and before it is shown.
    testSingleSignOn();

    // Now that everything is sized and located, make visible
    iFrame.setVisible(true);
    // The name field gets focus only after the window is visible, because focus requests need a
    // displayable component; auto-start runs last, after that.
    getLoginPanel().getNameField().setFocusable(true);
    getLoginPanel().getNameField().grabFocus();

    // Finally ... start up the initial application, if the
    // parameter file named one
    autoStart();

  }

  protected void testSingleSignOn() {

  }


  /**
   *  Settles the initial size and location of the application window,
   *  and whether it starts maximized.
   *  
   *  The size, location and state of the last run of the application
   *  are read from the user preferences, falling back to the initial
   *  sizes of the frame.
   */
  protected void setSizeAndLocation() {

    System.out.println("Setting size and location");

    // The screen size is used only by the main-panel-only check below.
    Dimension d = new Dimension(IWTUtilities.getScreenWidth(), IWTUtilities.getScreenHeight());

    int referenceWidth;
    int referenceHeight;

    // set up more-or-less in class specific settings

    String key = this.getClass().getCanonicalName();
    // Preference keys are prefixed with the runtime class's canonical name, so each subclass keeps
    // its own geometry; systemExit writes the same five keys. The screen values set here are
    // replaced at once by AIFrame's initial sizes, which serve as defaults.
    referenceWidth = d.width;
    referenceHeight = d.height;
    referenceWidth = AIFrame.getInitialWidth();
    referenceHeight = AIFrame.getInitialHeight();

    int initialState = Frame.NORMAL;
    int offsetX = 0;
    int offsetY = 0;

    try {
      // Saved values override the defaults one by one, so a key that was never written keeps its
      // default.
      Preferences preferences = Preferences.userRoot();
      initialState = preferences.getInt(key + "." + "initialState",Frame.NORMAL);
      referenceWidth = preferences.getInt(key + "." + "initialWidth", referenceWidth);
      referenceHeight = preferences.getInt(key + "." + "initialHeight", referenceHeight);
      offsetX = preferences.getInt(key + "." + "initialXOffset", offsetX);
      offsetY = preferences.getInt(key + "." + "initialYOffset", offsetY);
    } catch (Exception e) { // can blow out under sandbox
      // When preferences cannot be read, the defaults from AIFrame are used.
      System.err.println("Sandbox blowout");
    }

    // Saved or default sizes are raised to the minimums, which -w and -h can set.
    referenceWidth = Math.max(referenceWidth, AIFrame.getMinWidth());
    referenceHeight = Math.max(referenceHeight, AIFrame.getMinHeight());

    // For a 1920 by 1080 screen and a saved offset of 1800 with width 900, the right edge lands at
    // 2700, so the window moves to 0,0; its 900 by whatever height still fits, so the size is
    // kept. Outside main-panel-only mode no such check is made.
    if(mainPanelOnly && (
        (offsetX < 0 || offsetX > d.width) ||
        (offsetY < 0 || offsetY > d.height) ||
        (offsetX + referenceWidth < 0 || offsetX + referenceWidth > d.width) ||
        (offsetY + referenceHeight < 0 || offsetY + referenceHeight > d.height))) {

      offsetX = 0;
      offsetY = 0;
      if(referenceWidth > d.width || referenceHeight > d.height) {
        referenceWidth = d.width;
        referenceHeight = d.height;
      }
    }    

    Dimension size = new Dimension(referenceWidth, referenceHeight);

    System.out.println("Initial size is " + size);
    // A window last closed maximized is maximized again, and the saved size and location are not
    // applied.
    if(initialState == Frame.MAXIMIZED_BOTH ) {
      iFrame.setExtendedState(Frame.MAXIMIZED_BOTH);
    } else {
      iFrame.setSize(size);
      iFrame.setLocation(offsetX,offsetY);
    }
  }

  protected void setNameBarIcon(Image image) {
    // Stored in WConstants rather than on the name bar itself.
    WConstants.setNameBarLogoGif(image);
  }
 
  public ATitleBar getTitleBar() {
    if (titleBar == null) {
      titleBar = new ATitleBar(getBanner(), getNameBar(), getNavigationBar());
    }
    return titleBar;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  protected void setTrayIcon(Image trayImage) {

    if (trayImage == null)
      return;
    // A null image leaves the current icon.
    getIFrame().setIconImage(trayImage);

  }

  public void setIconTitle(String title) {
    getIFrame().setTitle(title);
  }

  public void setTaskBarIcon(Image image) {

    if (image == null)
      return;
    getIFrame().setIconImage(image);

  }

  public static void setTaskBarImage(Image image) {

    if (image == null)
      return;
    // Static form that works on the shared window without an instance; a null image is ignored.
    getIFrame().setIconImage(image);

  }

  public static void setTaskBarTitle(String title) {

    if(title == null)  {
      // A null title becomes empty, so the window never shows a null title.
      title = "";
    }
    getIFrame().setTitle(title);

  }

  public void setTrayTitle(String title) {

    // Stores the title in this panel only; the window title is not changed.
    setTitle(title);

  }

  public String getTitle() {
    if (title == null) {
      // The default label is fetched on first request and kept.
      title = Labels.getString("defaultTitle");
    }
    return title;
  }

  public void setFrame(int side) {
    workspaceSide = side;
  }

  public void setBlimp(Component component) {

    // A null component clears the blimp; a non-null one is invalidated and repainted so the banner
    // shows it at once.
    getBanner().setBlimp(component);

    if (component != null) {
      component.invalidate();
      component.repaint();
    }

  }

  public void addControlBar(String[][] data) {
    // This method and the other bar and menu helpers below go through getWorkspaceFrame, so each
    // call lands in the workspace chosen by the last mouse button used and may install the right
    // workspace.
    if (data != null) {
      getWorkspaceFrame().addControlBar(data);
    }
  }

  /**
   * Advice bars are put first; other control bars are appended.
   */
  public void addControlBar(JComponent component) {
    if (component != null) {

      // If this is the advice bar, add it on the left

      if(component instanceof Advice) {
        getWorkspaceFrame().addControlBar(0, component);
      } else {
        getWorkspaceFrame().addControlBar(component);
      }
    }
  }

  public void addIconBar(JComponent component) {
    if (component != null) {
      getWorkspaceFrame().addIconBar(component);
    }
  }

  public void addControl(AbstractButton component) {
    getWorkspaceFrame().addControl(component);
  }

  public void addMenuBar(JMenuBar menuBar) {
    getWorkspaceFrame().addMenuBar(menuBar);
  }

  public void addMenuBar() {
    getWorkspaceFrame().addMenuBar();
  }

  public void addMenuBar(String[][] data) {
    if (data != null) {
      getWorkspaceFrame().addMenuBar(data);
    }
  }

  public void addMenu(String name) {
    getWorkspaceFrame().addMenu(name);
  }

  public void addMenuItem(String name) {
    getWorkspaceFrame().addMenuItem(name);
  }

  public void addMenuItem(AbstractButton component) {
    getWorkspaceFrame().addMenuItem(component);
  }

  public void setUserName(String user) {
    getNameBar().setUserName(user);
  }

  public void setDatabase(String name) {
    getNameBar().setDatabase(name);
  }

  public void setTimeZone(java.util.TimeZone timezone) {
    // The time zone is shown in the name bar.
    getNameBar().setTimeZone(timezone);

  }

  public NavigationBarMenu addNavigationMenu(String name, String toolTipText) {

    // Unlike the three-argument form, this does not record the menu's own item in
    // navigationMenuItems, so switchApplication cannot find it.
    NavigationBarMenu menu = new NavigationBarMenu(name, toolTipText);
    getNavigationBar().add(menu);
    return menu;
  }

  public NavigationBarMenu addNavigationMenu(String name, String toolTipText, boolean triple) {

    NavigationBarMenu menu = new NavigationBarMenu(name, toolTipText, triple);
    getNavigationBar().add(menu);
    // The menu's own item is registered so switchApplication can match a group's label as well.
    getNavigationMenuItems().add(menu.getNavigationBarMenuItem());

    return menu;
  }

  public NavigationBarMenuItem addNavigationMenuItem(String name, String toolTipText) {

    // Items always join the last menu added; with no menu yet, nothing is added and null is
    // returned.
    NavigationBarMenu menu = getNavigationBar().getLastMenu();
    if (menu != null) {
      NavigationBarMenuItem item = new NavigationBarMenuItem(name, toolTipText);
      // Activating the item clears the global Button selection and marks this item selected.
      item.addActionListener(new NewMenuItemIdentificationListener(item));
      menu.add(item);
      getNavigationMenuItems().add(item);
      return item;
    } else {
      return null;
    }
  }

  class MenuItemIdentificationListener extends MouseAdapter {

    NavigationBarMenuItem menu;

    public MenuItemIdentificationListener(NavigationBarMenuItem menu) {
      this.menu = menu;
    }

    public void mouseReleased(MouseEvent e) {
      // Clears the selection shared by all Buttons, then marks this one, so only one stays
      // highlighted.
      Button.clearSelection();
      menu.setSelected(true);
    }
  }

  class NewMenuItemIdentificationListener implements ActionListener {

    NavigationBarMenuItem menu;

    public NewMenuItemIdentificationListener(NavigationBarMenuItem menu) {
      this.menu = menu;
    }

    public void actionPerformed(ActionEvent e) {
      // Same marking as the mouse listener above, but driven by action events, so keyboard
      // activation also moves the selection.
      Button.clearSelection();
      menu.setSelected(true);
    }
  }

  public void setShowNavigationBar(boolean value) {
    getNavigationBar().setShowNavigationBar(value);
  }

  public void addMouseListener(MouseListener l) {
    // Mouse listeners added to this panel go to the navigation bar instead.
    getNavigationBar().addMouseListener(l);
  }

  public void setNameBar(ANameBar nameBar) {
    this.nameBar = nameBar;
  }

  public void setNavigationBar(NavigationBar navigationBar) {
    this.navigationBar = navigationBar;
  }

  public void setWorkspaceFrame(WorkspaceFrame workspaceFrame) {
    // Replaces only the left workspace.
    this.leftWorkspace = workspaceFrame;
  }

  public Banner getBanner() {
    if (banner == null) {
      banner = new Banner();
    }
    return banner;
  }

  public ANameBar getNameBar() {
    if (nameBar == null) {
      nameBar = new ANameBar();
      // Releasing the mouse on the sign-out label runs systemExit.
      nameBar.getSignOutLabel().addMouseListener(new SignoutLabelListener(this));
    }
    return nameBar;
  }

  class SignoutLabelListener extends MouseAdapter {

    ABasicFrame frame;

    public SignoutLabelListener(ABasicFrame frame) {
      this.frame = frame;
    }

    @Override
    public void mouseReleased(MouseEvent event) {
      systemExit();
    }

  }


  public void systemExit() {


    try{
      // Geometry is saved first, so it is stored even when the user then cancels the exit.
      String key = getClass().getCanonicalName();
      Preferences preferences = Preferences.userRoot();
      preferences.putInt(key + "." + "initialWidth", iFrame.getWidth());
      preferences.putInt(key + "." + "initialHeight", iFrame.getHeight());
      preferences.putInt(key + "." + "initialXOffset", iFrame.getX());
      preferences.putInt(key + "." + "initialYOffset", iFrame.getY());
      preferences.putInt(key + "." + "initialState", iFrame.getExtendedState());
    } catch(Exception e) { // can blow out under sandbox
      System.err.println("Sandbox blowout");
    }

    // The user chose not to lose unsaved data, so the program keeps running.
    if(isSavePending()) {

      return;

    }
    else if(stopAllApplications()) {
      // stopAllApplications always returns true, so the process exits after every application has
      // been stopped.
      System.exit(0);
    }


  }

  public NavigationBar getNavigationBar() {
    if (navigationBar == null) {
      navigationBar = new NavigationBar();
      // The navigation bar's advice show/hide control reports to ShowHideListener.
      navigationBar.setShowHideListener(new ShowHideListener(this));
    }
    return navigationBar;
  }

  public WorkspaceFrame getWorkspaceFrame() {
    // The side comes from the last mouse button used on a Button, see ClickSideListener. Each call
    // reinstalls the workspace in the split pane, on the event thread that lays the pane out, since
    // the loader thread calls too. The first use of the right side turns on a 10-pixel divider and
    // an even split, while the left side alone keeps the zero divider from setUpScreen.
    if (workspaceSide == LEFT) {
      if (leftWorkspace == null) {
        leftWorkspace = new WorkspaceFrame(getErrorPanel());
      }
      WUtils.runOnEventThread(() -> getWorkspaceSplitPane().setLeftComponent(leftWorkspace));
      return leftWorkspace;
    } 

    else {
      if (rightWorkspace == null) {
        rightWorkspace = new WorkspaceFrame(getErrorPanel());
      }
      WUtils.runOnEventThread(() -> {
        getWorkspaceSplitPane().setRightComponent(rightWorkspace);
        getWorkspaceSplitPane().setResizeWeight(.5);
        getWorkspaceSplitPane().resetToPreferredSizes();
        getWorkspaceSplitPane().setDividerSize(10);
      });
      return rightWorkspace;
    }
  }

  class PrintListener extends MouseAdapter {

    ABasicFrame frame;

    public PrintListener(ABasicFrame frame) {
      this.frame = frame;
    }

    @Override
    public void mouseReleased(MouseEvent event) {
      // Prints the whole panel through EasyPrint.
      printMe();
    }

  }

  class RotateListener extends MouseAdapter {

    ABasicFrame frame;

    public RotateListener(ABasicFrame frame) {
      this.frame = frame;
    }

    @Override
    public void mouseReleased(MouseEvent event) {
      // Each release flips the workspace split between side by side and stacked, and
      // resetToPreferredSizes places the divider again for the new orientation.
      int orientation = getWorkspaceSplitPane().getOrientation();
      if (orientation == JSplitPane.HORIZONTAL_SPLIT) {
        getWorkspaceSplitPane().setOrientation(JSplitPane.VERTICAL_SPLIT);
        getWorkspaceSplitPane().resetToPreferredSizes();

      } else {
        getWorkspaceSplitPane().setOrientation(JSplitPane.HORIZONTAL_SPLIT);
        getWorkspaceSplitPane().resetToPreferredSizes();

      }
      // The name bar is repainted after the flip.
      frame.getNameBar().repaint();
      System.out.println("Rotate");

    }

  }

  class ClickSideListener extends MouseAdapter {

    @Override
    public void mouseReleased(MouseEvent event) {

      // Only the left and right buttons pick a side; a middle-button release changes nothing.
      if(SwingUtilities.isLeftMouseButton(event)) {
        setFrame(LEFT);
      } else if(SwingUtilities.isRightMouseButton(event)) {
        setFrame(RIGHT);
      }

    }

  }

  public JSplitPane getWorkspaceSplitPane() {

    if (workspaceSplitPane == null) {
      workspaceSplitPane = new JSplitPane();
      // The divider starts at half, and resize weight 1.0 gives all extra space to the left
      // component while it is the only one.
      workspaceSplitPane.setDividerLocation(.5);
      workspaceSplitPane.setResizeWeight(1.0);
      workspaceSplitPane.resetToPreferredSizes();
    }
    return workspaceSplitPane;
  }

  public NullFrame getNullFrame() {

    if (nullFrame == null) {
      nullFrame = new NullFrame();
    }
    return nullFrame;
  }

  /**
   * Reports zero for its minimum, maximum and preferred sizes, so layouts give it no space.
   */
  class NullFrame extends JComponent {

    public Dimension getMinimumSize() {
      return new Dimension(0, 0);
    }

    public Dimension getMaximumSize() {
      return new Dimension(0, 0);
    }

    public Dimension getPreferredSize() {
      return new Dimension(0, 0);
    }

  }

  public Dimension getPreferredSize() {
    // Fixed preferred size of 900 by 650, whatever the children report.
    return new Dimension(900, 650);
  }

  public Insets getInsets() {
    return insets;
  }

  @Override
  public int print(Graphics g, PageFormat pf, int pageIndex) {
    // Page rendering and the page count are left to EasyPrint.
    return EasyPrint.easyPrint(this, g, pf, pageIndex);
  }

  public void printMe() {
    EasyPrint.easyPrint(this);
  }
  
  public void print(Graphics g) {
    
    // Let the current application switch to its print colors
    // while printing, and back to its paint colors afterwards.

    try{
      // The current application switches to print colors for the printout; the finally block
      // switches back even when printing throws, and the exception itself is dropped.
      if(getCurrentApplication() != null) {
        getCurrentApplication().setPrintColors();
      }
      super.print(g);
    } catch(Exception e) {
      return;
    }
    finally {
      if(getCurrentApplication() != null) {
        getCurrentApplication().setPaintColors();
      }
      
    }
    
  }
  

  public void printThis() {
    PrinterJob printJob = PrinterJob.getPrinterJob();
    printJob.setPrintable(this);
  }

  class ShowHideListener extends MouseAdapter {

    ABasicFrame frame;

    public ShowHideListener(ABasicFrame frame) {
      this.frame = frame;
    }

    @Override
    public void mouseReleased(MouseEvent event) {

      JButton button = (JButton) event.getComponent();

      String text = button.getText();

      // The state is read from the button's text, so only a text equal to the localized show label
      // turns advice on; any other text hides it.
      if (text.equals(Labels.getString("showAdviceButton"))) {
        SpecialJPanel.setShowAdvice(true);
        button.setText(Labels.getString("hideAdviceButton"));
        button.setToolTipText(Labels.getString("hideAdviceTip"));

        SHOW_ADVICE = true;

        // Revalidates the workspace of the side currently chosen, so the change shows there at
        // once.
        frame.getWorkspaceFrame().revalidate();

      } else { // Advice needs to be hidden

        SpecialJPanel.setShowAdvice(false);
        // Hiding advice also turns off the display of names.
        SpecialJPanel.setShowNames(false);
        button.setText(Labels.getString("showAdviceButton"));
        button.setToolTipText(Labels.getString("showAdviceTip"));

        SHOW_ADVICE = false;

        frame.getWorkspaceFrame().revalidate();

      }

    }

  }

  class MyLayoutManager implements LayoutManager {

    public void removeLayoutComponent(Component comp) {
    }

    public void addLayoutComponent(String name, Component comp) {
    }

    public Dimension minimumLayoutSize(Container parent) {
      return null;
    }

    public Dimension preferredLayoutSize(Container parent) {
      return null;
    }

    public void layoutContainer(Container comp) {

      int h = getHeight();
      int w = getWidth();

      // Stretches the vertical pane over this panel's full size.
      verticalSplitPane.setBounds(0, 0, w, h);

    }

  }

  class MyHorizontalPane extends JPanel {

    Component navigationBar;
    Component applicationSpace;

    JPanel bar = new JPanel();

    public MyHorizontalPane(Component c1, Component c2) {
      navigationBar = c1;
      applicationSpace = c2;
      // Children are the navigation bar, a filler strip and the application space; the layout
      // manager set afterwards places them by field, not by order or constraint.
      add(navigationBar);
      add(bar);
      add(applicationSpace);
      setLayout(new MyHorizontalPaneLayoutManager());

    }

    class MyHorizontalPaneLayoutManager implements LayoutManager {

      public void removeLayoutComponent(Component comp) {
      }

      public void addLayoutComponent(String name, Component comp) {
      }

      public Dimension minimumLayoutSize(Container parent) {
        return null;
      }

      public Dimension preferredLayoutSize(Container parent) {
        return null;
      }

      public void layoutContainer(Container comp) {

        int h = MyHorizontalPane.this.getHeight();
        int w = MyHorizontalPane.this.getWidth();

        Dimension d;

        int y = 0;
        int x = 0;

        // The navigation bar takes its preferred width when shown. Otherwise it gets zero bounds
        // and the application area starts after barWidth pixels.
        if (navigationBar != null) {

          // With a 900-pixel wide pane and a shown bar preferring 150 pixels, the bar takes 0 to
          // 150 and the application space takes the remaining 750; the filler strip is hidden.
          // With the bar hidden, the filler is barWidth wide and the application space starts
          // after it.
          if (getNavigationBar().getShowNavigationBar()) { // show it

            d = navigationBar.getPreferredSize();

            navigationBar.setBounds(0, y, (int) d.getWidth(), h - y);
            bar.setBounds(0, 0, 0, 0);

            x += d.getWidth();

          } else { // don't show navigation bar

            navigationBar.setBounds(0, 0, 0, 0);
            bar.setBounds(x, y, barWidth, h - y);
            x += barWidth;
          }
        }
        if (applicationSpace != null) {
          // The preferred size is read, but the application space always fills what is left to the
          // right.
          d = applicationSpace.getPreferredSize();
          applicationSpace.setBounds(x, y, w - x, h - y);
        }
      }
    }

  }

  class MyVerticalPane extends JPanel {

    private Component loginPanel, bottom;

    JPanel bar = new JPanel();

    private boolean optional = true;

    public MyVerticalPane(Component component) {

      // The pane holds the login panel, the rest of the screen, the post-login panel and the login
      // error panel; the layout decides which of them get non-zero bounds.
      loginPanel = getLoginPanel();

      this.bottom = component;

      add(loginPanel);
      add(bottom);

      add(getPostLoginPanel());

      add(getLoginErrorPanel());

      setLayout(new MyVerticalPaneLayoutManager());

    }

    public void setOptional(boolean value) {
      optional = value;
    }

    class MyVerticalPaneLayoutManager implements LayoutManager {

      public void removeLayoutComponent(Component comp) {
      }

      public void addLayoutComponent(String name, Component comp) {
      }

      public Dimension minimumLayoutSize(Container parent) {
        return null;
      }

      public Dimension preferredLayoutSize(Container parent) {
        return null;
      }

      public void layoutContainer(Container comp) {

        // These are the pane's own size; the three branches below give the whole area to the login
        // view, the post-login panel or the workspace.
        int h = getHeight();
        int w = getWidth();

        Dimension d;

        int y = 0;
        int x = 0;

        if (!isLoggedIn()) {


          // The error strip appears only when it holds text; for a preferred height of 20 and a
          // zero top inset, it takes 0 to 20 and the login panel starts at 20.
          if (!getLoginErrorPanel().getText().equals("")) {

            d = getLoginErrorPanel().getPreferredSize();

            getLoginErrorPanel().setBounds(getInsets().left, getInsets().top, w - getInsets().left - getInsets().right, (int) d.getHeight());

            y += d.getHeight();
            y += getInsets().top;
          } else {
            getLoginErrorPanel().setBounds(0, 0, 0, 0);
          }

          loginPanel.setBounds(0, y, w, h - y);
          bottom.setBounds(0, 0, 0, 0);

        } else if (!isDepartmentSelected()) {

          // Logged in but no department chosen: the post-login panel fills the pane and the login
          // panel collapses.
          getLoginErrorPanel().setBounds(0, 0, 0, 0);

          loginPanel.setBounds(0, 0, 0, 0);
          getPostLoginPanel().setBounds(0, y, w, h - y);

        }

        else if (bottom != null && isLoggedIn()) {
          // The normal state after login: the workspace fills the pane and both login panels
          // collapse.
          d = bottom.getPreferredSize();
          bottom.setBounds(x, y, w, h - y);
          loginPanel.setBounds(0, 0, 0, 0);
          getPostLoginPanel().setBounds(0, 0, 0, 0);
        }
      }
    }

    class MyMouseListener extends MouseAdapter {

      MyVerticalPane pane;

      public MyMouseListener(MyVerticalPane pane) {
        this.pane = pane;
      }

      public void mouseReleased(MouseEvent e) {
        // Each release flips the optional flag and updates the strip's tooltip to match, then
        // relays out the pane.
        optional = !optional;
        if (optional) {
          bar.setToolTipText("Click to hide banner");
        } else {
          bar.setToolTipText("Click to show banner");
        }
        pane.revalidate();

      }

    }

  }


  public boolean isLoggedIn() {
    // Without a login class, everyone counts as logged in; otherwise the stored flag decides.
    if(WConstants.getRequiresLogin()) {
      if (!loggedIn)
        return false;
    }
    return true;
  }

  public void setLoggedIn(boolean loggedIn) {
    // The sign-out label is shown only while logged in, and logging out clears the user name in
    // the name bar.
    getNameBar().getSignOutLabel().setVisible(loggedIn);
    getNameBar().getSignOutLabel().revalidate();
    if (!loggedIn) {
      getNameBar().setUserName(null);
    }
    this.loggedIn = loggedIn;
    // Revalidating the vertical pane makes its layout switch between the login view and the
    // workspace.
    verticalSplitPane.revalidate();
  }

  public boolean isDepartmentSelected() {
    return departmentSelected;
  }

  public void setDepartmentSelected(boolean departmentSelected) {
    this.departmentSelected = departmentSelected;
  }

  public LoginPanel getLoginPanel() {
    if (loginPanel == null) {
      loginPanel = new LoginPanel();
      
      // The frame-level listener has no application, so it checks credentials through the login
      // handler and reports to the login error panel. Enter in either field or the sign-in button
      // starts the check.
      ActionListener listener = new LoginListener(loginPanel,getLoginErrorPanel());
      loginPanel.getNameField().addActionListener(listener);
      loginPanel.getPasswordField().addActionListener(listener);
      loginPanel.getSignInButton().addActionListener(listener);
      loginPanel.getNameField().setFocusable(true);

    }
    // Focus is requested on every call, not only when the panel is first built.
    loginPanel.getNameField().requestFocus();
    return loginPanel;
  }

  public JPanel getPostLoginPanel() {
    if (postLoginPanel == null) {
      postLoginPanel = new JPanel();
      postLoginPanel.setLayout(new BoxLayout(postLoginPanel, BoxLayout.X_AXIS));

    }
    return postLoginPanel;
  }

  public LoginPanel getLoginPanel(WFrameApplicationInterface application) {

    // Builds a fresh panel for one application and stores it in the shared field, so later
    // getLoginPanel() calls return this panel; its errors go to the general error panel.
    loginPanel = new LoginPanel();

    ActionListener listener = new LoginListener(loginPanel, getErrorPanel(), application);
    loginPanel.getNameField().addActionListener(listener);
    loginPanel.getPasswordField().addActionListener(listener);
    loginPanel.getSignInButton().addActionListener(listener);
    loginPanel.setBlurb(application.getAddress(), application.getCopyrightData(), application.getVersion());
    loginPanel.setTitle(application.getLoginTitle());
    return loginPanel;
  }

  class LoginListener extends KeyAdapter implements ActionListener {

    WFrameApplicationInterface application;
    LoginPanel loginPanel;
    ErrorPanel errorPanel;

    public LoginListener(LoginPanel l, ErrorPanel errorPanel, WFrameApplicationInterface application) {
      // The constructors chain, so each listener has a login panel and an error panel, and the
      // application is set only by the three-argument form.
      this(l, errorPanel);
      this.application = application;
    }
    
    public LoginListener(LoginPanel l, ErrorPanel errorPanel) {
      this(l);
      this.errorPanel = errorPanel;
    }

    private LoginListener(LoginPanel l) {
      loginPanel = l;
    }

    public void actionPerformed(ActionEvent event) {
      go();
    }

    public void keyTyped(KeyEvent e) {

      int key = e.getKeyCode();

      if (key == KeyEvent.VK_ENTER) {
        go();
      }

    }

    private void go() {

      // Empty name or password stops here with a message, before any check is run.
      if (!testLoginFields(loginPanel.getName(), loginPanel.getPassword(), errorPanel)) {

        return;
      }
      if (application != null) {
        // Application-level login: success marks both the application and the frame as logged in,
        // then shows the application.
        if (application.testLogin(loginPanel.getName(), loginPanel.getPassword())) {
          application.setLoggedIn(true);
          setLoggedIn(true);
          showApplication(application);
        }

      } else {
        // Frame-level login runs testLogin through ALauncher's data loader and reads the result
        // afterwards; if the check never finished, an interrupted message is shown in the login
        // error panel.
        LoginTest test = new LoginTest(loginPanel.getName(), loginPanel.getPassword());
        ALauncher.launchDataLoader(test, "Testing password");
        if(test.isSuccessful()) {
          setLoggedIn(true);
        } else if(!test.isDone()) {
          getLoginErrorPanel().setText(Labels.getString("interruptedPasswordTest"));
        }
        
        
      }
      // The password field is cleared after every attempt that passed the empty-field checks.
      loginPanel.setPassword("");

    }

  }
  
  private class LoginTest extends Completable {

    String name;
    char[] password;
    boolean completed = false;
    boolean successful = false;

    public LoginTest(String n, char[] p) {
      name = n;
      password = p;
    }

    public void run() {
      // completed is set only after testLogin returns, so isDone distinguishes a finished check
      // from one that was interrupted.
      successful = testLogin(name, password);
      completed = true;
    }

    public boolean cleanup() {

      // Nothing to release, so cleanup always reports success.
      return true;
    }

    public boolean isDone() {

      return completed;
    }

    public boolean isSuccessful() {
      return successful;
    }
    
  }

  private boolean testLoginFields(String name, char[] password, ErrorPanel errorPanel) {

    // Clears the panel first, so an earlier message does not linger. A name of only spaces fails
    // the name check; a zero-length password fails the password check.
    errorPanel.setText("");

    if (name.trim().equals("")) {
      errorPanel.setText(Labels.getString("noNameSupplied")); 
      return false;
    }
    if (password.length == 0) {
      errorPanel.setText(Labels.getString("noPasswordSupplied"));
      return false;
    }

    return true;
  }

  public boolean testLogin(String name, char[] password) {

    System.out.println("Testing login for " + name);
    // With no login handler installed, every check fails.
    if (currentLoginApplication == null) {
      System.err.println("Trying to test login, but no login class");
    } else {
      if (currentLoginApplication.testLogin(name, password)) {
        System.out.println("Logged in");
        // Listeners on this panel receive a "user" property change whose old value is the string
        // "null" and whose new value is the handler's user.
        firePropertyChange("user", "null", currentLoginApplication.getUser());
        // Objects.toString keeps a null user as null, which the name bar receives unchanged.
        setUserName(java.util.Objects.toString(currentLoginApplication.getUser(), null));
        return true;
      }
    }
    System.out.println("Failed to log in");
    return false;
  }

  public void showApplication(WFrameApplicationInterface application) {

    // An application that needs its own login and is not yet logged in gets its login panel in the
    // workspace instead; after a successful login, LoginListener calls showApplication again.
    if (application.isLoginRequired() && !application.isLoggedIn()) {
      LoginPanel loginPanel = getLoginPanel(application);
      getWorkspaceFrame().setApplication(loginPanel);
    } else {
      System.out.println("Loading application " + application);
      // The advice control follows the application's setting before loading starts.
      getNavigationBar().setShowAdvice(application.isShowAdviceButton());
      ApplicationLoader loader = new ApplicationLoader(this, application);
      // Loading is handed to ALauncher together with this frame and the application.
      ALauncher.launchApplicationLoader(this, loader, application);
    }
  }

  class ApplicationLoader extends Completable {

    ABasicFrame wrapper;
    WFrameApplicationInterface application;
    private boolean done = false;

    public ApplicationLoader(ABasicFrame wrapper, WFrameApplicationInterface application) {
      super();
      this.wrapper = wrapper;
      this.application = application;
      this.setName("BasicFrame application loader");
    }

    public void run() {
      try {

        System.out.println("Running system loader");
        // Starts an application that was never started or has been stopped since, so a stopped
        // application restarts on its next selection.
        if (!application.isStarted() || application.isStopped()) {
          System.out.println("Application " + application.getNavigationBarItem() + " starting up");
          // The logged-in user from the login handler is passed to the application before it
          // starts.
          if (wrapper.currentLoginApplication != null) {
            application.setUser(wrapper.currentLoginApplication.getUser());
            System.out.println("Set user in application to " + wrapper.currentLoginApplication.getUser());
          } 
          application.start();
        } else {
          System.out.println("Application " + application.getNavigationBarItem() + " started already");          
        }

        installTutorialAndDocumentationButtons();

        // The navigation bar shows the version of the application being loaded.
        getNavigationBar().setVersion(application.getVersion());
        if (application.isStopped()) {
          // An application that reports stopped right after start is treated as a cancelled load
          // and goes to the expected-failure branch.
          throw new WFrameApplicationStartException("You seem to have cancelled the load operation");
        }
        // Only a successful load makes the application current, which installs its view, bars and
        // banner blimp.
        setCurrentApplication(application);
      }

      // For exceptions that are sort of expected,
      // as such this does not require a stack trace
      // printed.

      catch (WFrameApplicationStartException e) {
        // Expected start failures stop the application and show their message in the blowout panel
        // without a stack trace; a null message becomes empty text.
        application.stop();
        System.out.println("Loading thread threw specified WFrameApplicationStart exception");
        String blowoutText = e.getMessage();
        if(blowoutText == null) {
          blowoutText = "";
        }
        setBlowoutText(blowoutText, application);
        getWorkspaceFrame().setApplication(getBlowoutPanel());

      }

      // Need to deal with more mysterious errors --
      // so print the stack trace to screen and to the 
      // blowoutPage

      catch (Exception e) {

        application.stop();
        System.out.println("Loading thread threw exception");
        e.printStackTrace();

        // Only the first stack frame is kept, so the panel reads the exception class name, a
        // separator, that frame and the message, if any.
        StackTraceElement[] stackTrace = e.getStackTrace();

        String blowoutText = e.getClass().getName() + "   ----    ";

        int frameCount = stackTrace.length;
        if(frameCount > 1) frameCount = 1;

        for(int i = 0; i < frameCount; i++) {
          blowoutText += stackTrace[i].toString();
        }
        if(e.getMessage() != null) {
          blowoutText += " " + e.getMessage();
        }
        if(blowoutText == null) {
          blowoutText = "";
        }
        setBlowoutText(blowoutText, application);
        getWorkspaceFrame().setApplication(getBlowoutPanel());
      }
      finally {
        System.out.println("Loading code completed");
        // Runs after success and failure alike, so the frame is always relaid out and isDone turns
        // true.
        wrapper.revalidate();
        done = true;
      }
    }


    public boolean isDone() {
      return done;
    }

    public boolean cleanup() {
      return true;
    }

  }

  public void setLoginTitle(String title) {

    // Sets the title on the frame-level login panel, building it if needed.
    getLoginPanel().setTitle(title);
  }

  public void setLoginBlurb(String blurb) {
    getLoginPanel().setBlurb(blurb);
  }

  public void setLoginBlurb(String blurb, String version) {
    // The address part is passed as null.
    getLoginPanel().setBlurb(null, blurb, version);
  }

  public void setLoginBlurb(String address, String blurb, String version) {

    getLoginPanel().setBlurb(address, blurb, version);
  }

  public WFrameApplicationInterface getCurrentApplication() {
    return currentApplication;
  }

  /**
   * Takes two urls, one a prefix and a second a relative url.
   * Both of these can include leading or trailing slashes and http.
   * 
   * The merged value has no doubled slashes at the join and
   * starts with http (or https or file).
   * 
   * Returns the postfix if the prefix is null or empty, and null
   * if the postfix is null or empty.
   * 
   * @param prefix : null if absent
   * @param postfix : null if absent
   * @return
   */
  private String mergeURLs(String prefix, String postfix) {

    System.out.println("Merging " + prefix + " with " + postfix);

    // Implement: (pre, post)
    // (null, dummy) -> dummy
    // (pre, null) -> null
    // (dummy, post) -> pre/post
    // (http, post) -> ...
    // Also treat "../"

    // No prefix: return the postfix
    if(prefix == null || prefix.equals("")) {
      // With no prefix the postfix comes back as given; with no postfix, null comes back.
      return postfix;
    }

    // No postfix: return null
    if(postfix == null || postfix.equals("")) {
      return null;
    }

    // Post already complete url
    if(postfix.length() > 5 &&
        (postfix.substring(0,4).equalsIgnoreCase("http") ||
            postfix.substring(0,5).equalsIgnoreCase("file:")
        )) {
      // A postfix longer than five characters that starts with "http" in any letter case, or with
      // "file:", is already complete and is returned unchanged.
      return postfix;
    }

    // Takes care of the relative urls
    while(stripSlash(pruneOffPrefix(postfix)).startsWith("../")) {
      postfix = postfix.substring(3);
      int last = stripSlash(prefix).lastIndexOf("/");
      prefix = prefix.substring(0,last);
    }

    // Strip off leading and trailing slashes
    // Then put back together with http
    // and a single leading slash

    String result = 
        addPrefix(
            stripSlash(prefix) + 
            "/" + 
            stripSlash(pruneOffPrefix(postfix)));
    System.out.println("Merging urls produces |" + result + "|");
    return result;
  }






  // Small helpers for building urls
  private String addPrefix(String string) {

    if(!string.startsWith("http:")  &&
        !string.startsWith("https:") &&
        !string.startsWith("file:")) {
      return "http://" + stripSlash(string);
    }
    return string;
  }

  private String pruneOffPrefix(String string) {

    if(string.startsWith("http:") ||
        string.startsWith("https:") ||
        string.startsWith("file:")) {
      string = string.substring(string.indexOf(':') + 1);
      string = stripSlash(string);
      int index = string.indexOf("/");
      string = string.substring(index);
      string = stripSlash(string);
    }
    return string;
  }

  private String stripSlash(String url) {

    // Removes every leading and every trailing slash, so "//a/b//" becomes "a/b"; inner slashes
    // stay.
    if(url.length() == 0) return url;

    while(url.indexOf("/") == 0) {
      url = url.substring(1);
    }
    while(url.length() > 0 && url.lastIndexOf("/") == (url.length() -1)) {
      url = url.substring(0,url.length() -1);
    }
    return url;
  }

  private String generateID() {

    // Each random double's decimal string loses its first two characters, and the two remaining
    // digit strings are joined into one id.
    String id = String.valueOf(ID_RANDOM.nextDouble()).substring(2);
    id += String.valueOf(ID_RANDOM.nextDouble()).substring(2);
    return id;

  }

  public void displayCurrentDocumentation() {

    // Expects a current application; the documentation path comes from it.
    displayCurrentStuff(getCurrentApplication().getDocumentation());
  }

  public void displayCurrentTutorial() {

    // Same as the documentation display, but using the application's tutorial path.
    displayCurrentStuff(getCurrentApplication().getTutorial());

  }

  public void displayCurrentStuff(String bottom) {

    try {

      System.out.println("Entering display tutorial/documentation");

      String top = getDocumentationBase();
      System.out.println("Documentation base is " + top);
      System.out.println("Tutorial/documentation is " + bottom);
      // The documentation base and the application's path are joined by mergeURLs.
      String mergedString = mergeURLs(top, bottom);
      System.out.println("Merged tutorial/documentation string is is " + mergedString);
      String id = generateID();
      
      // A fresh session id is registered for the documentation base before the browser opens, and
      // is then sent as the sessionID query parameter; the log line leaves the id out.
      SetSessionID.allow(top, id);
      String urlString = mergedString + "?" + "sessionID="  + id;
      
      System.out.println("Final url string: " + mergedString + "?sessionID=...");
      boolean displayed = BrowserControl.displayURL(urlString, getBrowserTitle());
      if(!displayed) {

        // When the browser cannot show the page, the error panel names the merged address.
        ErrorPanel.getErrorPanel().setText(
            Labels.getString("noDocumentationAt") + 
            " " + 
            mergedString);

      }
    } catch (Exception e) {
      // Any exception while building or showing the address gives the generic no-documentation
      // message.
      setErrorText(Labels.getString("noDocumentation"));
    }
  }

  protected String getBrowserTitle() {

    // Overridable title for the browser window.
    return Labels.getString("defaultBrowserTitle");
  }

  public void setErrorText(String string) {
    getErrorPanel().setText(string);
    // Revalidates so the error panel's new text gets space in the layout.
    revalidate();
  }

  public void setLoginErrorText(String text) {
    getLoginErrorPanel().setText(text);
  }

  class TutorialListener implements ActionListener {

    ABasicFrame frame;

    public TutorialListener(ABasicFrame frame) {
      this.frame = frame;
    }

    public void actionPerformed(ActionEvent event) {
      // Action events from the login panel's sign-in button are ignored here.
      if(event.getSource().equals(getLoginPanel().getSignInButton())) {
        return;
      }
      dispatchToTutorialAndDocumentation(this.frame, event);
    }
  }

  protected void dispatchToTutorialAndDocumentation(ABasicFrame frame, ActionEvent event) {
    // Only the tutorial and screen items do anything; any other source is ignored.
    if (event.getSource().equals(tutorialItem)) {
      frame.displayCurrentTutorial();
    }
    else if (event.getSource().equals(screenItem)) {
      frame.displayCurrentDocumentation();
    }
  }
  
  protected void installTutorialAndDocumentationButtons() {

    // Every time, the help menu and both items are first hidden and detached; they are attached
    // again below only if the current application has a usable path.
    if(helpMenu != null) {
      helpMenu.setVisible(false);
      getNavigationBar().remove(helpMenu);
    }
    if(tutorialItem != null) {
      tutorialItem.setVisible(false);
      helpMenu.remove(tutorialItem);
    }
    if(screenItem != null) {
      screenItem.setVisible(false);
      helpMenu.remove(screenItem);
    }

    String top = getDocumentationBase();

    WFrameApplicationInterface application = getCurrentApplication();

    // Needs a current application; with none, the help menu stays detached.
    if (top != null && application != null) {
      String documentation = application.getDocumentation();
      String tutorial = application.getTutorial();

      // testURLs probes every path the application defines, and one failing probe keeps the whole
      // help menu away.
      if(testURLs()) {

        if(documentation != null || tutorial != null) {

          // The help menu is added only when some path exists; each item is added only for a
          // non-empty path, so an application with only a tutorial shows just the tutorial item.
          addIfNecessary(helpMenu);
          getNavigationBar().add(helpMenu);
          helpMenu.setVisible(true);

          if (tutorial != null && !tutorial.equals("")) {
            helpMenu.add(tutorialItem);
            tutorialItem.setVisible(true);
          }
          if (documentation != null && !documentation.equals("")) { 
            helpMenu.add(screenItem);
            screenItem.setVisible(true);
          }

        } // end: documentation or tutorial exist

      } // end: urls are good
      else {
        // testURLs has already put the unreachable address in the error panel.
        System.out.println("Report.....................");
      }
    } // end: there is an application

  }
  
  private void addIfNecessary(Component component) {
    
    // Adds the component only when it is not already a child of the navigation bar.
    for(Component c : getNavigationBar().getComponents()) {
      if(c == component) return;
    }
    getNavigationBar().add(component);
    
  }

  private boolean testURLs() {

    String top = getDocumentationBase();
    String bottom = null;

    // documentation

    bottom = getCurrentApplication().getDocumentation();

    // A null path is skipped; a defined path is joined with the documentation base and probed, and
    // the first unreachable one sets the error text and returns false.
    if(bottom != null) {
      String url = mergeURLs(top,bottom);
      if(!BrowserControl.testURL(url)) {
        ErrorPanel.getErrorPanel().setText(Labels.getString("noDocumentationAt") + " " + url);
        return false;
      }
    }

    bottom = getCurrentApplication().getTutorial();

    if(bottom != null) {
      String url = mergeURLs(top,bottom);
      if(!BrowserControl.testURL(url)) {
        ErrorPanel.getErrorPanel().setText(Labels.getString("noDocumentationAt") + " " + url);
        return false;
      }
    }

    // True when every defined path answered, or when neither documentation nor tutorial is
    // defined.
    return true;
  }


  /**
   * Sets the documentation base, as read from the parameter file.
   * 
   * @param documentationBase
   */
  public void setDocumentationBase(String documentationBase) {
    // A later getDocumentationBase call trims this value and may replace it with a fallback.
    this.documentationBase = documentationBase;
  }

  protected String getDocumentationBase() {

    // The code base and the documentation base are both trimmed, and the trimmed documentation
    // base is written back into the field, so later calls see the normalised value.
    String codeBase = getCodeBase();

    if(codeBase == null) {
      codeBase = "";
    }

    codeBase = codeBase.trim();

    if(documentationBase == null) {
      documentationBase = "";
    }

    documentationBase = documentationBase.trim();

    if(documentationBase == null || "".equals(documentationBase)) {
      // An empty documentation base falls back to the code base, which, when it starts with http,
      // is returned as it stands.
      documentationBase = codeBase;
    }

    if("".equals(codeBase)) {
      // Without a code base, a placeholder host is used so a URL can still be formed.
      codeBase = "http://missing.documentation.base/";
      System.err.println("No code base specified for documentation in jnlp file!");
    }

    if("".equals(documentationBase)) {
      System.err.println("No documentation base specified for documentation in ini file!");
      // Without either base, a fixed folder name is used as the documentation base.
      documentationBase = "ArisDocumentation";
    }

    if(documentationBase.toLowerCase().startsWith("http")) {
      // A documentation base that starts with http, in any letter case, is already absolute and is
      // returned unchanged.
      return documentationBase;
    }

    String host;
    int port;

    try{
      URL url = new URL(codeBase);

      host = url.getHost(); 
      // URL.getPort returns -1 when the URL names no port.
      port = url.getPort();
    } catch(MalformedURLException e) {
      System.err.println("Supplied bad url in code base: " + codeBase);
      host = "bad.documentation.base";
      port = 0;
      e.printStackTrace();
    }


    String result = "http://" + host;

    if(port >= 0) {
      result += ":" +  port;
    }

    result += "/" + stripSlash(documentationBase);

    return result;

  }

  public static String getCodeBase() {

    // Never null: an unset code base comes back as an empty string.
    if(codebase != null) {
      return codebase;
    } else {
      return "";
    }
  }

  protected void showSystemLoading() {

    // Titles the workspace of the side currently chosen.
    getWorkspaceFrame().setTitle(Labels.getString("loading"));
  }

  public static WProgressDialog getSystemDialog() {

    if(getFrame() == null) {
      return null;
    }

    if(systemDialog == null)  {
      systemDialog = new WProgressDialog(getFrame());
    }

    // Conform to the current location of the screen

    systemDialog.setLocation();
    return systemDialog;

  }

  public static WProgressDialog getProgressDialog(String title, JProgressBar progressBar) {

    if(getFrame() == null) {
      return null;
    }

    // Conform to the current location of the screen

    WProgressDialog result = new WProgressDialog(getFrame(), title,progressBar);
    result.setLocation();
    return result;

  }

  public static WProgressDialog getProgressDialog(String title) {

    // A new progress bar is made for each dialog.
    return getProgressDialog(title, new JProgressBar());

  }

  public static boolean isFramed() {
    // True once start() has placed this panel in the window.
    return framed;
  }

  public static void setFramed(boolean framed) {
    ABasicFrame.framed = framed;
  }

  public static Frame getFrame() {
    // Creates the shared window if it does not exist yet.
    return getIFrame();

  }
  public ABasicFrame getThis() {
    return this;
  }



  private boolean isSavePending() {
    boolean unsavedData = false;
    StringBuffer appNames = new StringBuffer();

    // Only applications that have been current are checked. With two of them pending, the message
    // reads the unsaved-data label, the first task bar title, the "and" label and the second
    // title, then the save-pending text.
    for(int i = 0; i < applications.size(); i++) {

      System.out.println("Checking save pending status of " + applications.get(i).getClass());
      WFrameApplicationInterface wframe = applications.get(i);
      if(wframe.isSavePending()) {
        unsavedData = true;
        if(appNames.length() > 0) {
          appNames.append(" ");
          appNames.append(Labels.getString("and"));
          appNames.append(" ");
        }
        else {
          appNames.append(Labels.getString("unsavedData"));
          appNames.append(" ");
        }
        appNames.append(wframe.getTaskBarTitle());


      }
    }
    if(unsavedData) {
      System.err.println("Should not sign out!");
      String message = appNames.toString() + "." + "\n" + Labels.getString("savePending");
      String title = Labels.getString("errorMessage");
      int result = JOptionPane.showConfirmDialog(getFrame(), message,
          title, JOptionPane.YES_NO_OPTION,
          JOptionPane.WARNING_MESSAGE, WConstants.getIcon("error.gif"));

      // Answering yes means go ahead and lose the data, so no save counts as pending; no, or
      // closing the dialog, keeps the program running.
      if(result == JOptionPane.YES_OPTION) {
        return false;
      }
      else {
        return true;
      }
    }

    return false;
  }

  private boolean stopAllApplications() {

    for (int i = 0; i < applications.size(); i++) {
      System.out.println("Stopping " + applications.get(i).getClass());

      // Stops every application that has been current; applications that were built but never
      // shown are not stopped.
      applications.get(i).stop();

    }


    // Clears the selection, the list of shown applications, the current application and the user
    // name before the view is reset.
    Button.clearSelection();
    applications.clear();
    setCurrentApplication(null);
    setUserName("");


    resetView();

    // Now also remove the navigation menus
    Component[] components = getNavigationBar().getComponents();
    // Removes every navigation menu from the navigation bar.
    for(int i = 0; i < components.length; i++) {
      Component component = components[i];
      if(component instanceof NavigationBarMenu || component instanceof NavigationBarMenu) {
        getNavigationBar().remove(component);
      }
    }

    // Reset to empty state
    applicationList.clear();
    // With applicationList empty and isFirstMenu true again, the navigation can be rebuilt as it
    // was at startup.
    isFirstMenu = true;

    // Listeners on this panel learn that every application has been stopped; both values are null.
    firePropertyChange("stopAllApplications", null, null);

    return true;
  }

  private void resetView() {


    // Reset various components to empty
    getWorkspaceFrame().setTitle(null);
    // The workspace of the current side is emptied and reset, and the banner blimp is cleared.
    getWorkspaceFrame().setApplication(null);
    getWorkspaceFrame().reset();
    getBanner().setBlimp(null);

    // Undo system title

    iFrame.setTitle("Aris");

    // Remove remaining navigation items

    getNavigationBar().remove(helpMenu);
    // The help menu and its items are removed from the navigation bar.
    getNavigationBar().remove(tutorialItem);
    getNavigationBar().remove(screenItem);



  }

  private void setCurrentApplication(WFrameApplicationInterface application) {

    currentApplication = application;

    // A null application only clears the current one; nothing on screen changes.
    if (application == null)
      return;

    // The window's title and icon follow the application, and its view goes into the workspace of
    // the side currently chosen.
    setTaskBarTitle(application.getTaskBarTitle());
    setTaskBarImage(application.getTaskBarImage());

    getWorkspaceFrame().setTitle(application.getTitle());

    getWorkspaceFrame().setApplication(application.getView());

    getBanner().setBlimp(application.getBlimp());

    // Menu, control and icon bars go through the null-tolerant helpers above, so an application
    // without them adds nothing.
    addMenuBar(application.getMenuBar());
    addControlBar(application.getControlBar());
    addIconBar(application.getIconBar());

    // Each application is recorded once, however many times it becomes current.
    if (!applications.contains(application)) {
      applications.add(application);
    }
  }

  class FrameFocusListener implements WindowFocusListener {

    public void windowGainedFocus(WindowEvent e) {


      // Gaining focus switches the name bar to its focused state and, if a focused banner image is
      // set, shows it in the banner.
      getNameBar().setState(ANameBar.inFocus);
      if(WConstants.focusedBannerGif != null) {
        WConstants.bannerGif = WConstants.focusedBannerGif;
        getBanner().invalidate();
        getBanner().repaint();
      }
      setInFocus(true);


    }

    public void windowLostFocus(WindowEvent e) {

      // Losing focus does the reverse with the unfocused banner image, if one is set.
      getNameBar().setState(ANameBar.outOfFocus);
      if(WConstants.unfocusedBannerGif != null) {
        WConstants.bannerGif = WConstants.unfocusedBannerGif;
        getBanner().invalidate();
        getBanner().repaint();
      }
      setInFocus(false);

    }

  }

  public static AIFrame getIFrame() {

    if (iFrame == null) {
      // Built once on first request and registered with FrameRegistry.
      iFrame = new AIFrame();
      FrameRegistry.setFrame(iFrame);
    }

    return iFrame;
  }

  public static AIFrame getPopupAnchor() {
    // Unlike getIFrame, this never creates the window, so it returns null before the first
    // getIFrame call.
    return iFrame;
  }



  public static void main(String[] args) {
    // Runs without a url, so a parameter file can only come from a -x flag.
    new ABasicFrame(args, null).start();
  }

  public String[] getCommandLineArguments() {
    if(commandLineArguments == null) {
      // An empty array replaces null, so callers always get an array.
      commandLineArguments = new String[0];
    }
    return commandLineArguments;
  }

  public WFrameLoginInterface getCurrentLoginApplication() {
    return currentLoginApplication;
  }

  public void setCurrentLoginApplication(WFrameLoginInterface currentLoginApplication) {
    this.currentLoginApplication = currentLoginApplication;
  }

  public List<NavigationBarMenuItem> getNavigationMenuItems() {
    if(navigationMenuItems == null) {
      // Built on first request and kept.
      navigationMenuItems = new ArrayList<NavigationBarMenuItem>();
    }    
    return navigationMenuItems;
  }

  public CompilationReporter getReporter() {

    if(reporter == null) {
      // Built on first request from the jar descriptions and the application list.
      reporter = new CompilationReporter(
          jarDescriptionPairs,
          applicationList);
    }

    return reporter;
  }

  private class MyAboutListener extends MouseAdapter {

    /**
     * Clicking on the version button pops up a reporter
     * on the jar files and applications of this run.
     * Control-shift right click toggles the display of names.
     */
    @Override
    public void mouseReleased(MouseEvent e) {

      if(SwingUtilities.isLeftMouseButton(e)) {
        getReporter().popup();
      } else if(SwingUtilities.isRightMouseButton(e)) {
        if(e.isControlDown() && e.isShiftDown() ) {
          System.out.println("Control-meta");
          SpecialJPanel.toggleShowNames();
          getWorkspaceFrame().revalidate();
        }
      }
    }
  }

  public static ABasicFrame getTheFrame() {
    // The last instance constructed, or null before any.
    return theFrame;
  }


  public void setNavigationBarProductName(String productName) {

    // Forwards the product name to the navigation bar.
    getNavigationBar().setNavigationBarProductName(productName);

  }



  public static boolean inFocus() {

    // Last focus state reported by FrameFocusListener.
    return inFocus;
  }
  private static void setInFocus(boolean value) {

    inFocus = value;
  }

  public WFrameApplication findApplication(String identifier) {

    for(int i = 0; i < applicationList.size(); i++) {
      // Each entry is cast to WFrameApplication and matched by navigation label; the first match
      // is returned.
      WFrameApplication theApplication = (WFrameApplication)applicationList.get(i);
      if(identifier != null && identifier.equals(theApplication.getNavigationBarItem())) {
        return theApplication;
      }//endif: found application
    } // end for: look for application corresponding to the identifier
    System.err.println("Unable to find an application named " + identifier);
    return null;
  }

  public void transmit(String receiver, Object object) {


    // The receiver is named by its navigation label.
    WFrameApplication target = findApplication(receiver);

    if(target == null) {
      System.err.println("No target named " + receiver);
      return;
    }

    Class[] parameterTypes = new Class[] {Object.class};
    Object[] arguments = new Object[] {object};

    try{
      // The target's class must declare a public receive method whose parameter type is exactly
      // Object; lookup and invocation failures are logged with the target and object and go no
      // further.
      Method method = target.getClass().getMethod("receive", parameterTypes);
      method.invoke(target, arguments);
    } catch(Exception e) {
      System.err.println(
          "Blew out of " + target + 
          " while trying to apply method named receive to instance of " +
          object.getClass() + " (" + object + ")");
      e.printStackTrace();
    }

  }

  public BlowoutPanel getBlowoutPanel() {
    if(blowoutPanel == null) {
      // Built on first request and reused for every load failure.
      blowoutPanel = new BlowoutPanel();
    }
    return blowoutPanel;
  }
  
  public List<WFrameApplicationInterface> getApplicationList() {
    return applicationList;
  }
  
  
  /**
   * End-of-the-line panel that is shown
   * when an application cannot be added to the overall
   * running system.
   */
  private class BlowoutPanel extends JEditorPane {
    
    /**
     * Just set up html stuff.
     */
    public BlowoutPanel() {
      // A read-only, borderless, transparent HTML view, so the failure text sits over the
      // workspace background.
      super();
      setEditable(false);
      setBorder(null);
      setOpaque(false);
      setContentType("text/html");
    }
    
  }
  
  /**
   * Called from the loader when an application
   * failed to load.
   * @param reason the reason shown under the heading
   */
  public void setBlowoutText(String reason, WFrameApplicationInterface application) {
    
    // Red, centered, headed -- proceed with intent

    String text = "<html><body>";
    // The heading names the application by its navigation label, in red bold type centered at the
    // top.
    text += "<center><h1><span style=\"";
    text += "color: red;";
    text += "font-family: Arial, Verdana, Helvetica, sans-serif;";
    text += "font-weight: bold;";
    text += "\">";
    text += "The system did not load ";
    text += application.getNavigationBarItem();
    text += "</span></h1></center>";
    
    
    text += "<p><p><p>";
    
    // The reason is inserted as raw HTML, so any markup in it is rendered; for a cancelled load it
    // is the cancellation message.
    text += reason;
    
    text += "</body></html>";
    
    
    getBlowoutPanel().setText(text);
  }

  public static int getArrowsMode() {
    // KEEP_BOTH unless the parameter file's arrows switch set another mode.
    return arrowsMode;
    
  }
  
  


}
