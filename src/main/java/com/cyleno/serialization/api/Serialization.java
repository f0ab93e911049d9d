package com.cyleno.serialization.api;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

/**
 * Stores serializable objects in preferences, as the bytes of Java serialization.
 */
public final class Serialization {
    private static final Serialization DEFAULT = new Serialization();
    /** Only the program's own classes and the JDK's collections and boxes are read back. */
    private static final ObjectInputFilter FILTER = ObjectInputFilter.Config.createFilter(
            "com.cyleno.**;java.util.*;java.lang.*;!*"); //NOI18N

    private Serialization() {
    }

    public static Serialization getDefault() {
        return DEFAULT;
    }

    /** The object stored under the key, or null when none is stored or it cannot be read as the type. */
    public <T> T readObject(Class<T> type, Preferences prefs, String key) {
        byte[] bytes = prefs.getByteArray(key, null);
        if (null == bytes) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            in.setObjectInputFilter(FILTER);
            Object o = in.readObject();
            return type.isInstance(o) ? type.cast(o) : null;
        } catch (IOException | ClassNotFoundException ex) {
            Logger.getLogger(Serialization.class.getName()).log(Level.INFO, "Cannot read {0}: {1}", new Object[]{key, ex}); //NOI18N
            return null;
        }
    }

    /** Stores the object under the key; one that cannot be stored removes the key. */
    public void writeObject(Object object, Preferences prefs, String key) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(object);
        } catch (IOException ex) {
            Logger.getLogger(Serialization.class.getName()).log(Level.WARNING, "Cannot write " + key, ex); //NOI18N
            prefs.remove(key);
            return;
        }
        try {
            prefs.putByteArray(key, bytes.toByteArray());
        } catch (IllegalArgumentException ex) {
            // longer than a preference value may be
            Logger.getLogger(Serialization.class.getName()).log(Level.WARNING, "Cannot store " + key, ex); //NOI18N
            prefs.remove(key);
        }
    }
}
