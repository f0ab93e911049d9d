/*
 * Table that takes each column's resizability and preferred width from its ExtendedTableModel
 * whenever the columns are created, and passes every rendered cell and tooltip request through a
 * list of decorators. Rendering first clears the shared renderer's background, applies the model's
 * alignment, and then lets each decorator change the component, using model coordinates. A tooltip
 * comes from the first decorator that gives one, and otherwise from the default behaviour.
 */
package com.cyleno.ui.impl;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * A table over an {@link ExtendedTableModel}: it lays out the columns as the model tells and
 * lets {@link TableCellDecorator}s change every rendered cell.
 */
public class ExtendedTable extends JTable {
    /**
     * Starts as an empty array so that rendering and tooltips can loop over it before any
     * decorators are set.
     */
    private TableCellDecorator[] decorators = new TableCellDecorator[0];

    public ExtendedTable(ExtendedTableModel model) {
        super(model);
        // The header comes from the overridable createTableHeader, so subclasses can supply their
        // own.
        setTableHeader(createTableHeader());
        layoutColumns();
    }

    /** The header of this table; subclasses may give their own. */
    protected JTableHeader createTableHeader() {
        return createDefaultTableHeader();
    }

    public void setCellDecorators(TableCellDecorator[] decorators) {
        this.decorators = decorators;
        repaint();
    }

    @Override
    public void createDefaultColumnsFromModel() {
        // Rebuilt columns are new TableColumn objects with default settings, so the model's widths
        // and resizability are applied again after each rebuild.
        super.createDefaultColumnsFromModel();
        layoutColumns();
    }

    private void layoutColumns() {
        ExtendedTableModel model = (ExtendedTableModel) getModel();
        for (int i = 0; i < columnModel.getColumnCount(); i++) {
            TableColumn column = columnModel.getColumn(i);
            // Model indexes are used, so moving a column does not change which settings it gets.
            column.setResizable(model.isColumnResizable(column.getModelIndex()));
            int width = model.getPreferredColumnWidth(column.getModelIndex());
            if (width >= 0) {
                column.setPreferredWidth(width);
            }
        }
    }

    @Override
    public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
        if (renderer instanceof DefaultTableCellRenderer) {
            // a decorator's background would stay on the shared renderer for the next cells
            ((DefaultTableCellRenderer) renderer).setBackground(null);
        }
        Component c = super.prepareRenderer(renderer, row, column);
        if (getModel() instanceof ExtendedTableModel && c instanceof JComponent) {
            ExtendedTableModel model = (ExtendedTableModel) getModel();
            // Decorators get model coordinates, so sorting rows or moving columns does not change
            // which cell they act on; the value itself is read in view coordinates.
            int modelRow = convertRowIndexToModel(row);
            int modelCol = convertColumnIndexToModel(column);
            if (c instanceof JLabel) {
                ((JLabel) c).setHorizontalAlignment(model.getHorizontalTextAlignment(modelCol));
            }
            // A cell counts as focused only when the table has focus and the cell is the lead of
            // both the row selection and the column selection.
            boolean focused = hasFocus() && getSelectionModel().getLeadSelectionIndex() == row
                    && getColumnModel().getSelectionModel().getLeadSelectionIndex() == column;
            // Decorators run in array order, so a later decorator can override what an earlier one
            // set.
            for (TableCellDecorator d : decorators) {
                d.decorate((JComponent) c, getValueAt(row, column), modelRow, modelCol, model, focused,
                        isCellSelected(row, column));
            }
        }
        return c;
    }

    @Override
    public String getToolTipText(MouseEvent event) {
        int row = rowAtPoint(event.getPoint());
        int column = columnAtPoint(event.getPoint());
        // When the mouse is outside any cell, rowAtPoint or columnAtPoint returns -1, and the
        // default tooltip is used.
        if (row >= 0 && column >= 0 && getModel() instanceof ExtendedTableModel) {
            for (TableCellDecorator d : decorators) {
                String tip = d.getTooltipText(this, (ExtendedTableModel) getModel(),
                        convertRowIndexToModel(row), convertColumnIndexToModel(column));
                if (null != tip) {
                    return tip;
                }
            }
        }
        return super.getToolTipText(event);
    }
}
