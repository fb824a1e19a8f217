/*
 * Hands out cached stores, loading each from its file on first request and resetting it when
 * loading fails.
 */
package com.velleria.lib.io;

import com.badlogic.gdx.utils.Disposable;

/**
 * Registry of stores
 *
 * A mediator for store recreation
 */
public class StoreRegistry implements Disposable {

    protected final StoreMap stores;
    protected StoreListener listener;

    public StoreRegistry(String directory) {
        stores = new StoreMap(directory, 3);
    }

    public void setListener(StoreListener listener) {
        this.listener = listener;
    }

    public Prefs getStore(String key) {
        boolean loaded = stores.contains(key);
        Prefs store = stores.getOrCreate(key);
        // Without a listener the reset store stays empty and dirty until the next saveAll writes
        // it. With a listener, the listener is called and the store is then saved at once.
        if (!loaded && !store.load()) {
            store.reset();
            if (listener != null) {
                listener.onStoreOpened(this, store);
                store.save();
            }
        }
        return store;
    }

    public void saveAll() {
        stores.saveAll();
    }

    @Override
    public void dispose() {
        // Saving must come first, because disposing clears the values and the dirty flag.
        saveAll();
        stores.dispose();
    }

}
