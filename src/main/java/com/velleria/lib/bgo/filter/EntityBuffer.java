/*
 * Holds a duplicate-free list of scene objects in insertion order. updateAll calls onStart on each
 * object whose active flag is set, and dispose empties the list.
 */
package com.velleria.lib.bgo.filter;

import com.badlogic.gdx.utils.Array;
import com.velleria.lib.scene.model.Actor2;
import com.velleria.lib.scene.model.Entity;
import com.velleria.lib.scene.model.World2;
import com.velleria.lib.platform.DisposableBase;

public class EntityBuffer extends DisposableBase {

    /**
     * PARAMETERS
     */

    private final Array items;


    /**
     * CONSTRUCTORS
     */

    public EntityBuffer() {
        this(16);
    }

    public EntityBuffer(int capacity) {
        // Ordered array with a typed Actor2 backing array, which updateAll casts items to; 16 is
        // only the starting size.
        items = new Array(true, capacity, Actor2.class);
    }


    /**
     * COMPONENTS
     */

    public void addEntity(Entity e) {
        // contains with true compares by identity, so the same object is never added twice, while
        // equal but distinct objects can be.
        if (!items.contains(e, true)) items.add(e);
    }

    public void addComponent(World2 w) {
        if (!items.contains(w, true)) items.add(w);
    }


    /**
     * HELPER METHODS
     */

    public void updateAll() {
        for (int i = 0; i < items.size; i++) if (((Actor2[]) items.items)[i].active) ((Actor2[]) items.items)[i].onStart();
    }

    public void flush() {
    }


    /**
     * DISPOSABLE METHODS
     */

    @Override
    public void dispose() {
        items.clear();
    }
}
