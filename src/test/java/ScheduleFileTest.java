/*
 * Saves, reopens and tries to open .fura files through the File menu, answering each file chooser
 * by setting its selection from the test thread. Saved files are also read back directly as a
 * serialised list of courses. describe turns courses into text so that the model's courses and the
 * file's courses can be matched field by field, colour included.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JFileChooser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** File > Save, Save As and Open of .fura schedules. */
public class ScheduleFileTest extends GuiTestCase {

	/**
	 * Each test gets its own empty folder, which is removed afterwards.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Answers the showing file chooser with this file. */
	private static void choose(String title, File file) throws Exception {
		JFileChooser chooser = find(dialog(title), JFileChooser.class).get(0);
		// Approving inside act lets the program's waiting chooser return with this file while the
		// test thread gets control back.
		act(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
	}

	@SuppressWarnings("unchecked")
	private static List<Course> read(File file) throws Exception {
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
			return (List<Course>) in.readObject();
		}
	}

	/**
	 * Writes one line for each time of each course, in list order: name, both times, the seven day
	 * flags, room, comment and colour in hex.
	 */
	private static String describe(List<Course> courses) {
		StringBuilder text = new StringBuilder();
		for (Course c : courses)
			for (int i = 0; i < c.startingTimeList.size(); i++)
				text.append(c.courseName + " " + c.toTwelveHourClock(c.startingTimeList.get(i)) + "-"
						+ c.toTwelveHourClock(c.endingTimeList.get(i)) + " " + c.daysList.get(i) + " "
						+ c.roomList.get(i) + " " + c.comment + " " + Integer.toHexString(c.getColor()) + "\n");
		return text.toString();
	}

	@Test
	public void savedScheduleOpensWithTheSameCourses() throws Exception {
		addCourse("Math", "9:30 AM", "10:45 AM", "B12", "bring notes", 0, 2);
		addCourse("Art", "1:00 PM", "2:15 PM", "", "", 3);
		String saved = describe(courses());

		menu("File", "Save");
		// A name without an extension is saved with .fura added. The title then becomes that file
		// name, without the star.
		choose("Save", new File(folder.getRoot(), "plan"));
		File plan = new File(folder.getRoot(), "plan.fura");
		assertTrue(plan.isFile());
		assertEquals("plan.fura", title());
		assertEquals(saved, describe(read(plan)));

		// The schedule has just been saved, so New clears it without asking.
		menu("File", "New");
		assertTrue(courses().isEmpty());
		assertEquals("Schedule", title());

		menu("File", "Open");
		choose("Open", plan);
		assertEquals(saved, describe(courses()));
		assertEquals("plan.fura", title());
		String listText = edt(() -> texts(gui.getClassListPane()));
		// Thursday (day 3) is listed as R.
		assertTrue(listText, listText.contains("Math") && listText.contains("1:00PM-2:15PM    R"));

		// The next course takes a colour that no opened course has, and the form shows it first.
		int shown = edt(() -> colorSquare().getBackground().getRGB() & 0xFFFFFF);
		addCourse("Film", "3:00 PM", "4:00 PM", "", "", 4);
		assertEquals(3, courses().size());
		for (Course c : courses())
			if (c.courseName.equals("Film"))
				assertEquals(shown, c.getColor());
			else
				assertNotEquals(shown, c.getColor());
	}

	@Test
	public void saveAfterOpenWritesTheOpenedFile() throws Exception {
		addCourse("Math", "9:00 AM", "10:00 AM", "", "", 0);
		menu("File", "Save As");
		choose("Save", new File(folder.getRoot(), "plan1"));
		File plan1 = new File(folder.getRoot(), "plan1.fura");

		menu("File", "New");
		addCourse("Art", "9:00 AM", "10:00 AM", "", "", 1);
		addCourse("Music", "11:00 AM", "12:00 PM", "", "", 1);
		menu("File", "Save As");
		choose("Save", new File(folder.getRoot(), "plan2"));
		File plan2 = new File(folder.getRoot(), "plan2.fura");
		byte[] plan2Bytes = Files.readAllBytes(plan2.toPath());

		// Opening the first file makes it the target of later saves. Save writes it with no
		// chooser, and the second file keeps its bytes.
		menu("File", "Open");
		choose("Open", plan1);
		addCourse("Drama", "1:00 PM", "2:00 PM", "", "", 2);
		assertEquals("plan1.fura*", title());
		menu("File", "Save");

		assertEquals("plan1.fura", title());
		assertEquals(describe(courses()), describe(read(plan1)));
		assertEquals(2, read(plan1).size());
		assertArrayEquals(plan2Bytes, Files.readAllBytes(plan2.toPath()));

		// A further Save also rewrites the opened file, which now holds three courses.
		addCourse("Film", "3:00 PM", "4:00 PM", "", "", 3);
		menu("File", "Save");
		assertEquals(3, read(plan1).size());
	}

	@Test
	public void saveAsOntoAnExistingFileAsksFirst() throws Exception {
		File existing = folder.newFile("old.fura");
		Files.write(existing.toPath(), "keep".getBytes());
		addCourse("Math", "9:00 AM", "10:00 AM", "", "", 0);

		menu("File", "Save As");
		// Choosing an existing file asks before overwriting it. No leaves its text in place and
		// keeps the unsaved star.
		choose("Save", existing);
		assertTrue(answer("Overwrite File?", "No").contains("old.fura"));
		assertEquals("keep", new String(Files.readAllBytes(existing.toPath())));
		assertEquals("Schedule*", title());

		menu("File", "Save As");
		choose("Save", existing);
		// Yes writes the schedule over the file and takes its name as the title.
		press(dialog("Overwrite File?"), "Yes");
		assertEquals(1, read(existing).size());
		assertEquals("old.fura", title());
	}

	@Test
	public void openingAFileThatIsNoScheduleFails() throws Exception {
		addCourse("Math", "9:00 AM", "10:00 AM", "", "", 0);
		menu("File", "Save As");
		choose("Save", new File(folder.getRoot(), "plan"));
		// The course added after saving leaves unsaved changes, so each Open asks first.
		addCourse("Art", "1:00 PM", "2:00 PM", "", "", 1);
		File text = folder.newFile("notes.fura");
		Files.write(text.toPath(), "not a schedule".getBytes());
		// This file holds a valid serialised object that is not a course list, while the text file
		// beside it is not a serialised stream at all.
		File foreign = folder.newFile("foreign.fura");
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(foreign))) {
			out.writeObject(new File("x"));
		}

		byte[] textBytes = Files.readAllBytes(text.toPath());
		byte[] foreignBytes = Files.readAllBytes(foreign.toPath());

		for (File file : new File[] { text, foreign }) {
			menu("File", "Open");
			press(dialog("Save Changes Before Opening?"), "No");
			choose("Open", file);
			// Both files fail with the same message and leave the two courses and the title as
			// they were.
			assertEquals("File loading failed.", answer("File Error.", "OK"));
			assertEquals(2, courses().size());
			assertEquals("plan.fura*", title());
		}

		// Save writes the schedule's own file, not the ones that failed to load.
		menu("File", "Save");
		assertEquals(describe(courses()), describe(read(new File(folder.getRoot(), "plan.fura"))));
		assertArrayEquals(textBytes, Files.readAllBytes(text.toPath()));
		assertArrayEquals(foreignBytes, Files.readAllBytes(foreign.toPath()));
	}
}
