/*
 * Orders entities by ascending body position y, returning -1, 1 or 0; ModelUtils keeps one shared
 * instance as yComparator.
 */
package com.velleria.lib.scene.model;

import java.util.Comparator;

/**
 * Compare entity ordinates without allocation
 */
final class YComparator implements Comparator
{

	@Override
	public int compare(Object object, Object object2)
	{
		return compareEntities((Entity) object, (Entity) object2);
	}

	public int compareEntities(Entity v1, Entity v2)
	{
		float ypos1 = v1.body.position.y;
		float ypos2 = v2.body.position.y;
		return ypos1 < ypos2 ? -1 : ypos1 > ypos2 ? 1 : 0;
	}
}
