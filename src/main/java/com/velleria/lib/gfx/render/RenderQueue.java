package com.velleria.lib.gfx.render;

import com.badlogic.gdx.utils.Array;
import com.velleria.lib.platform.DisposableBase;
import com.velleria.lib.scene.model.Actor2;
import com.velleria.lib.scene.model.Entity;
import com.velleria.lib.scene.model.LightEntity;

import java.util.Comparator;

/**
 Queue of EntityBatch, kept sorted by group id. Each entity is handed to the first batch that accepts it.
*/
public class RenderQueue extends DisposableBase {

    // ---- STATICS ----

    private static final Comparator depthComparator = new DepthComparator();

    // ---- ATTRIBUTES ----

    public Array<EntityBatch> renderables = new Array<EntityBatch>(true, 10, EntityBatch.class);

    // ---- PUBLIC METHODS ----

    public void add(EntityBatch... batches) {
        // Re-sorting after every add keeps batches in ascending group id, which decides both
        // render order and which batch claims an entity first.
        renderables.addAll(batches);
        renderables.sort(depthComparator);
    }

    public void addEntity(Entity entity) {
        dispatchEntity(entity);
    }

    /**
     * Gives each batch a chance to prepare what it was handed since the last finishFrame.
     */
    public void update() {
        for (int b = 0; b < renderables.size; b++) {
            renderables.items[b].prepare();
        }
    }

    /**
     * When depth testing is on, one begin/end pair wraps every batch, not each batch separately.
     */
    public void renderAll() {
        if (Actor2.depthTest)
            Actor2.assets.begin();
        for (int b = 0; b < renderables.size; b++) {
            renderables.items[b].render();
        }
        if (Actor2.depthTest)
            Actor2.assets.end();
    }

    /**
     * Returns the entities of the first LightBatch found, or null when the queue holds none.
     */
    public Array getLights() {
        for (int b = 0; b < renderables.size; b++) {
            if (renderables.items[b] instanceof LightBatch) {
                return ((LightBatch)renderables.items[b]).entities;
            }
        }
        return null;
    }

    /**
     Clears every batch and disables all lights.
     */
    public void finishFrame() {
        for (int b = 0; b < renderables.size; b++) {
            renderables.items[b].clear();
        }
        LightEntity.disableAll();
    }

    @Override
    public void dispose() {
        // Clears batches and disables lights before the batches themselves are disposed.
        finishFrame();
        for (int b = 0; b < renderables.size; b++) {
            renderables.items[b].dispose();
        }
        renderables.clear();
    }

    // ---- INTERNALS ----

    /**
     Search a batch that accepts the entity. The first batch that matches is used for that entity.
     */
    private void dispatchEntity(Entity entity) {
        for (int b = 0; b < renderables.size; b++) {
            if (renderables.items[b].accepts(entity)) {
                renderables.items[b].add(entity);
                break;
            }
        }
    }
}
