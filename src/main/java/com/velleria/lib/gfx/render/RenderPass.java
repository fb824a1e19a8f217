/*
 * Ends a render pass: it restores blend-related GL state through the matrix stack, then switches
 * on each active light held in the global render queue.
 */
package com.velleria.lib.gfx.render;

import com.badlogic.gdx.graphics.GLCommon;
import com.velleria.lib.scene.model.Actor2;
import com.velleria.lib.scene.model.CompositeActor;
import com.velleria.lib.scene.model.LightEntity;

public class RenderPass {

    private final MatrixStack matrices;
    private final GLCommon gl;
    private final CompositeActor scene;

    public RenderPass(MatrixStack matrices, GLCommon gl, CompositeActor scene) {
        this.matrices = matrices;
        this.gl = gl;
        this.scene = scene;
    }

    /**
     * Each step skips its null part. Every active actor from renderQueue must be a LightEntity,
     * or the cast throws.
     */
    public void finish() {
        if (matrices != null) {
            matrices.setBlendState(gl);
        }
        if (GfxState.renderQueue != null && GfxState.renderQueue.getLights() != null) {
            // Lights are iterated as Actor2 so that null and inactive entries are skipped before
            // the cast to LightEntity.
            for (Actor2 light : (Iterable<Actor2>) GfxState.renderQueue.getLights()) {
                if (light != null && light.active) {
                    ((LightEntity)light).switchOn();
                }
            }
        }
    }
}
