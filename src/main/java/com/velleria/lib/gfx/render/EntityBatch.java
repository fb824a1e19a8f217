/*
 * Keeps an ordered list of entities plus a map keyed by typeId that filters out duplicates. It
 * renders each visible entity's drawable after the shared context's update. Subclasses narrow
 * accepts, and sometimes add, to pick the kinds of entity they hold. clear and dispose empty both
 * collections.
 */
package com.velleria.lib.gfx.render;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.IntMap;
import com.velleria.lib.scene.model.Entity;
import com.velleria.lib.platform.Renderable;

/** Renders one or more Entities to the frame buffer. */
public class EntityBatch implements Disposable, Renderable {
    protected int groupId;
    protected Updatable context;
    protected Array entities;
    protected IntMap entityById;

    public EntityBatch(int groupId, int capacity, Updatable context) {
        this.groupId = groupId;
        this.context = context;
        this.entities = new Array(true, capacity, Entity.class);
        this.entityById = new IntMap(capacity);
    }

    public boolean accepts(Entity entity) {
        return true;
    }

    public void add(Entity entity) {
        // An entity whose typeId is already present is ignored, so when two entities share a
        // typeId only the first one added is kept and drawn.
        if (!entityById.containsKey(entity.typeId)) {
            entityById.put(entity.typeId, entity);
            entities.add(entity);
        }
    }

    @Override
    public void render() {
        // The context's update runs before any drawable, and it runs even when the list is empty.
        context.update();
        for (int i=0; i<entities.size; i++) {
            Entity entity = (Entity)entities.items[i];
            if (entity.visible) {
                entity.drawable.render();
            }
        }
    }

    void prepare() { }

    public void clear() {
        if (this.entityById != null) {
            entityById.clear();
        }
        if (this.entities != null) {
            entities.clear();
        }
    }

    @Override
    public void dispose() {
        clear();
    }
}
