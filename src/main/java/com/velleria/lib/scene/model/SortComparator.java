/*
 * Orders entities by ascending body depth; equal depths give 0. ModelUtils keeps one shared
 * instance as sortComparator.
 */
package com.velleria.lib.scene.model;

import java.util.Comparator;

final class SortComparator implements Comparator {

    @Override
    public int compare(Object object, Object object2) {
        return compareEntities((Entity) object, (Entity) object2);
    }

    public int compareEntities(Entity v1, Entity v2) {
        float sortval1 = v1.body.depth;
        float sortval2 = v2.body.depth;
        return sortval1 < sortval2 ? -1 : sortval1 > sortval2 ? 1 : 0;
    }

}
