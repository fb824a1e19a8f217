/*
 * Hands every entity batch in a RenderQueue to a RenderBatchListener, one accept call per batch in
 * the queue's order. It can also refresh each entity's depth first. flushIfEnabled sends batches
 * only after enable has been called, because the flag starts false.
 */
package com.velleria.lib.gfx.render;

import com.velleria.lib.scene.model.Entity;

public class EntityBatchRenderer {
    private boolean                         enabled;
    private RenderBatchListener             listener;
    private final RenderQueue               renderLayers;

    public  EntityBatchRenderer(RenderBatchListener listener, RenderQueue renderLayers) {
        this.listener           = listener;
        this.renderLayers       = renderLayers;
    }

    public void flushIfEnabled() {
        if (enabled) {
            flush();
        }
    }

    public void enable() {
        enabled                 = true;
    }

    public void disable() {
        enabled                 = false;
    }

    public void updateEntities() {
        for (EntityBatch batch : this.renderLayers.renderables) {
            // Loops to size, not to items.length, because the backing array can hold more slots
            // than live entries; the cast expects every slot below size to hold an Entity.
            for (int i = 0; i < batch.entities.size; i++) {
                ((Entity) batch.entities.items[i]).updateDepth();
            }
        }
    }

    public void flush() {
        for (EntityBatch batch : this.renderLayers.renderables) {
            listener.accept(batch.entities);
        }
    }
}
