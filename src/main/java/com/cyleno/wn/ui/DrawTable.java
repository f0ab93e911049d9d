package com.cyleno.wn.ui;

import com.cyleno.core.api.TicketConfig;
import com.cyleno.core.api.wn.DrawDate;
import com.cyleno.ui.impl.ExtendedTableModel;
import com.cyleno.ui.impl.TicketNumberRenderer;
import com.cyleno.ui.impl.TicketTable;
import com.cyleno.wn.DrawSchedule;
import com.cyleno.wn.WinningNumbersImpl;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/**
 * A table of draws
 */
public class DrawTable extends TicketTable {
    private final TableCellRenderer numberRenderer;
    private final TableCellRenderer dateRenderer = new DateRenderer();

    public DrawTable(TicketConfig config, ExtendedTableModel model) {
        super(config, model);
        numberRenderer = new NumberRenderer(config);
    }

    @Override
    protected JTableHeader createTableHeader() {
        final JTableHeader header = createDefaultTableHeader();
        // Column reordering stays off because getCellRenderer passes the view column index
        // straight to the model's column checks, so view and model column order must match.
        header.setReorderingAllowed(false);
        return header;
    }

    /**
     * Custom the draw date renderer to accomodate out of schedule draws
     * @param row    the row of the cell to render, where 0 is the first row
     * @param column the column of the cell to render,
     *               where 0 is the first column
     * @return TableCellRendered
     */
    @Override
    public TableCellRenderer getCellRenderer(int row, int column) {
        // The table's model must be a DrawTableModel, or this cast throws ClassCastException.
        final DrawTableModel model = (DrawTableModel) getModel();
        if( model.isNumberColumn(column) ){
            return numberRenderer;
        } else if( model.isDateColumn(column)){
            return dateRenderer;
        }
        // Columns that are neither number nor date columns keep the default renderer.
        return super.getCellRenderer(row, column);
    }

    /**
     * Strike through the text for ignored dates
     * Show in red, text for dates that are not part of the schedule
     */
    private static class DateRenderer extends DefaultTableCellRenderer {
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            if( table.getModel() instanceof DrawTableModel){
                DrawSchedule schedule = WinningNumbersImpl.getInstance().getDrawSchedule();
                DrawTableModel model = (DrawTableModel) table.getModel();
                int realRow = table.convertRowIndexToModel( row );            // view row to model row
                DrawDate date = model.getDrawDateAt(realRow);   // rows may be sorted
                // An ignored date is struck through even if it is also out of schedule; red is
                // shown only for dates that are not ignored.
                if( model.isIgnoredDate( date ) ){
                    // ignored date
                    value = "<html><s>" + value.toString() + "</s>";                    // strike-through the text
                } else if( schedule.isOutOfSchedule(date) ){
                    // Out of schedule
                    value = "<html><font color=\"#C00000\">" + value.toString() + "</font>";
                }
                // This renderer instance is shared by all date cells, so the alignment set here
                // stays on it for later cells.
                setHorizontalAlignment(SwingConstants.LEFT);
            }
            return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        }
    }

    /**
     * Show -1 as "no win"
     * Show -2 (no number) as blank
     */
    private static class NumberRenderer extends TicketNumberRenderer {
        public NumberRenderer(TicketConfig config) {
            super(config);
        }
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // equals(-1) compares against a boxed Integer, so only Integer values match and other
            // numeric types pass through unchanged; null also passes through.
            if( null != value && value.equals( -1 )){
                value = "-";
            } else if( null != value && value.equals( -2 )){
                // Passing null on makes the -2 "no number" value render blank.
                value = null;
            }
            return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        }
    }
}
