/*
 * Keeps a body's world matrix, its inverse and its world-space bounds. update rebuilds all three
 * from the body's position, rotation, scale and shape geometry, and the constructor runs it once.
 */
package com.velleria.lib.scene.model;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.velleria.lib.math.VectorMath;

/** Represents the transformations applied to a body.
 */
public class BodyTransform {
    public Matrix4 transform;
    public Matrix4 inverse;
    public BoundingBox bounds;

    BodyTransform(Body owner) {
        transform = new Matrix4();
        inverse = new Matrix4();
        bounds = new BoundingBox();
        update(owner);
    }

    public void update(Body source) {
        VectorMath.composeTransform(source.position, source.rotation, source.scale, transform);
        // inverse is first copied from transform and then inverted in place, so this must follow
        // composeTransform.
        Matrix4.inv(inverse.set(transform).val);
        bounds.set(source.shape.geometry.bounds).mul(transform);
    }
}
