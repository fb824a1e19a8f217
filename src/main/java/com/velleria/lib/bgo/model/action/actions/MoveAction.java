/*
 * Moves the entity's body position in a straight line from its value at the first act to the end
 * set through setEnd, each coordinate using the same percent.
 */
package com.velleria.lib.bgo.model.action.actions;

import com.badlogic.gdx.math.Vector3;

public class MoveAction extends TemporalAction {
	private float startX, startY, startZ, endX, endY, endZ;

	protected void onStart() {
		Vector3 v = entity.body.position;
		startX = v.x;
		startY = v.y;
		startZ = v.z;
	}

	protected void update(float percent) {
		entity.body.position.set(
				startX + (endX - startX) * percent,
				startY + (endY - startY) * percent,
				startZ + (endZ - startZ) * percent);
	}

	public void setEnd(float x, float y, float z) {
		endX = x;
		endY = y;
		endZ = z;
	}
}
