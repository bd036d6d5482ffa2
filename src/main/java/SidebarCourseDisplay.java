import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

/**
 * Sidebar list of clickable course panels, sorted by name. Clicking a panel offers to delete or
 * edit the course.
 */
public class SidebarCourseDisplay implements MouseListener {

	private GUI gui;
	private JPanel courseDisplayPanel;
	private JLabel label;
	private ArrayList<Course> coursesList;

	// Sorts courses alphabetically by course name.
	private class CompareCourseName implements Comparator <Course> {
		public int compare(Course c1, Course c2) {
			// This uses String.compareTo, so the order is case-sensitive and uppercase names sort
			// before lowercase ones.
			return c1.courseName.compareTo(c2.courseName);
		}
	}
	
	// Colors
	private final int LABEL_COLOR = 0xD9D9D9; // subtle gray

	// Initializes the days
	private final int MONDAY	= 0;
	private final int TUESDAY	= 1;
	private final int WEDNESDAY	= 2;
	private final int THURSDAY	= 3;
	private final int FRIDAY	= 4;
	private final int SATURDAY 	= 5;
	private final int SUNDAY 	= 6;
	
	// Course list sorted by course name.
	private ArrayList<Course> sortedCoursesList;
	
	private Dimension listSize; 
	
	/*
	 * Class constructor.
	 */
	public SidebarCourseDisplay(GUI gui) {
		
		this.gui = gui;
		label = new JLabel();
		label.setBackground(new Color(LABEL_COLOR));
		label.setFont(new Font(Font.DIALOG, Font.BOLD, 13));
		
		sortedCoursesList = new ArrayList<Course>(0);
		setupDisplayPanel();
	}

	/*
	 * Sets up the main display panel.
	 */
	private void setupDisplayPanel() {
		
		// Panel configurations.
		courseDisplayPanel = new JPanel();
		courseDisplayPanel.setLayout(new BoxLayout
				(courseDisplayPanel, BoxLayout.Y_AXIS));
		
		// Constraints.
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.FIRST_LINE_START;
		
		c.gridx = 0;
		c.gridy = 0;
		c.weighty = 0.17;
		c.weightx = 1;
		c.fill = GridBagConstraints.BOTH;
		
		// Adds display panel to course display scroll pane.
		// Then adds the scroll pane to the side panel.
		gui.getClassListPane()
		.getViewport().add(courseDisplayPanel);
		
		gui.getSidePanel().add(gui.getClassListPane(), c);
		
		drawDisplayPanel();
	}
	
	/*
	 * Sorts the courses by name
	 */
	private void sortCourses() {
		// The sort runs on a copy, so the calendar's own list keeps its order.
		sortedCoursesList = new ArrayList<Course>(coursesList);
		Collections.sort(sortedCoursesList, 
				new CompareCourseName());
	}

	/*
	 * Draws components to the display panel.
	 */
	private void drawDisplayPanel() { 

		// The panel is rebuilt from scratch on every call, so old panels have to be cleared first
		// or they would appear twice.
		courseDisplayPanel.removeAll();

		// Creates a flow panel to hold the label.
		JPanel flow = new JPanel(new FlowLayout());

		// Set the instructions on the label.
		if (!sortedCoursesList.isEmpty())
			label.setText("CLICK COURSE TO EDIT/REMOVE");
		else
			label.setText("");

		// Add components to the panels.
		flow.add(label);
		courseDisplayPanel.add(flow);

		// Loops through the sorted course list drawing JPanels to display on the sidebar.
		for (Course c : sortedCoursesList) {
			// Initializes a new panel.
			CourseReferencePanel panel = new CourseReferencePanel();
			// Zero rows with one column stacks the labels vertically, however many meeting times
			// the course has.
			panel.setLayout(new GridLayout(0, 1));

			// Add the text to the panel.
			addPanelText(panel, c);

			// Store the course in the panel for later use.
			panel.setCourse(c);

			// Sets background color according to 
			// selected color by user.
			panel.setBackground(new Color(c.getColor()));

			// Sets a mouse listener.
			panel.addMouseListener(this);

			// Sets the max size of the panel.
			// Only the width is limited; the height follows the text.
			panel.setMaximumSize(new Dimension (courseDisplayPanel.getSize().width, 
					panel.getPreferredSize().height));

			// Adds the panel to the panel.
			courseDisplayPanel.add(panel);

		}

		// Lays out the panel again after the changes.
		courseDisplayPanel.revalidate();
	}

	/*
	 * Adds text to the course reference panel.
	 */
	private void addPanelText(CourseReferencePanel panel, Course c) {
		
		// Divider line and text font.
		String divider = "-------------------------------------";
		Font font = new Font(Font.DIALOG, Font.PLAIN, 11);
				
		// Set the course name font + add it to the panel.
		JLabel info = new JLabel(c.courseName, SwingConstants.CENTER);
		info.setAlignmentY(JComponent.TOP_ALIGNMENT);
		info.setFont(new Font(Font.DIALOG, Font.BOLD, 12));
		panel.add(info);
		
		// Set the font for the divider -------------- + add it to the panel.
		info = new JLabel(divider, SwingConstants.CENTER);	
		info.setFont(font);
		panel.add(info);
		
		// Holds the string to display for the board.
		String labelString = "";
		
		// Display meeting days and times.
		for (int i = 0; i < c.daysList.size(); i++) {
			
			// Displays starting/ending times.
			labelString += c.toTwelveHourClock(c.startingTimeList.get(i)) + 
					"-" + c.toTwelveHourClock(c.endingTimeList.get(i)) + 
					"    ";
			
			// Checks to see what day was marked on.
			for (int n = 0; n < c.daysList.get(i).size(); n++) {
				boolean cb = c.daysList.get(i).get(n);	
				labelString += checkCheckbox(cb, n);
			}

			// Sets the font and adds the days string to the panel.
			info = new JLabel(labelString);
			info.setFont(font);
			panel.add(info);
			
			/*
			 * Displays classroom information.
			 */
			if (!c.roomList.get(i).isEmpty())
			{
				labelString = "      Room: " + c.roomList.get(i);

				// Sets the font and adds the room string to the panel.
				info = new JLabel(labelString);
				info.setFont(font);
				panel.add(info);
			}
			
			// Resets label string for new meeting times.
			labelString = "";
		}

		// Adds divider below days + text.
		info = new JLabel(divider, SwingConstants.CENTER);
		info.setFont(font);
		panel.add(info);

		// Create the text area for the comment field.
		JTextArea comment = new JTextArea(c.comment);

		// Sets the font for the text.
		comment.setFont(font);

		// Turn editable to false and set a matching background.
		comment.setEditable(false);
		comment.setBackground(new Color(c.getColor()));

		// Automatic line wrap.
		comment.setLineWrap(true);
		comment.setWrapStyleWord(true);

		// Adds to the panel.
		panel.add(comment);
		
	}

	/*
	 * Returns a specific string depending on
	 * what day(s) and the check box was marked.
	 */
	private String checkCheckbox(boolean cb, int day) { 

		String labelString = "";

		if (cb){

			// Thursday is "R" and Sunday is "U" so they differ from Tuesday and Saturday. Any
			// index outside 0 to 6 adds nothing.
			switch(day){
			case MONDAY:
				labelString += "M";
				break;

			case TUESDAY:
				labelString += "T";
				break;

			case WEDNESDAY:
				labelString += "W";
				break;

			case THURSDAY:
				labelString += "R";
				break;

			case FRIDAY:
				labelString += "F";
				break;

			case SATURDAY:
				labelString += "S";
				break;

			case SUNDAY:
				labelString += "U";
				break;
			}
		}

		return labelString;
	}
	
	/*
	 * Removes a course panel.
	 */
	private void removeCourse(CourseReferencePanel panel) {
		
		int dialogueResult = 
				JOptionPane.showConfirmDialog(null, "Are you sure you want to remove "
						+ "the course \"" + panel.getCourse().courseName + "\"?", "",
						JOptionPane.YES_NO_OPTION);
		
		if (dialogueResult == JOptionPane.YES_OPTION) {
			
			// Release the panel color.
			panel.getCourse().releaseColor();

			// Remove the course from the calendar's course list.
			coursesList.remove(panel.getCourse());
			
			// Checks to see if the user was editing the course
			// they just deleted.
			gui.getSidebarInput().checkRemoveCourse(panel.getCourse());
			
			// Updates the display list and the calendar.
			sortCourses();
			drawDisplayPanel();
			gui.getCalendar().repaint();
			constrainSize();
			gui.getClassListPane().revalidate();
			
			// Since we removed a course, the user now has unsaved changes!
			gui.getSave().setHasUnsavedChanges(true);
		}
	}
	
	/*
	 * Constrains the size of the course display scroll pane and the
	 * add class scroll pane.
	 */
	public void constrainSize() {
		
		// Constrains the scroll pane's size.
		GridBagConstraints c = new GridBagConstraints();
		// The two rows split the height 0.17 to 0.83. Each pane is removed and added again because
		// that is how its constraints get replaced.
		c.anchor = GridBagConstraints.FIRST_LINE_START;
		
		c.gridx = 0;
		c.gridy = 0;
		c.weighty = 0.17;
		c.weightx = 1;
		c.fill = GridBagConstraints.BOTH;
		
		// Constrains the scroll pane's size.
		gui.getSidePanel().remove(gui.getClassListPane());
		gui.getSidePanel().add(gui.getClassListPane(), c);
		
		c.gridx = 0;
		c.gridy = 1;
		c.weighty = 0.83;
		c.weightx = 1;
		
		gui.getSidePanel().remove(gui.getAddClassScrollPane());
		gui.getSidePanel().add(gui.getAddClassScrollPane(), c);
		gui.getSidePanel().revalidate();
	}
	
	/*
	 * Releases the constraints of the course display scroll pane.
	 */
	public void releaseSize() {
		
		// Constrains the scroll pane's size.
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.FIRST_LINE_START;
		
		c.gridx = 0;
		c.gridy = 0;
		// This gives the course list 0.95 of the height and the add-class pane 0.05.
		c.weighty = 0.95;
		c.weightx = 1;
		c.fill = GridBagConstraints.BOTH;
		
		gui.getSidePanel().remove(gui.getClassListPane());
		gui.getSidePanel().add(gui.getClassListPane(), c);
		gui.getSidePanel().revalidate();
		
		c.gridx = 0;
		c.gridy = 1;
		c.weighty = 0.05;
		c.weightx = 1;
		
		gui.getSidePanel().remove(gui.getAddClassScrollPane());
		gui.getSidePanel().add(gui.getAddClassScrollPane(), c);
		gui.getSidePanel().revalidate();
	}
	
	/*
	 * Updates course list whenever
	 * a new one is stored.
	 */
	public void update() {
		coursesList = gui.getCalendar().getCourseList();
		sortCourses();
		drawDisplayPanel();
	} 
	
	@Override
	public void mouseClicked(MouseEvent e) {
		
		JComponent component = (JComponent)e.getSource();
		
		if (component instanceof CourseReferencePanel) {
			
			CourseReferencePanel panel = (CourseReferencePanel)component;
			
			// Creates buttons to display on dialogue.
			String[] options = { "Delete", "Edit", "Cancel" };
			
			// Button indexes map onto the option constants: Delete is YES, Edit is NO. Cancel, or
			// closing the dialog, does nothing.
			int choice = JOptionPane.showOptionDialog(
					gui.getFrame(), "Would you like to edit or delete the "
					+ "course \"" + panel.getCourse().courseName + "\"?", 
					"Choose Course Option", JOptionPane.YES_NO_CANCEL_OPTION,
					JOptionPane.QUESTION_MESSAGE, null, options, options[2]);
					
			if (choice == JOptionPane.YES_OPTION) // Delete course
				removeCourse(panel);
			else if (choice == JOptionPane.NO_OPTION)
				gui.getSidebarInput().editCourse(panel.getCourse());
		}
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		
		JComponent component = (JComponent)e.getSource();
		
		if (component instanceof CourseReferencePanel) {
			
			CourseReferencePanel panel = (CourseReferencePanel)component;
			panel.setCursor(new Cursor(Cursor.HAND_CURSOR));
		}
	}

	@Override
	public void mouseExited(MouseEvent e) {

		JComponent component = (JComponent)e.getSource();
		
		if (component instanceof CourseReferencePanel) {
			
			CourseReferencePanel panel = (CourseReferencePanel)component;
			panel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
	}

	@Override
	public void mousePressed(MouseEvent e) {}

	@Override
	public void mouseReleased(MouseEvent e) {}
}
