/*
 * Holds a bounding box and radius for a model part; configure sets both after the inherited setup
 * and returns the same instance for chaining.
 */
package com.velleria.lib.scene.model;

import com.badlogic.gdx.math.collision.BoundingBox;

public class BoxedEntity extends ModelPart {

	/** bounding box of an object */
	public BoundingBox bounds;
	
	public float radius;
	
	public BoxedEntity configure(short handle, String name, BoundingBox bounds, float radius) {
		setup(handle, name);
		this.radius = radius;
		this.bounds = bounds;
		return this;
	}
	
	public void dispose() {
		super.dispose();
		bounds = null;
	}
	
}
