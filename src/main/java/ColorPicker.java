import java.io.Serializable;
import java.util.ArrayList;

// A class that picks out the colors for
// the courses. Used for picking the colors
// as well as re-using the colors once they
// have been released
public class ColorPicker implements Serializable {
	private static final long serialVersionUID = 2L;
	// A list of available colors
	private ArrayList<Integer> availColors;
	// All available colors
	private final int[] COLOR_LIST = { 0xc26270, 0xffdf33, 0xb3d4fb, 0xa1d53a,
			0xf37334, 0xc1bd90, 0x82ff9f, 0xfe9ac3, 0x6388c7, 0xbd433e, 0x859451,
			0xc27ac9, 0xf6ee91, 0xc49537, 0xf9cdad, 0x59c5c5 };
	// The current color
	private int color;

	// Constructor that ensures that available colors is set up
	public ColorPicker() {
		// A field is always null before construction finishes, so this check always passes and the
		// pool always starts full.
		if (availColors == null) {
			releaseAllColors();
		}
	}

	// A method that sets the available colors to all
	// available colors.
	public void releaseAllColors() {
		availColors = new ArrayList<Integer>(0);
		for (int i = 0; i < COLOR_LIST.length; i++) {
			availColors.add(COLOR_LIST[i]);
		}
	}

	// A method that sets this course's color to
	// the first color in the available colors
	// arraylist. It then removes the first color
	// in the available colors. In other words,
	// it assigns the color, then checks it off
	// the list of remaining colors.
	public int setColor() {
		// If all the colors have been picked,
		// release all of them again to reclaim
		// the colors
		if (availColors.size() == 0)
			releaseAllColors();
		// Colors are handed out in COLOR_LIST order. When the pool runs out it is refilled, so
		// colors repeat after 16 courses.
		this.color = availColors.get(0);
		availColors.remove(0);
		return color;
	}

	// Removes the given color from the available colors
	public void blacklistColor(int color) {
		for (int i = 0; i < availColors.size(); i++) {
			// The list stores Integer objects and the comparison unboxes them, so this compares
			// values rather than references.
			if (availColors.get(i) == color)
				availColors.remove(i);
		}
	}

	// A method that releases the passed in color
	// so the color can be reused again
	public void releaseColor(int clr) {
		// If the arraylist doesn't already contain
		// this color, add this color to the list
		boolean contains = false;
		for (int i = 0; i < availColors.size(); i++) {
			// Checking first keeps each color in the pool at most once, even if it is released
			// twice.
			if (availColors.get(i) == clr)
				contains = true;
		}
		// If this list doesn't already contain this color,
		// add it to the arraylist of available colors
		if (!contains)
			availColors.add(clr);
	}
	
	public final int[] getColorList() {
		return COLOR_LIST;
	}
}
