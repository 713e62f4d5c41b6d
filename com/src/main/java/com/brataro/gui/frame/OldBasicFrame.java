package com.brataro.gui.frame;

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
import com.brataro.gui.frame.auxiliaries.NameBar;
import com.brataro.gui.frame.auxiliaries.NavigationBar;
import com.brataro.gui.frame.auxiliaries.NavigationBarMenu;
import com.brataro.gui.frame.auxiliaries.NavigationBarMenuItem;
import com.brataro.gui.frame.auxiliaries.TitleBar;
import com.brataro.gui.frame.auxiliaries.WFrameApplicationStartException;
import com.brataro.gui.frame.auxiliaries.WPanelInterface;
import com.brataro.gui.frame.auxiliaries.WorkspaceFrame;
import com.brataro.gui.frame.loader.OldCompletable;
import com.brataro.gui.frame.loader.OldLauncher;
import com.brataro.gui.frame.loader.WProgressDialog;
import com.brataro.gui.frame.properties.Labels;
import com.brataro.gui.frame.transmit.SetSessionID;
import com.brataro.gui.swing.WConstants;
import com.brataro.gui.swing.utilities.SpecialJPanel;
import com.brataro.gui.swing.utilities.WUtils;
import com.ibm.iwt.IFrame;
import com.ibm.iwt.util.IWTUtilities;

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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;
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
 * Sets up stuff to run as a Java Web Start application or a local application.
 * It has two standard components, the NameBar, which displays the user name
 * and various links on the left and the session time on the right; the NavigationBar,
 * which holds program names and navigation links along the left; and the 
 * Banner, which is located under the NameBar, carries legal blurb,
 * an image and additional links. Each application can add a menu bar,
 * a control bar,  and a Blimp, which replaces the Banner in the banner bar.
*/
public class OldBasicFrame extends JPanel implements WPanelInterface, Printable {

	/**
	 * Whether advice is currently shown
	 */
    public static boolean SHOW_ADVICE = false;
	/**
	 * Sides of the workspace: left and right
	 */
    public static int LEFT = 0, RIGHT = 1;
	/**
	 * The side of the workspace that new content goes to
	 */
    private int workspaceSide = LEFT;
	/**
	 * The widget holds the image and advertising at the top.
	 * The TitleBar includes the Banner and some buttons.
	 * Applications can stick in a "blimp", an image or Swing component
	 * of their own
	 */
	private TitleBar titleBar;
	
	/**
	* The widget that shows the user name, the time zone and the
	* sign out, print and rotate labels.
	*/
	private NameBar nameBar;

	/**
	 * This widget holds a set of bars for applications on the left side
	 */
	private NavigationBar navigationBar;
	
	/**
	 * This is the widget that holds the workings of the active application.
	 * It may be split.
	 */
	private WorkspaceFrame leftWorkspace;

	/**
	 * The workspace frame can be split in half, and this variable
	 * is the widget on the right. Defaults to null. Do not worry
	 * about  whether or not this is null,  use getWorkSpaceFrame() 
	 * when you want access to the workspace frame.
	 */
	private WorkspaceFrame rightWorkspace;

	/**
	 * The workspace frame occupies the left and right sides of the window.
	 * The two halves may be separated by a splitter. Normally the left
	 * half holds the active component, the one loaded for NavigationBar
	 * selection.
	 * The right side may be activated as a split under user control.
	 * This JSplitPane holds the leftWorkspace and rightWorkspace.
	 */
	private JSplitPane workspaceSplitPane;
	
	/**
	 * This JComponent, whose size is always zero,  serves as a empty 
	 * right side of the workspace frames splitter.
	 */
	private NullFrame nullFrame;

	/**
	 * The rectangle widget at the top of the display, carrying a blurb and
	 * a company image. The banner is used in the TitleBar, or it may be replaced
	 * by an application, then the client is responsible for putting the Banner
	 * back if he uses the TitleBar.
	 */
	private Banner banner;
	
	/**
	 * This pane holds the navigation bar on the left and the
	 * workspace split pane on the right.
	 */
	private MyHorizontalPane horizontalSplitPane;

	/**
	 * This pane shows the login panel, the post login panel or
	 * the horizontal pane, depending on the login state.
	 */
	private MyVerticalPane verticalSplitPane;

	private Insets insets = new Insets(0, 0, 0, 0);

	/**
	 * The name of the dispatcher, as it should appear in menu headers
	 * or perhaps on the canvas.
	 */
	private String title;

	/**
	 * Set when this is running as a JFrame, i.e. not an applet
	 */
	private static IFrame iFrame;

	/**
	 * Set when this class is responsible for fielding frame activity
	 */
	private static boolean framed = false;

	/**
	 * The WFrameApplicationInterface that holds the emphasized bar
	 */

	private WFrameApplicationInterface currentApplication = null;

	/**
	 * Set by the password class in the XML file; while it is null, testLogin always fails.
	 */
	private WFrameLoginInterface currentLoginApplication = null;

	/**
	 * Applications made current at least once; the save check and stopAllApplications go through
	 * this list.
	 */
	private ArrayList applications = new ArrayList();

	/**
	 * The integer occupied by the barSpace blue field when no application needs it
	 */
	private int barWidth = 0;
	/**
	 * True if the system requires login and a correct login has been made.
	 * This field is false if the system does not require login.
	 * Applications should check isLoggedIn to verify they are allowed to run;
	 * it provides a valid answer in all circumstances.
	 */
	private boolean loggedIn = false;

	/**
	 * True if the login is complete, including selecting a department.
	 */
	private boolean departmentSelected = true;

	/**
	 * The login panel accepts a user name and password,
	 * or well, anything.
	 */
	private LoginPanel loginPanel;

	/**
	 * The post login panel takes the space the login panel occupies when
	 * the user approves of the password and logs in.
	 */
	private JPanel postLoginPanel;

	/**
	 * The help menu and its sub menu items link to the documentation
	 * and the tutorial of the current application
	 */
	private NavigationBarMenu helpMenu;
	private NavigationBarMenuItem tutorialItem;
	private NavigationBarMenuItem screenItem;
	private static WProgressDialog systemDialog;

	/**
	 * Shared by all instances; set only by -b, and then always ending in a slash.
	 */
	private static String codebase;

	/**
	 * Source of the session ids handed to the documentation server
	 */
	private static final SecureRandom RANDOM = new SecureRandom();

	/**
	 * The base for documentation is usually the codebase for the application, 
	 * either from the ini file or (by default) command line
	 */
	private String documentationBase;

	private ArrayList navigationMenuItems = null;
	
	/**
	 * This is a catalog of all the applications in the swing frame.
	 * Applications are added to the catalog when they are created.
	 */
	private ArrayList applicationList = new ArrayList();
	private String[] commandLineArguments;
	/**
	 * Only the first group menu gets the first-menu flag.
	 */
	private boolean isFirstMenu = true;
	private CompilationReporter reporter = null;

	/**
	 * The last instance constructed.
	 */
	private static OldBasicFrame theFrame;
	/**
	 * The command line arguments passed to the constructor
	 */
	protected String[] theArgs;
	/**
	 * The URL from which the ini file will be loaded
	 */
	protected URL theUrl = null;
	/**
	 * A stream from which the XML parameters were read, or something else
	 */
	protected InputStream theIS = null;

	/**
	 * Starts true and follows window focus events afterwards.
	 */
	private static boolean inFocus = true;
	
	private BlowoutPanel blowoutPanel;
	private WFrameApplicationInterface startupApplication;

	/**
	 * Configuration constants or enum for handling initial application startup
	 */
	public static int KEEP_LEFT = 0, KEEP_TOP = 1, KEEP_NEITHER = 2, KEEP_BOTH = 3;

	// Jar files given on the command line; each entry pairs the jar path
	// with the date and version text that follows it.
	private ArrayList<LabelValuePair> jars = new ArrayList<LabelValuePair>();
	
	/**
	 * The mode used when the startup application is shown.
	 */
	private int startupMode = KEEP_LEFT;

	/**
	 * The default when the XML file has no arrows switch.
	 */
	private static int arrowsMode = KEEP_BOTH;

	/**
	 * Set by a display value of "main"; it limits the off-screen correction in setSizeAndLocation
	 * to this mode.
	 */
	private boolean mainPanelOnly = false;
	
	/**
	 * Construct the frame. 
	 */
	 
	public OldBasicFrame(String[] args, URL theURL) {
		theFrame = this;
		theUrl = theURL;
		theArgs = args;
		// Arguments must be read before the XML file. The -x flag sets theUrl or theIS, which
		// processParametersInXMLFile reads, and -b sets the code base handed to every application
		// that file creates. Values from the XML file, such as documentationbase, override the
		// same settings from the command line. The default time zone comes first, so -z overrides it.
		setDefaultTimeZone();
		processArguments();
		processParametersInXMLFile();
		setUpScreen();
		
		// Construct and install a single global action listener for all the applications
		MyListener 
		listener = new MyListener(this);
		Button.addGlobalActionListener(listener);

		// Make the about label start the about dialog
		getNavigationBar().getVersionPanel().addMouseListener(new MyAboutListener());

		// Clear the task bar title
		setTaskBarTitle("");

		if (getCodeBase() != null && !getCodeBase().trim().equals("")) {
			System.out.println("OldBasicFrame.getCodeBase() returns " + getCodeBase());
		} else {
			System.out.println("No codebase has been provided");
		}

	}


	/** Shows the startup application, if one was configured */
	private void autoStart() {
		// When a login is required, the startup application is not shown from here before login.
		if (WConstants.getRequiresLogin() && !isLoggedIn()) {
			return;
		}
		final WFrameApplicationInterface theApplication = startupApplication;
		if (startupApplication == null) {
			// No automatic initial page
		} else {
			// KEEP_BOTH changes nothing here.
			if (startupMode == KEEP_LEFT) {
				getTitleBar().setReducedSize();
				getTitleBar().resetButtonsOnly(4);
				getTitleBar().resetButtonsOnly(7);
			}
			if (startupMode == KEEP_TOP) {
				getNavigationBar().setShowNavigationBar(false);
				getTitleBar().resetButtonsOnly(5);
				getTitleBar().resetButtonsOnly(6);
			}
			if (startupMode == KEEP_NEITHER) {
				getTitleBar().setReducedSize();
				getNavigationBar().setShowNavigationBar(false);
				getTitleBar().resetButtonsOnly(7);
				getTitleBar().resetButtonsOnly(5);
			}
			
			try {
				// Blocks the calling thread for two seconds before the switch.
				Thread.sleep(2000);  // Give someone a chance to see what is going on
			} catch (InterruptedException e) {}
			switchApplication(theApplication.getNavigationBarItem());
		}		
	}
	
	private void setDefaultTimeZone() {
		setTimeZone(TimeZone.getDefault());
		System.out.println("Using system default to set time zone to "+TimeZone.getDefault().getDisplayName());
		
	}
	class MyListener implements ActionListener {
		OldBasicFrame theFrame;
		public MyListener(OldBasicFrame x) {
			theFrame = x;
		}
		public void actionPerformed(ActionEvent event) {
			AbstractButton item = (AbstractButton) event.getSource();
			if (item.isEnabled()) {
				// The button text is the identifier that processClick matches against navigation
				// bar items.
				theFrame.processClick(item.getText());
			} else {
				// A disabled button reports a lack of authorisation instead of opening anything.
				ErrorPanel.getErrorPanel().setText(Labels.getString("notAuthorized"));
			}
		}
	}
	
	/**
	 * Looks only at direct children and compares names exactly. A null parent gives null, so
	 * chained lookups of missing elements end in null rather than throwing.
	 */
	protected Node getChildNamed(String name, Node parent) {
		if (parent == null) {
			return null;
		}
		NodeList children = parent.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			if (name.equals(child.getNodeName())) {
				return child;
			}
		}
		return null;
	}
	/**
	 * parent must not be null.
	 */
	protected ArrayList getChildrenNamed(String name, Node parent) {
		ArrayList result = new ArrayList();
		NodeList children = parent.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			if (name.equals(child.getNodeName())) {
				result.add(child);
			}
		}
		return result;
	}
	/**
	 * Includes text and comment nodes, such as the whitespace between elements; callers filter
	 * with isNamed.
	 */
	private ArrayList getChildren(Node node) {
		ArrayList result = new ArrayList();
		NodeList children = node.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			result.add(child);
		}
		return result;
	}

	/**
	 * Case-insensitive, unlike getChildNamed.
	 */
	private boolean isNamed(String type, Node node) {
		if (type != null && type.equalsIgnoreCase(node.getNodeName())) {
			return true;
		}
		return false;
	}
			
	/**
	 * Returns the trimmed first text child, or null if there is none. CDATA sections are a
	 * different node type and are not read.
	 */
	protected String getText(Node parent) {
		NodeList children = parent.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			if (child.getNodeType() == Node.TEXT_NODE) {
				return child.getNodeValue().trim();
			}
		}
		return null;
	}
	
	
	private NavigationBarMenu addNavigationGroup(WFrameApplicationInterface application) {
		if (application == null) {
			System.err.println("Unable to find application group in OldBasicFrame.addNavigationItem");
			return null;
		}
		// Only the first group gets the first-menu flag; stopAllApplications sets it back.
		NavigationBarMenu result = addNavigationMenu(application.getNavigationBarItem(),
				application.getNavigationBarItemHelp(), isFirstMenu);
		isFirstMenu = false;
		return result;
	}
	
	private NavigationBarMenuItem addNavigationItem(WFrameApplicationInterface application) {
		if (application == null) {
			System.err.println("Unable to find application in OldBasicFrame.addNavigationItem");
			return null;
		}
		// The item goes under the most recently added menu. With no menu yet,
		// addNavigationMenuItem returns null.
		return addNavigationMenuItem(application.getNavigationBarItem(),
				application.getNavigationBarItemHelp());
	}
	
	/**
	 * Only public zero-argument constructors are used. Success marks the whole system as requiring
	 * login, so isLoggedIn turns false until someone signs in. A class that cannot be found or
	 * built leaves login off.
	 */
	protected void addLoginClass(String name) {
		try {
			Class x = Class.forName(name);
			Constructor[] constructors = x.getConstructors();
			for (int c = 0; c < constructors.length; c++) {
				if (constructors[c].getParameterTypes().length == 0) {
					constructors[c].newInstance();
					currentLoginApplication = (WFrameLoginInterface) constructors[c].newInstance();
					currentLoginApplication.setCommandLineArguments(getCommandLineArguments());
					currentLoginApplication.setCodeBase(getCodeBase());
					setLoginTitle(currentLoginApplication.getLoginWelcomeTitle());
					setLoginBlurb(currentLoginApplication.getAddress(),currentLoginApplication.getLoginWelcomeBlurb(),currentLoginApplication.getVersion());
					WConstants.setRequiresLogin(true);
					
				}
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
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
	 * The new application is added to the catalogue, which processClick and findApplication
	 * search. Returns null if the class is missing, has no public zero-argument constructor, or
	 * fails to build.
	 */
	private WFrameApplicationInterface getApplication(String name) {
		try {
			Class x = Class.forName(name);
			Constructor[] constructors = x.getConstructors();
			for (int c = 0; c < constructors.length; c++) {
				if (constructors[c].getParameterTypes().length == 0) {
					WFrameApplicationInterface theApplication = (WFrameApplicationInterface) constructors[c].newInstance();
					theApplication.setCommandLineArguments(getCommandLineArguments());
					theApplication.setCodeBase(getCodeBase());
					applicationList.add(theApplication);
					return theApplication;
				}
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		System.err.println("Found no zero-argument constructor, which is required, for "+name);
		return null;
	}

	protected void processParametersInXMLFile() {
		// The root element is parameters. It holds configuration (documentationbase, plus switches
		// with memorygauge, display and arrows), an optional password element with a class, and
		// applications. Each group or application child of applications holds a class and optional
		// roles, documentation, tutorial, advice and start. Any exception is caught at the end and
		// stops the rest of the file, so entries after a failing one are not loaded.
		System.out.println("Entering OldBasicFrame.processParameterXMLFile");
		// Process the XML file
		try {
			// Without a URL or a stream nothing is configured, and no applications are added.
			if (theUrl == null && theIS == null) {
				return;
			}
			Document document = null;
			if (theIS != null) {
				document = DocumentGetter.getDocument(theIS);
			} else {
				document = DocumentGetter.getDocument(theUrl);
			}
			Node parameters = getChildNamed("parameters", document);
			/**
			 * Configuration begins here
			 */
			Node configuration = getChildNamed("configuration", parameters);
			Node documentation = getChildNamed("documentationbase", configuration);
			if (documentation != null) {
				String value = getText(documentation);
				setDocumentationBase(value);
			}
			
			Node switches = getChildNamed("switches", configuration);
			if (switches != null) {
				Node childNode = getChildNamed("memorygauge", switches);
				if (childNode != null) {
					String value = getText(childNode);
					if (value != null && value.equalsIgnoreCase("true")) {
						MemoryPanel.SHOW_MEMORY_PANEL = true;
					}
				}
				Node displayNode = getChildNamed("display", switches);
				if (displayNode != null) {
					String value = getText(displayNode);
					if (value != null && value.equalsIgnoreCase("main")) {
						mainPanelOnly = true;
					}
				}
				
				// Recover arrow display mode
				Node arrowsNode = getChildNamed("arrows", switches);
				if (arrowsNode != null) {
					// getText returns null for an empty element, which, like an unknown value,
					// means both directions.
					String value = java.util.Objects.toString(getText(arrowsNode), "").toLowerCase();
					if ("left-right".equals(value)) {
						arrowsMode = KEEP_LEFT;
					} else if ("up-down".equals(value)) {
						arrowsMode = KEEP_TOP;
					} else if ("neither".equals(value)) {
						arrowsMode = KEEP_NEITHER;
					} else { // both directions
						arrowsMode = KEEP_BOTH;
					}
					System.out.println("Arrows mode = " + arrowsMode);
				}
			}
			
			Node loginNode = getChildNamed("password", parameters);
			if (loginNode != null) {
	
				Node loginClass = getChildNamed("class", loginNode);
				String loginName = getText(loginClass);
				addLoginClass(loginName);
			}
			
			Node applications = getChildNamed("applications", parameters);
			ArrayList applicationNodes = getChildren(applications);
			for (int i = 0; i < applicationNodes.size(); i++) {
				Node theNode = (Node) applicationNodes.get(i);
				NavigationBarMenu theMenu = null;
				NavigationBarMenuItem theMenuItem = null;
				// Both groups and applications create an application. A group becomes a navigation
				// menu, and an application becomes an item under the most recent menu, so an
				// application element must follow a group.
				if (isNamed("group", theNode) || isNamed("application", theNode)) {
					Node theClass = getChildNamed("class", theNode);
					String theName = getText(theClass);
					WFrameApplicationInterface application = getApplication(theName);
					if (isNamed("application", theNode)) {
						theMenuItem = addNavigationItem(application);
					} else if (isNamed("group", theNode)) {
						theMenu = addNavigationGroup(application);
					}
					if (application != null) {
						// The task bar title starts as the navigation bar text.
						application.setTaskBarTitle(application.getNavigationBarItem());
					}
					Node roles = getChildNamed("roles", theNode);
					if (roles != null) {
						ArrayList roleList = getChildren(roles);
						for (int r = 0; r < roleList.size(); r++) {
							Node theRole = (Node) roleList.get(r);
							if (isNamed("role", theRole)) {
								String roleName = getText(theRole);
								// A role goes to the menu for a group and to the item for an
								// application. Roles are dropped when neither was made.
								if (theMenu != null) {
									theMenu.addRole(roleName);
								} else if (theMenuItem != null){
									theMenuItem.addRole(roleName);
								}
							}
						}
					}
					if (application != null) {
						Node documentationNode = getChildNamed("documentation", theNode);
						if (documentationNode != null) {
							String documentationUrl = getText(documentationNode);
							application.setDocumentation(documentationUrl);
						}
						Node tutorialNode = getChildNamed("tutorial", theNode);
						if (tutorialNode != null) {
							String tutorialUrl = getText(tutorialNode);
							application.setTutorial(tutorialUrl);
						}
						Node adviceNode = getChildNamed("advice", theNode);
						if (adviceNode != null) {
							String value = getText(adviceNode);
							// Only "no" or "none", in any case, hide the advice button; other
							// values keep the default.
							if ("no".equalsIgnoreCase(value) || "none".equalsIgnoreCase(value)) {
								application.setShowAdviceButton(false);
							}
						}
						
						Node startNode = getChildNamed("start", theNode);
						if (startNode == null) {
							// do nothing
						} else{
							// If several entries have a start element, the last one wins. Unknown
							// or empty values mean KEEP_LEFT, unlike the arrows switch, whose
							// default is KEEP_BOTH.
							startupApplication = application;
							String value = java.util.Objects.toString(getText(startNode), "").toLowerCase();
							if ("top".equals(value)) {
								startupMode = KEEP_TOP;
							} else if ("left".equals(value)) {
								startupMode = KEEP_LEFT;
							} else if ("neither".equals(value)) {
								startupMode = KEEP_NEITHER;
							} else if ("both".equals(value)) {
								startupMode = KEEP_BOTH;
							} else {
								startupMode = KEEP_LEFT;
							}
						}
					} else if (application == null){
						System.err.println("Could not find the application "+theName);
					}
				}

			}
		} catch (Exception e) {
			System.err.println("Failed in OldBasicFrame.processParameterXMLFile");
			e.printStackTrace();
		}
	}
	
	/**
	 * Take the given string, see if it corresponds to a selected application, and 
	 * if so, select it.
	 * 
	 * @param identifier The String designation of the application
	 * @return True if the application was found and launched, false otherwise
	 * 
	 */
	public boolean processClick(String identifier) {
		// The first application whose navigation bar text equals identifier is shown. The help
		// entries are updated here and again by the loader.
		System.out.println("Processing click: "+identifier);
		for (int i = 0; i < applicationList.size(); i++) {
			WFrameApplicationInterface theApplication = (WFrameApplicationInterface) applicationList.get(i);
			if (identifier != null && identifier.equals(theApplication.getNavigationBarItem())) {
				showApplication(theApplication);
				installTutorialAndDocumentationButtons();
				return true;
			}
		}
		System.err.println("Unable to find an application corresponding to navigation bar item "+identifier);
		return false;
	}

	/**
	 * Take the given string, see if it corresponds to a selected application, and 
	 * if so, select it in both the button sense and the click sense.
	 * 
	 * @param identifier The String designation of the application
	 * @return True if the application was found and launched, false otherwise
	 * 
	 */
	public boolean switchApplication(String identifier) {
		// Only buttons in navigationMenuItems can be matched. The menu holding the button is
		// expanded before the click, so the selection is visible.
		ArrayList theMenuButtons = getNavigationMenuItems();
		for (int i = 0; i < theMenuButtons.size(); i++) {
			Button aButton = (Button) theMenuButtons.get(i);
			if (identifier != null && identifier.equals(aButton.getText())) {
				// find the menu holding the button and show its items
				for (Component c: getNavigationBar().getComponents()) {
					if (c instanceof NavigationBarMenu) {
						NavigationBarMenu menu = (NavigationBarMenu) c;
						boolean found = false;
						for (Component item: menu.getMenuItems()) {
							if (item == aButton) {
								found = true;
								break;
							}
						}
						if (found) {
							menu.setShowItems(true);
							break;
						}
					}
				}
				boolean result = processClick(identifier);
				if (result) {
					Button.clearSelection();
					aButton.setSelected(true);
				}
				return result;
			}
		}
		System.err.println("Unable to find an application corresponding to navigation bar item "+identifier);
		return false;
	}

	private void setUpScreen() {
		helpMenu = new NavigationBarMenu(Labels.getString("helpButton"),  
		   		    			Labels.getString("helpTip"), true);
		tutorialItem = new NavigationBarMenuItem(Labels.getString("learnApplicationButton"),
				Labels.getString("learnApplicationTip"));
		screenItem = new NavigationBarMenuItem(Labels.getString("understandScreenButton"),
				Labels.getString("understandScreenTip"));
		ActionListener tutorialListener = new TutorialListener(this);
		NavigationBarMenuItem.addGlobalActionListener(tutorialListener);
		
		NavigationBarMenuItem.addGlobalActionListener(tutorialListener);

		setLayout(new MyLayoutManager());
		getWorkspaceSplitPane().setOneTouchExpandable(true);
		getWorkspaceSplitPane().setLeftComponent(getWorkspaceFrame());
        getWorkspaceSplitPane().setRightComponent(null);
         
        // The workspace starts unsplit, with no right component and a zero-width divider.
        getWorkspaceSplitPane().setDividerSize(0);
 		getWorkspaceSplitPane().resetToPreferredSizes();
		
		horizontalSplitPane = new MyHorizontalPane(getNavigationBar(), getWorkspaceSplitPane());
		verticalSplitPane = new MyVerticalPane(horizontalSplitPane);
		// Registered for every Button, so the mouse button used on any of them picks the workspace
		// side.
		MouseListener clickSideListener = new ClickSideListener();

		// Add a click side listener to each button
		
		Button.addGlobalMouseListener(clickSideListener);
		
		// Top level container
		super.add(verticalSplitPane);
		getNameBar().getPrintLabel().addMouseListener(new PrintListener(this));
		// Rotate
		getNameBar().getRotateLabel().addMouseListener(new RotateListener(this));

	}

	private ErrorPanel getLoginErrorPanel() {
		return ErrorPanel.getLoginErrorPanel();
	}
	private ErrorPanel getErrorPanel() {
		return ErrorPanel.getErrorPanel();
	}
	/**
	 * Should this go in the constructor?
	 */
	protected void processArguments() {

		// Each flag is a dash and one letter followed by one value; non-flag arguments are
		// skipped. An empty argument throws at charAt(0). Unrecognised letters are ignored, and
		// their value is then read as an argument of its own.
		commandLineArguments = theArgs;
		String language = null, country = null;  // set one to null if you want to skip

		for (int i = 0; i < theArgs.length; i++) {
			String arg = theArgs[i];
		}
		for (int i = 0; i < theArgs.length; i++) {
			String argument = theArgs[i];
			char first = argument.charAt(0);
			if (first == '-') {
				if (argument.length() != 2) {
					System.err.println("System cannot handle flag sets with zero or multiple flags");
					// Returning here, or on a flag without a value, skips the remaining arguments
					// and also the locale and bundle setup at the end.
					return;
				}
				char flag = argument.charAt(1);
				switch (flag) {
				case 'b' :
					i++;
					if (i == theArgs.length) {
						// complain
						complainAboutFlag(flag);
						return;
					}
					codebase = addTerminalSlashIfMissing(theArgs[i]);
					break;
				case 'c' :
					i++;
					if (i == theArgs.length) {
						// complain
						complainAboutFlag(flag);
						return;
					}
					country = theArgs[i];
					break;
				case 'd' :
					i++;
					if (i == theArgs.length) {
						// complain
						complainAboutFlag(flag);
						return;
					}
					documentationBase = theArgs[i];
					break;
				case 'h' :
					i++;
					if (i == theArgs.length) {
						// complain
						complainAboutFlag(flag);
						return;
					}
					try {
						IFrame.setMinHeight(Integer.parseInt(theArgs[i]));
					} catch (Exception e) {
						System.err.println("Unable to parse argument as integer: "+theArgs[i]);
					}
					break;
				case 'i':
					i++;
					if (i == theArgs.length) {
						// complain
						complainAboutFlag(flag);
						return;
					}
					System.out.println("OldBasicFrame noted ini file: "+theArgs[i]);
					break;
				case 'j':
					i++;
					if (i == theArgs.length) {
						// complain
						complainAboutFlag(flag);
						return;
					}
					parseJarFileDescription(theArgs[i]);
					break;
				case 'l' :
					i++;
					if (i == theArgs.length) {
						// complain
						complainAboutFlag(flag);
						return;
					}
					language = theArgs[i];
					break;
				case 'w' :
					i++;
					if (i == theArgs.length) {
						// complain
						complainAboutFlag(flag);
						return;
					}
					try {
						System.out.println("Setting minimum width from command line to " + theArgs[i]);
						IFrame.setMinWidth(Integer.parseInt(theArgs[i]));
					} catch (Exception e) {
						System.err.println("Unable to parse argument as integer: "+theArgs[i]);
					}
					break;
				case 'x' :
					i++;
					if (i == theArgs.length) {
						// complain
						complainAboutFlag(flag);
						return;
					}
					findXMLFile(theArgs[i]);
					break;
				case 'z' :
					i++;
					if (i == theArgs.length) {
						// complain
						complainAboutFlag(flag);
						return;
					}
					setTimeZone(TimeZone.getTimeZone(theArgs[i]));
					break;
				}
			}
		}
		// Set the locale
		Locale locale = null;
		// -c takes effect only together with -l. The language is lowercased and the country
		// uppercased, so "-l EN -c us" gives en_US.
		if (language != null) {
			if (country != null) {
				Locale.setDefault(new Locale(language.toLowerCase(), country.toUpperCase()));
			} else {
				Locale.setDefault(new Locale(language.toLowerCase()));
			}
		}
		// The bundle always follows the default locale, whether or not -l changed it.
		Labels.setBundle(Locale.getDefault());
	}
	
	private String addTerminalSlashIfMissing(String path) {
		
		if (path.length() == 0) {
			return "/";
		} else if ('/' == path.charAt(path.length()-1)) {
			return path;
		}
		return path+"/";
	}

	/**
	 * Parses an entry to the jars table. See definition of jars for formatting
	 * @param description
	 */
	private void parseJarFileDescription(String description) {
		// Splits at the first ".jar": "lib/core.jar 1.2 build 7" gives the label "lib/core.jar"
		// and the value "1.2 build 7". The text must contain ".jar".
		String jar = description.substring(0, description.indexOf(".jar")+4).trim();
		String date = description.substring(description.indexOf(".jar")+4).trim();
		jars.add(new LabelValuePair(jar, date));
	}
	/**
	 * Searches for the file with the good data. Looks in the same spots you would otherwise,
	 * attempting to find the document given the code base or the location on disk.
	 * <P>
	 * Side effects on the instance variables theUrl and theIS, which if not null after processArguments -- set by
	 * this code -- are passed to processParametersFromXMLFile instead of looking for an ini file.
	 * <P>
	 * In more detail, it parses the XML file's name from the flagged argument,
	 * and it tries to recover the code base. If it recovers a non-empty codebase,
	 * it tries to construct a document cored to the code base. If this fails,
	 * it tries to read the given name as an XML file. This should work if, say,
	 * the file is nearby when the document base is not known.
	 * @param xmlFile
	 */
	private void findXMLFile(String xmlFile) {
		if (xmlFile != null) {
			// A name with no dot anywhere gets ".xml", so "setup" becomes "setup.xml", while
			// "conf.d/setup" is used unchanged.
			if (xmlFile.indexOf('.') < 0) {
				xmlFile += ".xml";
			}
			URL xmlUrl = null;
			String codeBase = getCodeBase();
			String tryString = xmlFile;
			// The code base is known here only if -b came earlier on the command line, because
			// arguments are handled in order. With -x before -b, the name is looked up as a local
			// file.
			if (codeBase != null && !"".equals(codeBase.trim())) {
				tryString = codeBase + tryString;
				try {
					xmlUrl = new URL(tryString);
				} catch (Exception e) {
					System.err.println("Unable to create URL  "+tryString+", suspect bad -x argument");
				}
			}
			// Creating a URL does not check that anything is there, so once a well-formed URL
			// exists the local file is not tried.
			if (xmlUrl != null) {
				theUrl = xmlUrl;
				System.out.println("Will try to read xml parameters from '"+xmlUrl+"'");
			} else {
				System.out.println("Try to look for xml file named "+xmlFile);
				InputStream is = null;
				// A relative name is resolved against the working directory of the process.
				File file = new File(xmlFile);
				if (file != null) {
					try {
						is = new FileInputStream(file);
						System.out.println("Found file " + file);
					} catch (FileNotFoundException e) {
						System.err.println("Could not find file "+file+", suspect bad -x argument");
					}
				}
				if (is != null) {
					theIS = is;
				}
			}
		}
	}

	protected void complainAboutFlag(char flag) {
		System.err.println("System has flag "+flag+" but no flagged argument");
	}
	
	protected void start() {
		IFrame iFrame = getIFrame();
		framed = true;
		iFrame.setTitleBar(getTitleBar());
		iFrame.getIContentPane().add(this);

		iFrame.addWindowFocusListener(new FrameFocusListener());
		setNameBarIcon(WConstants.getNameBarLogoGif());
		
		setSizeAndLocation();
		iFrame.setVisible(true);
		// Focus is requested after setVisible, since a component that is not yet displayable
		// cannot take it.
		getLoginPanel().getNameField().setFocusable(true);
		getLoginPanel().getNameField().grabFocus();
		// Runs last, because it may sleep and then switch applications.
		autoStart();
	}
	/**
	 * Restores the window size and location from the user preferences.
	 */
	protected void setSizeAndLocation() {
		Dimension d = new Dimension(IWTUtilities.getScreenWidth(), IWTUtilities.getScreenHeight());
		String key = this.getClass().getCanonicalName();
		int initialWidth = d.width;
		int initialHeight = d.height;
		// The screen size is replaced by the minimum frame size, which is the size used when no
		// preferences are stored.
		initialWidth = IFrame.getMinWidth();
		initialHeight = IFrame.getMinHeight();
		int initialXOffset = 0, initialYOffset = 0;
		try {
			// Keys are the canonical class name plus a suffix, the same keys systemExit writes.
			Preferences preferences = Preferences.userRoot();
			initialWidth = preferences.getInt(key + "." + "initialWidth", initialWidth);
			initialHeight = preferences.getInt(key + "." + "initialHeight", 
			 										initialHeight);
			initialXOffset = preferences.getInt(key + "." + "initialXOffset", 
														initialXOffset);
			initialYOffset = preferences.getInt(key + "." + "initialYOffset", 
														initialYOffset);
		} catch (Exception e) {
			// Do nothing, we're in the sandbox
			System.err.println("Sandbox blowout");
		}
		// Stored values smaller than the frame minimum are raised to it.
		initialWidth = Math.max(initialWidth, IFrame.getMinWidth());
		initialHeight = Math.max(initialHeight, IFrame.getMinHeight());
		// Only in main-panel-only mode is a window lying partly off screen moved to the origin,
		// and shrunk to the screen if it is larger. Example: on a 1920x1080 screen, a stored
		// 2000x900 window at (100, 50) would end at x 2100. It moves to (0, 0) and, being wider
		// than the screen, takes 1920x1080.
		if (mainPanelOnly && (
				initialXOffset < 0 || initialXOffset > d.width ||
				initialYOffset < 0 || initialYOffset > d.height ||
				initialXOffset+initialWidth < 0 || initialXOffset+initialWidth > d.width ||
				initialYOffset+initialHeight < 0 || initialYOffset+initialHeight > d.height)) {
			initialXOffset = 0;
			initialYOffset = 0;
			if (initialWidth > d.width || initialHeight > d.height) {
				initialWidth = d.width;
				initialHeight = d.height;
				getTitleBar().setRestoreButtonState(0);
			}
		}

		Dimension size = new Dimension(initialWidth, initialHeight);
		// Uses the static frame directly; start creates it through getIFrame before calling this.
		iFrame.setSize(size);
		iFrame.setLocation(initialXOffset, initialYOffset);
		iFrame.setRestoreButtonState();
	}

	protected void setNameBarIcon(Image image) {
		WConstants.setNameBarLogoGif(image);
	}
	public TitleBar getTitleBar() {
        if (titleBar == null) {
        	titleBar = new TitleBar(getBanner(), getNameBar(), getNavigationBar());
        }
        return titleBar;
	}
	public void setTitle(String text) {
		title = text;
	}
	protected void setTrayIcon(Image image) {
		if (image == null) {
			return;
		}
		getIFrame().setIconImage(image);
	}

	/**
	 * Sets the title of the frame window.
	 * 
	 * @param text The new title
	 */
	public void setIconTitle(String text) {
		getIFrame().setTitle(text);
	}
	public void setTaskBarIcon(Image image) {
		if (image == null) {
			return;
		}
		getIFrame().setIconImage(image);
	}
	public static void setTaskBarImage(Image image) {
		if (image == null) {
			return;
		}
		getIFrame().setIconImage(image);
	}
	/**
	 * Sets the title of the frame window, as shown on the task bar.
	 * A null title is shown as an empty one.
	 * 
	 * @param text The new title
	 */

	public static void setTaskBarTitle(String text) {
		if (text == null) {
			text = "";
		}
		// getIFrame creates and registers the frame on first use, so the constructor's call with
		// an empty title also creates the window.
		getIFrame().setTitle(text);
	}

	public void setTrayTitle(String text) {
		setTitle(text);
	}
	public String getTitle() {
		if (title == null) {
			title = Labels.getString("defaultTitle");
		}
		return title;
	}
	
	public void setFrame(int  side) {
		workspaceSide = side;
	}
	
	public void setBlimp(Component c) {
		getBanner().setBlimp(c);
		if (c != null) {
			c.invalidate();
			c.repaint();
		}
	}
	
	public void addControlBar(String[][] controls) {
        if (controls != null) {
        	getWorkspaceFrame().addControlBar(controls);
        }
	}

	public void addControlBar(JComponent controls) {
        if (controls != null) {
            // Advice controls are put first, at index 0; others are appended.
            if (controls instanceof Advice) {
            	getWorkspaceFrame().addControlBar(0, controls);
            } else {
            	getWorkspaceFrame().addControlBar(controls);
            }
        }
	}
	
	public void addIconBar(JComponent controls) {
        if (controls != null) {
        	getWorkspaceFrame().addIconBar(controls);
        }
	}
	
	public void addControl(AbstractButton b) {
		getWorkspaceFrame().addControl(b);
	}
	
	public void addMenuBar(JMenuBar bar) {
		getWorkspaceFrame().addMenuBar(bar);
	}
	public void addMenuBar() {
		getWorkspaceFrame().addMenuBar();
	}
	/**
	 * Adds a menu bar built from the given control descriptions
	 * to the workspace frame. Does nothing if controls is null.
	 * @param controls The menu descriptions
	 */
	public void addMenuBar(String[][] controls) {
		if (controls != null) {
			getWorkspaceFrame().addMenuBar(controls);
		}
	}
	public void addMenu(String menuName) {
		getWorkspaceFrame().addMenu(menuName);
	}
	public void addMenuItem(String itemName) {
		getWorkspaceFrame().addMenuItem(itemName);
	}
	public void addMenuItem(AbstractButton b) {
		getWorkspaceFrame().addMenuItem(b);
	}

	public void setUserName(String user) {
		getNameBar().setUserName(user);
	}
	
	public void setDatabase(String d) {
		getNameBar().setDatabase(d);
	}

	public void setTimeZone(TimeZone zone) {
		getNameBar().setTimeZone(zone);
	}
	/**
	 * Delegate: adds a new group of controls to the navigation bar.
	 * A group of controls consists of a menu the user can grab and a
	 * list of related items.
	 */
	public NavigationBarMenu addNavigationMenu(String menuName, String tooltip) {
		NavigationBarMenu menu = new NavigationBarMenu(menuName, tooltip);
		getNavigationBar().add(menu);
		return menu;
	}
	
	/**
	 * Unlike the two-argument form, this records the menu's own item in navigationMenuItems, which
	 * switchApplication searches.
	 */
	public NavigationBarMenu addNavigationMenu(String menuName, String tooltip, boolean isFirst) {
		NavigationBarMenu menu = new NavigationBarMenu(menuName, tooltip, isFirst);
		getNavigationBar().add(menu);
		getNavigationMenuItems().add(menu.getNavigationBarMenuItem());
		return menu;
	}
	
	public NavigationBarMenuItem addNavigationMenuItem(String menuItemName, String tooltip) {
		// Items always join the last menu; the result is null if there is none.
		NavigationBarMenu menu = getNavigationBar().getLastMenu();
		if (menu != null) {
			NavigationBarMenuItem item = new NavigationBarMenuItem(menuItemName, tooltip);
			item.addActionListener(new NewMenuItemIdentificationListener(item));
			menu.add(item);
			getNavigationMenuItems().add(item);
			return item;
		}
		return null;
	}
	
	class MenuItemIdentificationListener extends MouseAdapter {
		NavigationBarMenuItem item;
		public MenuItemIdentificationListener(NavigationBarMenuItem item) {
			this.item = item;
		}
		public void mouseReleased(MouseEvent event) {
			Button.clearSelection();
			item.setSelected(true);
		}
	}
	class NewMenuItemIdentificationListener implements ActionListener {
		NavigationBarMenuItem item;
		public NewMenuItemIdentificationListener(NavigationBarMenuItem item) {
			this.item = item;
		}
		public void actionPerformed(ActionEvent event) {
			// Clears every button first, so only this item appears selected.
			Button.clearSelection();
			item.setSelected(true);
		}
	}
	public void setShowNavigationBar(boolean show) {
		getNavigationBar().setShowNavigationBar(show);
	}
	
	/**
	 * Listeners are attached to the navigation bar, not to this panel.
	 */
	public void addMouseListener(MouseListener listener) {
		getNavigationBar().addMouseListener(listener);
	}
	/**
	  * Sets the NameBar.
	  * @param bar The new name bar to use
	  */
	
	public void setNameBar(NameBar bar) {
		this.nameBar = bar;
	}
	/**
	  * Sets the NavigationBar.
	  * @param bar The new navigation bar to use
	  */
	public void setNavigationBar(NavigationBar bar) {
		// MyHorizontalPane lays out the bar it was built with. A bar set later is returned by
		// getNavigationBar but not placed, and it lacks the show-hide listener the default bar
		// gets.
		this.navigationBar = bar;
	}

	/**
	 * Sets the left workspace frame, in case you have a fancy or layered application.
	 * There is a private right workspace frame but it is not directly available
	 * because it should not normally be separated from the left workspace frame.
	 * You should access the workspace frame via getWorkspaceFrame  to get
	 * the correct one.
	 * @param workspaceFrame The new workspace frame to use
	 */
	public void setWorkspaceFrame (WorkspaceFrame workspaceFrame) {
		// Takes effect the next time getWorkspaceFrame runs for the left side.
		leftWorkspace = workspaceFrame;
	}

	/**
	 * Returns or makes a banner. This just handles the devaut
	 * case, of course, and is placed in use whenever the user does
	 * not overwrite the Banner with a Blimp
	 * @return The banner
	 */
	public Banner getBanner() {
		if (banner == null) {
			banner = new Banner();
		}
		return banner;
	}

	/**
	 * Returns the nameBar. This returns and makes the nameBar if
	 * it is not already defined
	 * @return The nameBar.
	 */
	public NameBar getNameBar () {
		if (nameBar == null) {
			nameBar = new NameBar();
			nameBar.getSignOutLabel().addMouseListener(
					new SignoutLabelListener(this));
		}
		return nameBar;
	}
	class SignoutLabelListener extends MouseAdapter {
		OldBasicFrame frame;
		public SignoutLabelListener(OldBasicFrame target) {
			this.frame = target;
		}
		public void mouseReleased(MouseEvent event) {
			systemExit();
		}
	}
	private void resetButtonsToTrue() {

		ArrayList buttons = getNavigationMenuItems();
		for (Iterator b = buttons.iterator(); b.hasNext();) {
			NavigationBarMenuItem button = (NavigationBarMenuItem) b.next();
			button.setEnabled(true);
		}
	}
	
	public void systemExit() {
		// The user chose to keep unsaved work, so nothing happens.
		if (isSavePending()) {
			return;
		}
		if (stopAllApplications()) {
			String key = this.getClass().getCanonicalName();
			try {
				Preferences preferences = Preferences.userRoot();
				// Window geometry saved here is read by setSizeAndLocation on the next start;
				// failures are ignored.
				preferences.putInt(key + "." + "initialWidth", iFrame.getWidth());
				preferences.putInt(key + "." + "initialHeight", iFrame.getHeight());
				preferences.putInt(key + "." + "initialXOffset", iFrame.getX());
				preferences.putInt(key + "." + "initialYOffset", iFrame.getY());
			} catch (Exception e) {
				// Do nothing, we're in the sandbox
				System.err.println("Sandbox blowout");
			}
			System.exit(0);
		}
	}
	
	/**
	 * Returns the navigationBar. This returns and makes the  NavigationBar 
	 * if it is not already defined
	 * @return The navigationBar.
	 */
	public NavigationBar getNavigationBar () {
		if (navigationBar == null) {
			navigationBar = new NavigationBar();
			navigationBar.setShowHideListener(new ShowHideListener(this));
		}
		return navigationBar;
	}
	
	/**
	 * Returns the workspace on the current side, making it if it is not
	 * already defined, and installs it in the workspace split pane.
	 * @return The workspace frame on the current side.
	 */
	public WorkspaceFrame getWorkspaceFrame () {
		// Returns the workspace on the side chosen by the last button click, and re-attaches it to
		// the split pane on every call, on the event thread that lays the pane out, since the loader
		// thread calls too. The first request for the right side splits the pane evenly and gives
		// it a visible divider; until then the divider size is zero.
		if (workspaceSide == LEFT) {
			if (leftWorkspace == null) {
				leftWorkspace = new WorkspaceFrame(getErrorPanel());
			}
			// Attach left
			WUtils.runOnEventThread(() -> getWorkspaceSplitPane().setLeftComponent(leftWorkspace));
			return leftWorkspace;
		} else {
			if (rightWorkspace == null) {
				rightWorkspace = new WorkspaceFrame(getErrorPanel());
			}
			// Attach right
			WUtils.runOnEventThread(() -> {
			getWorkspaceSplitPane().setRightComponent(rightWorkspace);
	        getWorkspaceSplitPane().setResizeWeight(0.5);
			getWorkspaceSplitPane().resetToPreferredSizes();
			
	        getWorkspaceSplitPane().setDividerSize(10);
			});

			
			return rightWorkspace;
		}
	}
	
	class PrintListener extends MouseAdapter {
		OldBasicFrame frame;
		public PrintListener(OldBasicFrame target) {
			this.frame = target;
		}
		public void mouseReleased(MouseEvent event) {
			printMe();
		}
	}
	class RotateListener extends MouseAdapter {
		OldBasicFrame frame;
		public RotateListener(OldBasicFrame target) {
			this.frame = target;
		}
		public void mouseReleased(MouseEvent event) {
			// Each click flips between side-by-side and stacked workspaces.
			int orientation = getWorkspaceSplitPane().getOrientation();
			if (orientation == JSplitPane.HORIZONTAL_SPLIT) {
				getWorkspaceSplitPane().setOrientation(JSplitPane.VERTICAL_SPLIT);
		        getWorkspaceSplitPane().resetToPreferredSizes();

			} else {
				getWorkspaceSplitPane().setOrientation(JSplitPane.HORIZONTAL_SPLIT);
		        getWorkspaceSplitPane().resetToPreferredSizes();
			}
			frame.getNameBar().repaint();
			System.out.println("Rotate");
		}
	}
	
	/**
	 * A right click on any Button sends later content to the right workspace, and a left click
	 * sends it to the left. Other mouse buttons leave the side unchanged.
	 */
	class ClickSideListener extends MouseAdapter {
		
		public void mouseReleased(MouseEvent event) {
			if (SwingUtilities.isLeftMouseButton(event)) {
				setFrame( LEFT);
			} else if (SwingUtilities.isRightMouseButton(event)) {
				setFrame( RIGHT);
			}
		}
	}
	/**
	 * Returns and sometimes creates the workspaceSplitPane,
	 * the JSplitPane that holds the workspace frames. Changing the 
	 * selected application or adding to the workspaceSplitPane
	 * may change its state.
	 * 
	 * @return The workspaceSplitPane
	 */
	public JSplitPane getWorkspaceSplitPane() {
		if (workspaceSplitPane == null) {
			workspaceSplitPane = new JSplitPane();
			workspaceSplitPane.setDividerLocation(0.5);
	        // A resize weight of 1 gives extra space to the left workspace. The first right-side
	        // request changes it to an even split.
	        workspaceSplitPane.setResizeWeight(1);
			workspaceSplitPane.resetToPreferredSizes();
		}
		return workspaceSplitPane;
	}
	
	/**
	 * Make or return a component whose overall dimension is zero.
	 * @return The null frame
	 */
	public NullFrame getNullFrame() {
		if (nullFrame == null) {
			nullFrame = new NullFrame();
		}
		return nullFrame;
	}

	// A component whose size is always zero
	class NullFrame extends JComponent {
		/**
		 * Zero size in every sense, so as an empty side of the split pane it takes no room.
		 */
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

	/**
	 * Fixed preferred size, whatever the content.
	 */
	public Dimension getPreferredSize() {
		return new Dimension(900, 650); 
	}
	
	public Insets getInsets() {
		return insets;
	}
	
	public int print(
				Graphics g,
				PageFormat pageFormat,
				int pageIndex) {
		return EasyPrint.easyPrint(this, g, pageFormat, pageIndex);
	}
	public void printMe() {
		EasyPrint.easyPrint(this);
	}
	
	public void print(Graphics g) {
		// The application switches to print colours only for this call. The finally block restores
		// paint colours even if printing fails, and exceptions are dropped.
		try {
			if (getCurrentApplication() != null) {
				getCurrentApplication().setPrintColors();
			}
			super.print(g);
		} catch (Exception e) {
		} finally {
			if (getCurrentApplication() != null) {
				getCurrentApplication().setPaintColors();
			}
		}
	
	}
	
	public void printThis() {
		PrinterJob printJob = PrinterJob.getPrinterJob();
		printJob.setPrintable(this); 
	}
	
	class ShowHideListener extends MouseAdapter {
		OldBasicFrame frame;
		public ShowHideListener(OldBasicFrame owner) {
			frame = owner;
		}
		public void mouseReleased(MouseEvent event) {
			JButton button = (JButton) event.getComponent();
			String text = button.getText();
			
			// The action is chosen by the button's current text: any text other than the show
			// label is handled as hide. Hiding also turns off name display.
			if (text.equals(Labels.getString("showAdviceButton"))) {
				SpecialJPanel.setShowAdvice(true);
				button.setText(Labels.getString("hideAdviceButton"));
				button.setToolTipText(Labels.getString("hideAdviceTip"));
				OldBasicFrame.SHOW_ADVICE = ABasicFrame.SHOW_ADVICE = true;
				frame.getWorkspaceFrame().revalidate();
			}  else {
				SpecialJPanel.setShowAdvice(false);
				SpecialJPanel.setShowNames(false);
				button.setText(Labels.getString("showAdviceButton"));
				button.setToolTipText(Labels.getString("showAdviceTip"));
				OldBasicFrame.SHOW_ADVICE = ABasicFrame.SHOW_ADVICE = false;
				frame.getWorkspaceFrame().revalidate();
				
			}
		
		}
	}

	class MyLayoutManager implements LayoutManager {

		public void removeLayoutComponent(Component component) {

		}
		public void addLayoutComponent(String name, Component component) {

		}
		public Dimension minimumLayoutSize(Container container) {
			return null;
		}
		public Dimension preferredLayoutSize(Container container) {
			return null;
		}
		public void layoutContainer(Container container) {
			int height = OldBasicFrame.this.getHeight();
			int width = OldBasicFrame.this.getWidth();
			// The vertical pane always fills the panel; verticalSplitPane is assigned in
			// setUpScreen before this can run.
			OldBasicFrame.this.verticalSplitPane.setBounds(0, 0, width, height);

		}
	}
	
	/**
	 * A JPanel that lays out the navigation bar on the left and the
	 * application space on the right. The instance variables
	 * may be null if their suppliers choose to leave them undone
	 */
	class MyHorizontalPane extends JPanel {
		/**
		 * The component that is drawn on the left of the pane.
		 */
		Component navigationBar;
		
		/**
		 * The component that fills the rest of the pane,
		 * in which the program draws its main component.
		 */
		Component applicationSpace;
		/**
		 * The strip shown in place of the navigation bar when that bar is hidden.
		 */
		JPanel bar = new JPanel();
		/**
		 * Constructs a MyHorizontalPane with the given navigation bar and application space.
		 * @param navigationBar The component on the left
		 * @param applicationSpace The component on the right
		 */
		public MyHorizontalPane(Component navigationBar, Component applicationSpace) {
			this.navigationBar = navigationBar;
			this.applicationSpace = applicationSpace;
			add(navigationBar);
			add(bar);
			add(applicationSpace);
			setLayout(new MyHorizontalPaneLayoutManager());
		}
		class MyHorizontalPaneLayoutManager implements LayoutManager {

			public void removeLayoutComponent(Component component) {

			}
			public void addLayoutComponent(String name, Component component) {

			}
			public Dimension minimumLayoutSize(Container container) {
				return null;
			}
			public Dimension preferredLayoutSize(Container container) {
				return null;
			}
			/**
			 * When shown, the navigation bar takes its preferred width at full height and the
			 * application space takes the rest. In a 1000 pixel pane, a bar preferring 180 leaves
			 * 820 pixels starting at x 180. When the bar is hidden, a strip barWidth wide
			 * stands in for it.
			 */
			public void layoutContainer(Container container) {
				int height = MyHorizontalPane.this.getHeight();
				int width = MyHorizontalPane.this.getWidth();
				int y = 0;
				int x = 0;
				if (navigationBar != null ) {
					if (getNavigationBar().getShowNavigationBar()) {
						Dimension dimension = navigationBar.getPreferredSize();
						navigationBar.setBounds(0, y, (int) dimension.getWidth(), height - y);
						bar.setBounds(0, 0, 0, 0);
						x = x + (int) dimension.getWidth();
					} else {
						// The hidden bar gets zero bounds rather than being removed.
						navigationBar.setBounds(0, 0, 0, 0);
						bar.setBounds(x, y, barWidth, height - y);
						x = x + barWidth;
					}
				}
				if (applicationSpace != null) {
					Dimension d = applicationSpace.getPreferredSize();
					applicationSpace.setBounds(x, y, width - x, height - y);
				}
			}
		}
		
	}

	/**
	 * The vertical pane shows the login panel, the post login panel
	 * or the main content, depending on the login state.
	 */
	class MyVerticalPane extends JPanel {
		/**
		 * The component that is shown when logged in.
		 */
		private Component bottom;
		private Component loginPanel;
		JPanel bar = new JPanel();
		private boolean optional = true;
		
		/**
		 * Constructs a MyVerticalPane with the given bottom component.
		 * @param bottom The component shown when logged in
		 */
		public MyVerticalPane(Component bottom) {
			// Uses the same login panel the getter made earlier, so any configuration done before
			// setUpScreen is kept.
			this.loginPanel = getLoginPanel();
			this.bottom = bottom;
			MouseListener listener = new MyMouseListener(this);
			
			add(loginPanel);
			add(bottom);
			add(getPostLoginPanel());
			add(getLoginErrorPanel());
			setLayout(new MyVerticalPaneLayoutManager());
		}
		/**
		 * Sets whether the banner is optional
		 */
		public void setOptional(boolean optional) {
			this.optional = optional;
		}
		class MyVerticalPaneLayoutManager implements LayoutManager {

			public void removeLayoutComponent(Component component) {

			}
			public void addLayoutComponent(String name, Component component) {

			}
			public Dimension minimumLayoutSize(Container container) {
				return null;
			}
			public Dimension preferredLayoutSize(Container container) {
				return null;
			}
			/**
			 * There are three states. Before login, the login panel fills the pane, with the login
			 * error panel above it while that panel holds text. After login but before a
			 * department is chosen, the post-login panel fills it. Otherwise the main content
			 * does. Hidden parts get zero bounds rather than being removed.
			 */
			public void layoutContainer(Container container) {
				int height = MyVerticalPane.this.getHeight();
				int width = MyVerticalPane.this.getWidth();
				int y = 0;
				int x = 0;
				if (!isLoggedIn()) {
					if (! getLoginErrorPanel().getText().equals("")) {
						Dimension dimension = getLoginErrorPanel().getPreferredSize();
						getLoginErrorPanel().setBounds(getInsets().left, getInsets().top, width - getInsets().left - getInsets().right, (int) dimension.getHeight());
						y = y + (int) dimension.getHeight();
						y = y + getInsets().top;
					} else {
						getLoginErrorPanel().setBounds(0, 0, 0, 0);
					}
					loginPanel.setBounds(0, y, width, height - y);
					bottom.setBounds(0, 0, 0, 0);
				} else if (!isDepartmentSelected()){
					getLoginErrorPanel().setBounds(0, 0, 0, 0);
					loginPanel.setBounds(0, 0, 0, 0);
					getPostLoginPanel().setBounds(0, y, width, height - y);
				} else if (bottom != null && isLoggedIn()) {
					Dimension d = bottom.getPreferredSize();
					bottom.setBounds(x, y, width, height - y);
					loginPanel.setBounds(0, 0, 0, 0);
					getPostLoginPanel().setBounds(0, 0, 0, 0);
				}
			}
		}
		class MyMouseListener extends MouseAdapter {
			MyVerticalPane pane;
			
			public MyMouseListener(MyVerticalPane owner) {
				pane = owner;
			}
			public void mouseReleased(MouseEvent ignore) {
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
	


	/**
	 * @return Returns whether the user has logged in yet; false unless WConstants.getRequiresLogin but not setLoggedIn
	 */
	public boolean isLoggedIn() {
		// True whenever login is not required, so callers need not check that themselves.
		if (WConstants.getRequiresLogin()) {
			if (!loggedIn) {
				return false;
			}
		}
		return true;
	}

	/**
	 * @param login Whether the program is logged in;
	 * unneeded if WConstants.getRequiresLogin() is not set
	 */
	public void setLoggedIn(boolean login) {
		// The sign-out label is shown only while logged in; logging out also clears the user name.
		getNameBar().getSignOutLabel().setVisible(login);
		// Get rid of the invisible thing left behind.
		getNameBar().getSignOutLabel().revalidate();
		if (login) {
			
		} else {
			getNameBar().setUserName(null);
		}
		loggedIn = login;
		
	}


	/**
	 * @return Returns whether a department has been selected.
	 */
	public boolean isDepartmentSelected() {
		return departmentSelected;
	}


	/**
	 * @param departmentSelected The departmentSelected to set.
	 */
	public void setDepartmentSelected(boolean departmentSelected) {
		this.departmentSelected = departmentSelected;
	}
	
	/**
	 * Returns the panel so you can configure it. Creates it, with
	 * listeners for its fields and sign in button, if it does not exist.
	 * @return The login panel
	 */
	public LoginPanel getLoginPanel() {
		// Built once, but focus is requested on the name field on every call.
		if (loginPanel == null) {
			loginPanel = new LoginPanel();
			ActionListener 
			listener = new LoginListener(loginPanel, getLoginErrorPanel());
			loginPanel.getNameField().addActionListener(listener);
			loginPanel.getPasswordField().addActionListener(listener);
			loginPanel.getSignInButton().addActionListener(listener);
			loginPanel.getNameField().setFocusable(true);
		}

		loginPanel.getNameField().requestFocus();
		return loginPanel;
	}
	
	/**
	 * Returns the JPanel used when the login is complete but the department 
	 * is not yet chosen. Creates it if it does not exist.
	 * @return A JPanel
	 */
	public JPanel getPostLoginPanel() {
		// Shown after login while departmentSelected is false. That flag starts true, so the panel
		// is skipped unless it is set false.
		if (postLoginPanel == null) {
			postLoginPanel = new JPanel();
			postLoginPanel.setLayout(new BoxLayout(postLoginPanel, BoxLayout.X_AXIS));
		}
		return postLoginPanel;
	}
	
	/**
	 * Create a new LoginPanel setup to use the given application.
	 * @param application The application to start
	 * @return The LoginPanel
	 */
	public LoginPanel getLoginPanel(WFrameApplicationInterface application) {
		// Replaces the field with a new panel on each call. MyVerticalPane keeps the panel it was
		// built with, so this one is shown in the workspace instead, and its errors go to the main
		// error panel.
		loginPanel = new LoginPanel();
		ActionListener 
		listener = new LoginListener(loginPanel, getErrorPanel(), application);
		loginPanel.getNameField().addActionListener(listener);
		loginPanel.getPasswordField().addActionListener(listener);
		loginPanel.getSignInButton().addActionListener(listener);
		loginPanel.setBlurb(application.getAddress(),application.getCopyrightData(), application.getVersion());
		loginPanel.setTitle(application.getLoginTitle());
		return loginPanel;
	}
	
	/**
	 * Listens for RC in the login fields
	 */
	class LoginListener extends KeyAdapter implements ActionListener {
		WFrameApplicationInterface application;
		LoginPanel loginPanel;
		ErrorPanel errorPanel;
		public LoginListener(LoginPanel l, ErrorPanel errorPanel, WFrameApplicationInterface application) {
			this(l, errorPanel);
			this.application = application;
		}
		public LoginListener(LoginPanel l, ErrorPanel errorPanel) {
			this(l);
			this.errorPanel = errorPanel;
		}
		/**
		 * This constructor makes a listener that just uses the passed
		 * LoginPanel to get the Strings an tries to log in using the 
		 * caller's method.
		 * @param l A LoginPanel
		 */
		
		private LoginListener(LoginPanel l) {
			loginPanel = l;
		}
		
		public void actionPerformed(ActionEvent event) {
			go();
		}
		
		public void keyTyped(KeyEvent e){
			int key = e.getKeyCode();
			if (key == KeyEvent.VK_ENTER) {
				go();
			}
		}
		
		/**
		 * Respond to an action in a field
		 */
		private void go() {
			// Empty fields are reported and nothing else happens.
			if (! testLoginFields( loginPanel.getName(),  loginPanel.getPassword(), errorPanel)) {
				return;
			}
			// A panel made for one application checks credentials with that application and shows
			// it on success. The shared panel runs LoginTest through OldLauncher instead.
			if (application != null) {
				if (application.testLogin( loginPanel.getName(),  loginPanel.getPassword())) {
					application.setLoggedIn(true);
					setLoggedIn(true);
					showApplication(application);
					
				}
			} else {
				LoginTest test = new LoginTest( loginPanel.getName(),  loginPanel.getPassword());
				OldLauncher.launchDataLoader(test, "Testing password");
				if (test.isSuccessful()) {
					setLoggedIn(true);
				} else if (!test.isDone()) {
					getLoginErrorPanel().setText(Labels.getString("interruptedPasswordTest"));
				}
			}
			// Reached on every path past the field check.
			loginPanel.setPassword("");  // wipe the password
		}
		
	}
	/**
	 * Runs the frame's testLogin for LoginListener. isDone stays false unless run finishes.
	 */
	private class LoginTest extends OldCompletable {
		String name;
		char[] password;
		boolean completed = false;
		boolean successful = false;
		
		public LoginTest(String name, char[] password) {
			this.name = name;
			this.password = password;
		}
	
		public void run() {
			successful = testLogin(name, password);
			completed = true;
		}
	
		public boolean cleanup() {
			return true;
		}
		public boolean isDone() {
			return completed;
		}
		
		public boolean isSuccessful() {
			return successful;
		}
	}
	/**
	 * Validate the fields in the name panel.
	 * @param name the String from the user name
	 * @param password a char array from the password
	 * @param errorPanel The error panel
	 * @return true if the name and password pass muster
	 */
	private boolean testLoginFields(String name, char[] password, ErrorPanel errorPanel) {
		// Clears any earlier message first. A name of only whitespace, or an empty password, is
		// refused.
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

	/**
	 * Tests the given name and password.
	 * Delegates to the currentLoginApplication.
	 * @param name The name argument
	 * @param password The password argument
	 * @return Did the login work
	 */
	public boolean testLogin(String name, char[] password) {
		System.out.println("Testing login for "+name);
		if (currentLoginApplication == null) {
			System.err.println("Trying to test login, but no login class");
		} else {
			// Listeners receive a "user" property change carrying the login class's user, and the
			// name bar shows it.
			if (currentLoginApplication.testLogin(name, password)) {
				System.out.println("Logged in");
				firePropertyChange("user", "null", currentLoginApplication.getUser());
				setUserName(java.util.Objects.toString(currentLoginApplication.getUser(), null));
				return true;
			}
		}
		System.out.println("Failed to log in");
		return false;
	}
	
	/**
	 * Start up the given application, or show a login panel for it
	 * if it requires a login that has not been provided.
	 * @param application The application to start
	 */
	public void showApplication( WFrameApplicationInterface application) {

		// A login-required application that is not yet logged in gets its own login panel in the
		// workspace instead of loading.
		if (application.isLoginRequired() && !application.isLoggedIn()) {
			LoginPanel loginPanel = getLoginPanel(application);
			getWorkspaceFrame().setApplication(loginPanel);
			
		} else {
			System.out.println("Loading application "+application);
			getNavigationBar().setShowAdvice(application.isShowAdviceButton());
			ApplicationLoader loader = new ApplicationLoader(this, application);
			OldLauncher.launchApplicationLoader(this, loader, application);
		}
	}

	/**
	 * Delegate the loading operation to the OldBasicFrame to prepare the application
	 * for loading and then do the actual start
	 */
	class ApplicationLoader extends OldCompletable {
		OldBasicFrame wrapper;
		WFrameApplicationInterface application;
		private boolean done = false;
		
		/**
		 * @param wrapper The OldBasicFrame trying to load the application
		 * @param application The application that will be loaded
		 */
		public ApplicationLoader(OldBasicFrame wrapper, WFrameApplicationInterface application) {
			this.wrapper = wrapper;
			this.application = application;
			setName("OldBasicFrame application loader");
		}
		/**
		 * Starts the application if needed and installs it as the current one.
		 * On failure shows the blowout panel instead.
		 */
		public void run() {
			// Calls start only if the application has not started or has been stopped. The user of
			// the login class, if there is one, is copied into it first.
			try {
				System.out.println("Running system loader");
				if (application.isStarted() && !application.isStopped()) {
					System.out.println("Application "+application.getNavigationBarItem()+" started already");
				} else {
					System.out.println("Application "+application.getNavigationBarItem()+" starting up");
					if (wrapper.currentLoginApplication != null) {
						application.setUser(wrapper.currentLoginApplication.getUser());
						System.out.println("Set user in application to "+ wrapper.currentLoginApplication.getUser());
					}
					application.start();
				}
				installTutorialAndDocumentationButtons();
				getNavigationBar().setVersion(application.getVersion());
				// An application that is stopped after start is treated as cancelled and gets the
				// blowout panel.
				if (application.isStopped()) {
					throw new WFrameApplicationStartException("You seem to have cancelled the load operation");
				}
				setCurrentApplication(application);
			} catch (WFrameApplicationStartException e) {
				application.stop();
				System.out.println("Loading thread threw specified WFrameApplicationStart exception");
				String message = e.getMessage();
				if (message == null) {
					message = "";
				}
				setBlowoutText(message, application);
				getWorkspaceFrame().setApplication(getBlowoutPanel());				
			} catch (Exception e) {
				application.stop();
				System.out.println("Loading thread threw exception");
				e.printStackTrace();
				StackTraceElement[] stackTrace = e.getStackTrace();
				// The message holds the exception class, at most one stack frame and the exception
				// message.
				String message = e.getClass().getName()+"   ----    ";
				int frameCount = stackTrace.length;
				if (frameCount > 1) {
					frameCount = 1;
				}
				for (int i = 0; i < frameCount; i++) {
					message += stackTrace[i].toString();
				}
				if (e.getMessage() != null) {
					message += " "+e.getMessage();
				}
				if (message == null) {
					message = "";
				}
				setBlowoutText(message, application);
				getWorkspaceFrame().setApplication(getBlowoutPanel());
			} finally {
				System.out.println("Loading code completed");
				// isDone turns true on every outcome, including failure.
				done = true;
			}
		}
		/**
		 * @see com.brataro.gui.frame.loader.OldCompletable#isDone()
		 */
		public boolean isDone() {
			return done;
		}
		/** 
		 * @see com.brataro.gui.frame.loader.OldCompletable#cleanup()
		 */
		public boolean cleanup() {
			return true;
		}
		
	}
	
	private JMenuBar getMenuBar(WFrameApplicationInterface application) {
		return application.getMenuBar();
	}


	public void setLoginTitle(String title) {
		getLoginPanel().setTitle(title);
	}
	public void setLoginBlurb(String blurb) {
		getLoginPanel().setBlurb(blurb);
	}
	public void setLoginBlurb(String blurb, String version) {
		getLoginPanel().setBlurb(null, blurb, version);
	}
	public void setLoginBlurb(String address, String blurb, String version) {
		getLoginPanel().setBlurb(address, blurb, version);
	}
	/**
	 * Returns the currentApplication. 
	 * @return Returns the currentApplication.
	 */
	public WFrameApplicationInterface getCurrentApplication() {
		return currentApplication;
	}

	private String mergeURLs(String base, String rest) {
		if (base == null || base.equals("")) {
			return rest;
		}
		if (rest == null || rest.equals("")) {
			return null;
		}
		if (rest.length() > 5 && ( rest.substring(0, 4).equalsIgnoreCase("http") || rest.substring(0, 5).equalsIgnoreCase("file:"))) {
			return rest;  // It's absolute, just use the new url
		} else {
			while (stripSlash(pruneOffPrefix(rest)).startsWith("../")) {
				rest =  rest.substring(3); // delete the leading ../
				
				//	trim off the last name
				int last = stripSlash(base).lastIndexOf("/");
				base = base.substring(0, last);
			}
			return addPrefix(stripSlash(base)+"/"+stripSlash(pruneOffPrefix(rest))); // the fragment is relative to the base
		}
		
	}
	private String addPrefix(String url) {
		if (!(url.startsWith("http:") || url.startsWith("https:")) && !url.startsWith("file:")) {
			return "http://" + stripSlash(url);
		}
		return url;
	}
	private String pruneOffPrefix(String url) {
		if ((url.startsWith("http:") || url.startsWith("https:")) || url.startsWith("file:")) {
			url = url.substring(url.indexOf(':')+1);
			url = stripSlash(url);
			int index = url.indexOf("/");
			url = url.substring(index);
			url = stripSlash(url);
		}
		
		return url;
	}
	/**
	 * Removes every leading and trailing slash, so "//a/b/" becomes "a/b"; inner slashes stay.
	 * Empty text is returned as is.
	 */
	private String stripSlash(String text) {
		if (text.length() == 0) {
			return text;
		}
		
		while (text.indexOf("/") == 0) { // leading slash
			
			text = text.substring(1);
		}
		while (text.length() > 0 && text.lastIndexOf("/") == text.length() - 1) {
			text = text.substring(0, text.length() - 1);
		}
		return text;
		
	}
	/**
	 * Merges the code base for this application with the documentation name
	 * for the current application to make a fully qualified URL. Brings the
	 * URL up in the browser.
	 */
	public void displayCurrentDocumentation() {
		// Any exception, for example when there is no current application, shows the
		// noDocumentation message instead.
		try {
			String top = getDocumentationBase();
			String bottom = getCurrentApplication().getDocumentation();
			String urlString = mergeURLs(top, bottom);
			String id = generateID();
			// The id is registered for the base with SetSessionID before the page opens, and then
			// sent as the sessionID query parameter.
			SetSessionID.allow(top, id);
			System.out.println("Documentation url string is "+urlString);
			urlString = urlString+"?sessionID="+id;
			if (!BrowserControl.displayURL(urlString, getBrowserTitle())) {
				ErrorPanel.getErrorPanel().setText(Labels.getString("noDocumentationAt")+" "+urlString);
			}
		} catch (Exception e) {
			setErrorText(Labels.getString("noDocumentation"));
		
		}
	}
	/**
	 * Builds a numeric session id from the digits after "0." of two random doubles: 0.123456 and
	 * 0.789 give "123456789". The length of the id therefore varies.
	 */
	private String generateID() {
		String id = String.valueOf(RANDOM.nextDouble()).substring(2);
		id = id + String.valueOf(RANDOM.nextDouble()).substring(2);
		return id;
	}
	public void displayCurrentTutorial() {
		try {
			String top = getDocumentationBase();
			String bottom = getCurrentApplication().getTutorial();
			String urlString = mergeURLs(top, bottom);
			String id = generateID();
			SetSessionID.allow(top, id);
			System.out.println("Tutorial url string is "+urlString);
			urlString = urlString+"?sessionID="+id;
			if (!BrowserControl.displayURL(urlString, getBrowserTitle())) {
				ErrorPanel.getErrorPanel().setText(Labels.getString("noDocumentationAt")+" "+urlString);
			}
		} catch (Exception e) {
			setErrorText(Labels.getString("noTutorial"));
		}
	}
	protected String getBrowserTitle() {
		return Labels.getString("defaultBrowserTitle");
	}
	/**
	 * Set the error text in the error panel 
	 */
	public void setErrorText(String text) {
		getErrorPanel().setText(text);
		revalidate();
	}
	/**
	 * Set the login error text in the login error panel.
	 */
	public void setLoginErrorText(String text) {
		getLoginErrorPanel().setText(text);
	}

	class TutorialListener implements ActionListener {
		OldBasicFrame frame;
		
		public TutorialListener(OldBasicFrame owner) {
			frame = owner;
		}
		public void actionPerformed(ActionEvent event) {
			// This listener is registered for every NavigationBarMenuItem. The sign-in button is
			// left out, and the dispatch acts only on the two help items.
			if (event.getSource().equals(getLoginPanel().getSignInButton())) {
				return;
			}
			dispatchToTutorialAndDocumentation(frame, event);
		}
	}
	
	/**
	 * Opens the tutorial or the screen documentation of the current
	 * application, depending on which help item fired the event.
	 */
	protected void dispatchToTutorialAndDocumentation(final OldBasicFrame frame,
			ActionEvent event) {
		if (event.getSource().equals(tutorialItem)) {
			frame.displayCurrentTutorial();
		} else if (event.getSource().equals(screenItem)) {
			frame.displayCurrentDocumentation();
		}
	}
	
	/**
	 * Removes the help menu and its items, then adds them back only when all of these hold: a
	 * documentation base and a current application exist, both configured URLs answer, and at
	 * least one entry is not empty. Runs after each selection, so help follows the current
	 * application.
	 */
	protected void installTutorialAndDocumentationButtons() {
		if (helpMenu != null) {
			helpMenu.setVisible(false);
			getNavigationBar().remove(helpMenu);
		}
		if (tutorialItem != null) {
			tutorialItem.setVisible(false);
			helpMenu.remove(tutorialItem);
		}
		if (screenItem != null) {
			screenItem.setVisible(false);
			helpMenu.remove(screenItem);
		}
		String top = getDocumentationBase();
		WFrameApplicationInterface application = getCurrentApplication();
		if (top != null && application != null) {
			String documentation = application.getDocumentation();
			String tutorial = application.getTutorial();
	
			if (testURLs()) {
		   		if (documentation == null && tutorial == null) {
					return;
		   		}
				// Container.add moves a child that is already present to the end, so these two
				// calls leave the help menu as the last component of the navigation bar.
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
				
				
			} else {
				System.out.println("Report.....................");
			}
		}
	}
	private void addIfNecessary(Component component) {
		// Adds the component only when it is not already a child of the navigation bar.
		for (Component c: getNavigationBar().getComponents()) {
			if (c == component) {
				return;
			}
		}
		getNavigationBar().add(component);
	}
	
	/**
	 * Both configured URLs must answer. The first that fails is reported, and the help menu then
	 * stays hidden.
	 */
	private boolean testURLs() {
		String top = getDocumentationBase();
		String bottom = getCurrentApplication().getDocumentation();
		if (bottom != null) {
			String url = mergeURLs(top, bottom);
			if (!BrowserControl.testURL(url)) {
				ErrorPanel.getErrorPanel().setText(Labels.getString("noDocumentationAt")+" "+url);
				return false;
			}
		}
		bottom = getCurrentApplication().getTutorial();
		if (bottom != null) {
			String url = mergeURLs(top, bottom);
			if (!BrowserControl.testURL(url)) {
				ErrorPanel.getErrorPanel().setText(Labels.getString("noDocumentationAt")+" "+url);
				return false;
			}
		}
		return true;
	}
	public void setDocumentationBase(String documentationBase) {
		this.documentationBase = documentationBase;
	}

	protected String getDocumentationBase() {
		String codeBase = getCodeBase();
		if (codeBase == null) {
			codeBase = "";
		}
		codeBase = codeBase.trim();
		if (documentationBase == null) {
			documentationBase = "";
		}
		documentationBase = documentationBase.trim();
		if (documentationBase == null || "".equals(documentationBase)) {
			// fall back on the code base
			documentationBase = codeBase;
		}
		// Do the guesses for error handling
		if ("".equals(codeBase)) {
			// With no code base, a placeholder host is used so that a URL can still be built; the
			// message below reports it.
			codeBase = "http://missing.documentation.base/";
			System.err.println("No code base specified for documentation in jnlp file!");
		}
		if ("".equals(documentationBase)) {
			System.err.println("No documentation base specified for documentation in ini file!");
			documentationBase = "ArisDocumentation";
		}
		// if it is a URL, then fill in what is needed
		if (documentationBase.toLowerCase().startsWith("http")) {
			return documentationBase;
		}
		// We are going to populate this, one way or another
		String host;
		int port;
		try {
			URL url = new URL(codeBase);
			host = url.getHost();
			port = url.getPort();
		} catch (MalformedURLException e) {
			System.err.println("Supplied bad url in code base: "+codeBase);
			host = "bad.documentation.base";
			port = 0;
			e.printStackTrace();
		}
		
		String result = "http://" + host;
		// URL.getPort returns -1 when the URL names no port, so no port is written then. The
		// malformed-URL branch sets 0, which is written as ":0".
		if (port >= 0) {
			result = result + ":" + port;
		}
		result = result	+ "/" + stripSlash(documentationBase); 
		
		return result;
	}

	/**
	 * Never null; empty unless -b was given.
	 */
	public static String getCodeBase() {
		if (codebase != null) {
			return codebase;
		}
	
		return "";
	}
	
	protected void showSystemLoading() {
		getWorkspaceFrame().setTitle(Labels.getString("loading"));
	}
	
	public static WProgressDialog getSystemDialog() {
		if (getFrame() == null) {
			return null;
		}
		// One dialog is shared and repositioned on every call; the result is null until a frame
		// exists.
		if (systemDialog == null) {
			systemDialog = new WProgressDialog(getFrame());
		}
		systemDialog.setLocation();
		return systemDialog;
	}


	public static WProgressDialog getProgressDialog(String label, JProgressBar bar) {
		if (getFrame() == null) {
			return null;
		}
		// Each call makes a new dialog.
		WProgressDialog result = new WProgressDialog(getFrame(), label, bar);
		result.setLocation();
		return result;
	}
	public static WProgressDialog getProgressDialog(String label) {
		return getProgressDialog(label, new JProgressBar());
	}
	/**
	 * Should this surround an applet (i.e. false) or be written as a frame (true)
	 * @return True if this class is running  a frame
	 */
	public static boolean isFramed() {
		return framed;
	}

	/**
	 * Sets whether this class should behave as with the applet wrapper (false)
	 * or with the frame wrapper (true).
	 * @param isFramed
	 */
	public static void setFramed(boolean isFramed) {
		framed = isFramed;
	}
	/**
	 * Return the frame this is shown with, or null if there is none.
	 * @return The frame if this is running as a frame control; null otherwise
	 */
	public static Frame getFrame() {
		return iFrame;
	}
	
	public OldBasicFrame getThis() {
		return this;
	}
	
	/** 
	 * Checks with all the applications on the applications list
	 * whether any is in savePending state.
	 * If any is, we give the user an opportunity to bail out
	 * or go ahead and lose it all.
	 * @return True if the user chose to keep the unsaved data.
	 */
	private boolean isSavePending() {
		// Only applications made current at least once are checked, not the whole catalogue.
		boolean unsavedData = false;
		StringBuffer appNames = new StringBuffer();
		for (int i = 0; i < applications.size(); i++) {
			System.out.println("Checking save pending status of "+applications.get(i).getClass());
			WFrameApplicationInterface wframe = (WFrameApplicationInterface) applications.get(i);
			if (wframe.isSavePending()) {
				unsavedData = true;
				if (appNames.length() > 0){
					appNames.append(" ");
					appNames.append(Labels.getString("and"));
					appNames.append(" ");
				} else {
					// The message is the unsavedData label, then the task bar titles joined by the
					// "and" label, then a period and the savePending label.
					appNames.append(Labels.getString("unsavedData"));
					appNames.append(" "); 
				}
				appNames.append(wframe.getTaskBarTitle());
			}
		}
		if (unsavedData) {
			System.err.println("Should not sign out!");
			String message = appNames.toString()+"."+"\n"+Labels.getString("savePending");
			String title = Labels.getString("errorMessage");
			int result = JOptionPane.showConfirmDialog(getFrame(), message, title, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE,  WConstants.getIcon("error.gif"));
			// YES means go ahead and discard. Any other answer, including closing the dialog,
			// keeps the frame open.
			if (result == JOptionPane.YES_OPTION) {
				return false;
			}
			return true;
		}
		
		return false;
	}
	
	/**
	 * Stop each application, clear the view and the navigation bar
	 * and fire a stopAllApplications property change.
	 */
	private boolean stopAllApplications() {

		// Stops every application shown since start, then clears the view, the navigation menus
		// and the catalogue. Always returns true.
		for (int i = 0; i < applications.size(); i++) {
			System.out.println("Stopping "+applications.get(i).getClass());
			((WFrameApplicationInterface) applications.get(i)).stop();
		}
		Button.clearSelection();
		applications.removeAll(applications);
		setCurrentApplication(null);
		setUserName("");
		resetView();
		// getComponents returns an array, so removing components while looping over it does not
		// disturb the loop.
		for (Component c: getNavigationBar().getComponents()) {
			if (c instanceof NavigationBarMenu) {
				getNavigationBar().remove(c);
			} else if (c instanceof NavigationBarMenu) {
				getNavigationBar().remove(c);
			}
		}
		applicationList.clear();
		// The next group added is treated as the first menu again.
		isFirstMenu = true;
		// With both values null the change is still delivered, because PropertyChangeSupport only
		// suppresses changes whose equal values are non-null.
		firePropertyChange("stopAllApplications", null, null);
		return true;
	}
	
	/**
	 * Clears the active view
	 */
	private void resetView() {
		// Also removes the help entries from the navigation bar.
		getWorkspaceFrame().setTitle(null);
		getWorkspaceFrame().setApplication(null);
		getWorkspaceFrame().reset();
		getBanner().setBlimp(null);
		iFrame.setTitle("Aris");
		// remove the tutorial and documentation buttons from the navigation bar
		getNavigationBar().remove(helpMenu);
		getNavigationBar().remove(tutorialItem);
		getNavigationBar().remove(screenItem);
	}

	/**
	 * A null application only clears the record; the view is left as it is.
	 */
	private void setCurrentApplication(WFrameApplicationInterface application) {
		currentApplication = application;
		if (application == null) {
			
			return;
		}
		setTaskBarTitle(application.getTaskBarTitle());
		setTaskBarImage(application.getTaskBarImage());
		getWorkspaceFrame().setTitle(application.getTitle());
		getWorkspaceFrame().setApplication(application.getView());
		getBanner().setBlimp(application.getBlimp());

		addMenuBar(application.getMenuBar());
		addControlBar(application.getControlBar());
		addIconBar(application.getIconBar());
		// Recorded once, so that the save check and stopAllApplications cover it.
		if (!applications.contains(application)) {
			applications.add(application);
		}
	}
	class FrameFocusListener implements WindowFocusListener {
		
		/**
		 * Sets the nameBar in focused mode
		 * @see java.awt.event.WindowFocusListener#windowGainedFocus(java.awt.event.WindowEvent)
		 */
		public void windowGainedFocus(WindowEvent e) {
			getNameBar().setState(NameBar.inFocus);
			// The banner image is swapped only when a focused image has been set.
			if (WConstants.focusedBannerGif != null) {
				WConstants.bannerGif = WConstants.focusedBannerGif;
				getBanner().invalidate();
				getBanner().repaint();	
			}
			setInFocus(true);
		}
		
		/**
		 * Sets the nameBar in unfocused mode
		 * @see java.awt.event.WindowFocusListener#windowLostFocus(java.awt.event.WindowEvent)
		 */
		public void windowLostFocus(WindowEvent e) {
			getNameBar().setState(NameBar.outOfFocus);
			if (WConstants.unfocusedBannerGif != null) {
				WConstants.bannerGif = WConstants.unfocusedBannerGif;
				getBanner().invalidate();
				getBanner().repaint();	
			}
			setInFocus(false);
		}
	}
	/**
	 * One frame per process, registered with FrameRegistry when it is created, whose closing goes
	 * to systemExit.
	 */
	public static IFrame getIFrame() {
		if (iFrame == null) {
			iFrame = new IFrame();
			FrameRegistry.setFrame(iFrame);
			// Closing the window goes through systemExit, whose No keeps the window.
			iFrame.setDefaultCloseOperation(IFrame.DO_NOTHING_ON_CLOSE);
			iFrame.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					getTheFrame().systemExit();
				}
			});
		}
		return iFrame;
	}
	public static IFrame getPopupAnchor() {
		return iFrame;
	}

	public String[] getCommandLineArguments() {
		if (commandLineArguments == null) {
			commandLineArguments = new String[0];
		}
		return commandLineArguments;
	}

	public WFrameLoginInterface getCurrentLoginApplication() {
		return currentLoginApplication;
	}

	public void setCurrentLoginApplication(
			WFrameLoginInterface currentLoginApplication) {
		this.currentLoginApplication = currentLoginApplication;
	}
	
	/**
	 * Holds the buttons of the navigation bar; switchApplication casts each one to Button.
	 */
	public ArrayList getNavigationMenuItems() {
		if (navigationMenuItems == null) {
			navigationMenuItems = new ArrayList();
		}
		return navigationMenuItems;
	}

	/**
	 * Returns the reporter for the jars and the loaded applications,
	 * making it if needed.
	 * @return The compilation reporter
	 */
	public CompilationReporter getReporter() {
		// Built once, from the jar list and the catalogue as they are at the first call.
		if (reporter == null) {
			reporter = new CompilationReporter(jars, applicationList);
		}
		return reporter;
	}
	private class MyAboutListener extends MouseAdapter {
		public void mouseReleased(MouseEvent event) {
			// A left click shows the compilation report; a right click with Control and Shift
			// toggles name display.
			if (SwingUtilities.isLeftMouseButton(event)) {
				getReporter().popup();
			} else if (SwingUtilities.isRightMouseButton(event)) {
				if (event.isControlDown() && event.isShiftDown()) {
					System.out.println("Control-meta");
					SpecialJPanel.toggleShowNames();
					getWorkspaceFrame().revalidate();
				}
			}
		}
	}
	
	/**
	 * Get the last frame this had a reference to
	 * @return The last frame on display
	 */
	public static OldBasicFrame getTheFrame() {
		return theFrame;
	}

	public void setNavigationBarProductName(String text) {
		getNavigationBar().setNavigationBarProductName(text);
		
	}
	/**
	 * Is the frame that is running this code the Frame in focus?
	 * It is obtained by intercepting window focus messages.
	 * @return True if the frame has the focus
	 */
	public static boolean inFocus() {
		return inFocus;
	}

	/**
	 * Records whether the frame has the focus.
	 * @param set
	 */
	private static void setInFocus(boolean set) {
		inFocus = set;
	}
	/**
	 * Tracks down and returns an application identified by s. Returns null
	 * if none found.
	 * @param s The identifier of the program
	 * @return  The program, or null
	 */
	public WFrameApplication findApplication(String s) {
		// Every catalogue entry must be a WFrameApplication, or the cast throws.
		for (int i = 0; i < applicationList.size(); i++) {
			WFrameApplication theApplication = (WFrameApplication) applicationList.get(i);
			if (s != null && s.equals(theApplication.getNavigationBarItem())) {
				return theApplication;
			}
		}
		System.err.println("Unable to find an application named "+s);
		return null;
	}
	

	/**
	 * Hands the object to the named application by calling its
	 * receive method
	 * @param receiver The name of the receiving application
	 * @param object The object to hand over
	 */
	public void transmit(String receiver, Object object) {
		// Only applications in the catalogue can be reached, matched by their navigation bar text.
		WFrameApplication target = findApplication(receiver);
		if (target == null) {
			System.err.println("No target named "+receiver);
			return;
		}
		// Call the object directly for now
		Class[] parameters = new Class[] {Object.class};
		Object[] arguments = new Object[] {object};
		try {
			// getMethod finds only a public method named receive whose single parameter is
			// declared as Object; overloads with narrower types are not used.
			Method method = target.getClass().getMethod("receive", parameters);
			method.invoke(target, arguments);
		} catch (Exception e) {
			System.err.println("Blew out of "+target+ " while trying to apply method named receive "+
					"to instance of "+object.getClass()+" ("+object+")");
			e.printStackTrace();
		}
	}
	public BlowoutPanel getBlowoutPanel() {
		if (blowoutPanel == null) {
			blowoutPanel = new BlowoutPanel();
		}
		return blowoutPanel;
	}
	private class BlowoutPanel extends JEditorPane {
		public BlowoutPanel() {
			setEditable(false);
			setBorder(null);
			setOpaque(false);
			setContentType("text/html"); 
		}
	}
	
	/**
	 * Builds an HTML page with a red heading naming the application and reason below it; reason is
	 * inserted as HTML.
	 */
	public void setBlowoutText(String reason, WFrameApplicationInterface application) {
		String text = "<html><body>";
		text = text+"<center><h1><span style=\"";
		text = text+"color: red;";
		text = text+"font-family: Arial, Verdana, Helvetica, sans-serif;";
		text = text+"font-weight: bold;";
		text = text+"\">";
		text = text+"The system did not load "+application.getNavigationBarItem();
		text = text+"</span></h1></center>";
		text = text+"<p><p><p>";
		text = text+ reason;
		text = text+"</body></html>";
		getBlowoutPanel().setText(text);
	}

	/**
	 * Returns the arrows mode read from the switches in the XML file.
	 * @return static arrowsMode
	 */
	public static int getArrowsMode() {
		// KEEP_BOTH unless the XML file chose otherwise.
		return arrowsMode;
	}

	public ArrayList getApplicationList() {
		return applicationList;
	}

	
	public static void main(String[] args) {
		new OldBasicFrame(args, null).start();
	}
}
