/*
 * Checks the window as it opens and the actions behind its menus: New and Quit with their
 * unsaved-changes prompts, printing the calendar, and the About and Donate items. Prompts are
 * found by their title and answered from the test thread. The printer is called directly, drawing
 * into an image the size of a landscape page.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JMenu;

import org.junit.Test;

/** The window at start and the File, About and Donate menus. */
public class MenuTest extends GuiTestCase {

	@Test
	public void startShowsTheWindowMenusAndAWeekdayGrid() throws Exception {
		assertEquals("Schedule", title());
		assertTrue(edt(() -> gui.getFrame().isShowing()));
		List<String> menus = new ArrayList<String>();
		for (JMenu m : edt(() -> find(gui.getFrame().getJMenuBar(), JMenu.class)))
			menus.add(m.getText());
		assertEquals(List.of("File", "About", "Donate"), menus);

		// A fresh schedule draws five day columns, not seven.
		BufferedImage img = paintCalendar();
		assertTrue(hasGridLine(img, 5));
		assertFalse(hasGridLine(img, 7));
		// The course list sits above the add-course scroll pane.
		assertTrue(edt(() -> gui.getClassListPane().getY() < gui.getAddClassScrollPane().getY()));
	}

	@Test
	public void newAsksAboutUnsavedChangesAndClears() throws Exception {
		// Adding a course leaves unsaved changes, so New has to ask. Cancel keeps the course and
		// the starred title.
		addCourse("Math", "9:00 AM", "10:00 AM", "", "", 0);
		menu("File", "New");
		press(dialog("Save Changes Before Making New File?"), "Cancel");
		assertEquals(1, courses().size());
		assertEquals("Schedule*", title());

		// Closing the prompt, or Yes and then no file chosen to save to, keeps the schedule too.
		menu("File", "New");
		JDialog prompt = dialog("Save Changes Before Making New File?");
		act(() -> prompt.dispatchEvent(new WindowEvent(prompt, WindowEvent.WINDOW_CLOSING)));
		assertEquals(1, courses().size());
		menu("File", "New");
		// Yes needs a file to save to, and cancelling that Save dialog abandons New.
		press(dialog("Save Changes Before Making New File?"), "Yes");
		press(dialog("Save"), "Cancel");
		assertEquals(1, courses().size());
		assertEquals("Schedule*", title());

		menu("File", "New");
		// No discards the course, its list panel and the star.
		press(dialog("Save Changes Before Making New File?"), "No");
		assertTrue(courses().isEmpty());
		assertTrue(edt(() -> find(gui.getClassListPane(), CourseReferencePanel.class)).isEmpty());
		assertEquals("Schedule", title());
	}

	@Test
	public void printerDrawsTheWeekOnOneLandscapePage() throws Exception {
		addCourse("Math", "10:00 AM", "11:00 AM", "B12", "", 0);
		int color = courses().get(0).getColor();
		PageFormat page = new PageFormat();
		page.setOrientation(PageFormat.LANDSCAPE);
		BufferedImage img = new BufferedImage((int) page.getWidth(), (int) page.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		// A TYPE_INT_RGB image starts black, so the page is filled white first. Otherwise the
		// black grid lines could not be told apart from the background.
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, img.getWidth(), img.getHeight());
		g.setColor(Color.BLACK);

		Printer printer = new Printer(gui);
		// Page 0 exists and page 1 does not, so the whole week fits on one page.
		assertEquals(Printable.PAGE_EXISTS, (int) edt(() -> printer.print(g, page, 0)));
		assertEquals(Printable.NO_SUCH_PAGE, (int) edt(() -> printer.print(g, page, 1)));

		// A tenth of the width past the 70-pixel margin is the middle of Monday's column, the
		// first of five.
		int courseX = (int) (page.getImageableX() + 70 + (page.getImageableWidth() - 70) / 10);
		// 1.8 hours after 9 is 10:48, which falls inside the 10 to 11 course.
		int courseY = (int) (page.getImageableY() + 35 + 1.8 * (page.getImageableHeight() - 45) / 8);
		assertEquals(color, img.getRGB(courseX, courseY) & 0xFFFFFF);
		// The line after Monday lies a fifth of the way across and is drawn black near the top of
		// the printable area.
		int gridX = (int) (page.getImageableX() + 70 + (page.getImageableWidth() - 70) / 5);
		assertEquals(0, img.getRGB(gridX, (int) page.getImageableY() + 5) & 0xFFFFFF);
		// Outside the printable area the white fill is left untouched.
		assertEquals(0xFFFFFF, img.getRGB(5, 5) & 0xFFFFFF);
	}

	@Test
	public void quitAnsweredCancelKeepsRunning() throws Exception {
		addCourse("Math", "9:00 AM", "10:00 AM", "", "", 0);
		menu("File", "Quit");
		press(dialog("Confirm Exiting"), "Cancel");
		// Closing the window asks the same question as Quit.
		act(() -> gui.getFrame().dispatchEvent(new WindowEvent(gui.getFrame(), WindowEvent.WINDOW_CLOSING)));
		press(dialog("Confirm Exiting"), "Cancel");
		// Yes, then no file chosen to save to, does not exit either.
		menu("File", "Quit");
		// Yes saves first. With the Save dialog cancelled, the program keeps running with its
		// course.
		press(dialog("Confirm Exiting"), "Yes");
		press(dialog("Save"), "Cancel");
		assertTrue(edt(() -> gui.getFrame().isShowing()));
		assertEquals(1, courses().size());
	}

	@Test
	public void programNoticeIsShown() throws Exception {
		menu("About", "Program Notice");
		assertTrue(answer("Message", "OK").contains("free to use"));
	}

	/** Needs README's test command: the stand-in browser of stubs/ in a D-Bus session. */
	@Test
	public void webPagesOpenInTheBrowser() throws Exception {
		// Opened pages are recorded in this file, one per line. It is deleted first so that
		// records from an earlier run cannot satisfy the waits.
		File visited = new File(System.getenv("XDG_DATA_HOME"), "visited-addresses.txt");
		visited.delete();
		menu("About", "Check For Updates");
		// Answering No to the update prompt opens no page, as the check made after the help page
		// confirms.
		assertTrue(answer("Check For Updates?", "No").contains("version 1.0"));
		menu("About", "Open Help Page");
		waitFor(visited, "http://program-notes.example/post/help");
		assertFalse(read(visited).contains("updates"));

		menu("About", "Check For Updates");
		press(dialog("Check For Updates?"), "Yes");
		waitFor(visited, "http://program-notes.example/post/updates");
		menu("About", "Report A Bug");
		waitFor(visited, "http://program-notes.example/post/report-a-bug");
		menu("Donate", "Go to Donation Site");
		waitFor(visited, "http://program-notes.example/post/donations");
	}

	/**
	 * A missing file reads as empty, so polling before the first page opens keeps waiting instead
	 * of failing.
	 */
	private static String read(File file) throws Exception {
		return file.exists() ? new String(Files.readAllBytes(file.toPath())) : "";
	}

	/**
	 * Polls up to 200 times at 50 ms, about ten seconds in all. The trailing newline stops one
	 * address from matching a longer one that begins with it.
	 */
	private static void waitFor(File visited, String address) throws Exception {
		for (int i = 0; i < 200 && !read(visited).contains(address + "\n"); i++)
			Thread.sleep(50);
		assertTrue(read(visited), read(visited).contains(address + "\n"));
	}
}
