/*
 * Builds and runs the main window of a schedule program: a frame with a side panel on the west, a
 * Calendar in the center, and File, About and Donate menus. Every menu item reports to this one
 * ActionListener. The constructor queues all widget creation on the Swing event thread, so the
 * getters return null until that task has run. Calendar, SidebarInput, SidebarCourseDisplay and
 * Save are each given this object and reach the shared parts through its getters. New, Open and
 * quitting ask Save whether changes are unsaved before they replace or drop the schedule, and the
 * web items open pages in the system browser.
 */
import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.IOException;
import java.io.Serializable;
import java.net.URISyntaxException;
import java.net.URL;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;

public class GUI implements Serializable, ActionListener {
	/**
	 * Preferred frame size in pixels, applied before pack; the user can still shrink the frame to
	 * the 1100 by 600 minimum set in createGUIComponents.
	 */
	private final int PREFERRED_WIDTH = 1300;
	private final int PREFERRED_HEIGHT = 690;
	
	private JMenuBar menu;

	private JMenu file;
	private JMenu about;
	private JMenu donate;

	private JMenuItem newFile;
	private JMenuItem print;
	private JMenuItem open;
	private JMenuItem save;
	private JMenuItem saveAs;
	private JMenuItem quit;
	private JMenuItem programInfo;
	private JMenuItem goToDonationSite;
	private JMenuItem checkForUpdates;
	private JMenuItem help;
	private JMenuItem reportBug;

	/**
	 * These components are created in setupFrameAndPanels, inside the task queued by the
	 * constructor, and stay null until that task has run.
	 */
	private Calendar calendar;
	private JScrollPane addClassScrollPane;
	private JScrollPane classListPane;
	private SidebarInput sidebarInput;
	private SidebarCourseDisplay courseDisplay;
	private JPanel sidePanel;
	private JFrame frame;

	/**
	 * Created after the frame, the panels and the menu exist. Every file action and both quit
	 * paths depend on it.
	 */
	private Save saver;

	/**
	 * Shown unchanged by the Program Notice item.
	 */
	private String description = "This program was created by Alex Sample and is intended to be\n" +
			"free to use. If you paid for this program, please alert the\n" +
			"author at author-site.example and report the seller.";

	/**
	 * Pages opened in the system browser by the Donate, Check For Updates, Open Help Page and
	 * Report A Bug items.
	 */
	private String donateAddress = "http://program-notes.example/post/donations";
	private String updateAddress = "http://program-notes.example/post/updates";
	private String helpAddress = "http://program-notes.example/post/help";
	private String bugAddress = "http://program-notes.example/post/report-a-bug";
	/**
	 * Only shown inside the update prompt text; nothing compares against it.
	 */
	private String currentVersion = "1.0";

	public JScrollPane getAddClassScrollPane() {
		return addClassScrollPane;
	}

	public JScrollPane getClassListPane() {
		return classListPane;
	}

	public Calendar getCalendar() {
		return calendar;
	}

	public JFrame getFrame() {
		return frame;
	}

	public SidebarInput getSidebarInput() {
		return sidebarInput;
	}

	public SidebarCourseDisplay getSidebarCourseDisplay() {
		return courseDisplay;
	}

	public JPanel getSidePanel() {
		return sidePanel;
	}

	public Save getSave() {
		return saver;
	}

	public ColorPicker getColorPicker() {
		return colorPicker;
	}

	/**
	 * Created in setupFrameAndPanels; the setter lets other code replace the shared instance
	 * afterwards.
	 */
	private ColorPicker colorPicker;

	public void setColorPicker(ColorPicker cp) {
		this.colorPicker = cp;
	}

	/**
	 * Returns at once, before the window exists, so code running right after new GUI() cannot rely
	 * on the getters yet.
	 */
	public GUI() {
		createGUIComponents();
	}

	/**
	 * The frame uses DO_NOTHING_ON_CLOSE, so the program keeps running until saveOnQuit calls
	 * System.exit.
	 */
	public static void main(String[] args) {
		new GUI();
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		if (e.getSource() == print) {
			print();
		} else if (e.getSource() == save) {
			saver.save();
		} else if (e.getSource() == saveAs) {
			saver.saveAs();
		} else if (e.getSource() == open) {
			// Stays -1 when nothing is unsaved, so no dialog is shown and the check below lets the
			// open go ahead.
			int choice = -1;
			if (saver.hasUnsavedChanges()) {
				choice = JOptionPane.showConfirmDialog(frame,
						"Would you like to save this schedule before opening a new one?\n" +
								"If not saved, unsaved changes will be lost.",
						"Save Changes Before Opening?",
						JOptionPane.YES_NO_CANCEL_OPTION);
				if (choice == JOptionPane.YES_OPTION) {
					saver.save();
				}
			}
			// No, or Yes once the save went through, continues to the open dialog. Cancel, closing
			// the prompt, or a save that did not happen stops the open.
			if (choice == JOptionPane.NO_OPTION || !saver.hasUnsavedChanges()) {
				saver.open();
			}
		} else if (e.getSource() == quit) {
			saveOnQuit();
		} else if (e.getSource() == programInfo) {
			JOptionPane.showMessageDialog(frame, description);
		} else if (e.getSource() == newFile) {
			// Same rule as Open: -1 skips the prompt when nothing is unsaved, and only No, or Yes
			// once the save went through, replaces the current schedule.
			int choice = -1;
			if (saver.hasUnsavedChanges()) {
				choice = JOptionPane.showConfirmDialog(frame,
						"Would you like to save this schedule before creating a new one?\n" +
								"If not saved, unsaved changes will be lost.",
						"Save Changes Before Making New File?",
						JOptionPane.YES_NO_CANCEL_OPTION);
				if (choice == JOptionPane.YES_OPTION) {
					saver.save();
				}
			}
			if (choice == JOptionPane.NO_OPTION || !saver.hasUnsavedChanges()) {
				saver.createNew();
			}
		} else if (e.getSource() == goToDonationSite) {
			goToWebsite(donateAddress);

		} else if (e.getSource() == checkForUpdates) {
			// The update page opens only after Yes; No or closing the prompt does nothing.
			int choice = JOptionPane.showConfirmDialog(frame, "Would you like to go online to check for updates?" +
					"\nYou are running version " + currentVersion, "Check For Updates?", JOptionPane.YES_NO_OPTION);
			if (choice == JOptionPane.YES_OPTION) {
				goToWebsite(updateAddress);
			}
		} else if (e.getSource() == help) {
			goToWebsite(helpAddress);
		} else if (e.getSource() == reportBug) {
			goToWebsite(bugAddress);
		}
	}

	/**
	 * The address goes through URL and then URI because Desktop.browse takes a URI. A malformed
	 * address (MalformedURLException is an IOException) and a URI syntax error are only printed to
	 * the error stream, so the user sees no message.
	 */
	private void goToWebsite(String address) {
		try {
			Desktop.getDesktop().browse(new URL(address).toURI());
		} catch (IOException exception) {
			exception.printStackTrace();
		} catch (URISyntaxException exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * This is the single exit path for both the Quit item and the window close button. The program
	 * ends only on No, OK, or Yes once the save went through. Cancel, dismissing the dialog, or a save
	 * that did not happen leaves it running.
	 */
	private void saveOnQuit() {
		if (saver.hasUnsavedChanges()) {
			int choice = JOptionPane.showConfirmDialog(frame, "Would you like to save any changes to this schedule before exiting?", "Confirm Exiting", JOptionPane.YES_NO_CANCEL_OPTION);
			if (choice == JOptionPane.YES_OPTION) {
				saver.save();
				if (!saver.hasUnsavedChanges())
					System.exit(0);
			} else if (choice == JOptionPane.NO_OPTION) {
				System.exit(0);
			}
		} else {
			// Even with nothing unsaved, the user must confirm before the program ends.
			int choice = JOptionPane.showConfirmDialog(frame, "Are you sure you want to quit?", "Confirm Exiting", JOptionPane.OK_CANCEL_OPTION);
			if (choice == JOptionPane.OK_OPTION) {
				System.exit(0);
			}
		}
	}

	private void createGUIComponents() {
		// All Swing construction runs on the event dispatch thread, as Swing requires.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				// Order matters here. Panels and frame are built first, then the menu items, then
				// Save, which takes this object. The frame is shown only after the menu bar and
				// both panels are added.
				setupFrameAndPanels();

				createMenu();

				saver = new Save(GUI.this);

				frame.setJMenuBar(menu);
				frame.setResizable(true);
				frame.setMinimumSize(new Dimension(1100, 600));

				frame.add(sidePanel, BorderLayout.WEST);
				frame.add(calendar, BorderLayout.CENTER);
				// pack sizes the frame from its 1300 by 690 preferred size before
				// setLocationRelativeTo(null) centers it on the screen.
				frame.pack();
				frame.setLocationRelativeTo(null);
				frame.setVisible(true);
			}
		});
	}

	private void setupFrameAndPanels() {
		colorPicker = new ColorPicker();

		sidePanel = new JPanel();
		sidePanel.setLayout(new GridBagLayout());

		frame = new JFrame("Schedule");
		frame.setLayout(new BorderLayout());
		frame.setPreferredSize(new Dimension(PREFERRED_WIDTH, PREFERRED_HEIGHT));
		// Closing the window runs saveOnQuit instead of closing directly, so the title bar close
		// button gets the same unsaved-changes prompt as Quit.
		frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				saveOnQuit();
			}
		});

		addClassScrollPane = new JScrollPane();
		// Each scroll step moves 16 pixels.
		addClassScrollPane.getVerticalScrollBar().setUnitIncrement(16);
		addClassScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

		classListPane = new JScrollPane();
		classListPane.getVerticalScrollBar().setUnitIncrement(16);
		classListPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

		// These are created after the frame, side panel, scroll panes and color picker, so those
		// getters already return them when these constructors run.
		calendar = new Calendar(GUI.this);
		courseDisplay = new SidebarCourseDisplay(GUI.this);
		sidebarInput = new SidebarInput(GUI.this);
	}

	private void createMenu() {
		menu = new JMenuBar();

		file = new JMenu("File");
		about = new JMenu("About");
		donate = new JMenu("Donate");

		newFile = new JMenuItem("New");
		newFile.addActionListener(GUI.this);
		// getMenuShortcutKeyMask picks the platform's menu key, so the shortcut is Ctrl+N on most
		// systems and Command+N on macOS.
		newFile.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));

		print = new JMenuItem("Print");
		print.addActionListener(GUI.this);
		print.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));

		open = new JMenuItem("Open");
		open.addActionListener(GUI.this);
		open.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));

		save = new JMenuItem("Save");
		save.addActionListener(GUI.this);
		save.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));

		saveAs = new JMenuItem("Save As");
		saveAs.addActionListener(GUI.this);
		// Save As uses the same S key plus Shift, so it does not clash with Save.
		saveAs.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, (Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | KeyEvent.SHIFT_MASK)));

		// Quit has no keyboard shortcut; the window close button also reaches saveOnQuit.
		quit = new JMenuItem("Quit");
		quit.addActionListener(GUI.this);

		file.add(newFile);
		file.add(print);
		file.add(open);
		file.add(save);
		file.add(saveAs);
		file.add(quit);

		programInfo = new JMenuItem("Program Notice");
		programInfo.addActionListener(GUI.this);
		about.add(programInfo);

		checkForUpdates = new JMenuItem("Check For Updates");
		checkForUpdates.addActionListener(GUI.this);
		about.add(checkForUpdates);

		reportBug = new JMenuItem("Report A Bug");
		reportBug.addActionListener(GUI.this);
		about.add(reportBug);

		help = new JMenuItem("Open Help Page");
		help.addActionListener(GUI.this);
		about.add(help);

		menu.add(file);
		menu.add(about);
		menu.add(donate);

		goToDonationSite = new JMenuItem("Go to Donation Site");
		goToDonationSite.addActionListener(GUI.this);
		donate.add(goToDonationSite);
	}


	private void print() {
		// Prints one landscape page drawn by Printer. Nothing prints if the user cancels the print
		// dialog, and a PrinterException shows an error dialog instead.
		PrinterJob printJob = PrinterJob.getPrinterJob();

		PageFormat format = new PageFormat();
		format.setOrientation(PageFormat.LANDSCAPE);

		printJob.setPrintable(new Printer(GUI.this), format);
		printJob.setJobName("College Schedule Print");

		if (printJob.printDialog()) {
			try {
				printJob.print();
			} catch (PrinterException e) {
				JOptionPane.showMessageDialog(frame, "Error printing. Please make sure your computer's\nprint settings are properly configured.", "Error", JOptionPane.ERROR_MESSAGE);
				e.printStackTrace();

			}
		}
	}
}
