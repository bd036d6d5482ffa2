import java.io.Serializable;
import java.util.ArrayList;

@SuppressWarnings("serial")
public class Course implements Serializable {
	private static final long serialVersionUID = 2L;
	private int color; // The color of this course
	public String courseName; // The name of this course
	public ArrayList<String> roomList; // A list of rooms this course will hold
	/**
	 * The start times, end times, rooms and days lists are matched by index. Each session needs an
	 * entry at the same position in all four lists.
	 */
	public ArrayList<Time> startingTimeList; // The starting time of each
												// session of this course
	public ArrayList<Time> endingTimeList; // The ending time of each session of
											// this course
	public ArrayList<ArrayList<Boolean>> daysList; // The days this course
													// occurs on
	public String comment;	// A comment about this course
	private ColorPicker colorPicker;
	
	// Retrieves the color picker class
	public ColorPicker getColorPicker() {
		return colorPicker;
	}
	
	// Constructs the object
	public Course(ColorPicker cp) {
		colorPicker = cp;
	}

	// Getters for this class
	// Getter for the color value
	public int getColor() {
		return color;
	}

	// Setters for this class
	// Setter for the color value
	public void setColor() {
		// This takes the next free color from the shared picker, which removes it from the pool
		// for other courses.
		this.color = colorPicker.setColor();
	}

	// Setter for the color value
	public void setColor(int color) {
		this.color = color;
	}

	// A method that should be called when this course
	// should release this color
	public void releaseColor() {
		// This returns the color to the shared picker's pool so another course can use it.
		this.colorPicker.releaseColor(color);
	}
	
	// Extra methods used by class
	public String toTwelveHourClock(Time time) {
		String finalString = ""; // The final string containing the time
		finalString += Integer.toString(time.hour); // Adds the hour to the
													// string
		String addZero = ""; // a string in charge of adding a zero to the
								// minutes if it's less than 10
		// The actual determination
		if (time.minute < 10 && time.minute > 0)
			addZero += "0";
		// Concatenates the minutes to the string
		finalString += ":" + addZero + Integer.toString(time.minute);
		// Accounts for minutes being zero, adding a zero to the end
		// so the string reads *:00 rather than *:0
		if (time.minute == 0)
			finalString += "0";
		// If it's in AM, add "AM" to the end of the string. Otherwise, append
		// "PM"
		if (!time.isAM)
			finalString += "PM";
		else
			finalString += "AM";
		// Return the string
		return finalString;
	}
}
