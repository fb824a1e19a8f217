/*
 * Shifts the body pivot by a fixed amount over the duration, adding only each step's share of the
 * percent.
 */
package com.velleria.lib.bgo.model.action.actions;

public class MoveByAction extends IncrementalAction {
	private float amountX;
	private float amountY;
	private float amountZ;

	protected void apply(float percent) {
		entity.body.pivot.add(amountX * percent, amountY * percent, amountZ * percent);
	}

	public void setAmount(float x, float y, float z) {
		amountX = x;
		amountY = y;
		amountZ = z;
	}
}
