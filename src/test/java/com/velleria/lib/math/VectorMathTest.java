/*
 * Checks the VectorMath transform helpers against their step-by-step equivalents.
 */
package com.velleria.lib.math;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.badlogic.gdx.math.Matrix3;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

public class VectorMathTest {

	@Test
	public void composedTransformScalesThenRotatesThenTranslates() {
		Vector3 translation = new Vector3(1, 2, 3), euler = new Vector3(0, 90, 0), scale = new Vector3(2, 1, 1);
		// Scaling (1, 0, 0) by x 2 gives (2, 0, 0). Turning that 90 degrees about y gives (0, 0,
		// -2), and adding (1, 2, 3) gives (1, 2, 1).
		Vector3 point = new Vector3(1, 0, 0).mul(VectorMath.composeTransform(translation, euler, scale, new Matrix4()));
		Vector3 stepwise = VectorMath.rotateByEuler(new Vector3(2, 0, 0), euler).add(translation);
		assertEquals(1f, point.x, 1e-5f);
		assertEquals(2f, point.y, 1e-5f);
		assertEquals(1f, point.z, 1e-5f);
		assertEquals(0f, point.dst(stepwise), 1e-5f);
	}

	@Test
	public void theInverseOfAScaledTurnUndoesIt() {
		Matrix3 turn = new Matrix3(VectorMath.scaleRotateMatrix3(5, 2, 30, 2, 0.5f));
		// Applying the matrix and then its inverse must return (3, 1).
		Vector2 point = new Vector2(3, 1).mul(turn).mul(VectorMath.inverseScaleRotateMatrix3(5, 2, 30, 2, 0.5f));
		assertEquals(3f, point.x, 1e-4f);
		assertEquals(1f, point.y, 1e-4f);
	}
}
