/*
 * Callback that receives one batch's entity array per call from EntityBatchRenderer.flush.
 */
package com.velleria.lib.gfx.render;

import com.badlogic.gdx.utils.Array;
import com.velleria.lib.scene.model.Entity;

public interface RenderBatchListener {
    void accept(Array<Entity> batch);
}
