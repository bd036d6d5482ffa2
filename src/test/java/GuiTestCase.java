import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;

/**
 * Starts the program's window for each test and drives it as a user would: menus, buttons,
 * clicks, and the modal dialogs answered from the test thread.
 */
public abstract class GuiTestCase {
	protected GUI gui;

	@Before
	public void startGui() throws Exception {
		gui = new GUI();
		// invokeAndWait runs after the events already queued, so the window is built before the
		// test goes on.
		edt(() -> null); // GUI builds its window on the event thread
	}

	@After
	public void closeWindows() throws Exception {
		// Every window is disposed, dialogs left open included, so the next test starts with none.
		edt(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
			return null;
		});
	}

	/** Runs on the event thread and returns the result. */
	protected static <T> T edt(Callable<T> call) throws Exception {
		// invokeAndWait throws an Error when called on the event thread, so the call is made
		// directly here.
		if (SwingUtilities.isEventDispatchThread())
			return call.call();
		AtomicReference<T> result = new AtomicReference<T>();
		AtomicReference<Exception> failure = new AtomicReference<Exception>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(call.call());
			} catch (Exception e) {
				// Exceptions are rethrown on the test thread. Errors such as AssertionError are
				// not caught here, and invokeAndWait reports them as InvocationTargetException.
				failure.set(e);
			}
		});
		if (failure.get() != null)
			throw failure.get();
		return result.get();
	}

	/** Runs on the event thread; returns once it is done or waits in a modal dialog. */
	protected static void act(Runnable action) throws Exception {
		// invokeLater keeps a modal dialog opened by the action from blocking the test thread. The
		// modal dialog's own event loop still runs the empty call that follows.
		SwingUtilities.invokeLater(action);
		edt(() -> null);
	}

	/** Waits for the showing dialog with this title. */
	protected static JDialog dialog(String title) throws Exception {
		// Up to 200 tries 50 ms apart, about 10 seconds in all.
		for (int i = 0; i < 200; i++) {
			JDialog found = edt(() -> {
				for (Window w : Window.getWindows())
					if (w instanceof JDialog && w.isShowing() && title.equals(((Dialog) w).getTitle()))
						return (JDialog) w;
				return null;
			});
			if (found != null)
				return found;
			Thread.sleep(50);
		}
		throw new AssertionError("no dialog \"" + title + "\"");
	}

	/** Waits for the dialog, reads its message and presses one of its buttons. */
	protected static String answer(String title, String button) throws Exception {
		JDialog d = dialog(title);
		// The message is an Object, so String.valueOf is used.
		String message = edt(() -> String.valueOf(find(d, JOptionPane.class).get(0).getMessage()));
		press(d, button);
		return message;
	}

	protected static void press(Container root, String text) throws Exception {
		AbstractButton button = edt(() -> {
			for (AbstractButton b : find(root, AbstractButton.class))
				if (text.equals(b.getText()) && b.isShowing())
					return b;
			throw new AssertionError("no button " + text);
		});
		act(button::doClick);
	}

	protected static void click(Component c) throws Exception {
		// A single click at (0, 0) is delivered straight to c.
		act(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false)));
	}

	protected void menu(String menuName, String itemName) throws Exception {
		JMenuItem item = edt(() -> {
			for (JMenu m : find(gui.getFrame().getJMenuBar(), JMenu.class))
				if (m.getText().equals(menuName))
					for (Component c : m.getMenuComponents())
						if (((JMenuItem) c).getText().equals(itemName))
							return (JMenuItem) c;
			throw new AssertionError("no menu item " + itemName);
		});
		act(item::doClick);
	}

	@SuppressWarnings("unchecked")
	protected static <T> List<T> find(Component root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(root))
			found.add((T) root);
		if (root instanceof Container)
			for (Component c : ((Container) root).getComponents())
				found.addAll(find(c, type));
		return found;
	}

	/** Every text shown in a container, labels and text areas included. */
	protected static String texts(Container root) {
		StringBuilder text = new StringBuilder();
		// All labels come first, then all text areas, not in screen order.
		for (JLabel l : find(root, JLabel.class))
			text.append(l.getText()).append('\n');
		for (JTextArea a : find(root, JTextArea.class))
			text.append(a.getText()).append('\n');
		return text.toString();
	}

	protected JPanel form() {
		return gui.getSidebarInput().getSidebarPanel();
	}

	protected JTextField titleField() {
		return find(form(), JTextField.class).get(0);
	}

	/** The form's colour square, the panel that the form listens to for clicks. */
	protected JPanel colorSquare() {
		return find(form(), JPanel.class).stream()
				.filter(p -> Arrays.asList(p.getMouseListeners()).contains(gui.getSidebarInput())).findFirst().get();
	}

	protected JTextArea commentArea() {
		return find(form(), JTextArea.class).get(0);
	}

	/** Sets a time row: "9:30 AM" to "10:45 AM", the room, and ticks days (0 is Monday). */
	protected void setRow(int row, String start, String end, String room, int... days) throws Exception {
		edt(() -> {
			SidebarInput in = gui.getSidebarInput();
			setTime(start, in.getStartHourFieldList().get(row), in.getStartMinuteFieldList().get(row), in.getStartIsAMList().get(row));
			setTime(end, in.getEndHourFieldList().get(row), in.getEndMinuteFieldList().get(row), in.getEndIsAMList().get(row));
			in.getRoomFieldList().get(row).setText(room);
			for (int day : days)
				in.getCheckboxGroupStorageList().get(row).get(day).setSelected(true);
			return null;
		});
	}

	private static void setTime(String time, JTextField hour, JTextField minute, JComboBox<?> amPm) {
		// "9:30 AM" splits into "9", "30" and "AM". The last part must match an item of the box.
		String[] parts = time.split("[: ]");
		hour.setText(parts[0]);
		minute.setText(parts[1]);
		amPm.setSelectedItem(parts[2]);
	}

	/** Fills the form with one time and submits it. */
	protected void addCourse(String name, String start, String end, String room, String comment, int... days) throws Exception {
		edt(() -> {
			titleField().setText(name);
			commentArea().setText(comment);
			return null;
		});
		setRow(0, start, end, room, days);
		press(form(), "Submit");
	}

	protected List<Course> courses() throws Exception {
		return edt(() -> new ArrayList<Course>(gui.getCalendar().getCourseList()));
	}

	protected String title() throws Exception {
		return edt(() -> gui.getFrame().getTitle());
	}

	/** The calendar painted at its own size. */
	protected BufferedImage paintCalendar() throws Exception {
		return edt(() -> {
			Calendar cal = gui.getCalendar();
			// The calendar must already be laid out; a zero width or height makes BufferedImage
			// throw.
			BufferedImage img = new BufferedImage(cal.getWidth(), cal.getHeight(), BufferedImage.TYPE_INT_RGB);
			cal.paint(img.getGraphics());
			return img;
		});
	}

	/** Whether the line after the first day of a grid of this many days is drawn, above the day names. */
	protected static boolean hasGridLine(BufferedImage img, int days) {
		// At width 770, five days give x = 70 + 140 = 210 and seven days give 170. Pixels x and x
		// + 1 are both checked to allow for rounding, at y 5, above the day names, looking for
		// black.
		int x = (int) (70 + (img.getWidth() - 70) / (double) days);
		for (int dx = 0; dx <= 1; dx++)
			if ((img.getRGB(x + dx, 5) & 0xFFFFFF) == 0)
				return true;
		return false;
	}

	@SuppressWarnings("unchecked")
	protected List<Integer> freeColors() throws Exception {
		// Reads the private availColors pool by reflection and copies it on the event thread.
		Field pool = ColorPicker.class.getDeclaredField("availColors");
		pool.setAccessible(true);
		return edt(() -> new ArrayList<Integer>((List<Integer>) pool.get(gui.getColorPicker())));
	}
}
