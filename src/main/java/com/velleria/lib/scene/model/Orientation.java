package com.velleria.lib.scene.model;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Disposable;
import com.velleria.lib.math.VectorMath;

/**
 * Orthogonal ruler built over 3 matrix vectors.
 */
public class Orientation implements Disposable {

	public Vector3 side = new Vector3();
	/**
	 * Orthogonal vector that identifies which way is UP
	 */
	public Vector3 up = new Vector3();
	public Vector3 forward = new Vector3();

	public Orientation() {
		reset();
	}

	/**
	 * Reset the vectors to their default axes
	 */
	public void reset() {
		// Default axes: side is +Y, up is -Z, forward is +X.
		side.set(VectorMath.Y_AXIS);
		up.set(VectorMath.NEG_Z_AXIS);
		forward.set(VectorMath.X_AXIS);
	}

	/**
	 * Align orientation to the given rotation, starting from the default axes
	 */
	public void lookAt(final Vector3 target) {
		// Starts again from the default axes, so the result depends only on target and not on
		// earlier calls.
		VectorMath.rotatePair(up.set(VectorMath.NEG_Z_AXIS), side.set(VectorMath.Y_AXIS), target);
		// Recomputed as up x side to keep forward orthogonal to the other two.
		forward.set(up).crs(side);
	}

	/**
	 * Rotate all three vectors around the Y axis
	 */
	public void roll(final float angle) {
		VectorMath.rotateTripleAroundAxis(up, forward, side, VectorMath.Y_AXIS, angle);
		// Renormalizing stops length drift from repeated rotations.
		up.nor();
		forward.nor();
		side.nor();
	}

	/**
	 * Calculate angle of vectors from X,Y,Z axis
	 */
	public Vector3 getAxis() {
		return VectorMath.eulerFromDirection(forward, side, up);
	}

	/**
	 * Rotate the three vectors by the given angles
	 */
	public void rotateBy(final Vector3 angle) {
		VectorMath.rotateTriple(forward, side, up, angle);
	}

	/**
	 * Rotate Up and Side around Forward
	 */
	public void turn(float angle) {
		VectorMath.rotatePairAroundAxis(up, side, forward, angle);
		up.nor();
		side.nor();
	}

	@Override
	public void dispose() {
		// After dispose the vectors are null and the object cannot be used.
		forward = null;
		side = null;
		up = null;
	}

	@Override
	public String toString() {
		return "(" + forward + " " + side + " " + up + ")";
	}


}
