package com.cyleno.ui.impl;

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
}
