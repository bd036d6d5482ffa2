import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Reads and writes the course list as one serialized object in a ".fura" file and keeps the frame
 * title's '*' marker in step with the unsaved-changes flag.
 */
public class Save {

	private GUI gui;
	private final String ext = ".fura";
	private String filePath = "", fileName = "";
	private File saveData;
	private boolean hasUnsavedChanges = false;
	
	/*
	 * Class Constructor.
	 */
	public Save(GUI gui) {
		this.gui = gui;
	}
	
	/*
	 * Accessor method for hasUnsavedChanges.
	 */
	public boolean hasUnsavedChanges() {
		return hasUnsavedChanges;
	}
	
	/*
	 * Mutator method for hasUnsavedChanges.
	 * 
	 * - Adds a '*' to the frame title to signify
	 * that the document has unsaved changes.
	 */
	public void setHasUnsavedChanges(boolean changes) {
		
		// The '*' is appended only on a false-to-true change, so repeated edits never stack stars.
		// Passing false does not strip it; serialize() does that.
		if (!hasUnsavedChanges && changes)
			gui.getFrame().setTitle(gui.getFrame().getTitle() + "*");

		hasUnsavedChanges = changes;
	}
	
	/*
	 * Creates a new file.
	 */
	private void createFile() {
		
		saveData = new File(filePath);	
		
		// createNewFile leaves an existing file as it is; its contents are replaced when
		// serialize() opens a FileOutputStream on it.
		if (!saveData.exists()) {
			
			try {
				saveData.createNewFile();
			} catch (IOException e) {
				showErrorCreatingFile();
			}
		} else {	// FILE DOES EXIST!
			
			int choice = JOptionPane.showConfirmDialog(null, "A file by the name "
				+ saveData.getName() + " already exists.\nAre you sure you wish to replace it? "
				+ "\nWARNING: Once replaced the original file" + " cannot be recovered!",
				"Overwrite File?", JOptionPane.YES_NO_OPTION);
			
			if (choice == JOptionPane.YES_OPTION) {
				try {
					saveData.createNewFile();
				} catch (IOException e) {
					showErrorCreatingFile();
				}
			} else { // USER SELECTED "NO"
				// An empty filePath tells save() that the user declined the overwrite, so nothing
				// is written.
				filePath = "";
				return;
			}
		}
	}
	
	/*
	 * Saves the array lists of the courses
	 * to file using object serialization.
	 */
	private void serialize() {
		
		try (FileOutputStream out = new FileOutputStream(saveData);
				ObjectOutputStream objectOut = new ObjectOutputStream(out)) {
			
			// Everything saved is this one list; unserialize() reads it back as a single
			// ArrayList<Course>.
			objectOut.writeObject(gui.getCalendar().getCourseList());
			
			hasUnsavedChanges = false;
			JFrame frame = gui.getFrame();
			
			// Cuts the title at the last '*', so "plan.fura*" becomes "plan.fura".
			if (frame.getTitle().contains("*"))
				frame.setTitle(frame.
						getTitle().substring(0, 
						frame.getTitle().lastIndexOf("*")));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			showErrorCreatingFile();
		} catch (IOException e) {
			e.printStackTrace();
			showErrorCreatingFile();
		}
	}
	
	/*
	 * Un-Serialize the ArrayLists from file.
	 */
	@SuppressWarnings("unchecked")
	private void unserialize(File file) {
		try (FileInputStream in = new FileInputStream(file);
				ObjectInputStream objectIn = new ObjectInputStream(in)) {
			// The filter has to be in place before readObject, or the stream's classes would be
			// resolved without this check.
			objectIn.setObjectInputFilter(Save::checkStoredType);
			
			// The cast is unchecked; elements that are not Course only fail later, when they are
			// used.
			ArrayList<Course> courses = (ArrayList<Course>) objectIn.readObject();
			
			gui.getCalendar().setupCourses(courses);
			
			// The chosen file becomes the schedule's file only once it has loaded.
			filePath = file.getAbsolutePath();
			fileName = file.getName();
			saveData = new File(filePath);
			hasUnsavedChanges = false;
			gui.getFrame().setTitle(fileName);
			
			// Use the color picker stored with the first loaded course, if any
			if(courses.size() > 0)
				gui.setColorPicker(courses.get(0).getColorPicker());
			
			// The form takes a fresh color from the picker in use, as createNew() does.
			int color = gui.getColorPicker().setColor();
			gui.getSidebarInput().setCurrentColor(color);
			gui.getSidebarInput().setColorIconPanel(color);
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			showErrorLoadingFile();
		} catch (IOException e) {
			e.printStackTrace();
			showErrorLoadingFile();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			showErrorLoadingFile();
		}
	}
	
	/*
	 * Limits the classes read from a save file to the program's own
	 * classes and the standard java.lang and java.util types.
	 */
	private static ObjectInputFilter.Status checkStoredType(ObjectInputFilter.FilterInfo info) {
		Class<?> type = info.serialClass();
		
		if (type == null)
			return ObjectInputFilter.Status.UNDECIDED;
		
		while (type.isArray())
			type = type.getComponentType();
		
		if (type.isPrimitive())
			return ObjectInputFilter.Status.ALLOWED;
		
		String pkg = type.getPackageName();
		
		if (pkg.isEmpty() || pkg.equals("java.lang") || pkg.equals("java.util"))
			return ObjectInputFilter.Status.ALLOWED;
		
		return ObjectInputFilter.Status.REJECTED;
	}
	
	/*
	 * Displays error message about creating the file.
	 */
	private void showErrorCreatingFile() {
		JOptionPane.showMessageDialog(null, "File creation failed.", "File Error.", JOptionPane.ERROR_MESSAGE);
	}
	
	/*
	 * Display error message about loading the file.
	 */
	private void showErrorLoadingFile() {
		JOptionPane.showMessageDialog(null, "File loading failed.", "File Error.", JOptionPane.ERROR_MESSAGE);
	}
		
	/*
	 * Creates a new save file.
	 */
	public void createNew() {
		
		// Forgetting the path makes the next save() ask for a new file instead of overwriting the
		// last one.
		filePath = "";
		fileName = "";
		gui.getFrame().setTitle("Schedule");
		// Colors are released before the list is cleared, and a fresh color is then taken for the
		// input panel.
		gui.getColorPicker().releaseAllColors();
		gui.getCalendar().getCourseList().clear();
		gui.getCalendar().revalidate();
		gui.getSidebarCourseDisplay().update();
		
		int color = gui.getColorPicker().setColor();
		gui.getSidebarInput().setCurrentColor(color);
		gui.getSidebarInput().setColorIconPanel(color);
		
		gui.getCalendar().repaint();
		hasUnsavedChanges = false;
		
		SidebarInput side = gui.getSidebarInput();
		
		if (side.getIsEditing())
			side.cancelEdit();
	}
	
	/*
	 * Saves data to file.
	 */
	public void save() {
		
		// An empty path means no file is chosen yet, either because none was ever saved or because
		// saveAs() or a declined overwrite cleared it.
		if (filePath.isEmpty()) { // NO FILE SAVED BEFORE
			
			JFileChooser choose = new JFileChooser();
			int choice = choose.showSaveDialog(gui.getFrame());
				
			if (choice != JFileChooser.APPROVE_OPTION)
				return;
			else {
				filePath = choose.getSelectedFile().getAbsolutePath();
				
				// The extension is added only when it appears nowhere in the path, so "notes"
				// becomes "notes.fura".
				if (filePath.lastIndexOf(ext) == -1)
					filePath += ext;
				
				String title = gui.getFrame().getTitle();
				gui.getFrame().setTitle(fileName);
				createFile();
				
				// createFile() empties filePath when the user refuses to overwrite an existing
				// file; the title, '*' included, goes back to what it was.
				if (filePath.isEmpty()) { // Check to see whether user selected "no"
					gui.getFrame().setTitle(title);
					return;
				} else {
					fileName = choose.getSelectedFile().getName();
					
					if (fileName.lastIndexOf(ext) == -1)
						fileName += ext;
					
					gui.getFrame().setTitle(fileName);
					serialize();
				}
			}
		} else { // USER HAS SAVED DATA BEFORE
			
			// Once a path is known, later saves overwrite it without asking.
			if (saveData == null) {
				saveData = new File(filePath);
				serialize();
			} else
				serialize();
		}		
	}
	
	/*
	 * User saves file under a new name.
	 */
	public void saveAs() {
		// Clearing the path makes save() show the file chooser again.
		filePath = "";
		save();
	}
	
	/*
	 * Opens a file.
	 */
	public void open() {
		
		JFileChooser choose = new JFileChooser();
		int choice = choose.showOpenDialog(gui.getFrame());
		
		if (choice == JFileChooser.APPROVE_OPTION) {
			unserialize(choose.getSelectedFile());
			
			SidebarInput side = gui.getSidebarInput();
			
			if (side.getIsEditing())
				side.cancelEdit();
		}
	}
}
