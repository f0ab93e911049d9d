package com.cyleno.filtering.impl;

import java.util.HashMap;
import java.util.Map;

/**
 * Remembers the rows selected in the statistics' tables, the defaults of new filters of a
 * statistic's counter.
 */
public final class DefaultSettingsManager {
    private static final DefaultSettingsManager DEFAULT = new DefaultSettingsManager();

    private final Map<String, int[]> selections = new HashMap<>();

    private DefaultSettingsManager() {
    }

    public static DefaultSettingsManager getDefault() {
        return DEFAULT;
    }

    /** The rows of the counter's table are now selected; null when the table is gone. */
    public synchronized void selectionChanged(String settingsId, int counterIndex, int[] rows) {
        if (null == rows) {
            selections.remove(settingsId + '#' + counterIndex);
        } else {
            selections.put(settingsId + '#' + counterIndex, rows);
        }
    }

    /** The rows last selected in the counter's table, or null. */
    public synchronized int[] getSelection(String settingsId, int counterIndex) {
        return selections.get(settingsId + '#' + counterIndex);
    }
}
