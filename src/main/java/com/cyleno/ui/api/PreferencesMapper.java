package com.cyleno.ui.api;

import java.awt.Rectangle;
import java.awt.Window;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.prefs.Preferences;

/**
 * Keeps the bounds of windows in preferences: {@link #map} puts a window where it was when
 * {@link #store} was last called.
 */
public final class PreferencesMapper {
    private final Preferences prefs;
    private final Map<String, Window> windows = new LinkedHashMap<>();

    private PreferencesMapper(Preferences prefs) {
        this.prefs = prefs;
    }

    /** The settings of the class, under the given preferences. */
    public static PreferencesMapper forClass(Class<?> cls, Preferences prefs) {
        return new PreferencesMapper(prefs.node(cls.getName()));
    }

    /** Restores the stored bounds of the window, if any, and stores them on {@link #store}. */
    public void map(String key, Window window) {
        windows.put(key, window);
        String[] bounds = prefs.get(key, "").split(","); //NOI18N
        if (bounds.length == 4) {
            try {
                window.setBounds(Integer.parseInt(bounds[0]), Integer.parseInt(bounds[1]), Integer.parseInt(bounds[2]), Integer.parseInt(bounds[3]));
            } catch (NumberFormatException ex) {
                // not stored by store(): left as it is
            }
        }
    }

    public void store() {
        for (Map.Entry<String, Window> e : windows.entrySet()) {
            Rectangle r = e.getValue().getBounds();
            prefs.put(e.getKey(), r.x + "," + r.y + "," + r.width + "," + r.height); //NOI18N
        }
    }
}
