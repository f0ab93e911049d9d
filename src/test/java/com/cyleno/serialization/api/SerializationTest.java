/*
 * Round-trips a list through a Preferences node with Serialization and checks each way a read
 * yields null: the stored object has another type, the key is missing, the bytes are not a stored
 * object, or the class is not allowed back in.
 */
package com.cyleno.serialization.api;

import static org.junit.Assert.*;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.prefs.Preferences;

import org.junit.Test;

public class SerializationTest {

    @Test
    public void writesReadsAndRefuses() throws Exception {
        Preferences prefs = Preferences.userNodeForPackage(SerializationTest.class).node("test");
        Serialization ser = Serialization.getDefault();
        ser.writeObject(new ArrayList<>(Arrays.asList("a", 1)), prefs, "list");
        assertEquals(Arrays.asList("a", 1), ser.readObject(ArrayList.class, prefs, "list"));
        // A stored list read as a String gives null rather than an exception.
        assertNull(ser.readObject(String.class, prefs, "list"));
        assertNull(ser.readObject(String.class, prefs, "missing"));
        prefs.putByteArray("junk", new byte[]{1, 2, 3});
        assertNull(ser.readObject(Object.class, prefs, "junk"));
        // a class outside the program and the JDK's collections is not read back
        ser.writeObject(new File("x"), prefs, "file");
        assertNotNull(prefs.getByteArray("file", null));
        // The bytes are stored, but reading them back gives null.
        assertNull(ser.readObject(File.class, prefs, "file"));
        // what cannot be written leaves nothing stored
        ser.writeObject(new Object(), prefs, "list");
        // The key held the list before, so the failed write removes that earlier value too.
        assertNull(prefs.get("list", null));
        // Removes the test node from the user preferences.
        prefs.removeNode();
    }
}
