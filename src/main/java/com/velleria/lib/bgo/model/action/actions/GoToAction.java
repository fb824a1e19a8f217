package com.velleria.lib.bgo.model.action.actions;

import com.velleria.lib.physics.PhysicsBody;
import com.velleria.lib.physics.PhysicsSystem;
import com.velleria.lib.scene.model.Entity;

/** 
 * Moves a physics body created for the entity 
 * from the entity's pivot towards an end position. */
public class GoToAction extends TemporalAction {
	private float startX, startY, startZ, endX, endY, endZ;
	private PhysicsSystem source;
	private PhysicsBody locator;

	/**
	 * Interpolates from the entity's pivot at the first act to the end position.
	 */
	protected void onStart() {
		startX = entity.body.pivot.x;
		startY = entity.body.pivot.y;
		startZ = entity.body.pivot.z;
	}

	protected void update(float percent) {
		// Only the created body moves, never the entity itself.
		if (locator != null)
			locator.setTransform(
					startX + (endX - startX) * percent,
					startY + (endY - startY) * percent,
					startZ + (endZ - startZ) * percent);
	}

	public void setSource(PhysicsSystem m) {
		this.source = m;
	}

	public void setEnd(float x, float y, float z) {
		endX = x;
		endY = y;
		endZ = z;
	}

	@Override
	public void setEntity(Entity actor) {
		super.setEntity(actor);
		// Each non-null entity creates a new body from the source, so the source must be set
		// first.
		if (actor != null)
			locator = source.getBuilder().createBody(actor);
	}
}
