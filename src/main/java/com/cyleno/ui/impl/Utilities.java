package com.cyleno.ui.impl;

import com.cyleno.core.api.Lottery;
import com.cyleno.core.api.TicketConfig;
import com.cyleno.ui.api.NumberColoring;

import java.awt.Color;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.Border;

/**
 * Small helpers for the program's views.
 */
public final class Utilities {

    /** A line under a toolbar that sits on top of a view. */
    public static Border getToolbarBorder() {
        return BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.GRAY),
                BorderFactory.createEmptyBorder(1, 1, 1, 1));
    }

    /**
     * When the model declares the column's class as Integer (the values are numbers of the lottery),
     * the values of the selected rows in that column become the current {@link NumberColoring},
     * named by the pattern with the values as {0}. Other columns are left alone.
     */
    public static void maybeWireNumberColoring(final ExtendedTable table, final int column, final String pattern) {
        if (!Integer.class.equals(table.getModel().getColumnClass(column))) {
            return;
        }
        table.getSelectionModel().addListSelectionListener(e -> {
            if (e.getValueIsAdjusting()) {
                return;
            }
            TicketConfig config = Lottery.getCurrent().getTicketConfig();
            List<Integer> numbers = new ArrayList<>();
            for (int row : table.getSelectedRows()) {
                Object value = table.getModel().getValueAt(table.convertRowIndexToModel(row), column);
                int n = null == value ? Integer.MIN_VALUE : (Integer) value;
                if (n >= config.getMinNumber() && n <= config.getMaxNumber()) {
                    numbers.add(n);
                }
            }
            if (numbers.isEmpty()) {
                NumberColoring.setCurrent(table, NumberColoring.NONE);
                return;
            }
            String[] pools = new String[numbers.size()];
            Arrays.fill(pools, config.getMainNumberPoolId(0));
            String name = MessageFormat.format(pattern, numbers.toString().replaceAll("[\\[\\]]", "")); //NOI18N
            NumberColoring.setCurrent(table, NumberColoring.create(name, pools,
                    numbers.stream().mapToInt(Integer::intValue).toArray()));
        });
    }

    /**
     * A scroll pane showing the table beside the row table (its row header), row by row: both keep
     * one row height and the row table's header sits in the corner.
     */
    public static JScrollPane createGrid(JTable table, JTable rowTable) {
        final JScrollPane scroll = new JScrollPane(table);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(Math.max(table.getRowHeight(), rowTable.getRowHeight()));
        rowTable.setRowHeight(table.getRowHeight());
        rowTable.setPreferredScrollableViewportSize(rowTable.getPreferredSize());
        scroll.setRowHeaderView(rowTable);
        scroll.setCorner(JScrollPane.UPPER_LEFT_CORNER, rowTable.getTableHeader());
        return scroll;
    }
}
