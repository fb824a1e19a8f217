/*
 * Caches Prefs stores by file name, creating each on first request with the shared directory. It
 * forwards save and dispose to every cached store.
 */
package com.velleria.lib.io;

import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.ObjectMap;

import java.util.Iterator;

/**
 * Map of stores
 */
public class StoreMap implements Disposable, Iterable {

    private final String directory;
    private final ObjectMap<String, Prefs> stores;

    public StoreMap() {
        this(null, 4);
    }

    public StoreMap(String directory, int initialSize) {
        this.directory = directory;
        stores = new ObjectMap<String, Prefs>(initialSize);
    }

    public boolean contains(String fileName) {
        return stores.containsKey(fileName);
    }

    public Prefs getOrCreate(String fileName) {
        // A newly created store is empty and not loaded, so callers such as StoreRegistry check
        // contains beforehand to know whether loading is still needed.
        Prefs result = stores.get(fileName);
        if (result == null) {
            result = new Prefs(fileName, directory);
            stores.put(fileName, result);
        }
        return result;
    }

    public void saveAll() {
        // Prefs.save skips unchanged stores, and its result is ignored here.
        for (Prefs prefs : stores.values())
            prefs.save();
    }

    public Iterator iterator() {
        return stores.entries();
    }

    public String toString() {
        String result = "";
        Iterator it = stores.values().iterator();
        while (it.hasNext())
            result += ((Prefs) it.next()).toString() + ", ";
        return result;
    }

    public void dispose() {
        // Disposing empties the stores without writing them, so pending changes are lost unless
        // saveAll ran first.
        for (Prefs prefs : stores.values())
            prefs.dispose();
        stores.clear();
    }
}
