/*
 * Render stage on the shared render queue that draws the given physics layer in one group batch,
 * ordered by its drawable's render order through a translucent pass.
 */
package com.velleria.puzz.game;

import com.velleria.lib.bgo.render.PipelineRenderer;
import com.velleria.lib.gfx.render.EntityBatch;
import com.velleria.lib.gfx.render.GfxState;
import com.velleria.lib.gfx.render.GroupBatch;
import com.velleria.lib.gfx.render.PhysicsRenderLayer;

public class StatusLayer extends PipelineRenderer {

    public StatusLayer(PhysicsRenderLayer physics) {
        super(GfxState.renderQueue);
        EntityBatch fg = new GroupBatch(physics.drawable.renderOrder,
        		1, new TranslucentRenderPass(this));
        fg.add(physics);
        renderQueue.add(fg);
    }
}
