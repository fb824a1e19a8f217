/*
 * Sorts EntityBatch objects by ascending groupId through a raw Comparator; a non-EntityBatch
 * argument throws ClassCastException.
 */
package com.velleria.lib.gfx.render;

import java.util.Comparator;

/**
 Orders batches by ascending group id.
*/
class DepthComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        return compareDepth((EntityBatch)o1, (EntityBatch)o2);
    }

    public int compareDepth(EntityBatch batch1, EntityBatch batch2) {
        return (batch1.groupId < batch2.groupId? -1 : (batch1.groupId > batch2.groupId? 1 : 0));
    }
}
