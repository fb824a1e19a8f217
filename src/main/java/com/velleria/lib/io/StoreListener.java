package com.velleria.lib.io;

/**
 * Notified when a store could not be loaded and was reset
 */
public interface StoreListener {

    /**
     * The store is already empty; the registry saves it right after this returns.
     */
    void onStoreOpened(StoreRegistry owner, Prefs store);

}
