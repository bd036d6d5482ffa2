/*
 * Drives the sidebar form as a user would, using the GuiTestCase helpers, and checks each result
 * three ways: the calendar's course list, pixels of the painted calendar, and the texts of the
 * course list panels. Each test builds a new window. Dialogs that a button opens are found by
 * their title and answered from the test thread while the event thread waits inside them.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagLayout;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.junit.Test;

/** Adding, checking, editing and deleting courses through the sidebar form and course list. */
public class CourseFormTest extends GuiTestCase {

	/**
	 * These are weekday column indexes with 0 for Monday. The same index picks the day in each
	 * seven-entry daysList entry, which starts with Monday.
	 */
	private static final int MON = 0, TUE = 1, WED = 2, FRI = 4, SAT = 5;

	/** The colour in a weekday column at a time of day (10.25 is 10:15 AM) on the 9-to-5 grid. */
	private static int colorAt(BufferedImage img, int day, double hour) {
		// This is the centre of the day's column. The grid starts 70 pixels from the left and
		// splits the rest into five, so Wednesday (2) sits 2.5/5 of the way across the remaining
		// width.
		int x = (int) (70 + (day + 0.5) * (img.getWidth() - 70) / 5);
		// Nine to five is eight hours spread over the height less 45 pixels, below a 35-pixel top
		// band, so 10.25 lands 1.25/8 of the way down.
		int y = (int) (35 + (hour - 9) * (img.getHeight() - 45) / 8);
		// Masking drops the alpha byte, so the result can equal the plain RGB ints the program
		// reports for colours.
		return img.getRGB(x, y) & 0xFFFFFF;
	}

	/**
	 * Looks up the list panel whose course has this name. When it is called inside another edt
	 * call, the nested edt runs directly on the event thread. With no match it fails the test with
	 * the name in the message.
	 */
	private CourseReferencePanel listed(String name) throws Exception {
		return edt(() -> {
			for (CourseReferencePanel p : find(gui.getClassListPane(), CourseReferencePanel.class))
				if (p.getCourse().courseName.equals(name))
					return p;
			throw new AssertionError("not listed: " + name);
		});
	}

	@Test
	public void submittedCourseIsDrawnListedAndFormReset() throws Exception {
		// Before anything is submitted, the form already shows the colour that the next course
		// will take.
		int color = edt(() -> gui.getSidebarInput().getCurrentColor());
		addCourse("Math", "9:30 AM", "10:45 AM", "B12", "bring notes", MON, WED, FRI);

		List<Course> courses = courses();
		assertEquals(1, courses.size());
		Course math = courses.get(0);
		assertEquals("Math", math.courseName);
		// Times come back in the model's own twelve-hour text, with no space before AM or PM.
		assertEquals("9:30AM", math.toTwelveHourClock(math.startingTimeList.get(0)));
		assertEquals("10:45AM", math.toTwelveHourClock(math.endingTimeList.get(0)));
		// Ticking Monday, Wednesday and Friday sets indexes 0, 2 and 4 of the seven days to true.
		assertEquals(Arrays.asList(true, false, true, false, true, false, false), math.daysList.get(0));
		assertEquals(Arrays.asList("B12"), math.roomList);
		assertEquals("bring notes", math.comment);
		assertEquals(color, math.getColor());

		// 10:15 lies inside 9:30 to 10:45, so the ticked days show the course colour there.
		// Tuesday at 10:15 and Monday at 11:30 do not.
		BufferedImage img = paintCalendar();
		for (int day : new int[] { MON, WED, FRI })
			assertEquals(color, colorAt(img, day, 10.25));
		assertNotEquals(color, colorAt(img, TUE, 10.25));
		assertNotEquals(color, colorAt(img, MON, 11.5));

		String listText = edt(() -> texts(listed("Math")));
		assertTrue(listText, listText.contains("9:30AM-10:45AM    MWF"));
		assertTrue(listText, listText.contains("Room: B12"));
		assertTrue(listText, listText.contains("bring notes"));
		// A submitted course marks the schedule unsaved with a star in the window title.
		assertEquals("Schedule*", title());

		assertEquals("", edt(() -> titleField().getText()));
		assertEquals("", edt(() -> commentArea().getText()));
		// After a submit the form moves to another colour, and the pool no longer holds the colour
		// the form is showing.
		int next = edt(() -> gui.getSidebarInput().getCurrentColor());
		assertNotEquals(color, next);
		assertFalse(freeColors().contains(next));
	}

	@Test
	public void courseListIsSortedByName() throws Exception {
		// Physics is added first, so Art being listed first shows that the list is ordered by
		// name, not by the order of adding.
		addCourse("Physics", "1:00 PM", "2:00 PM", "", "", TUE);
		addCourse("Art", "9:00 AM", "10:00 AM", "", "", MON);
		List<CourseReferencePanel> panels = edt(() -> find(gui.getClassListPane(), CourseReferencePanel.class));
		assertEquals("Art", panels.get(0).getCourse().courseName);
		assertEquals("Physics", panels.get(1).getCourse().courseName);
	}

	/**
	 * Submit on bad input opens a modal error. press returns while that dialog waits, and the
	 * message is read before OK closes it.
	 */
	private String submitExpectingError() throws Exception {
		press(form(), "Submit");
		return answer("Input Error", "OK");
	}

	@Test
	public void invalidInputShowsItsErrorAndAddsNothing() throws Exception {
		// The empty title is reported even though the time row is valid.
		setRow(0, "9:00 AM", "10:00 AM", "", MON);
		assertEquals("Course Title cannot be empty.", submitExpectingError());

		edt(() -> {
			titleField().setText("Math");
			// setRow only ticks days, so Monday is unticked here to leave the row with no day at
			// all.
			gui.getSidebarInput().getCheckboxGroupStorageList().get(0).get(MON).setSelected(false);
			return null;
		});
		assertEquals("Every time for a course must have at least one day checked.", submitExpectingError());

		// Each later setRow ticks Monday again, so only the time is wrong: minute 75 here, a
		// non-numeric hour next, then an end that comes before the start.
		setRow(0, "9:00 AM", "10:75 AM", "", MON);
		assertEquals("Invalid time entered.", submitExpectingError());

		setRow(0, "ab:00 AM", "10:00 AM", "", MON);
		assertEquals("Invalid time entered.", submitExpectingError());

		setRow(0, "1:45 PM", "1:30 PM", "", MON);
		assertEquals("The class starting time cannot come earlier than its ending time.", submitExpectingError());

		// None of the refused submits adds a course or marks the schedule unsaved.
		assertTrue(courses().isEmpty());
		assertEquals("Schedule", title());
	}

	@Test
	public void textFieldsRefuseTextPastTheirLimit() throws Exception {
		edt(() -> {
			// Fifteen characters fit. One more, inserted at the end, is dropped whole and the text
			// stays as it was.
			titleField().setText("Introduction To");
			titleField().getDocument().insertString(15, "x", null);
			// setText replaces the text through an insert, so a three-digit hour is refused
			// outright and the field stays empty.
			gui.getSidebarInput().getStartHourFieldList().get(0).setText("123");
			return null;
		});
		assertEquals("Introduction To", edt(() -> titleField().getText()));
		assertEquals("", edt(() -> gui.getSidebarInput().getStartHourFieldList().get(0).getText()));
	}

	@Test
	public void timesAreAddedRemovedAndWeekendWidensTheGrid() throws Exception {
		edt(() -> { titleField().setText("Lab"); return null; });
		setRow(0, "9:00 AM", "10:00 AM", "R1", MON);
		// Add Time copies the last row's room into the new row.
		press(form(), "Add Time");
		assertEquals("R1", edt(() -> gui.getSidebarInput().getRoomFieldList().get(1).getText()));
		setRow(1, "2:00 PM", "3:00 PM", "R2", TUE);
		press(form(), "Add Time");
		setRow(2, "11:00 AM", "12:00 PM", "R3", SAT);

		press(form(), "Remove A Time");
		// Rows in the removal dialog are the panels that have a RemoveTimePane mouse listener.
		// Skipping one picks the second row, the Tuesday 2 PM time.
		JPanel row = edt(() -> find(dialog("CLICK TO REMOVE TIME"), JPanel.class).stream()
				.filter(p -> Arrays.asList(p.getMouseListeners()).stream().anyMatch(l -> l instanceof RemoveTimePane))
				.skip(1).findFirst().get());
		assertTrue(edt(() -> texts(row)).contains("2:00PM-3:00PM T"));
		click(row);
		// Removing the middle row shifts the Saturday row up to index 1.
		assertEquals(Arrays.asList("R1", "R3"), edt(() -> {
			List<String> rooms = new ArrayList<String>();
			gui.getSidebarInput().getRoomFieldList().forEach(f -> rooms.add(f.getText()));
			return rooms;
		}));

		// This image is painted before submitting, while no course has a weekend day.
		BufferedImage before = paintCalendar();
		press(form(), "Submit");
		Course lab = courses().get(0);
		assertEquals(2, lab.startingTimeList.size());
		assertEquals(Arrays.asList("R1", "R3"), lab.roomList);
		assertEquals(true, lab.daysList.get(1).get(SAT));

		BufferedImage after = paintCalendar();
		// With a Saturday time the grid grows from five day columns to seven, so the first column
		// line moves from a fifth of the width to a seventh.
		assertTrue(hasGridLine(before, 5));
		assertFalse(hasGridLine(before, 7));
		assertTrue(hasGridLine(after, 7));
		assertFalse(hasGridLine(after, 5));
	}

	@Test
	public void chosenColorIsUsedAndOldColorFreed() throws Exception {
		int old = edt(() -> gui.getSidebarInput().getCurrentColor());
		JPanel square = edt(() -> colorSquare());
		// Clicking the colour square opens an untitled dialog of swatch panels, and the swatch
		// with this background is picked.
		click(square);
		JPanel choice = edt(() -> find(dialog(""), JPanel.class).stream()
				.filter(p -> p.getBackground().getRGB() == new Color(0x82ff9f).getRGB()).findFirst().get());
		click(choice);

		assertEquals(0x82ff9f, (int) edt(() -> gui.getSidebarInput().getCurrentColor()));
		assertEquals(new Color(0x82ff9f), edt(() -> square.getBackground()));
		// Choosing a new colour returns the colour it replaces to the pool. Submitting a course
		// takes the chosen colour out of the pool.
		assertTrue(freeColors().contains(old));
		addCourse("Art", "9:00 AM", "10:00 AM", "", "", MON);
		assertEquals(0x82ff9f, courses().get(0).getColor());
		assertFalse(freeColors().contains(0x82ff9f));
	}

	@Test
	public void editReplacesTheCourseAndKeepsItsComment() throws Exception {
		addCourse("Math", "9:30 AM", "10:45 AM", "B12", "bring notes", MON, WED);
		Course math = courses().get(0);

		// The first round cancels an edit: the form clears, and the list still holds the very same
		// course object.
		click(listed("Math"));
		press(dialog("Choose Course Option"), "Edit");
		press(form(), "Cancel Edit");
		press(dialog("Confirm Cancel"), "Yes");
		assertEquals("", edt(() -> titleField().getText()));
		assertEquals(Arrays.asList(math), courses());

		// Edit loads the course back into the form: its title, comment, the minute of its first
		// start, and its room.
		click(listed("Math"));
		press(dialog("Choose Course Option"), "Edit");
		assertEquals("Math", edt(() -> titleField().getText()));
		assertEquals("bring notes", edt(() -> commentArea().getText()));
		assertEquals("30", edt(() -> gui.getSidebarInput().getStartMinuteFieldList().get(0).getText()));
		assertEquals("B12", edt(() -> gui.getSidebarInput().getRoomFieldList().get(0).getText()));

		edt(() -> { titleField().setText("Algebra"); commentArea().setText("bring pens"); return null; });
		// A second row added during the edit becomes the course's second time.
		press(form(), "Add Time");
		setRow(1, "1:00 PM", "2:00 PM", "C3", FRI);
		// Edit Course replaces the course instead of adding another one. It keeps the colour and
		// the untouched first time, and it stores the new title and comment.
		press(form(), "Edit Course");

		List<Course> courses = courses();
		assertEquals(1, courses.size());
		Course algebra = courses.get(0);
		assertEquals("Algebra", algebra.courseName);
		assertEquals("bring pens", algebra.comment);
		assertEquals(math.getColor(), algebra.getColor());
		assertEquals("9:30AM", algebra.toTwelveHourClock(algebra.startingTimeList.get(0)));
		assertEquals(math.daysList.get(0), algebra.daysList.get(0));
		assertEquals(Arrays.asList("B12", "C3"), algebra.roomList);
		assertEquals(1, edt(() -> find(gui.getClassListPane(), CourseReferencePanel.class)).size());
	}

	@Test
	public void deletedCourseIsGoneAndItsColorFreed() throws Exception {
		addCourse("Math", "9:00 AM", "10:00 AM", "", "", MON);
		int color = courses().get(0).getColor();
		// Clearing the unsaved flag and the star lets the later title check show that the delete
		// itself marks the schedule unsaved.
		edt(() -> { gui.getSave().setHasUnsavedChanges(false); gui.getFrame().setTitle("Schedule"); return null; });

		// The course is first opened for editing, then deleted from the list while that edit is
		// still open.
		click(listed("Math"));
		press(dialog("Choose Course Option"), "Edit");
		click(listed("Math"));
		press(dialog("Choose Course Option"), "Delete");
		// The confirmation message names the course in double quotes.
		assertTrue(answer("", "Yes").contains("\"Math\""));

		assertTrue(courses().isEmpty());
		assertTrue(edt(() -> find(gui.getClassListPane(), CourseReferencePanel.class)).isEmpty());
		// Monday at 9:30 no longer shows the course colour.
		assertNotEquals(color, colorAt(paintCalendar(), MON, 9.5));
		assertTrue(freeColors().contains(color));
		assertEquals("Schedule*", title());
		// After the course being edited is deleted, the form holds exactly one Submit button.
		assertEquals(1, edt(() -> find(form(), JButton.class).stream()
				.filter(b -> b.getText().equals("Submit")).count()).intValue());
	}

	@Test
	public void cancelClearsTheForm() throws Exception {
		edt(() -> { titleField().setText("Math"); return null; });
		setRow(0, "9:00 AM", "10:00 AM", "B12", MON);
		// Cancel asks first. Yes clears the title, the room and the ticked day without adding a
		// course.
		press(form(), "Cancel");
		press(dialog("Confirm Cancel"), "Yes");
		assertEquals("", edt(() -> titleField().getText()));
		assertEquals("", edt(() -> gui.getSidebarInput().getRoomFieldList().get(0).getText()));
		assertFalse(edt(() -> gui.getSidebarInput().getCheckboxGroupStorageList().get(0).get(MON).isSelected()));
		assertTrue(courses().isEmpty());
	}

	@Test
	public void hideAndShowTheInputBar() throws Exception {
		GridBagLayout layout = edt(() -> (GridBagLayout) gui.getSidePanel().getLayout());
		// The class list's vertical weight in the side panel shows which layout is in use. With
		// the bar hidden the weight is 0.95, and with it shown again every form component is
		// visible and the weight is 0.17. Both values are compared exactly.
		press(form(), "Hide Input Bar");
		assertFalse(edt(() -> titleField().isShowing()));
		assertEquals(0.95, edt(() -> layout.getConstraints(gui.getClassListPane()).weighty), 0);
		press(form(), "Show Input Bar");
		assertTrue(edt(() -> titleField().isShowing()));
		for (Component c : edt(() -> form().getComponents()))
			assertTrue(c.isVisible());
		assertEquals(0.17, edt(() -> layout.getConstraints(gui.getClassListPane()).weighty), 0);
	}
}
