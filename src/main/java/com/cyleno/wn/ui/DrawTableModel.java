/*
 * Shows draws as table rows: column 0 holds the draw date, columns 1 to the main-number count hold
 * the main numbers, and the columns after those hold the bonus numbers. The column count and names
 * come from the ticket config, while cell values come from each draw's own arrays. The model keeps
 * its own copy of the draws, and createRowSorter sorts the view on column 0 in descending order.
 * Because of that sort, row numbers passed to getDrawAt and getDrawDateAt are model rows, not view
 * rows.
 */
package com.cyleno.wn.ui;

import com.cyleno.core.api.TicketConfig;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.core.api.wn.DrawDate;
import com.cyleno.ui.impl.ExtendedTableModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingConstants;
import javax.swing.table.TableRowSorter;

import org.openide.util.NbBundle;

/**
 * Draws as table rows: the date in column 0, then the main numbers and the bonus numbers.
 */
public class DrawTableModel extends ExtendedTableModel {
    private final TicketConfig config;
    private List<Draw> draws;

    private DrawTableModel(TicketConfig config, List<Draw> draws) {
        this.config = config;
        // A copy, so later changes to the caller's list do not reach the table.
        this.draws = new ArrayList<>(draws);
    }

    public static DrawTableModel createSimpleModel(TicketConfig config, List<Draw> draws) {
        return new DrawTableModel(config, draws);
    }

    /** A sorter that shows the newest draws first. */
    public static TableRowSorter<DrawTableModel> createRowSorter(DrawTableModel model) {
        TableRowSorter<DrawTableModel> sorter = new TableRowSorter<>(model);
        sorter.setSortKeys(Collections.singletonList(new RowSorter.SortKey(0, SortOrder.DESCENDING)));
        return sorter;
    }

    /** Shows these draws instead. */
    public void setDraws(List<Draw> draws) {
        this.draws = new ArrayList<>(draws);
        fireTableDataChanged();
    }

    public Draw getDrawAt(int row) {
        // The row is a model index; a row taken from a sorted table view has to be converted
        // first.
        return draws.get(row);
    }

    public DrawDate getDrawDateAt(int row) {
        return draws.get(row).getDate();
    }

    /** No draw date is left out of the statistics here. */
    public boolean isIgnoredDate(DrawDate date) {
        return false;
    }

    public boolean isDateColumn(int column) {
        return column == 0;
    }

    public boolean isNumberColumn(int column) {
        return column > 0;
    }

    @Override
    public int getRowCount() {
        return draws.size();
    }

    @Override
    public int getColumnCount() {
        // For example, with 6 main numbers and 1 bonus number there are 8 columns.
        return 1 + config.getMainNumberCount() + config.getBonusNumberCount();
    }

    @Override
    public String getColumnName(int column) {
        if (isDateColumn(column)) {
            return NbBundle.getMessage(DrawTableModel.class, "Col_DATE");
        }
        // With 6 main numbers, column 3 is named "3", and column 7 gets the bonus name with number
        // 1.
        return column <= config.getMainNumberCount() ? String.valueOf(column)
                : NbBundle.getMessage(DrawTableModel.class, "Col_BONUS", column - config.getMainNumberCount());
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return isDateColumn(column) ? DrawDate.class : Integer.class;
    }

    @Override
    public Object getValueAt(int row, int column) {
        Draw d = draws.get(row);
        if (isDateColumn(column)) {
            return d.getDate();
        }
        int[] main = d.getMainNumbers();
        // The split uses the draw's own main-number count, so with 6 main numbers column 7 reads
        // getBonusNumbers()[0].
        return column <= main.length ? main[column - 1] : d.getBonusNumbers()[column - 1 - main.length];
    }

    @Override
    public int getHorizontalTextAlignment(int column) {
        return isDateColumn(column) ? SwingConstants.LEFT : SwingConstants.CENTER;
    }

    @Override
    public int getPreferredColumnWidth(int column) {
        return isDateColumn(column) ? 120 : 30;
    }
}
