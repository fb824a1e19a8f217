/*
 * Stretches the body scale along one axis while shrinking a second by the reciprocal, keeping
 * their product; axis 0 pairs x with y, 1 pairs y with z, and 2 pairs x with z.
 */
package com.velleria.lib.bgo.model.action.actions;

import com.badlogic.gdx.math.Vector3;

public class ScaleAction extends TemporalAction {
	private float scale;
	private float startX, startY, startZ, endX, endY, endZ;
	private short axis;

	@Override
	protected void onStart() {
		Vector3 v = entity.body.scale;
		startX = v.x;
		startY = v.y;
		startZ = v.z;
		// End values come from the scale at the first act; with scale 2 on axis 0, a start of (1,
		// 1) ends at (2, 0.5).
		switch (axis) {
		case 0:
			endX = v.x * scale;
			endY = v.y * (1 / scale);
			break;
		case 1:
			endY = v.y * scale;
			endZ = v.z * (1 / scale);
			break;
		case 2:
			endX = v.x * scale;
			endZ = v.z * (1 / scale);
			break;
		}
	}

	@Override
	protected void update(float percent) {
		Vector3 v = entity.body.scale;
		switch (axis) {
		case 0:
			v.x = startX + (endX - startX) * percent;
			v.y = startY + (endY - startY) * percent;
			break;
		case 1:
			v.y = startY + (endY - startY) * percent;
			v.z = startZ + (endZ - startZ) * percent;
			break;
		case 2:
			v.x = startX + (endX - startX) * percent;
			v.z = startZ + (endZ - startZ) * percent;
			break;
		}
	}

	public void setAxis(short axis) {
		this.axis = axis;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}
}
