package com.cyleno.ui.impl;

import javax.swing.JComponent;

/**
 * Changes how the cells of an {@link ExtendedTable} look, and may give them tooltips.
 */
public abstract class TableCellDecorator {

    public abstract void decorate(JComponent renderer, Object value, int modelRow, int modelCol,
            ExtendedTableModel model, boolean focused, boolean selected);

    /** The tooltip of the cell, or null for none. */
    public String getTooltipText(ExtendedTable table, ExtendedTableModel model, int modelRow, int modelCol) {
        return null;
    }
}
