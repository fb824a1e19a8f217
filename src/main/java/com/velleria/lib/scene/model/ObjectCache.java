package com.velleria.lib.scene.model;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * Maps each record's typeId to one instance. An optional backing array receives the values.
 */
class ObjectCache {
    final CacheSet owner;
    private Class elementType;
    private ObjectMap entries;
    private Array items;

    ObjectCache(CacheSet owner, Class elementType, int size) {
        this.owner = owner;
        this.elementType = elementType;
        entries = new ObjectMap(size);
    }

    ObjectCache(CacheSet owner, Class elementType, Array data) {
        // initial capacity taken from the backing array's storage length
        this(owner, elementType, ((Actor2[]) data.items).length);
        items = data;
    }

    Actor2 get(short id) {
        return (Actor2) entries.get(id);
    }

    /**
     * Fills the backing array, which for most caches is the scene's own array, in place of what it
     * held. The order follows map iteration, not ids.
     */
    Array values() {
        if (items == null) {
            items = new Array(true, entries.size, elementType);
        }
        items.clear();
        entries.values().toArray(items);
        return items;
    }

    Actor2 put(Actor2 value) {
        entries.put(value.typeId, value);
        return value;
    }

    void clear() {
        entries.clear();
        entries = null;
        items = null;
    }
}
