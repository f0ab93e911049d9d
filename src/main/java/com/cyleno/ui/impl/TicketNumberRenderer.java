/*
 * Cell renderer for ticket numbers that registers its table with NumberColoring, so the table
 * repaints when the coloring changes. For unselected Integer cells, it uses the current coloring's
 * colour as the background and the coloring's name as the tooltip.
 */
package com.cyleno.ui.impl;

import com.cyleno.core.api.TicketConfig;
import com.cyleno.ui.api.NumberColoring;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders the numbers of a ticket, centred, in the colour of the current {@link NumberColoring};
 * the table's last columns hold the bonus numbers.
 */
public class TicketNumberRenderer extends DefaultTableCellRenderer {
    protected final TicketConfig config;

    public TicketNumberRenderer(TicketConfig config) {
        this.config = config;
        setHorizontalAlignment(SwingConstants.CENTER);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        NumberColoring.register(table);
        // One renderer instance paints every cell, so the previous cell's background and tooltip
        // are cleared before this cell is rendered.
        setBackground(null);
        setToolTipText(null);
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if (value instanceof Integer && !isSelected) {
            // A cell counts as a bonus number when its model column is among the last
            // getBonusNumberCount columns; for example, with 7 columns and 1 bonus, column 6 gives
            // 7 - 6 = 1, which is a bonus, and column 5 gives 2, which is a main number.
            boolean bonus = table.getModel().getColumnCount() - table.convertColumnIndexToModel(column) <= config.getBonusNumberCount();
            NumberColoring coloring = NumberColoring.getCurrent();
            // Only the first pool id of the bonus numbers or of the main numbers is used for the
            // colour lookup.
            Color color = coloring.getColor((Integer) value, bonus ? config.getBonusNumberPoolId(0) : config.getMainNumberPoolId(0));
            if (null != color) {
                setBackground(color);
                setToolTipText(coloring.getDisplayName());
            }
        }
        return this;
    }
}
