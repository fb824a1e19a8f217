/*
 * Orders entities by ascending body position z; ModelUtils keeps one shared instance as
 * zComparator.
 */
package com.velleria.lib.scene.model;

import java.util.Comparator;

final class ZComparator implements Comparator
{

	@Override
	public int compare(Object object, Object object2)
	{
		return compareEntities((Entity) object, (Entity) object2);
	}

	public int compareEntities(Entity v1, Entity v2)
	{
		float zpos1 = v1.body.position.z;
		float zpos2 = v2.body.position.z;
		return zpos1 < zpos2 ? -1 : zpos1 > zpos2 ? 1 : 0;
	}
}
