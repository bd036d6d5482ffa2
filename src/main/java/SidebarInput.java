import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class SidebarInput implements ActionListener, MouseListener {

	private GUI gui;

	private JPanel sidebarPanel;
	private JPanel classNamePanel;
	private ArrayList<JPanel> roomAndTimePanelList;
	private JPanel addAnotherTimePanel;
	private JPanel commentPanel;
	private JPanel submitPanel;
	private JPanel hideSidebarPanel;
	private JPanel colorPanel;
	private JPanel colorIconPanel;
	private JButton submitButton;
	private JButton cancelButton;
	private JButton addAnotherTimeButton;
	private JButton removeTimeButton;
	private JButton hideSidebarButton;
	private JTextField nameField;
	private JTextField roomField;
	private JTextArea commentArea;
	private ArrayList<JCheckBox> checkboxGroupList;
	private ArrayList<ArrayList<JCheckBox>> checkboxGroupStorageList;
	private ArrayList<JTextField> startHourFieldList;
	private ArrayList<JTextField> startMinuteFieldList;
	private ArrayList<JTextField> endHourFieldList;
	private ArrayList<JTextField> endMinuteFieldList;
	private ArrayList<JTextField> roomFieldList;
	private ArrayList<JComboBox> startIsAMList;
	private ArrayList<JComboBox> endIsAMList;

	private boolean isHidden = false;

	private boolean isEditing = false;

	private Course queuedDeleteCourse;

	private int currentColor;

	final int NAME_COLOR = 0xDEDEDE;
	boolean isRoomColor1 = true;
	final int ROOM_COLOR1 = 0xF0F0F0;
	final int ROOM_COLOR2 = 0xE2E2E2;
	final int COMMENT_COLOR = 0xDEDEDE;
	final int SUBMIT_COLOR = 0xDEDEDE;
	final int ADD_TIME_COLOR = 0xE9E9E9;

	private boolean sidebarIsHidden = false;

	public JPanel getSidebarPanel() {
		return this.sidebarPanel;
	}

	public void setCurrentColor(int color) {
		this.currentColor = color;
	}

	public int getCurrentColor() {
		return this.currentColor;
	}

	public void setColorIconPanel(int color) {
		colorIconPanel.setBackground(new Color(color));
		sidebarPanel.revalidate();
	}

	public boolean getIsEditing() {
		return this.isEditing;
	}

	public ArrayList<JPanel> getRoomAndTimePanelList() {
		return this.roomAndTimePanelList;
	} 
	public ArrayList<JTextField> getStartHourFieldList() {
		return this.startHourFieldList;
	}
	public ArrayList<JTextField> getStartMinuteFieldList() {
		return this.startMinuteFieldList;
	}
	public ArrayList<JTextField> getEndHourFieldList() {
		return this.endHourFieldList;
	}
	public ArrayList<JTextField> getEndMinuteFieldList() {
		return this.endMinuteFieldList;
	}
	public ArrayList<JTextField> getRoomFieldList() {
		return this.roomFieldList;
	}
	public ArrayList<JComboBox> getStartIsAMList() {
		return this.startIsAMList;
	}
	public ArrayList<JComboBox> getEndIsAMList() {
		return this.endIsAMList;
	}
	public ArrayList<ArrayList<JCheckBox>> getCheckboxGroupStorageList() {
		return this.checkboxGroupStorageList;
	}
	public SidebarInput(GUI gui) {
		this.gui = gui;
		// roomAndTimePanelList holds one panel per time row; every field list below holds one
		// entry per row at the same index.
		roomAndTimePanelList = new ArrayList<JPanel>(0);
		// addTimePanel fills the last entry of this list, so one empty panel must exist before
		// createSidebarPanel runs.
		roomAndTimePanelList.add(new JPanel()); // initialize with the room/time panel added
		// initialize the array lists
		roomFieldList = new ArrayList<JTextField>(0);
		startHourFieldList = new ArrayList<JTextField>(0);
		startMinuteFieldList = new ArrayList<JTextField>(0);
		endHourFieldList = new ArrayList<JTextField>(0);
		endMinuteFieldList = new ArrayList<JTextField>(0);
		startIsAMList = new ArrayList<JComboBox>(0);
		endIsAMList = new ArrayList<JComboBox>(0);
		checkboxGroupStorageList = new ArrayList<ArrayList<JCheckBox>>(0);
		createSidebarPanel();
		sidebarPanel.revalidate();
	}

	// if the user cancels while editing, make sure they reset
	public void cancelEdit() {
		this.isEditing = false;
		this.reset();
	}

	// edit the course that the user selected to edit
	public void editCourse(Course course) {
		// Clearing every list and panel reference first makes the setup methods below rebuild from
		// scratch instead of keeping the previous form.
		setupEdit();
		// Set before setupColorPanel and setupSubmitPanel, which read it to pick the course color
		// and label the buttons for editing.
		isEditing = true;
		setupNamePanel(course.courseName);
		setupColorPanel(course);
		setupEditRoomPanel(course);
		setupTimeColors();
		setupAddAnotherTimePanel();
		setupCommentPanel(course.comment);
		setupSubmitPanel();
		drawHideSidebarPanel();
		// When the sidebar was hidden, this hides the rebuilt components again; onHideSidebar
		// flips isHidden, so it is called once here and then flipped back by the user.
		if (isHidden) {
			this.onHideSidebar();
		}
		// Kept so onSubmit can replace this course and checkRemoveCourse can tell whether the
		// edited course was deleted.
		queuedDeleteCourse = course;
		sidebarPanel.revalidate();
		gui.getAddClassScrollPane().revalidate();
		gui.getSidePanel().revalidate();
	}

	// check to see if the user edited the course they're removing.  if so, take them out of edit and reset.
	public void checkRemoveCourse(Course course) {
		// Compared by reference, so only the exact course being edited ends edit mode.
		if (isEditing && queuedDeleteCourse == course) {
			queuedDeleteCourse = null;
			isEditing = false;
			reset();
		}
	}

	// remove the time from the UI and remove them from the arrays they're in so that when its time
	// to read everything in, they're not just cluttering it up.
	public void removeTime(int index) {
		// A course always keeps at least one time, so a single remaining time is never removed.
		if (roomAndTimePanelList.size() > 1) {
			// All parallel lists are removed at the same index so that entry i in each still
			// describes the same time row.
			roomAndTimePanelList.get(index).removeAll();
			sidebarPanel.remove(roomAndTimePanelList.get(index));
			startHourFieldList.remove(index);
			endHourFieldList.remove(index);
			startMinuteFieldList.remove(index);
			endMinuteFieldList.remove(index);
			startIsAMList.remove(index);
			endIsAMList.remove(index);
			roomFieldList.remove(index);
			checkboxGroupStorageList.remove(index);
			roomAndTimePanelList.remove(index);
			sidebarPanel.revalidate();
		}
		// With one time left, the remove button is dropped and nulled so actionPerformed no longer
		// matches it as a source.
		if (roomAndTimePanelList.size() == 1) {
			if (removeTimeButton != null) {
				addAnotherTimePanel.remove(removeTimeButton);
				removeTimeButton = null;
				addAnotherTimePanel.revalidate();
			}
		}
	}

	// remove all components from the UI so we can redraw them
	private void setupEdit() {
		// Panel references are nulled because the setup methods only build a panel when its
		// reference is null.
		sidebarPanel.removeAll();
		classNamePanel = null;
		commentPanel = null;
		submitPanel = null;
		hideSidebarPanel = null;
		colorPanel = null;
		commentArea = null;
		roomAndTimePanelList.clear();
		startHourFieldList.clear();
		startMinuteFieldList.clear();
		endHourFieldList.clear();
		endMinuteFieldList.clear();
		checkboxGroupStorageList.clear();
		roomFieldList.clear();
		startIsAMList.clear();
		endIsAMList.clear();
	}

	// setup all roomAndTime panels with the correct information from the course
	private void setupEditRoomPanel(Course course) {
		// add correct number of roomAndTime panels
		for (int i = 0; i < course.startingTimeList.size(); i++) {
			JPanel panel = new JPanel();
			// Each course time gets its own panel appended before addTimePanel, which fills the
			// last entry.
			roomAndTimePanelList.add(panel);
			addTimePanel();
		}
		// set numbers of panels
		for (int i = 0; i < roomAndTimePanelList.size(); i++) {
			// set start/end times/rooms
			startHourFieldList.get(i).setText(Integer.toString(course.startingTimeList.get(i).hour));
			startMinuteFieldList.get(i).setText(Integer.toString(course.startingTimeList.get(i).minute));
			endHourFieldList.get(i).setText(Integer.toString(course.endingTimeList.get(i).hour));
			endMinuteFieldList.get(i).setText(Integer.toString(course.endingTimeList.get(i).minute));
			roomFieldList.get(i).setText(course.roomList.get(i));
			// set days of the week
			ArrayList<JCheckBox> fieldBox = checkboxGroupStorageList.get(i);
			ArrayList<Boolean> selectedBox = course.daysList.get(i);
			// Checkbox n matches day n of the course, Monday first through Sunday.
			for (int n = 0; n < fieldBox.size(); n++) {
				fieldBox.get(n).setSelected(selectedBox.get(n));
			}
			// set AM/PM indicators
			if (course.startingTimeList.get(i).isAM) {
				// Index 0 of the combo box is "AM" and index 1 is "PM".
				startIsAMList.get(i).setSelectedIndex(0);
			} else {
				startIsAMList.get(i).setSelectedIndex(1);
			}
			if (course.endingTimeList.get(i).isAM) {
				endIsAMList.get(i).setSelectedIndex(0);
			} else {
				endIsAMList.get(i).setSelectedIndex(1);
			}
		}
		//add 0's to minutes
		addZerosToEditRoomFields();
	}

	// check to see if any of the minute fields are single digit, and if so add a zero to the front
	// Ex. 4:7 -> 4:07
	private void addZerosToEditRoomFields() {
		for (int i = 0; i < startMinuteFieldList.size(); i++) {
			int startMin = Integer.parseInt(startMinuteFieldList.get(i).getText());
			int endMin = Integer.parseInt(endMinuteFieldList.get(i).getText());
			if (startMin < 10) {
				startMinuteFieldList.get(i).setText("0" + startMinuteFieldList.get(i).getText());
			}
			if (endMin < 10) {
				endMinuteFieldList.get(i).setText("0" + endMinuteFieldList.get(i).getText());
			}
		}
	}

	private void createSidebarPanel() {
		// create overall container
		sidebarPanel = new JPanel();
		sidebarPanel.setLayout(new BoxLayout(sidebarPanel, BoxLayout.Y_AXIS));
		createSubPanels();
		// add scroll pane
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.FIRST_LINE_START;
		c.gridx = 0;
		c.gridy = 1;
		c.weighty = 0.83;
		c.weightx = 1.0;
		c.fill = GridBagConstraints.BOTH;
		// The sidebar is shown inside the scroll pane's viewport and the scroll pane goes into the
		// side panel in grid row 1.
		gui.getAddClassScrollPane().getViewport().add(sidebarPanel);
		// add to frame
		gui.getSidePanel().add(gui.getAddClassScrollPane() ,c);
	}

	// creates all the panels inside the main sidebar panel container
	private void createSubPanels() {
		// The order of these calls is the top-to-bottom order of the panels in the BoxLayout.
		setupNamePanel("");
		setupColorPanel(null);
		addTimePanel();
		setupTimeColors();
		setupAddAnotherTimePanel();
		setupCommentPanel("");
		setupSubmitPanel();
		drawHideSidebarPanel();
	}

	// create the room/time panel and add it to the UI
	private void addTimePanel() {
		// The caller must append an empty JPanel to roomAndTimePanelList first; this fills the
		// last entry, so the panel list and the per-time field lists stay index-aligned.
		JPanel panel = roomAndTimePanelList.get(roomAndTimePanelList.size() - 1);
		setupRoomPanel(panel);
		sidebarPanel.add(panel);
	}

	// puts the class name panel into the main panel.  takes optional argument to add text into name field if need be
	private void setupNamePanel(String name) {
		final int NAME_WIDTH = 180;
		// Kept when it already exists so the typed name survives a redraw, for example after
		// adding a time.
		if (classNamePanel == null) {  // don't redraw it if it exists
			// panel
			classNamePanel = new JPanel();
			classNamePanel.setLayout(new FlowLayout(FlowLayout.LEFT));
			classNamePanel.setBackground(new Color(NAME_COLOR));
			// label
			JLabel label = new JLabel("Course Title: ");
			classNamePanel.add(label);
			label.setOpaque(true);
			label.setBackground(new Color(NAME_COLOR));
			// text field
			nameField = new JTextField();
			nameField.setHorizontalAlignment(JTextField.CENTER);
			nameField.setPreferredSize(new Dimension(NAME_WIDTH, nameField.getPreferredSize().height));
			// The course title is limited to 15 characters.
			nameField.setDocument(new TextLimitDocument(15));
			nameField.setText(name);
			classNamePanel.add(nameField);
			// add to main panel
			sidebarPanel.add(classNamePanel);
		}
	}

	// creates the color picker panel
	private void setupColorPanel(Course course) {
		if (colorPanel == null) {
			// panel
			colorPanel = new JPanel();
			colorPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
			// text
			JLabel colorLabel = new JLabel("Color: ");
			colorPanel.add(colorLabel);
			// icon panel
			colorIconPanel = new JPanel();
			colorIconPanel.addMouseListener(this);
			// A new course takes its start color from the color picker; an edited course keeps its
			// own color.
			if (!isEditing) {
				currentColor = gui.getColorPicker().setColor(); // get the initial color
				colorIconPanel.setBackground(new Color(currentColor));
			} else if (course != null) {
				currentColor = course.getColor();
				colorIconPanel.setBackground(new Color(currentColor));
			}
			colorIconPanel.setPreferredSize(new Dimension(20, 20));
			colorPanel.add(colorIconPanel);
			// add to main panel
			sidebarPanel.add(colorPanel);
		}
	}

	// creates the add another time panel
	private void setupAddAnotherTimePanel() {
		// if the panel already exists, remove it so we can redraw
		if (addAnotherTimePanel != null) {
			sidebarPanel.remove(addAnotherTimePanel);
		}
		// panel
		addAnotherTimePanel = new JPanel();
		addAnotherTimePanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		addAnotherTimePanel.setBackground(new Color(ADD_TIME_COLOR));
		// button
		addAnotherTimeButton = new JButton("Add Time");
		addAnotherTimeButton.addActionListener(this);
		addAnotherTimePanel.add(addAnotherTimeButton);
		// add remove time button if we have two or more times
		if (roomAndTimePanelList.size() > 1) {
			removeTimeButton = new JButton("Remove A Time");
			removeTimeButton.addActionListener(this);
			addAnotherTimePanel.add(removeTimeButton);
		}
		// add to main panel
		sidebarPanel.add(addAnotherTimePanel);
	}

	// creates the comment panel
	private void setupCommentPanel(String commentText) {
		if (commentPanel != null) {
			sidebarPanel.remove(commentPanel);
		}
		// panel
		commentPanel = new JPanel();
		commentPanel.setBackground(new Color(COMMENT_COLOR));
		commentPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		// text
		JLabel comment = new JLabel("Comment: ");
		commentPanel.add(comment);
		// comment area
		// The typed comment survives a redraw; editCourse clears commentArea first, so the edited
		// course's own comment is used.
		if (commentArea != null) {
			commentText = commentArea.getText();
		}
		JTextArea commentArea = new JTextArea(2, 15);
		commentArea.setLineWrap(true);
		commentArea.setWrapStyleWord(true);
		// The comment is limited to 56 characters.
		commentArea.setDocument(new TextLimitDocument(56));
		commentArea.setText(commentText);
		this.commentArea = commentArea;
		commentPanel.add(this.commentArea);
		// add to main panel
		sidebarPanel.add(commentPanel);
	}

	// creates the submit panel
	private void setupSubmitPanel() {
		if (submitPanel != null) {
			sidebarPanel.remove(submitPanel);
		}
		// panel
		submitPanel = new JPanel();
		submitPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		// button
		if (!isEditing) {
			submitButton = new JButton("Submit");
			cancelButton = new JButton("Cancel");
		} else {
			submitButton = new JButton("Edit Course");
			cancelButton = new JButton("Cancel Edit");
		}
		submitButton.addActionListener(this);
		submitPanel.add(submitButton);
		cancelButton.addActionListener(this);
		submitPanel.add(cancelButton);
		submitPanel.setBackground(new Color(SUBMIT_COLOR));
		// add to main panel
		sidebarPanel.add(submitPanel);
	}

	// puts all the required room/time panels in the main panel.  takes the panel to draw as a parameter
	private void setupRoomPanel(JPanel panel) { 
		panel.setLayout(new GridLayout(0, 1));
		setupRoomCheckboxes(panel);
		setupRoomTimeFields(panel);
		setupRoomField(panel);
		panel.setVisible(true);
	}

	// sets the coloring of each time so that if you have more than one, they are just nice and
	// look separated/ organized
	private void setupTimeColors() {
		// Restarted on every call so the first time is always ROOM_COLOR1 and the shades alternate
		// per time, not per call.
		isRoomColor1 = true;
		for (JPanel pan : roomAndTimePanelList) {
			for (Component component : pan.getComponents()) {
				// Only the inner row panels are colored; each time panel is the unit that
				// alternates.
				if (component instanceof JPanel) {
					if (isRoomColor1) {
						component.setBackground(new Color(ROOM_COLOR1));
					} else {
						component.setBackground(new Color(ROOM_COLOR2));
					}
				}
			}
			isRoomColor1 = !isRoomColor1;
		}
	}

	// creates checkboxes for the room panel
	private void setupRoomCheckboxes(JPanel panel) { 
		// A fresh list per time row, stored in checkboxGroupStorageList at the same index as the
		// row's other fields.
		checkboxGroupList = new ArrayList<JCheckBox>(0);
		JPanel flow = new JPanel();
		flow.setLayout(new FlowLayout(FlowLayout.LEFT));
		// create them and add them to the panel
		JCheckBox monday = new JCheckBox("Mon");
		flow.add(monday);
		checkboxGroupList.add(monday);
		JCheckBox tuesday = new JCheckBox("Tues");
		flow.add(tuesday);
		checkboxGroupList.add(tuesday);
		JCheckBox wednesday = new JCheckBox("Wed");
		flow.add(wednesday);
		checkboxGroupList.add(wednesday);
		JCheckBox thursday = new JCheckBox("Thurs");
		flow.add(thursday);
		checkboxGroupList.add(thursday);
		JCheckBox friday = new JCheckBox("Fri");
		flow.add(friday);
		checkboxGroupList.add(friday);
		JCheckBox saturday = new JCheckBox("Sat");
		flow.add(saturday);
		checkboxGroupList.add(saturday);
		JCheckBox sunday = new JCheckBox("Sun");
		flow.add(sunday);
		checkboxGroupList.add(sunday);

		for (JCheckBox cb : checkboxGroupList) {
			cb.setHorizontalTextPosition(SwingConstants.CENTER);
			cb.setVerticalTextPosition(SwingConstants.TOP);
		}
		// add the group to the main group
		checkboxGroupStorageList.add(checkboxGroupList);
		panel.add(flow);
	}

	// creates the time fields in the room panel
	private void setupRoomTimeFields(JPanel panel) {
		// start time
		JPanel flow = new JPanel();
		flow.setLayout(new FlowLayout(FlowLayout.LEFT));
		String[] options = { "AM", "PM" };
		JLabel start = new JLabel("Class Starts: ");
		flow.add(start);
		// hour number field
		JTextField hourField = new JTextField();
		hourField.setColumns(2);
		// Hour and minute fields take at most two characters; a new time defaults to 12:00 PM.
		hourField.setDocument(new TextLimitDocument(2));
		hourField.setText("12");
		hourField.setHorizontalAlignment(JTextField.CENTER);
		hourField.addMouseListener(this);
		flow.add(hourField);
		startHourFieldList.add(hourField);
		// colon
		JLabel colon = new JLabel(":");
		colon.setFont(new Font("Dialog", Font.PLAIN, 15));
		flow.add(colon);
		// minute number field
		JTextField minuteField = new JTextField();
		minuteField.setColumns(2);
		minuteField.setDocument(new TextLimitDocument(2));
		minuteField.setText("00");
		minuteField.addMouseListener(this);
		minuteField.setHorizontalAlignment(JTextField.CENTER);
		flow.add(minuteField);
		startMinuteFieldList.add(minuteField);
		// AM/PM drop down
		JComboBox isAMBox = new JComboBox(options);
		isAMBox.setSelectedIndex(1);
		flow.add(isAMBox);
		startIsAMList.add(isAMBox);
		// add to the main panel
		panel.add(flow);
		// end time
		flow = new JPanel();
		flow.setLayout(new FlowLayout(FlowLayout.LEFT));
		JLabel to = new JLabel("Class Ends:   ");
		flow.add(to);
		// hour number field
		hourField = new JTextField("12");
		hourField.setColumns(2);
		hourField.setDocument(new TextLimitDocument(2));
		hourField.setText("12");
		hourField.addMouseListener(this);
		hourField.setHorizontalAlignment(JTextField.CENTER);
		flow.add(hourField);
		endHourFieldList.add(hourField);
		// colon
		colon = new JLabel(":");
		colon.setFont(new Font("Dialog", Font.PLAIN, 15));
		flow.add(colon);
		// minute number field
		minuteField = new JTextField("00");
		minuteField.setColumns(2);
		minuteField.setDocument(new TextLimitDocument(2));
		minuteField.setText("00");
		minuteField.addMouseListener(this);
		minuteField.setHorizontalAlignment(JTextField.CENTER);
		flow.add(minuteField);
		endMinuteFieldList.add(minuteField);
		// AM/PM drop down
		isAMBox = new JComboBox(options);
		isAMBox.setSelectedIndex(1);
		flow.add(isAMBox);
		endIsAMList.add(isAMBox);
		// add to main panel
		panel.add(flow);
	}
	
	// creates the room field in the room time panel
	private void setupRoomField(JPanel panel) {
		JPanel flow = new JPanel();
		flow.setLayout(new FlowLayout(FlowLayout.LEFT));
		final int FIELD_WIDTH = 110;
		JLabel room = new JLabel("Room: ");
		flow.add(room);
		JTextField roomField = new JTextField();
		roomField.setPreferredSize(new Dimension(FIELD_WIDTH, roomField.getPreferredSize().height));
		roomField.setHorizontalAlignment(JTextField.CENTER);
		roomField.setDocument(new TextLimitDocument(16));
		// A new time row starts with the room of the previous row so repeated rooms need not be
		// retyped.
		if (roomFieldList.size() >= 1) {
			roomField.setText(roomFieldList.get(roomFieldList.size() - 1).getText()); // copies the fields of the last room field
		}
		flow.add(roomField);
		roomFieldList.add(roomField);
		panel.add(flow);
	}

	// sets up the panel that contains the button to hide the sidebar
	private void drawHideSidebarPanel() {
		hideSidebarPanel = new JPanel();
		hideSidebarPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		// set button text
		if (!isHidden) {
			hideSidebarPanel.setPreferredSize(null);
			hideSidebarButton = new JButton("Hide Input Bar");
		} else {
			// While hidden, the panel is given the sidebar's current width so the button bar keeps
			// that width.
			hideSidebarPanel.setPreferredSize(new Dimension(sidebarPanel.getWidth(), hideSidebarPanel.getPreferredSize().height));
			hideSidebarButton = new JButton("Show Input Bar");
		}
		hideSidebarButton.addActionListener(this);
		hideSidebarPanel.add(hideSidebarButton);
		sidebarPanel.add(hideSidebarPanel);
	}

	// call the functions to redraw the UI
	private void update() {
		// Swing components must be changed on the event dispatch thread, so calls from other
		// threads are queued there.
		if(!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(new Runnable() { // update the GUI on EDT
				@Override
				public void run() {
					callUpdateFunctions();
				}
			});
		} else {
			callUpdateFunctions();
		}
	}

	private void callUpdateFunctions() {
		// createSubPanels only rebuilds panels whose references are null or that it redraws, so
		// callers clear the panels they want rebuilt first.
		createSubPanels();
		sidebarPanel.revalidate();
	}

	// clear all the fields so the user can enter new ones
	private void reset() {
		// reset variables
		roomAndTimePanelList.clear();
		// One empty panel is added back so createSubPanels has a row for addTimePanel to fill.
		roomAndTimePanelList.add(new JPanel());
		startHourFieldList.clear();
		startMinuteFieldList.clear();
		endHourFieldList.clear();
		endMinuteFieldList.clear();
		checkboxGroupStorageList.clear();
		// Reached only after at least one time row has been built, since checkboxGroupList is
		// created in setupRoomCheckboxes.
		checkboxGroupList.clear();
		roomFieldList.clear();
		startIsAMList.clear();
		endIsAMList.clear();

		// reset fields
		classNamePanel = null;
		colorPanel = null;
		commentArea.setText("");

		// update GUI
		sidebarPanel.removeAll();
		this.update();
		sidebarPanel.revalidate();
	}

	// checks if all the text fields are valid and each field at least one day checked
	private boolean isValidInput() {
		// All three checks run, so more than one error dialog can appear for one submit.
		boolean nameIsSet = this.isNameSet();
		boolean selectionMade = this.isCheckboxSelected();
		boolean timesAreValid = this.timesAreValid();
		if (nameIsSet && selectionMade && timesAreValid) {
			return true;
		} else {
			return false;
		}
	}

	// checks if every room has at least one day checked off
	private boolean isCheckboxSelected() {
		for (int i = 0; i < checkboxGroupStorageList.size(); i++) {
			boolean atLeastOneIsChecked = false;
			ArrayList<JCheckBox> boxArray = checkboxGroupStorageList.get(i);
			for (JCheckBox box : boxArray) {
				if (box.isSelected()) {
					atLeastOneIsChecked = true;
				}
			}
			if (!atLeastOneIsChecked) {
				break;
			}
			// Returns true only when the last group also has a checked day; an empty list falls
			// through to the error dialog.
			if (i == checkboxGroupStorageList.size() - 1) {
				return true; // we're at the end and its all good
			}
		}
		JOptionPane.showMessageDialog(null, "Every time for a course must have at least one day checked.", "Input Error", JOptionPane.ERROR_MESSAGE);
		return false;
	}

	private boolean isNameSet() {
		if (nameField.getText().isEmpty()) {
			JOptionPane.showMessageDialog(null, "Course Title cannot be empty.", "Input Error", JOptionPane.ERROR_MESSAGE);
			return false;
		}
		return true;
	}
	
	// checks if all the times are valid
	private boolean timesAreValid() {
		boolean isValid = true;
		int hour = 0;
		int minute = 0;
		boolean isAM = true;
		//start field checking
		for (int i = 0; i < startHourFieldList.size(); i++) {
			try {
				hour = Integer.parseInt(startHourFieldList.get(i).getText());
				minute = Integer.parseInt(startMinuteFieldList.get(i).getText());
				// The combo boxes hold the same "AM" literal, so this reference comparison matches
				// an "AM" selection.
				if (startIsAMList.get(i).getSelectedItem().toString() == "AM") {
					isAM = true;
				} else {
					isAM = false;
				}
				int endHour = Integer.parseInt(endHourFieldList.get(i).getText());
				int endMinute = Integer.parseInt(endMinuteFieldList.get(i).getText());
				boolean endIsAM;
				if (endIsAMList.get(i).getSelectedItem().toString() == "AM") {
					endIsAM = true;
				} else {
					endIsAM = false;
				}
				double startMilitaryTime = Time.toTwentyFourHourClock(new Time(hour, minute, isAM));
				double endMilitaryTime = Time.toTwentyFourHourClock(new Time(endHour, endMinute, endIsAM));
				// Equal start and end times pass; only a start later than the end is rejected,
				// e.g. 2:00 PM (14:00) against 1:30 PM (13:30).
				if (startMilitaryTime > endMilitaryTime) {
					JOptionPane.showMessageDialog(null, "The class starting time cannot come earlier than its ending time.", "Input Error", JOptionPane.ERROR_MESSAGE);
					return false;
				}
			} catch (NumberFormatException e) {
				this.showTimeErrorMessage();
				return false;
			}
			try {
				hour = Integer.parseInt(startHourFieldList.get(i).getText());
				minute = Integer.parseInt(startMinuteFieldList.get(i).getText());
			} catch (NumberFormatException e) {
				this.showTimeErrorMessage();
				return false;
			}
			isValid = isTimeValid(hour, minute);
			if (!isValid) {
				this.showTimeErrorMessage();
				return false;
			}
		}
		// end field checking
		for (int i = 0; i < endHourFieldList.size(); i++) {
			try {
				hour = Integer.parseInt(endHourFieldList.get(i).getText());
				minute = Integer.parseInt(endMinuteFieldList.get(i).getText());
			} catch (NumberFormatException e) {
				this.showTimeErrorMessage();
				return false;
			}
			isValid = isTimeValid(hour, minute);
			if (!isValid) {
				this.showTimeErrorMessage();
				return false;
			}
		}

		// made it through all the checks with no errors... so its all good
		return true;
	}

	// checks if the individual time is valid, just checks if hour/minute are right
	private boolean isTimeValid(int hour, int minute) {
		// Hours follow the 12-hour clock, 1 through 12; minutes run 0 through 59.
		if (hour > 12 || hour < 1) {
			return false;
		} else if (minute < 0 || minute > 59) {
			return false;
		}
		return true;
	}

	private void showTimeErrorMessage() {
		JOptionPane.showMessageDialog(null, "Invalid time entered.", "Input Error", JOptionPane.ERROR_MESSAGE);
	}


	// create a course from the user input
	private Course createCourse() {
		// basic setup
		Course course = new Course(gui.getColorPicker());
		course.comment = commentArea.getText();
		course.courseName = nameField.getText();
		course.startingTimeList = new ArrayList<Time>(0);
		course.endingTimeList = new ArrayList<Time>(0);
		course.roomList = new ArrayList<String>(0);

		// set the starting/ending times
		for (int i = 0; i < startHourFieldList.size(); i++) {
			boolean startAM, endAM;
			if (startIsAMList.get(i).getSelectedItem().toString() == "AM") {
				startAM = true;
			} else {
				startAM = false;
			}
			// Assumes timesAreValid has already passed, since unparsable text would throw here.
			course.startingTimeList.add(new Time(Integer.parseInt(startHourFieldList.get(i).getText()), Integer.parseInt(startMinuteFieldList.get(i).getText()), startAM));
			if (endIsAMList.get(i).getSelectedItem().toString() == "AM") {
				endAM = true;
			} else {
				endAM = false;
			}
			course.endingTimeList.add(new Time(Integer.parseInt(endHourFieldList.get(i).getText()), Integer.parseInt(endMinuteFieldList.get(i).getText()), endAM));
		}

		// set the rooms
		for (JTextField f : roomFieldList) {
			course.roomList.add(f.getText());
		}

		// set the days of the week
		course.daysList = new ArrayList<ArrayList<Boolean>>(0);
		for (int i = 0; i < checkboxGroupStorageList.size(); i++) {
			ArrayList<JCheckBox> boxes = checkboxGroupStorageList.get(i);
			ArrayList<Boolean> selectedList = new ArrayList<Boolean>(0);
			for (int n = 0; n < boxes.size(); n++) {
				selectedList.add(boxes.get(n).isSelected());
			}
			course.daysList.add(selectedList);
		}
		// reset the checkbox storage because we don't need em any more
		checkboxGroupStorageList = new ArrayList<ArrayList<JCheckBox>>();

		return course;
	}

	// runs all the stuff you need to happen when you hit submit
	private void onSubmit() {
		if (this.isValidInput()) {
			Course course;
			if (!isEditing) {
				course = this.createCourse();
			} else {
				course = this.createCourse();
				// The original course is removed so the edited copy replaces it instead of being
				// added beside it.
				if (queuedDeleteCourse != null) {
				course.setColor(queuedDeleteCourse.getColor());
					// remove the original course
					if (gui.getCalendar().getCourseList().contains(queuedDeleteCourse)) {
						gui.getCalendar().getCourseList().remove(queuedDeleteCourse);
					}
				}
			}
			// This overrides the color set from the original course, so the color shown in the
			// icon always wins.
			course.setColor(currentColor);
			// blacklist it so it won't be the color of a current course
			gui.getColorPicker().blacklistColor(currentColor);
			// add the new one in
			gui.getCalendar().addCourse(course);
			// update the course display sidebar
			gui.getSidebarCourseDisplay().update();
			// check if we need to constrain the size of the scroll pane (because we only want it to be big if there are courses)
			if (gui.getCalendar().getCourseList().size() == 1) {
				gui.getSidebarCourseDisplay().constrainSize();
			}
			// set has unsaved changed because we added/edited a course
			gui.getSave().setHasUnsavedChanges(true);
			isEditing = false;
			reset();
		}
	}

	// show the removeTimePane
	private void onRemoveTime() {
		new RemoveTimePane(gui);
		this.setupTimeColors();
	}

	private void onHideSidebar() {
		// loop through and make everything either visible or not, depending on if the sidebar is hidden
		for (Component c : sidebarPanel.getComponents()) {
			// Everything except the hide panel and its button is toggled.
			if (!(c.getParent() == hideSidebarPanel || c == hideSidebarPanel)) {
				if (!isHidden) {
					c.setVisible(false);
				} else {
					c.setVisible(true);
				}
			}
		}
		if (!isHidden) {
			// stretch out the available space
			gui.getSidebarCourseDisplay().releaseSize();
		} else {
			// constrain the available space so it looks decent
			gui.getSidebarCourseDisplay().constrainSize();
		}
		isHidden = !isHidden;
		// redraw the add/hide button in the correct spot on the bar
		sidebarPanel.remove(hideSidebarPanel);
		this.drawHideSidebarPanel();
		// update the UI
		sidebarPanel.revalidate();
		gui.getAddClassScrollPane().revalidate();
		gui.getSidePanel().revalidate();
	}

	// when you cancel you have to get sure
	private void onCancel() {
		String addOrEdit = "";
		if (!isEditing) {
			addOrEdit = "adding";
		} else {
			addOrEdit = "editing";
		}
		int choice = JOptionPane.showConfirmDialog(gui.getFrame(), "Are you sure you want to cancel " + addOrEdit + " this course?", "Confirm Cancel", JOptionPane.YES_NO_OPTION);
		if (choice == JOptionPane.YES_OPTION) {
			isEditing = false;
			reset();
		}

	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// check to make sure all minute fields have the 0 in front of them if need be
		for (int i = 0; i < startMinuteFieldList.size(); i++) {
			JTextField startMinuteField = startMinuteFieldList.get(i);
			JTextField endMinuteField = endMinuteFieldList.get(i);
			if (startMinuteField.getText().length() == 1) {
				startMinuteField.setText("0" + startMinuteField.getText());	
			}
			if (endMinuteField.getText().length() == 1) {
				endMinuteField.setText("0" + endMinuteField.getText());	
			}
		}
		if (e.getSource() == addAnotherTimeButton) {
			roomAndTimePanelList.add(new JPanel());
			// Removed because drawHideSidebarPanel adds a new one and the old one would otherwise
			// stay.
			sidebarPanel.remove(hideSidebarPanel);
			this.update();
		} else if (e.getSource() == submitButton) {
			this.onSubmit();
		} else if (e.getSource() == cancelButton) {
			this.onCancel();
		} else if (e.getSource() == removeTimeButton) {
			onRemoveTime();
		} else if (e.getSource() == hideSidebarButton) {
			onHideSidebar();
		}
	}

	// mouse listeners for the color icon and the time fields
	@Override
	public void mouseClicked(MouseEvent e) {
		JComponent component = (JComponent) e.getSource();
		// The only JPanel with this listener is the color icon; text fields are the time fields.
		if (component instanceof JPanel) { // color icon
			new ColorChooserPane(gui);
		} else if (component instanceof JTextField) {
			JTextField field = (JTextField) component;
			field.selectAll();	
		}
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		JComponent component = (JComponent) e.getSource();
		if (component instanceof JPanel) {
			JPanel panel = (JPanel) component;
			panel.setCursor(new Cursor(Cursor.HAND_CURSOR));
		}
	}

	@Override
	public void mouseExited(MouseEvent e) {
		JComponent component = (JComponent) e.getSource();
		if (component instanceof JPanel) {
			JPanel panel = (JPanel) component;
			panel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
	}

	@Override
	public void mousePressed(MouseEvent event) {
	}

	@Override
	public void mouseReleased(MouseEvent event) {
	}

}
