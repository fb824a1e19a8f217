package com.velleria.lib.io;

/**
 * Minimal set of typed operations required by a persistent storage
 */
public interface Preferences {

    void putInt(String key, int value);

    void putString(String key, String value);

    void putBoolean(String key, boolean value);

    /**
     * Prefs throws when an int or boolean key is absent.
     */
    boolean getBoolean(String key);

    int getInt(String key);

    String getString(String key);

}
