/*
 * Counts references per file name to assets from an AssetStore. loadBlocking loads or fetches the
 * asset and records it; release drops one record and unloads the file once none remain and it is
 * loaded. Only the first load of a name returns the stored asset unchanged; later loads return
 * transform's result.
 */
package com.velleria.lib.loader;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.ObjectMap;

abstract class AssetCache2 implements Disposable {

    protected ObjectMap refs;
    protected AssetStore source;


    /**
     * CONSTRUCTORS
     */

    public AssetCache2(AssetStore source) {
        this.source = source;
        refs = new ObjectMap(4);
    }


    /**
     * HELPER METHODS
     */

    abstract Object transform(String fileName, Class type, AssetLoaderParameters params, Object asset);

    Object loadBlocking(String fileName, Class type, AssetLoaderParameters params) {
        Object asset;
        Array refList = (Array) refs.get(fileName);
        if (refList == null) {
            refList = new Array(false, 5);
            refs.put(fileName, refList);
        }
        if (!source.isLoaded(fileName)) {
            asset = source.loadBlocking(fileName, type, params);
        } else {
            asset = source.getLoaded(fileName, type);
        }
        // Example: the first call for a name sees size 0 and keeps the raw asset; the second sees
        // 1, transforms it and leaves size 2.
        if (refList.size!=0) {
            asset = transform(fileName, type, params, asset);
        }
        refList.add(asset);
        return asset;
    }

    boolean isCached(String fileName) {
        Array refList = (Array) refs.get(fileName);
        // The key is never removed, so this stays true after every reference is released.
        return refList != null;
    }

    void release(String fileName) {
        // Expects a list created by loadBlocking for this name; the oldest entry, at index 0, is
        // the one dropped.
        Array refList = (Array) refs.get(fileName);
        if (refList.size > 0) {
            refList.removeIndex(0);
        }
        if (refList.size == 0 && source.isLoaded(fileName)) {
            source.unload(fileName);
        }
    }

    @Override
    public void dispose() {
        // Clearing first makes release unload every file.
        for (String ref : (Iterable<String>) refs.keys()) {
            ((Array) refs.get(ref)).clear();
            release(ref);
        }
    }
}
