package com.cyleno.ui.api;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.HierarchyEvent;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import javax.swing.JTable;

/**
 * Numbers to be shown in colour in the registered tables, such as the numbers selected in one
 * view coloured in the draws. One coloring is current at a time; it is set by a source, and only
 * that source clears it, or it is cleared when the source (a component) stops showing.
 */
public final class NumberColoring {
    /** Colours nothing. */
    public static final NumberColoring NONE = new NumberColoring(null, new String[0], new int[0]);
    private static final Color COLOR = new Color(255, 200, 120);

    private static final Map<JTable, Boolean> tables = new WeakHashMap<>();
    private static final Map<Component, Boolean> watched = new WeakHashMap<>();
    private static NumberColoring current = NONE;
    private static Object owner;

    private final String displayName;
    private final Set<String> keys = new HashSet<>();

    private NumberColoring(String displayName, String[] pools, int[] numbers) {
        this.displayName = displayName;
        for (int i = 0; i < numbers.length; i++) {
            keys.add(pools[i] + ':' + numbers[i]);
        }
    }

    /** Colours numbers[i] of pools[i]. */
    public static NumberColoring create(String displayName, String[] pools, int[] numbers) {
        return new NumberColoring(displayName, pools, numbers);
    }

    /** The table is repainted when the current coloring changes. */
    public static void register(JTable table) {
        tables.put(table, Boolean.TRUE);
    }

    public static NumberColoring getCurrent() {
        return current;
    }

    /** Makes the coloring current; NONE from a source that did not set the current one is ignored. */
    public static void setCurrent(Object source, NumberColoring coloring) {
        if (NONE == coloring && source != owner) {
            return;
        }
        current = coloring;
        owner = NONE == coloring ? null : source;
        if (source instanceof Component && null == watched.put((Component) source, Boolean.TRUE)) {
            final Component c = (Component) source;
            c.addHierarchyListener(e -> {
                if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && !c.isShowing()) {
                    setCurrent(c, NONE);
                }
            });
        }
        for (JTable table : tables.keySet()) {
            table.repaint();
        }
    }

    /** What is coloured, as the user reads it. */
    public String getDisplayName() {
        return displayName;
    }

    /** The colour of the number of the pool, or null to leave it as it is. */
    public Color getColor(int number, String poolId) {
        return keys.contains(poolId + ':' + number) ? COLOR : null;
    }
}
