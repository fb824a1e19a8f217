/*
 * Holds typed key-value settings for one file and tracks unsaved changes with a dirty flag that
 * every put sets. save writes the whole object through DIO only when dirty. load reads a fresh
 * Prefs and copies its values in. In stream form the settings are an int count, then each key with
 * a type-tagged value.
 */
package com.velleria.lib.io;

import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.ObjectMap;
import com.velleria.lib.scene.model.ModelUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Iterator;

/**
 * A list of name:value pairs
 */
public class Prefs implements Disposable, Preferences, Persistable, Iterable {

    private final String directory;
    private final String fileName;
    private final ObjectMap values;
    private boolean dirty;

    public Prefs() {
        this(null, null);
    }

    public Prefs(String fileName, String dir) {
        directory = dir;
        this.fileName = fileName;
        values = new ObjectMap();
        dirty = false;
    }

    public boolean isFileName(String name) {
        return ModelUtils.matchesName(fileName, name);
    }

    /**
     * The key must exist and hold a Boolean. A missing key unboxes null and throws
     * NullPointerException, and another type throws ClassCastException; getInt behaves the same
     * way.
     */
    public boolean getBoolean(String k) {
        return (Boolean) values.get(k);
    }

    public String getString(String k) {
        return (String) values.get(k);
    }

    public int getInt(String k) {
        return (Integer) values.get(k);
    }

    public void putInt(String k, int v) {
        put(k, v);
    }

    public void putBoolean(String k, boolean v) {
        put(k, v);
    }

    public void putString(String k, String v) {
        put(k, v);
    }

    /**
     * Returns true when clean or written and false on a write error, and a failed write leaves
     * dirty set so a later save retries. A null string value has no DIO type tag, so it makes save
     * fail.
     */
    public boolean save() {
        boolean result = false;
        if (dirty) {
            try {
                DIO.saveFile(filePath(), this);
            } catch (Exception e) {
                ModelUtils.log(filePath() + " write error");
                return result;
            }
        }
        dirty = false;
        return !result;
    }

    public boolean load() {
        Prefs read;
        try {
            // A missing or unreadable file, or one holding something other than a Prefs, lands in
            // the catch and leaves the current values untouched.
            read = (Prefs) DIO.loadFile(filePath());
        } catch (Exception e) {
            ModelUtils.log(filePath() + " read error");
            return false;
        }
        values.clear();
        values.putAll(read.values);
        dirty = false;
        return true;
    }

    public void writeTo(DataOutputStream o) throws IOException {
        o.writeInt(values.size);
        Iterator<String> keys = values.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            o.writeUTF(key);
            DIO.writeValue(o, values.get(key));
        }
    }

    public void readFrom(DataInputStream in) throws IOException {
        values.clear();
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            String key = in.readUTF();
            values.put(key, DIO.readValue(in));
        }
    }

    private String filePath() {
        // This is plain concatenation with no separator, so the directory string must end with
        // one.
        return directory + fileName;
    }

    public Iterator iterator() {
        return values.entries();
    }

    public void reset() {
        // Marking dirty makes the next save write the now-empty map.
        dirty = true;
        values.clear();
    }

    public void dispose() {
        // Clearing the flag after reset keeps a later save from writing the disposed store.
        reset();
        dirty = false;
    }

    public String toString() {
        return fileName + values;
    }

    private void put(String k, Object v) {
        values.put(k, v);
        dirty = true;
    }

}
