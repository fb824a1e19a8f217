/*
 * Static libGDX vector and matrix helpers that return shared static scratch objects instead of
 * allocating, so a returned value is overwritten by the next call that writes the same buffer and
 * must be copied if kept. Euler vectors are in degrees with x as pitch, y as yaw and z as roll.
 * eulerMatrix, translationMatrix, transformMatrix and the axis rotations all write tmpMat4A, and
 * the pair and triple rotations depend on eulerMatrix having just filled it.
 */
package com.velleria.lib.math;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix3;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

/**
 * Static vector and matrix helpers that share temporary buffers.
 */
public class VectorMath {
	/**
	 * Useful constants
	 */
	public static final Vector3 ZERO = new Vector3();
	/**
	 * Like ZERO, these are final references only; the Vector3 contents can still be changed
	 * through any caller, which would alter them for every user.
	 */
	public static final Vector3 ONE = new Vector3(1, 1, 1);
	public static final Vector3 HALF = new Vector3(.5f, .5f, .5f);
	public static final Vector3 X_AXIS = new Vector3(1, 0, 0);
	public static final Vector3 Y_AXIS = new Vector3(0, 1, 0);
	public static final Vector3 Z_AXIS = new Vector3(0, 0, 1);
	public static final Vector3 NEG_X_AXIS = new Vector3(-1, 0, 0);
	public static final Vector3 NEG_Y_AXIS = new Vector3(0, -1, 0);
	public static final Vector3 NEG_Z_AXIS = new Vector3(0, 0, -1);

	/**
	 * tmpVec3A backs randomVector and randomDirection, tmpVec3B toVector3, tmpVec3C
	 * toVector3Buffered, tmpVec2A toVector2 and tmpEuler both Euler extractors.
	 */
	private static Vector3 tmpVec3A = new Vector3();
	private static Vector3 tmpVec3B = new Vector3();
	private static Vector3 tmpVec3C = new Vector3();
	private static Vector2 tmpVec2A = new Vector2();
	private static Vector2 tmpVec2B = new Vector2();
	private static Vector3 tmpEuler = new Vector3();
	private static Vector3 tmpVec3D = new Vector3();
	private static Vector2 tmpVec2C = new Vector2();
	private static Matrix4 tmpMat4A = new Matrix4();
	private static Matrix4 tmpMat4B = new Matrix4();
	private static Matrix3 tmpMat3 = new Matrix3();
	private static final Quaternion tmpQuat = new Quaternion();

	public static short max(short a, short b) {
		return a > b ? a : b;
	}

	/**
	 * Example: (1, 3, 2) gives max1 = 3, and z = 2 is not greater, so 3 is returned.
	 */
	public static float maxComponent(Vector3 vec) {
		float max1 = vec.x > vec.y ? vec.x : vec.y;
		return vec.z > max1 ? vec.z : max1;
	}

	/**
	 * Rotates vec in place and returns vec itself, with tmpMat4A left holding the Euler matrix.
	 */
	public static Vector3 rotateByEuler(Vector3 vec, Vector3 euler) {
		return vec.rot(VectorMath.eulerMatrix(euler));
	}

	// Rotate two vectors over the same euler angles at once
	public static void rotatePair(Vector3 vec1, Vector3 vec2, Vector3 euler) {
		// The return value is ignored because eulerMatrix fills tmpMat4A, which is then applied to
		// both vectors so the matrix is built once.
		VectorMath.eulerMatrix(euler);
		vec1.rot(tmpMat4A);
		vec2.rot(tmpMat4A);
	}

	public static void rotateTriple(Vector3 vec1, Vector3 vec2, Vector3 vec3, Vector3 euler) {
		VectorMath.eulerMatrix(euler);
		vec1.rot(tmpMat4A);
		vec2.rot(tmpMat4A);
		vec3.rot(tmpMat4A);
	}

	/**
	 * Overwrites tmpMat4A, so a matrix earlier returned from eulerMatrix, translationMatrix or
	 * transformMatrix changes too.
	 */
	public static void rotatePairAroundAxis(Vector3 vec1, Vector3 vec2, Vector3 axis, float degrees) {
		tmpMat4A.setToRotation(axis, degrees);
		vec1.rot(tmpMat4A);
		vec2.rot(tmpMat4A);
	}

	public static void rotateTripleAroundAxis(Vector3 vec1, Vector3 vec2, Vector3 vec3, Vector3 axis, float degrees) {
		tmpMat4A.setToRotation(axis, degrees);
		vec1.rot(tmpMat4A);
		vec2.rot(tmpMat4A);
		vec3.rot(tmpMat4A);
	}

	/**
	 * Calculates Euler angles for the matrix in the orientation vectors
	 */
	public static Vector3 eulerFromDirection(Vector3 dir, Vector3 left, Vector3 look) {
		// dir.y near ±1 means a near-vertical direction, where the horizontal components shrink
		// towards zero and atan2 on them becomes unstable; pitch is then fixed at ±90, roll at 0,
		// and yaw comes from look instead.
		if (dir.y > 0.9998f) {
			// Looking up
			return tmpEuler.set(90, MathUtils.atan2(-look.x, -look.z) * MathUtils.radiansToDegrees, 0);
		} else if (dir.y < -0.9998f) {
			// Looking down
			return tmpEuler.set(-90, MathUtils.atan2(-look.x, -look.z) * MathUtils.radiansToDegrees, 0);
		} else {
			// In the general case x is taken from look.y against left.y, y from the horizontal
			// heading of dir and z from asin(dir.y).
			return tmpEuler.set(
				MathUtils.atan2(look.y, left.y) * MathUtils.radiansToDegrees,
				MathUtils.atan2(-dir.z, dir.x) * MathUtils.radiansToDegrees,
				(float) Math.asin(dir.y) * MathUtils.radiansToDegrees
			);
		}
	}

	public static Vector3 eulerFromMatrix(Matrix4 m) {
		float[] vals = m.val;
		// M21 holds the sine of the pitch for the layout composeTransform writes: pitch 30, yaw
		// and roll 0 give q_x = sin 15°, q_w = cos 15°, so M21 = 2·sin15·cos15 = 0.5 and asin
		// yields 30. Values are read as stored, with no scale divided out.
		if (vals[Matrix4.M21] > 0.9998f) {
			// Looking up
			tmpEuler.x = 90;
			tmpEuler.z = MathUtils.atan2(vals[Matrix4.M02], vals[Matrix4.M00]) * MathUtils.radiansToDegrees;
			tmpEuler.y = 0;
		} else if (vals[Matrix4.M21] < -0.9998f) {
			// Looking down
			tmpEuler.x = -90;
			tmpEuler.z = -MathUtils.atan2(vals[Matrix4.M02], vals[Matrix4.M00]) * MathUtils.radiansToDegrees;
			tmpEuler.y = 0;
		} else {
			// Roll comes from the M01/M11 pair and yaw from the M20/M22 pair, each through atan2
			// so the quadrant is kept.
			tmpEuler.x = (float) Math.asin(vals[Matrix4.M21]) * MathUtils.radiansToDegrees;
			tmpEuler.z = MathUtils.atan2(-vals[Matrix4.M01], vals[Matrix4.M11]) * MathUtils.radiansToDegrees;
			tmpEuler.y = MathUtils.atan2(-vals[Matrix4.M20], vals[Matrix4.M22]) * MathUtils.radiansToDegrees;
		}

		return tmpEuler;
	}

	public static Matrix4 eulerMatrix(Vector3 euler) {
		// libGDX takes yaw, pitch, roll in that order, hence y, x, z from the Euler vector.
		return tmpMat4A.setFromEulerAngles(euler.y, euler.x, euler.z);
	}

	public static Matrix4 translationMatrix(Vector3 translation) {
		return tmpMat4A.setToTranslation(translation);
	}

	public static Matrix4 scalingMatrix(Vector3 scale) {
		// Uses tmpMat4B rather than tmpMat4A so it can be combined with a translation or rotation
		// matrix from this class without overwriting it.
		return tmpMat4B.setToScaling(scale);
	}

	public static Matrix4 transformMatrix(Vector3 translation, Vector3 euler, Vector3 scale) {
		return composeTransform(translation, euler, scale, tmpMat4A);
	}

	/**
	 * Composes translation, Euler rotation and scale into the given matrix
	 */
	public static Matrix4 composeTransform(Vector3 translation, Vector3 euler, Vector3 scale, Matrix4 transform) {
		// Writes all sixteen cells of transform, so its previous contents do not matter; Euler (0,
		// 0, 0) gives q = (0, 0, 0, 1) and hence the identity before scale and translation.
		float yaw = MathUtils.degreesToRadians * euler.y;
		float pitch = MathUtils.degreesToRadians * euler.x;
		float halfRoll = MathUtils.degreesToRadians * euler.z * .5f;
		float sinRoll = (float) Math.sin(halfRoll);
		float cosRoll = (float) Math.cos(halfRoll);
		float halfPitch = pitch * .5f;
		float sinPitch = (float) Math.sin(halfPitch);
		float cosPitch = (float) Math.cos(halfPitch);
		float halfYaw = yaw * .5f;
		float sinYaw = (float) Math.sin(halfYaw);
		float cosYaw = (float) Math.cos(halfYaw);
		float cysp = cosYaw * sinPitch;
		float sycp = sinYaw * cosPitch;
		float cycp = cosYaw * cosPitch;
		float sysp = sinYaw * sinPitch;
		// Rotation quaternion from yaw, pitch and roll
		float q_x = cysp * cosRoll + sycp * sinRoll;
		float q_y = sycp * cosRoll - cysp * sinRoll;
		float q_z = cycp * sinRoll - sysp * cosRoll;
		float q_w = cycp * cosRoll + sysp * sinRoll;
		float[] m = transform.val;

		float xx = q_x * q_x;
		float xy = q_x * q_y;
		float xz = q_x * q_z;
		float xw = q_x * q_w;
		float yy = q_y * q_y;
		float yz = q_y * q_z;
		float yw = q_y * q_w;
		float zz = q_z * q_z;
		float zw = q_z * q_w;
		// Rotation part from the unit quaternion, with each axis angle halved above as quaternions
		// require.
		m[Matrix4.M00] = 1 - 2 * (yy + zz);
		m[Matrix4.M01] = 2 * (xy - zw);
		m[Matrix4.M02] = 2 * (xz + yw);
		m[Matrix4.M10] = 2 * (xy + zw);
		m[Matrix4.M11] = 1 - 2 * (xx + zz);
		m[Matrix4.M12] = 2 * (yz - xw);
		m[Matrix4.M20] = 2 * (xz - yw);
		m[Matrix4.M21] = 2 * (yz + xw);
		m[Matrix4.M22] = 1 - 2 * (xx + yy);
		m[Matrix4.M30] = 0;
		m[Matrix4.M31] = 0;
		m[Matrix4.M32] = 0;
		m[Matrix4.M33] = 1;

		// Scaling whole columns makes the result rotation × scale, so scale is applied before
		// rotation and translation.
		float sx = scale.x;
		m[Matrix4.M00] *= sx; m[Matrix4.M10] *= sx; m[Matrix4.M20] *= sx;
		float sy = scale.y;
		m[Matrix4.M01] *= sy; m[Matrix4.M11] *= sy; m[Matrix4.M21] *= sy;
		float sz = scale.z;
		m[Matrix4.M02] *= sz; m[Matrix4.M12] *= sz; m[Matrix4.M22] *= sz;

		// Translation goes in the fourth column and is not affected by the scale or rotation.
		m[Matrix4.M03] = translation.x;
		m[Matrix4.M13] = translation.y;
		m[Matrix4.M23] = translation.z;

		return transform;
	}

	/**
	 * Builds a 2D affine transform in tmpMat3: column 0 is the rotated x axis times scale, column
	 * 1 the rotated y axis times squash, column 2 the offset. M22 is never written and keeps the 1
	 * from the identity Matrix3 starts as. Example: angle 90, scale 2, squash 1, offset (5, 0)
	 * maps (1, 0) to (0, 2) + (5, 0) = (5, 2).
	 */
	public static Matrix3 scaleRotateMatrix3(float x, float y, float angle, float scale, float squash) {
		angle *= MathUtils.degreesToRadians;
		float cos = (float) Math.cos(angle);
		float sin = (float) Math.sin(angle);
		float[] vals = tmpMat3.val;
		vals[Matrix3.M00] = cos * scale;	vals[Matrix3.M10] = sin * scale;	vals[Matrix3.M20] = 0;
		vals[Matrix3.M01] = -sin * squash;	vals[Matrix3.M11] = cos * squash;	vals[Matrix3.M21] = 0;
		vals[Matrix3.M02] = x;				vals[Matrix3.M12] = y;

		return tmpMat3;
	}

	/**
	 * Inverse of scaleRotateMatrix3 with the same arguments, built as unscale × rotate by −angle ×
	 * untranslate; scale or squash of 0 divides by zero. It shares tmpMat3, so the forward matrix
	 * returned earlier is overwritten. Example: with the forward case's arguments, (5, 2) minus
	 * (5, 0) is (0, 2), rotated by −90 gives (2, 0), divided by scale 2 gives (1, 0).
	 */
	public static Matrix3 inverseScaleRotateMatrix3(float x, float y, float angle, float scale, float squash) {
		angle *= -MathUtils.degreesToRadians;
		float cos = (float) Math.cos(angle);
		float sin = (float) Math.sin(angle);
		float[] vals = tmpMat3.val;
		vals[Matrix3.M00] = cos / scale;	vals[Matrix3.M10] = sin / squash;	vals[Matrix3.M20] = 0;
		vals[Matrix3.M01] = -sin / scale;	vals[Matrix3.M11] = cos / squash;	vals[Matrix3.M21] = 0;
		// The offset is the negated offset pushed through the inverse linear part, so the point
		// (x, y) maps to the origin.
		vals[Matrix3.M02] = -x * vals[Matrix3.M00] - y * vals[Matrix3.M01];	vals[Matrix3.M12] = -x * vals[Matrix3.M10] - y * vals[Matrix3.M11];

		return tmpMat3;
	}

	/**
	 * Generates a random vector where each component falls in the range minValue, maxValue
	 */
	public static Vector3 randomVector(float minValue, float maxValue) {
		// Each component is drawn independently with MathUtils.random over the same range.
		return tmpVec3A.set(
			MathUtils.random(minValue, maxValue),
			MathUtils.random(minValue, maxValue),
			MathUtils.random(minValue, maxValue)
		);
	}

	public static Vector3 randomDirection() {
		// Components are drawn in the cube from −1 to 1 and then scaled to unit length; libGDX nor
		// leaves an all-zero draw unchanged.
		return tmpVec3A.set(MathUtils.random(-1f, 1f), MathUtils.random(-1f, 1f), MathUtils.random(-1f, 1f)).nor();
	}

	/**
	 * Converts a Vector3 to Vector2
	 */
	public static Vector2 toVector2(Vector3 v3) {
		// z is dropped.
		tmpVec2A.x = v3.x;
		tmpVec2A.y = v3.y;

		return tmpVec2A;
	}

	/**
	 * Writes tmpVec3B, while toVector3Buffered writes tmpVec3C, so two converted points can be
	 * held at once, e.g. both ends of a 2D segment.
	 */
	public static Vector3 toVector3(Vector2 v2) {
		tmpVec3B.x = v2.x;
		tmpVec3B.y = v2.y;
		tmpVec3B.z = 0;

		return tmpVec3B;
	}

	/**
	 * Same as toVector3, but writes to a separate buffer vector.
	 */
	public static Vector3 toVector3Buffered(Vector2 v2) {
		tmpVec3C.x = v2.x;
		tmpVec3C.y = v2.y;
		tmpVec3C.z = 0;

		return tmpVec3C;
	}
}
