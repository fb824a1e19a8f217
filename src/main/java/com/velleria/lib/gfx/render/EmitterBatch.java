/*
 * Batch that takes only emitter entities. It draws the visible ones inside one effect pass:
 * texture stages are reset, the camera's projection and view are loaded into the effect set, and
 * the drawables run between begin and finish.
 */
package com.velleria.lib.gfx.render;

import com.velleria.lib.scene.model.Entity;

public class EmitterBatch extends EntityBatch {
    private final RenderContext renderContext;

    public EmitterBatch(int groupId, int capacity, RenderContext context) {
        super(groupId, capacity, context);
        this.renderContext = context;
    }

    @Override
    public boolean accepts(Entity entity) {
        return entity.getType() == Entity.Type.Emitter;
    }

    @Override
    public void render() {
        // An empty batch returns here, so it changes no GL state, texture stage or effect pass.
        if (entities.size == 0) {
            return;
        }
        renderContext.update();
        GfxState.shaderSelector.resetStates();
        renderContext.effects.setProjection(renderContext.camera.projection);
        renderContext.effects.setView(renderContext.camera.view);
        renderContext.effects.begin();
        for (int i = 0; i < entities.size; i++) {
            if (((Entity)entities.items[i]).visible) {
                ((Entity)entities.items[i]).drawable.render();
            }
        }
        renderContext.effects.finish();
    }
}
