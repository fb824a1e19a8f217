/*
 * Batch limited to entities whose drawable renderOrder equals the batch's groupId. add applies the
 * same test as accepts, so a mismatched entity is skipped without notice.
 */
package com.velleria.lib.gfx.render;

import com.velleria.lib.scene.model.Entity;

public class GroupBatch extends EntityBatch {
    public GroupBatch(int groupId, int capacity, Updatable context) {
        super(groupId, capacity, context);
    }

    @Override
    public boolean accepts(Entity entity) {
        return this.groupId == entity.drawable.renderOrder;
    }

    @Override
    public void add(Entity entity) {
        if (this.groupId == entity.drawable.renderOrder) {
            super.add(entity);
        }
    }
}
