/*
 * Group batch that also requires the entity to be a mesh. Its inherited add still checks only
 * renderOrder, so accepts is the stricter test.
 */
package com.velleria.lib.gfx.render;

import com.velleria.lib.scene.model.Entity;

public class MeshBatch extends GroupBatch {
    public MeshBatch(int groupId, int capacity, Updatable context) {
        super(groupId, capacity, context);
    }

    @Override
    public boolean accepts(Entity entity) {
        Entity.Type type = entity.getType();

        return this.groupId == entity.drawable.renderOrder && type == Entity.Type.Mesh;
    }
}
