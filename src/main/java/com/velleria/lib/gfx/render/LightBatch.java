/*
 * Batch for light entities whose context update does nothing. Each light it takes gets the next
 * light handle from the shared matrix stack and is switched on. clear switches every held light
 * off and restarts the handle counter before emptying the lists.
 */
package com.velleria.lib.gfx.render;

import com.velleria.lib.scene.model.Actor2;
import com.velleria.lib.scene.model.Entity;
import com.velleria.lib.scene.model.LightEntity;

public class LightBatch extends EntityBatch {

    public LightBatch(int groupId, int capacity) {
        super(groupId, capacity, new NullRenderContext());
    }

    @Override
    public boolean accepts(Entity entity) {
        return entity.getType() == Entity.Type.Light;
    }

    @Override
    public void add(Entity entity) {
        // At most 4 lights are kept when depthTest is set and 8 otherwise; any further light is
        // dropped and gets no handle.
        if (entities.size < (Actor2.depthTest ? 4 : 8)) {
            super.add(entity);
            LightEntity light = (LightEntity)entity;
            light.setIndex(GfxState.matrices.nextHandle());
            light.switchOn();
        }
    }

    @Override
    public void render() {
        if (Actor2.depthTest) {
            Actor2.assets.setLightCount(entities.size);
        } else {
            GfxState.matrices.loadToGl();
        }
        super.render();
    }

    @Override
    public void clear() {
        if (entities != null) {
            for (int i=0; i<entities.size; i++) {
                ((LightEntity)entities.items[i]).switchOff();
            }
        }
        if (GfxState.matrices != null) {
            GfxState.matrices.reset();
        }
        super.clear();
    }
}
