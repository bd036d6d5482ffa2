import java.io.Serializable;

/**
 * Instances are stored inside saved courses. Changing serialVersionUID makes files written before
 * the change unreadable.
 */
public class Time implements Serializable {

	private static final long serialVersionUID = 2L;
	
	public int hour;
	public int minute;
	public boolean isAM;
	
	/*
	 * Class constructor.
	 */
	public Time(int hour, int minute, boolean isAM) {
		this.hour = hour;
		this.minute = minute;
		this.isAM = isAM;
	}
	
	/*
	 * Class Constructor.
	 */
	public Time(int hour, int minute) {
		
		// Converts from 
		// 24-hour clock to
		// 12-hour clock.
		if (hour > 12) {
			isAM = false;
			hour = hour - 12;
		}
		else
			isAM = hour < 12;	// 12 is noon, PM
		
		this.hour = hour;
		this.minute = minute;
	}
	
	/*
	 * Helper method that converts the given time to a 24-hour clock value.
	 */
	public static double toTwentyFourHourClock(Time time) {
		
		int hour;
		
		// Converts from
		// 12-hour clock to
		// 24-hour clock.
		if (!time.isAM)
			if (time.hour == 12)
				hour = 12;
			else
				hour = time.hour + 12;
		
		// Converts the case of 
		// '12:xx AM'
		else if (time.hour == 12)
			hour = 24;
		else
			hour = time.hour;
		
		// Converts the minutes to a fraction of an hour (xx/60)
		double minute = time.minute / 60.0;
		
		return minute + hour;
	}	
}
