/*
 * Draws 3-D particles through a SpriteBatch: the projection goes to the batch, while the view, the
 * set's transform, each effect's placement and each particle's depth multiply into the batch's
 * transform matrix.
 */
package com.velleria.lib.gfx.effect;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * The batch that draws 3-D particle effects: a SpriteBatch seen through a 3-D camera, whose sprites lie in each
 * effect's emission plane.
 */
public class ParticleEffect extends SpriteBatch implements EffectSet {

    private final Matrix4 view = new Matrix4();
    private final Matrix4 transform = new Matrix4();
    private final Matrix4 placement = new Matrix4();
    private final Matrix4 drawn = new Matrix4();
    private float depth;

    public ParticleEffect(int size) {
        super(size);
    }

    @Override
    public void setProjection(Matrix4 projection) {
        setProjectionMatrix(projection);
    }

    @Override
    public void setView(Matrix4 view) {
        this.view.set(view);
    }

    @Override
    public void finish() {
        end();
    }

    /** The transform of the whole set, applied before each effect's placement. */
    public Matrix4 getTransform() {
        return transform;
    }

    /** Places the next effect: the plane through position, turned by rotation about it. */
    void place(Vector3 position, Matrix4 rotation) {
        // The plane is turned about the effect's point: a sprite at emitter coordinates p ends at
        // transform·(position + rotation·(p − (x, y, 0))).
        placement.set(transform).translate(position).mul(rotation).translate(-position.x, -position.y, 0);
        // NaN equals nothing, so the next setDepth(0) always rebuilds the matrix for the new
        // placement.
        depth = Float.NaN;
        setDepth(0);
    }

    /** Moves the next sprites this far along the plane's normal. */
    void setDepth(float depth) {
        // Skipping an unchanged depth avoids resetting the transform, which flushes a drawing
        // SpriteBatch, for every particle at the same depth.
        if (depth == this.depth) return;
        this.depth = depth;
        setTransformMatrix(drawn.set(view).mul(placement).translate(0, 0, depth));
    }

    public void destroy() {
        dispose();
    }
}
