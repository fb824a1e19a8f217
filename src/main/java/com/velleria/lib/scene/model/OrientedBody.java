/*
 * Extends Body with an Orientation whose three vectors are kept in step with the rotation angles.
 * setRotation and addRotation change the angles and turn the vectors to match, while roll and
 * addRotationX turn the vectors and then read the angles back from them. Every move sets the pivot
 * along one orientation vector scaled by the distance, so movement follows the current facing.
 */
package com.velleria.lib.scene.model;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

public class OrientedBody extends Body {

	/**
	 * X Y Z orientation rulers.
	 */
	public Orientation orientation = new Orientation();

	/**
	 * Reapply the stored rotation to the orientation vectors.
	 */
	@Override
	void reset() {
		setRotation(rotation);
	}

	@Override
	public void setRotation(Vector3 degrees) {
		rotation.set(degrees);
		orientation.lookAt(rotation);
	}

	@Override
	public void addRotation(final Vector3 degrees) {
		rotation.add(degrees);
		orientation.rotateBy(degrees);
	}

	public void roll(final float degrees) {
		orientation.roll(degrees);
		rotation.set(orientation.getAxis());
	}

	@Override
	public void addRotationX(float degrees) {
		orientation.turn(degrees);
		rotation.set(orientation.getAxis());
	}

	// MOVE

	@Override
	public void moveUp(float dist) {
		pivot.set(tmpVector.set(orientation.side).scl(dist));
	}

	@Override
	public void moveDown(float dist) {
		pivot.set(tmpVector.set(orientation.side).scl(-dist));
	}

	@Override
	public void moveLeft(float dist) {
		pivot.set(tmpVector.set(orientation.forward).scl(-dist));
	}

	@Override
	public void moveRight(float dist) {
		pivot.set(tmpVector.set(orientation.forward).scl(dist));
	}

	@Override
	public void moveBackward(float dist) {
		// Backward points along up and forward along its negative.
		pivot.set(tmpVector.set(orientation.up).scl(+dist));
	}

	@Override
	public void moveForward(float dist) {
		pivot.set(tmpVector.set(orientation.up).scl(-dist));
	}

	public void copyPosition(final Body source) {
		position.set(source.position);
	}

	@Override
	public void setTransform(Matrix4 transform) {
		// The vectors are rebuilt from the default axes with the rotation as it stands after the
		// parent call.
		super.setTransform(transform);
		orientation.reset();
		orientation.rotateBy(rotation);
	}

	@Override
	public String toString() {
		return super.toString() + ", " + orientation.toString();
	}

	@Override
	public void dispose() {
		super.dispose();
		orientation.dispose();
	}


}
