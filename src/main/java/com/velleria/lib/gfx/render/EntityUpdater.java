/*
 * Runs as a render batch listener over an entity array. Depths are refreshed first so the sort at
 * the end, which also moves hidden entities, compares current values.
 */
package com.velleria.lib.gfx.render;

import com.badlogic.gdx.utils.Array;
import com.velleria.lib.scene.model.Entity;
import com.velleria.lib.scene.model.ModelUtils;

/**
 * Updates the depth of the visible entities and sorts them.
 */
public class EntityUpdater implements RenderBatchListener {

    @Override
    public void accept (Array entities) {
        Entity actor;

        for (int i=0; i < entities.size; i++) {
            actor = (Entity)entities.items[i];
            if (actor.visible) {
                actor.updateDepth();
            }
        }

        entities.sort(ModelUtils.sortComparator);
    }
}
