/*
 * Shows a modal dialog with one clickable swatch for each color in the color picker's list.
 * Clicking a swatch hands the sidebar input's previous color back to the picker, then stores the
 * new color and updates the sidebar's icon. The dialog closes after the click.
 */
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class ColorChooserPane implements MouseListener {
	private GUI gui;
	private JDialog dialogFrame;
	private JScrollPane scrollPane;	// Allows scrolling of the panel choosing colors
	private JPanel colorPanel;
	
	public ColorChooserPane(GUI gui) {
		this.gui = gui;
		// The dialog and scroll pane must exist before the swatches are added to the viewport and
		// the scroll pane is added to the dialog.
		setupDialog();
		scrollPane = new JScrollPane();
		setupColorPanel();
		dialogFrame.add(scrollPane);
		dialogFrame.pack();
		dialogFrame.setLocationRelativeTo(gui.getFrame());
		// Because the dialog is application modal, this call blocks until mouseClicked disposes
		// it.
		dialogFrame.setVisible(true);
	}
	
	// Sets up the dialog frame
	private void setupDialog() {
		dialogFrame = new JDialog(gui.getFrame());
		dialogFrame.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		dialogFrame.setSize(400, 400);
	}
	
	// Sets up the color panel
	private void setupColorPanel() {
		colorPanel = new JPanel();
		// Zero rows lets the row count grow with the color count, four swatches per row.
		colorPanel.setLayout(new GridLayout(0, 4, 4, 4));
		final int[] COLOR_LIST = gui.getColorPicker().getColorList();
		for (int i = 0; i < COLOR_LIST.length; i++) {
			JPanel color = new JPanel();
			color.setBackground(new Color(COLOR_LIST[i]));
			color.addMouseListener(this);
			color.setPreferredSize(new Dimension(50, 50));
			colorPanel.add(color);
		}
		scrollPane.getViewport().add(colorPanel);
		scrollPane.getVerticalScrollBar().setUnitIncrement(12);
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		JPanel panel = (JPanel) e.getSource();
		// getRGB includes alpha, so an opaque swatch gives eight hex digits; for 0xc26270 that is
		// "ffc26270", and dropping two characters leaves "c26270".
		String color = Integer.toHexString(panel.getBackground().getRGB());
		// Substrings off the alpha values
		color = color.substring(2, color.length());
		// Converts these new bytes into an int
		int currentColor = (int) Long.parseLong(color, 16);
		// Tell colorPicker to release whatever color was set before
		gui.getColorPicker().releaseColor(gui.getSidebarInput().getCurrentColor());
		// Set the color to the current color
		gui.getSidebarInput().setCurrentColor(currentColor);
		// Update the sidebar input panel
		gui.getSidebarInput().setColorIconPanel(currentColor);
		// Disposing the dialog ends the modal block in the constructor.
		dialogFrame.dispose();
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		JComponent component = (JComponent) e.getSource();
		if (component instanceof JPanel) {
			JPanel panel = (JPanel) e.getSource();
			panel.setCursor(new Cursor(Cursor.HAND_CURSOR));
		}
	}

	@Override
	public void mouseExited(MouseEvent e) {
		JComponent component = (JComponent) e.getSource();
		if (component instanceof JPanel) {
			JPanel panel = (JPanel) e.getSource();
			panel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
	}

	/**
	 * MouseListener requires these methods; only click, enter and exit events are used.
	 */
	@Override
	public void mousePressed(MouseEvent e) {
	}

	@Override
	public void mouseReleased(MouseEvent e) {
	}
}
