package com.cyleno.wn.ui;

import com.cyleno.core.api.wn.DrawDate;
import com.cyleno.wn.WinningNumbersImpl;

import java.awt.FlowLayout;
import java.awt.Component;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SpinnerDateModel;
import javax.swing.SwingUtilities;

import org.openide.util.NbBundle;

/**
 * Asks for a date and selects the draw of that date, else the first one after it, else the latest
 * one. The table's rows are those of the model, or those of the draw table that is the row header
 * of the table's scroll pane.
 */
public class FindDrawPanel extends JPanel {
    private final WinningNumbersImpl wn;
    private final JTable table;
    private final DrawTableModel model;
    private final JSpinner spinner;

    /** @param selIndex the selected row of the table's model, -1 when none */
    public FindDrawPanel(WinningNumbersImpl wn, JTable table, DrawTableModel model, int selIndex) {
        super(new FlowLayout(FlowLayout.LEADING));
        this.wn = wn;
        this.table = table;
        this.model = model;
        Date start = new Date();
        if (selIndex >= 0) {
            start = model.getDrawDateAt(getRowTable().convertRowIndexToModel(table.convertRowIndexToView(selIndex))).getDate();
        } else if (model.getRowCount() > 0) {
            start = model.getDrawDateAt(model.getRowCount() - 1).getDate();
        }
        spinner = new JSpinner(new SpinnerDateModel(start, null, null, java.util.Calendar.DAY_OF_MONTH));
        spinner.setEditor(new JSpinner.DateEditor(spinner, "yyyy-MM-dd")); //NOI18N
        add(new JLabel(NbBundle.getMessage(FindDrawPanel.class, "Lbl_FIND_DATE")));
        add(spinner);
    }

    /** The table whose sorter orders the draws: the row header of the scroll pane, else the table. */
    private JTable getRowTable() {
        JScrollPane scroll = (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, table);
        Component header = null == scroll || null == scroll.getRowHeader() ? null : scroll.getRowHeader().getView();
        return header instanceof JTable ? (JTable) header : table;
    }

    /** Shows the dialog and selects the draw found; returns its model row, -1 when none. */
    public int showDialog() {
        if (JOptionPane.OK_OPTION != JOptionPane.showConfirmDialog(table, this,
                NbBundle.getMessage(FindDrawPanel.class, "Title_FIND_DRAW"), JOptionPane.OK_CANCEL_OPTION)) {
            return -1;
        }
        int row = find(DrawDate.create(wn, (Date) spinner.getValue(), (short) 0));
        if (row >= 0) {
            int viewRow = getRowTable().convertRowIndexToView(row);
            table.setRowSelectionInterval(viewRow, viewRow);
            table.scrollRectToVisible(table.getCellRect(viewRow, 0, true));
        }
        return row;
    }

    /** The model row of the first draw on or after the date, else of the latest draw. */
    public int find(DrawDate date) {
        int found = -1;
        int latest = -1;
        for (int i = 0; i < model.getRowCount(); i++) {
            DrawDate d = model.getDrawDateAt(i);
            if (d.compareTo(date) >= 0 && (found < 0 || d.compareTo(model.getDrawDateAt(found)) < 0)) {
                found = i;
            }
            if (latest < 0 || d.compareTo(model.getDrawDateAt(latest)) > 0) {
                latest = i;
            }
        }
        return found >= 0 ? found : latest;
    }
}
