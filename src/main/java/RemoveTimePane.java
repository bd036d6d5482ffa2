/*
 * Opens a modal dialog with one clickable row for each room-and-time entry in SidebarInput, and
 * removes the entry whose row is clicked. Rows are built in SidebarInput's list order and
 * timePanelList keeps that order, so a row's position there is the index passed to removeTime.
 * Each row shows the start and end time with AM or PM, the checked day letters, and the room if
 * one was entered. Because the dialog is application modal and is shown from the constructor,
 * constructing this class blocks until the dialog closes.
 */
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class RemoveTimePane implements MouseListener {
    private JScrollPane timesScrollPane;
    private JDialog dialog;
    /**
     * Rows in build order, so row i stands for entry i of the SidebarInput lists.
     */
    private ArrayList<JPanel> timePanelList;
    private GUI gui;

    /**
     * Positions of the day checkboxes within one entry's checkbox group, with Monday first.
     */
    private final int MONDAY = 0;
    private final int TUESDAY = 1;
    private final int WEDNESDAY = 2;
    private final int THURSDAY = 3;
    private final int FRIDAY = 4;
    private final int SATURDAY = 5;
    private final int SUNDAY = 6;

    /**
     * The two gray backgrounds, as 0xRRGGBB values, used for alternating rows.
     */
    private final int color1 = 0xE3E3E3;
    private final int color2 = 0xC9C9C9;

    public RemoveTimePane(GUI gui) {
        this.gui = gui;

        setupDialog();
    }

    private void setupDialog() {
        dialog = new JDialog(gui.getFrame());

        dialog.setResizable(true);
        // Application modal, so setVisible below blocks the caller, including the constructor,
        // until the dialog is disposed or closed.
        dialog.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
        dialog.setTitle("CLICK TO REMOVE TIME");

        drawPanels();

        dialog.add(timesScrollPane);

        dialog.pack();
        dialog.setLocationRelativeTo(gui.getFrame());
        dialog.setVisible(true);
    }

    private void drawPanels() {
        timesScrollPane = new JScrollPane();
        timesScrollPane.getVerticalScrollBar().setUnitIncrement(12);

        JPanel gridLayoutPanel = new JPanel();
        // A row count of zero means any number of rows in one column, with 4 pixels between rows.
        gridLayoutPanel.setLayout(new GridLayout(0, 1, 0, 4));

        timePanelList = new ArrayList<JPanel>(0);

        JPanel panel;
        JLabel label;
        boolean isColor1 = true;

        // The loop bound comes from the room-and-time panel list. The labels read the room, hour,
        // minute, AM/PM and checkbox lists at the same index, so those lists must be at least as
        // long.
        for (int i = 0; i < gui.getSidebarInput().getRoomAndTimePanelList().size(); i++) {
            panel = new JPanel();
            panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
            // The labels have no mouse listeners, so clicks on them reach this panel as the event
            // source.
            panel.addMouseListener(this);

            label = new JLabel();
            label.setText(setupTimeText(i));
            label.setFont(new Font("Dialog", Font.BOLD, 15));
            panel.add(label);

            if (isColor1) {
                panel.setBackground(new Color(color1));
            } else {
                panel.setBackground(new Color(color2));
            }

            // The room line is added only when the room field is non-empty.
            if (!gui.getSidebarInput().getRoomFieldList().get(i).getText().isEmpty()) {
                label = new JLabel();
                label.setText(setupRoomText(i));
                label.setFont(new Font("Dialog", Font.BOLD, 15));
                panel.add(label);
            }

            // Pads each row 185 pixels wider and 40 higher than its labels need.
            panel.setPreferredSize(new Dimension(panel.getPreferredSize().width + 185,
                    panel.getPreferredSize().height + 40));

            gridLayoutPanel.add(panel);
            timePanelList.add(panel);
            isColor1 = !isColor1; //Alternate color back and forth
        }

        timesScrollPane.getViewport().add(gridLayoutPanel);
    }

    private String setupTimeText(int index) {
        String text = "";

        String startIsAM;
        String endIsAM;

        SidebarInput input = gui.getSidebarInput();

        if (input.getStartIsAMList().get(index).getSelectedItem().toString() == "AM") {
            startIsAM = "AM";
        } else {
            startIsAM = "PM";
        }

        if (input.getEndIsAMList().get(index).getSelectedItem().toString() == "AM") {
            endIsAM = "AM";
        } else {
            endIsAM = "PM";
        }

        String startHour = input.getStartHourFieldList().get(index).getText();
        String startMinute = input.getStartMinuteFieldList().get(index).getText();
        String endHour = input.getEndHourFieldList().get(index).getText();
        String endMinute = input.getEndMinuteFieldList().get(index).getText();

        // With start fields 9 and 05 AM, end fields 10 and 20 AM, and Monday and Wednesday
        // checked, the text is 9:05AM-10:20AM MW.
        text += startHour + ":" + startMinute + startIsAM + "-" + endHour + ":" + endMinute + endIsAM + " " +
                getCheckedDays(index);

        return text;
    }

    private String setupRoomText(int index) {
        String room = gui.getSidebarInput().getRoomFieldList().get(index).getText();
        return "      Room: " + room;
    }

    /**
     * Builds the day letters in checkbox order, using R for Thursday and U for Sunday so each of
     * the seven days gets a distinct letter. Boxes past the seventh match no case and add nothing.
     */
    private String getCheckedDays(int index) {
        String text = "";
        ArrayList<JCheckBox> boxes = gui.getSidebarInput().getCheckboxGroupStorageList().get(index);

        for (int i = 0; i < boxes.size(); i++) {
            switch (i) {
                case MONDAY:
                    if (boxes.get(i).isSelected()) {
                        text += "M";
                    }

                    break;
                case TUESDAY:
                    if (boxes.get(i).isSelected()) {
                        text += "T";
                    }

                    break;
                case WEDNESDAY:
                    if (boxes.get(i).isSelected()) {
                        text += "W";
                    }

                    break;
                case THURSDAY:
                    if (boxes.get(i).isSelected()) {
                        text += "R";
                    }

                    break;
                case FRIDAY:
                    if (boxes.get(i).isSelected()) {
                        text += "F";
                    }

                    break;
                case SATURDAY:
                    if (boxes.get(i).isSelected()) {
                        text += "S";
                    }

                    break;
                case SUNDAY:
                    if (boxes.get(i).isSelected()) {
                        text += "U";
                    }

                    break;
            }
        }
        return text;
    }

    public int getIndexToRemove() {
        return 0;
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        // Sets a hand cursor over a row; mouseExited puts back the default cursor.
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

    @Override
    public void mouseClicked(MouseEvent e) {
        JComponent component = (JComponent) e.getSource();
        if (component instanceof JPanel) {
            JPanel panel = (JPanel) component;
            // Finds the clicked row by reference; index stays -1 only if the panel is not in
            // timePanelList.
            int index = -1;
            for (int i = 0; i < timePanelList.size(); i++) {
                if (panel == timePanelList.get(i)) {
                    index = i;
                    break;
                }
            }
            gui.getSidebarInput().removeTime(index);
            // The dialog closes after one removal, which also returns control to the code that
            // constructed this pane.
            dialog.dispose();
        }
    }

    @Override
    public void mousePressed(MouseEvent e) {
    }

    @Override
    public void mouseReleased(MouseEvent e) {
    }
}
