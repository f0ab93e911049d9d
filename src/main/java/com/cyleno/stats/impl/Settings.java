package com.cyleno.stats.impl;

import java.util.prefs.Preferences;

/**
 * The user's settings of the statistics.
 */
public final class Settings {
    private static final Settings DEFAULT = new Settings();
    private static final String PROP_SHOW_TABLE_ROW_NUMBERS = "showTableRowNumbers"; //NOI18N

    private final Preferences prefs = Preferences.userNodeForPackage(Settings.class);

    private Settings() {
    }

    public static Settings getDefault() {
        return DEFAULT;
    }

    /** Whether the rows of a statistic's table tell their row number in a tooltip. */
    public boolean isShowTableRowNumbers() {
        return prefs.getBoolean(PROP_SHOW_TABLE_ROW_NUMBERS, true);
    }
}
