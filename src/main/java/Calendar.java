import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.util.ArrayList;

import javax.swing.JPanel;

@SuppressWarnings("serial")
public class Calendar extends JPanel {
	private final int MONDAY = 0;
	private final int TUESDAY = 1;
	private final int WEDNESDAY = 2;
	private final int THURSDAY = 3;
	private final int FRIDAY = 4;
	private final int SATURDAY = 5;
	private final int SUNDAY = 6;
	private boolean isWeekendGrid = false;
	private GUI gui;
	private int currentWidth = 900;
	private int currentHeight = 600;
	private final int TIME_PADDING = 70;
	private final int DAY_PADDING = 40;
	private final int BOTTOM_PADDING = 5;
	private final int BACKGROUND_COLOR = 0xdcdcdc;
	private final int GRID_COLOR = 0x000000;
	private Color gridColor;
	private ArrayList<Course> courseList;	// Array for managing and 
												// drawing current courses
	private final int DEFAULT_START_TIME = 9;
	private final int DEFAULT_END_TIME = 17;
	private int[] timeRange = {DEFAULT_START_TIME, DEFAULT_END_TIME};
	
	// Initializes necessary variables, and constructs
	// necessary components
	public Calendar(GUI gui) {
		this.gui = gui;
		gridColor = new Color(GRID_COLOR);
		setupCanv();
		courseList = new ArrayList<Course>(0);
	}
	
	// Getters for necessary components
	public int getCurrentWidth() {
		return currentWidth;
	}
	
	public int getCurrentHeight() {
		return currentHeight;
	}
	
	// Setters for necessary components
	public void setCurrentWidth(int currentWidth) {
		this.currentWidth = currentWidth;
	}
	
	public void setCurrentHeight(int currentHeight) {
		this.currentHeight = currentHeight;
	}
	
	/**
	 * This returns the live list itself, not a copy. A caller that changes it changes what the
	 * next paint draws.
	 */
	public ArrayList<Course> getCourseList() {
		return courseList;
	}
	
	// Sets up the basic components necessary
	// for displaying the calendar
	private void setupCanv() {
		setBackground(new Color(BACKGROUND_COLOR));
		setPreferredSize(new Dimension(currentWidth, currentHeight));
	}
	
	// Draws the calendar grid
	public void drawCalendar(Graphics g) {
		drawGrid(g);	// Draws the calendar grid
	}
	
	// Determines whether the calendar grid
	// should be drawn as a week grid or weekend grid,
	// and calls drawWeekendGrid or drawWeekdayGrid
	// according to whether the courses present
	// have days on the weekend
	private void drawGrid(Graphics g) {
		// First checks if the course list is of
		// size 0; if so, display the calendar
		// grid that displays a week consisting
		// of 5 days
		if (courseList.size() != 0) {
			// Checks to see if there are any weekend days
			// in any of the courses present in courseList
			for (Course c : courseList) {
				// Only SATURDAY and SUNDAY are read, so each days list must hold at least seven
				// entries or get throws.
				for (ArrayList<Boolean> array : c.daysList) {
					// If there are weekend days,
					// isWeekendGrid is set to true
					// and drawWeekendGrid is called
					if (array.get(SATURDAY) || 
						array.get(SUNDAY)) {
						// This flag must be set before drawRect runs, because drawRect uses it to
						// choose 5 or 7 columns. That is why paint draws the grid before the
						// courses.
						isWeekendGrid = true;
						drawWeekendGrid(g);
						return;
					}
				}
			}
			// If there are no weekend days in
			// any of the present courses, 
			// isWeekendGrid is set to false and
			// drawWeekdayGrid is called
			isWeekendGrid = false;
			drawWeekdayGrid(g);
		}
		// If there are no courses present
		else {
			isWeekendGrid = false;
			// So draw the weekday grid
			drawWeekdayGrid(g);
		}
	}
	
	// Draws a weekend grid
	private void drawWeekendGrid(Graphics g) {
		// Draws the vertical lines, starting from the top 
		// of the grid to the bottom of the grid
		for (int i = 1; i <= 7; i++) {
			// Seven columns share the width to the right of the time labels. With a width of 900
			// each column is (900 - 70) / 7, about 118.6 px.
			double curX = (TIME_PADDING + i * ((currentWidth - 
					TIME_PADDING) / 7.0));
			g.drawLine((int) Math.round(curX), 0, 
					(int) Math.round(curX), currentHeight);
		}
		// Draws the days at the top of each grid line
		for (int i = 0; i < 7; i++) {
			int padding = 75; // Increment to the x placement of the day of the week text
			double curX = (i * ((currentWidth - 
					padding) / 7.0) + 
					padding);
			int curY = 30;	// The y coordinate of the text
			// Uses a switch statement to determine which
			// day to display at that location
			switch (i) {
				case MONDAY:
					g.drawString("Monday", (int) Math.round(curX), curY);
					break;
				case TUESDAY:
					g.drawString("Tuesday", (int) Math.round(curX), curY);
					break;
				case WEDNESDAY:
					g.drawString("Wednesday", (int) Math.round(curX), curY);
					break;
				case THURSDAY:
					g.drawString("Thursday", (int) Math.round(curX), curY);
					break;
				case FRIDAY:
					g.drawString("Friday", (int) Math.round(curX), curY);
					break;
				case SATURDAY:
					g.drawString("Saturday", (int) Math.round(curX), curY);
					break;
				case SUNDAY:
					g.drawString("Sunday", (int) Math.round(curX), curY);
					break;
			}
		}
		drawRows(g); // Draws the horizontal lines and the time displayed on them
		g.drawLine(TIME_PADDING, 0, TIME_PADDING, currentHeight); // Draws a vertical line at the far left
	}
	
	// Draws a week day grid
	private void drawWeekdayGrid(Graphics g) {
		// Draws the vertical lines
		for (int i = 1; i <= 5; i++) {
			// Integer arithmetic here, unlike the weekend grid, so each column edge is truncated.
			// With a width of 900, the first line falls at 70 + 830 / 5 = 236.
			int curX = (TIME_PADDING + i * (currentWidth - TIME_PADDING) / 5);
			g.drawLine(curX, 0, curX, currentHeight);
		}
		for (int i = 0; i < 5; i++) {
			// Finds the right x for the text
			int padding = 78; // Increment to the x placement of the text
			int curX = i * (currentWidth - padding) / 5 + padding;
			int curY = 30;
			// Uses a switch statement to determine which
			// day to display at that location
			switch (i) {
				case MONDAY:
					g.drawString("Monday", curX, curY);
					break;
				case TUESDAY:
					g.drawString("Tuesday", curX, curY);
					break;
				case WEDNESDAY:
					g.drawString("Wednesday", curX, curY);
					break;
				case THURSDAY:
					g.drawString("Thursday", curX, curY);
					break;
				case FRIDAY:
					g.drawString("Friday", curX, curY);
					break;
			}
		}
		drawRows(g);
		g.drawLine(TIME_PADDING, 0, TIME_PADDING, currentHeight);
	}
	
	// Method to draw all the horizontal lines, as well as
	// the times at which they occur.
	private void drawRows(Graphics g) {
		// The range already holds whole hours, which updateRange
		// floored and ceilinged so the grid can be accurately labeled
		int startTime = timeRange[0];
		int endTime = timeRange[1];
		int range = endTime - startTime;
		int curMinute = 0;	// The current minute, so the right text can be drawn
		int curHour = startTime; // The current hour, so the right text can be drawn
		boolean am; // Is it currently am?
		// The label hour wraps from 12 to 1 a few lines below, and the AM/PM flag flips each time
		// the hour reaches a multiple of 12.
		if (startTime < 12) am = true;
		else am = false;
		// Determine the positioning of the text and determine what the minute and hours will be 
		for (int i = 0; i <= range * 2; i++) {	
			// Spacing is per whole hour: the drawable height is split into timeRange[1] -
			// timeRange[0] slots, and each half-hour row takes half a slot. With a height of 600
			// and 9-17 that is (600 - 40 - 5) / 8 = 69.375 px per hour.
			double horizLineSpacing = (currentHeight - (double) DAY_PADDING - 
					BOTTOM_PADDING) / Math.abs(timeRange[0] - timeRange[1]); // Evenly spaced horizontal line spacing
			// The offset from the top, leaving room for the day names
			int curY = (int) (Math.round(i * (horizLineSpacing / 2)) + 
					DAY_PADDING - BOTTOM_PADDING); 
			// Draws an evenly spaced line across
			g.drawLine(TIME_PADDING - 5, curY, currentWidth, curY);
			// Draws a String of the time at the left side of the grid
			g.drawString(toTwelveHourClock(new Time(curHour, curMinute, am)), 
					TIME_PADDING - 64, curY + 6); 	// The y +6 is to account for
													// the height of the font
			// Alternates between minute 0 and minute 30.
			if (i % 2 == 0) {
				// Even rows are on the hour; after each one the next label is :30. After an odd
				// row the hour advances and the minute returns to :00.
				curMinute = 30;
			}
			else {
				curMinute = 0;
				curHour++;	// Begins the next hour after passing :-30
				// If the current hour is a multiple of 12
				// then negate am (switching between am and pm every 12 hours)
				if (curHour % 12 == 0) {
					am = !am;
				}
				// To properly display the hours, current hour cannot
				// go beyond 12, so if so, it  is set to 1
				if (curHour > 12) {
					// This only resets the label hour back to 1. The AM/PM flag has already been
					// flipped when the hour reached 12.
					curHour = 1;
				}
			}
		}
	}
	
	// Converts a Time object into a twelve-hour string
	private String toTwelveHourClock(Time time) {
		String finalString = ""; // The final string containing the time
		finalString += Integer.toString(time.hour); // Adds the hour to the string
		String addZero = ""; // a string in charge of adding a zero 
							// to the minutes if it's less than 10
		// The actual determination
		if (time.minute < 10 && time.minute > 0) addZero += "0"; 
		// Concatenates the minutes to the string
		finalString += ":" + addZero + Integer.toString(time.minute);
		// Accounts for minutes being zero, adding a zero to the end
		// so the string reads *:00 rather than *:0
		if (time.minute == 0) finalString += "0";
		// If it's in AM, add "AM" to the end of the string.
		// Otherwise, append "PM"
		if (!time.isAM) finalString += "PM";
		else finalString += "AM";
		// Return the string
		return finalString;
	}
	
	// Converts the given Time to a double
	private double toTwentyFourHourClock(Time time) {
		int hour;
		// If this time is PM
		if (!time.isAM) {
			if (time.hour == 12) hour = 12;
			else hour = time.hour + 12;
		}
		// Otherwise, if this time is AM
		else {
			// Edge case
			if (time.hour == 12) hour = 24;
			else hour = time.hour;
		}
		// For example, 2:30 PM becomes 14 + 30 / 60 = 14.5.
		double minute = (double) time.minute / 60;
		// Return the time as fractional hours
		return minute + hour;
	}
	
	// Updates the range of times displayed vertically
	private void updateRange() {
		// If there isn't a course in the lineup
		if (courseList.size() == 0) {
			// Default times
			timeRange[0] = DEFAULT_START_TIME; 
			timeRange[1] = DEFAULT_END_TIME;
			return;
		}
		// Stores whatever the lowest time is
		int lowest = DEFAULT_START_TIME;
		// Stores whatever the highest time is
		int highest = DEFAULT_END_TIME;
		// For each course
		for (Course c : courseList) {
			// For each starting time of a course
			for (Time t : c.startingTimeList) {
				// If this starting time is lower than the
				// lowest store
				if (toTwentyFourHourClock(t) < lowest) {
					// Flooring keeps the grid on whole hours. A start time of 8:30 AM (8.5) widens
					// the range to begin at 8.
					lowest = (int) Math.floor(toTwentyFourHourClock(t));
				}
			}
			// For each ending time of a course
			for (Time t : c.endingTimeList) {
				// If this ending time is higher than the
				// highest store
				if (toTwentyFourHourClock(t) > highest) {
					// Ceiling does the same for the end. An end time of 5:15 PM (17.25) makes the
					// range end at 18.
					highest = (int) Math.ceil(toTwentyFourHourClock(t));
				}
			}
		}
		// Sets the lowest time to store as
		// index 0 of timeRange
		timeRange[0] = lowest;
		// Sets the highest time to store as
		// index 1 of timeRange
		timeRange[1] = highest;
	}

	// Draws every course in the course list
	public void drawCourse(Graphics g, int fontSize) {
		for (Course c : courseList) {
			for (int i = 0; i < c.startingTimeList.size(); i++) {
				// The starting and ending array indices are guaranteed to correspond
				double startTime = toTwentyFourHourClock(c.startingTimeList.get(i));
				double endTime = toTwentyFourHourClock(c.endingTimeList.get(i));
				// The days to iterate through
				ArrayList<Boolean> daysList = c.daysList.get(i);
				for (int n = 0; n < daysList.size(); n++) {
					// If the course takes place on this day, draw it
					if (daysList.get(n)) {
						// The index n is the column, so the days list must be ordered from MONDAY
						// through SUNDAY. Entries past the drawn columns still get painted, just
						// outside the grid.
						drawRect(startTime, endTime, n, c, i, g, fontSize);
					}
				}
			}
		}
	}
	
	// Drawing a single course rectangle with
	// the start time being at the top of the rectangle
	// and the end time being at the very bottom.
	// Also draws the room where the course will take place,
	// as well as the starting and ending times, in twelve-hour clock.
	private void drawRect(double startTime, double endTime, int day, 
			Course c, int i, Graphics g, int fontSize) {
		// Position of the rectangle
		double rectX = 0.0;
		double rectY = 0.0;
		// The dimensions of the rectangle
		double rectWidth = 100.0;
		double rectHeight = 100.0;
		// The line spacing for the individual grids
		double vertLineSpacing;
		// If this is a weekend grid, then the
		// vertical line spacing would be 
		// the width minus TIME_PADDING (70),
		// divided by 7 (the number of columns on a weekend grid)
		if (isWeekendGrid) {
			vertLineSpacing = (currentWidth - (double) TIME_PADDING) / 7;
			
		}
		// The line spacing for the week grid
		else {
			vertLineSpacing = (currentWidth - (double)TIME_PADDING) / 5;
		}
		// Horizontal spacing always stays the same for the hour grid
		double horizLineSpacing = (currentHeight - (double) DAY_PADDING - 
				BOTTOM_PADDING) / 
				Math.abs(timeRange[0] - timeRange[1]);
		// Sets all of the variables that now depend upon the line spacing
		rectWidth = vertLineSpacing;
		rectX = vertLineSpacing * day + TIME_PADDING;
		// Used to make sure that the rectangle will be the right size
		// when drawn using absolute value
		rectY = (horizLineSpacing * (Math.abs(startTime - timeRange[0])) + 
				DAY_PADDING - BOTTOM_PADDING);
		// Difference between the end time and start time, making the rect's
		// height match the time span of the course
		rectHeight = horizLineSpacing * (Math.abs(startTime - endTime));
		// Must be rounded since rectX, rectY, rectWidth, and rectHeight
		// are doubles
		// Sets the color of g to the color of this course
		g.setColor(new Color(c.getColor()));
		// Rectangle values are rounded here rather than truncated, so adjacent courses line up
		// with the rounded grid lines.
		g.fillRect((int) Math.round(rectX), (int) Math.round(rectY), 
				(int) Math.round(rectWidth), (int) Math.round(rectHeight));
		// Sets the color to black for text
		g.setColor(Color.BLACK);
		// Currently arbitrary font values that looks decent
		g.setFont(new Font("Dialog", Font.BOLD, fontSize));
		// The font must be set before the metrics are read, so the height matches the course font
		// size.
		int height = g.getFontMetrics().getHeight();
		// The course's name, which is always drawn 
		// on the top part of the rectangle
		g.drawString("Course: " + c.courseName, (int) Math.round(rectX), 
				(int) Math.round(rectY) + (int) Math.ceil(height * 0.75f));
		// Used to change its position on the y axis, depending on whether
		// a room will be drawn
		double timeMultiplier = 2.25;
		// If there is a room to be displayed
		if (!c.roomList.get(i).isEmpty()) {
			// The room text, drawn below the course name
			g.drawString("Room: " + c.roomList.get(i), 
					(int) Math.round(rectX), 
					(int) Math.round(rectY) + 
					(int) Math.ceil(height * 1.5f));
		}
		// Else, don't draw the room and
		// move the time text up
		else {
			timeMultiplier = 1.5;
		}
		// Start and end times
		g.drawString(toTwelveHourClock(c.startingTimeList.get(i)) 
				+ "-" + toTwelveHourClock(c.endingTimeList.get(i)), 
				(int) Math.round(rectX), (int) Math.round(rectY) + (int) Math.ceil(height * timeMultiplier));
	}
	
	// Adds a course to the course list
	public void addCourse(Course course) {
		// Adds the course
		this.courseList.add(course);
		// Repaints the calendar
		repaint();
	}
	
	// Draws the calendar
	@Override
	public void paint(Graphics g) {
		// Calls the superclass method so any other components can be
		// drawn as per usual
		super.paintComponent(g);
		// Refresh the sizing
		currentWidth = this.getSize().width;
		currentHeight = this.getSize().height;
		// Sets the color of the grid
		g.setColor(gridColor);
		// Default font
		g.setFont(new Font("Dialog", Font.PLAIN, 13));
		// Calculate the range
		updateRange();
		// Draw the calendar
		drawCalendar(g);
		// Draws courses
		drawCourse(g, 12);
	}
	
	// Sets up the courses for the calendar
	// Only to be used when loading a new
	// course profile or restoring from a backup
	public void setupCourses(ArrayList<Course> courses) {
		// Copies the array contents to the first arraylist
		this.courseList = new ArrayList<Course>(courses);
		// Update the sidebar
		gui.getSidebarCourseDisplay().update();
		gui.getSidebarCourseDisplay().constrainSize();
		// Refresh panel
		revalidate();
		repaint();
	}
}
