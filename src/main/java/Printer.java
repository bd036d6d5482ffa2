/*
 * Prints the given GUI's calendar as a single page. For page 0, print moves the origin to the
 * page's printable area, sets the calendar's size to that area, and draws the grid and then the
 * courses into the printer graphics. Any later page index returns NO_SUCH_PAGE, which ends the job
 * after one page.
 */
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import javax.swing.JPanel;
import javax.swing.RepaintManager;

public class Printer implements Printable {
	GUI gui;
	private PageFormat pageFormat;

	public Printer(GUI gui) {
		this.gui = gui;
		pageFormat = new PageFormat();
		pageFormat.setOrientation(PageFormat.LANDSCAPE);
	}

	private void disableDoubleBuffering(final JPanel c) {
		final RepaintManager manager = RepaintManager.currentManager(c);
		manager.setDoubleBufferingEnabled(false);
	}

	private void enableDoubleBuffering(final JPanel c) {
		final RepaintManager manager = RepaintManager.currentManager(c);
		manager.setDoubleBufferingEnabled(true);
	}

	@Override
	public int print(Graphics g, PageFormat format, int pageIndex) {
		// Page indexes start at 0, so this check limits the job to one page.
		if (pageIndex > 0) {
			return NO_SUCH_PAGE;
		}
		// Move the origin to the printable area of the page
		Graphics2D g2 = (Graphics2D) g;
		g2.translate(format.getImageableX(), format.getImageableY());

		double width = format.getImageableWidth();
		double height = format.getImageableHeight();

		// Size the calendar to the printable area before drawing it
		gui.getCalendar().setCurrentWidth((int) width);
		gui.getCalendar().setCurrentHeight((int) height);
		gui.getCalendar().drawCalendar(g2);
		gui.getCalendar().drawCourse(g2, 9);

		disableDoubleBuffering(gui.getCalendar());
		enableDoubleBuffering(gui.getCalendar());

		return PAGE_EXISTS;
	}
}
