package com.cyleno.ui.impl;

import com.cyleno.stats.api.AnalyzerTableExtension;

import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;

/**
 * A table model that also tells the {@link ExtendedTable} how to lay out its columns.
 */
public abstract class ExtendedTableModel extends AbstractTableModel {

    /** A SwingConstants alignment for the cells of the column. */
    public int getHorizontalTextAlignment(int columnIndex) {
        return SwingConstants.CENTER;
    }

    public boolean isColumnResizable(int columnIndex) {
        return true;
    }

    /** The column's preferred width, or a negative value to keep the default. */
    public int getPreferredColumnWidth(int columnIndex) {
        return -1;
    }

    /** The model with the extensions' columns after its own; the rows stay those of the model. */
    public static ExtendedTableModel create(final ExtendedTableModel model, final AnalyzerTableExtension[] extensions) {
        final ExtendedTableModel res = new ExtendedTableModel() {
            @Override
            public int getRowCount() {
                return model.getRowCount();
            }

            @Override
            public int getColumnCount() {
                int count = model.getColumnCount();
                for (AnalyzerTableExtension e : extensions) {
                    count += e.getColumnCount();
                }
                return count;
            }

            @Override
            public String getColumnName(int column) {
                return column < model.getColumnCount() ? model.getColumnName(column)
                        : locate(column, (e, col) -> e.getColumnName(col));
            }

            @Override
            public Class<?> getColumnClass(int column) {
                return column < model.getColumnCount() ? model.getColumnClass(column) : Object.class;
            }

            @Override
            public Object getValueAt(int row, int column) {
                return column < model.getColumnCount() ? model.getValueAt(row, column)
                        : locate(column, (e, col) -> e.getValueAt(row, col));
            }

            private <T> T locate(int column, java.util.function.BiFunction<AnalyzerTableExtension, Integer, T> f) {
                column -= model.getColumnCount();
                for (AnalyzerTableExtension e : extensions) {
                    if (column < e.getColumnCount()) {
                        return f.apply(e, column);
                    }
                    column -= e.getColumnCount();
                }
                throw new IndexOutOfBoundsException();
            }
        };
        model.addTableModelListener(e -> res.fireTableDataChanged());
        return res;
    }
}
