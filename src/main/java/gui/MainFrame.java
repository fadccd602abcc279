/*
 * Builds the application's main window as a modal dialog with a column of buttons on the left and
 * a card-layout area on the right. Construction is split in two: the private constructor lays out
 * that shell and the F1 binding, and init() must be called after it to create the panels, set
 * title, icon and position, and install the tray icon with its popup menu. One instance lives in a
 * static field that the tray and menu listeners read directly. Errors are kept in lastError, shown
 * as a tray balloon and written to the log.
 */
package gui;

import gui.rightPanels.AboutHcpPanel;
import gui.rightPanels.AdvancedSettingsPanel;
import gui.rightPanels.ControlPanel;
import gui.rightPanels.DebugPanel;
import gui.rightPanels.FilePanel;
import gui.rightPanels.LogPanel;
import gui.rightPanels.RightPanel;

import java.awt.AWTException;
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

import objects.Settings;

/** The main frame class. */
public final class MainFrame extends JDialog
{
	public static boolean PRINTER;
	
	/**
	 * Text reported by the tray's show-last-error item until displayError first overwrites it.
	 */
	public String lastError = "No errors occured!";
	
	public JPanel rightPane;
	public JPanel leftPanel,mainPanel;
	public CardLayout cLayout;
	public ControlPanel controlPane;
	public FilePanel filePanel;
	public AdvancedSettingsPanel advancedPanel;
	public LogPanel logPanel;
	public DebugPanel debugPanel;
	final JButton hideAll;
	public static final String version = "ver. 5.06";
	public static Font font = new Font("SansSerif", Font.PLAIN, 10);
	static MainFrame instance;

	public TrayIcon trayIcon;
	public static HCPImage slika = new HCPImage("images/Floppy_Drive_Small.png");
	public static HCPImage slikaComp = new HCPImage("images/ComputerSmall.png");
	public static HCPImage slikaCash = new HCPImage("images/CashSmall.png");
	public static MenuItem menuExit;
	public static MenuItem menuShow,menuHide,menuError;

	public final void displayError(Exception e)
	{
		// trayIcon is only assigned in init(), so both displayError overloads must be called after
		// init().
		lastError = e.getMessage();
		trayIcon.displayMessage("ERROR!",e.getMessage(),TrayIcon.MessageType.ERROR);
		LogPanel.println("ERROR show=true; time=" + new Date().toString() + "; message: " + e.getMessage());
		LogPanel.println();
	}

	public final void displayError(String s)
	{
		lastError = s;
		trayIcon.displayMessage("ERROR!",s,TrayIcon.MessageType.ERROR);
		LogPanel.println("ERROR show=true; time=" + new Date().toString() + "; message: " + s);
		LogPanel.println();
	}

	/**
	 * Gets the single instance of MainFrame.
	 *
	 * @return single instance of MainFrame
	 */
	public static final MainFrame getInstance()
	{
		// Created on first call; later calls, and the listeners reading the field, all get this
		// same frame.
		if(instance==null)
		{
			instance = new MainFrame();
		}
		return instance;
	}

	/**
	 * Instantiates a new main frame.
	 * 
	 */
	private MainFrame()
	{
		super();
		// Closing the window only hides it, so the tray icon can show it again.
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);

		mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout());
		mainPanel.setBackground(Colors.getFaceGray());
		
		leftPanel = new JPanel();		
		// Eighteen equal rows; hideAll takes the first and each component added later fills the
		// next.
		leftPanel.setLayout(new GridLayout(18,1,0,2));
		leftPanel.setBorder(new EmptyBorder(10,10,10,0));
		leftPanel.setBackground(Colors.getFaceGray());
		leftPanel.setPreferredSize(new Dimension(150,460));
		leftPanel.setMinimumSize(new Dimension(150,460));
		leftPanel.setIgnoreRepaint(true);

        hideAll = new JButton("<<");
        hideAll.setHorizontalAlignment(SwingConstants.LEFT);
        hideAll.setBackground(Colors.getFaceGray());
        hideAll.setForeground(Colors.getBlack());
        hideAll.setBorder(new MatteBorder(1,1,1,1,Colors.getFaceGray()));

		hideAll.setFont(font);

		this.setFont(font);
        hideAll.addActionListener(new TogglePanelsListener(this));
        leftPanel.add(hideAll);

		mainPanel.add(leftPanel, BorderLayout.WEST);
		cLayout = new CardLayout();
		rightPane = new JPanel(cLayout);
		mainPanel.add(rightPane,BorderLayout.CENTER);
		this.setContentPane(mainPanel);
		
		// F1 key binding
		mainPanel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("F1"),"1");
		// F1 while the window has focus runs ShowAboutAction; the key "1" here must match the
		// input map entry.
		mainPanel.getActionMap().put("1", new ShowAboutAction(this));
	}

	/** Initialises the main frame */
	public final void init()
	{
		// Any Throwable while creating panels is only printed, and init carries on with the window
		// setup below.
		try
		{
			controlPane = new ControlPanel();
			filePanel = new FilePanel();
			advancedPanel = new AdvancedSettingsPanel();
			debugPanel = new DebugPanel();
			logPanel = new LogPanel();
			new AboutHcpPanel();

			leftPanel.add(new SpacerLabel(this));
			new RightPanel("Save",'S',"Save default settings.");
			leftPanel.add(new SpacerLabel(this));
			new RightPanel("Hide",'M',"Hide program.");
			new RightPanel("Exit",'X',"Program exit.");
		}
		catch(Throwable e)
		{
			e.printStackTrace();
		}
		this.setResizable(false);
		this.setAlwaysOnTop(true);
		this.setModal(true);

		HCPImage slika = new HCPImage("images/hcp.png");
		setIconImage(slika.getImage());
		this.setTitle("Vendor d.o.o.  - " + version);
		// Window position comes from the shared Settings, the same values SaveSettingsThread
		// writes back.
		this.setLocation(Settings.getInstance().getX(),Settings.getInstance().getY());
		this.setPreferredSize(new Dimension(640,480));
		// Clicking the control panel's button programmatically selects the starting view through
		// the same path as a user click, before pack() sizes the window.
		controlPane.button.doClick();
		this.pack();

		try
		{
			trayIcon = new TrayIcon(slika.getImage(),"Vendor d.o.o.");
			// If adding to the system tray throws AWTException, the catch below is reached and the
			// popup menu items are never created.
			SystemTray.getSystemTray().add(trayIcon);
			PopupMenu popUpMenu = new PopupMenu();
			trayIcon.setPopupMenu(popUpMenu);
			// A left press toggles visibility; other presses enable only the show or hide item
			// that applies.
			trayIcon.addMouseListener(new TrayIconMouseListener(this));
			menuExit = new MenuItem("exit");
			menuExit.addActionListener(new ExitListener(this));
			popUpMenu.add(menuExit);
			popUpMenu.addSeparator();
			menuShow = new MenuItem("show");
			menuShow.addActionListener(new ShowFrameListener(this));
			popUpMenu.add(menuShow);
			menuHide = new MenuItem("hide");
			menuHide.addActionListener(new HideFrameListener(this));
			popUpMenu.add(menuHide);
			popUpMenu.addSeparator();
			menuError = new MenuItem("show last error");
			menuError.addActionListener(new ShowErrorListener(this));
			popUpMenu.add(menuError);
		}
		catch(AWTException e)
		{
		}
	}

	/** Resets the panels and the window position. */
	public final void reset()
	{
		controlPane.reset();
		filePanel.reset();
		advancedPanel.reset();
		// Reapplies the stored position and the same 640x480 preferred size that init() sets.
		this.setLocation(Settings.getInstance().getX(),Settings.getInstance().getY());
		this.setPreferredSize(new Dimension(640,480));
	}

	/** Exits the application. */
	public final void appExit()
	{
		System.exit(0);
	}

	/** Saves settings. */
	public final void saveSettings()
	{
		// Saving runs on its own thread, so the event thread is not held while the file is
		// written.
		new SaveSettingsThread(this).start();
	}
}
