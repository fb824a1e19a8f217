/*
 * Base class for per-entity renderers: subclasses must implement render and may override init,
 * isVisible and dispose. Its static fields hold frame and GL state shared by every renderer, such
 * as deltaTime, gl and fixedPipeline, and nothing in this class assigns them. The static scratch
 * vectors are reused by all instances, so their contents are valid only within a single render
 * call.
 */
package com.velleria.lib.bgo.render;

import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Disposable;
import com.velleria.lib.gfx.scene.shader.UniformSetter;
import com.velleria.lib.math.VectorMath;
import com.velleria.lib.platform.Renderable;

public abstract class Renderer implements Disposable, Renderable {
    public static float deltaTime;
    public static GL10 gl;
    public static boolean debugEnabled;
    public static boolean fixedPipeline;
    public static UniformSetter context;
    public static final Vector3 ZERO = VectorMath.ZERO;
    public static final Vector3 UNIT_X = VectorMath.X_AXIS;
    public static final Vector3 UNIT_Y = VectorMath.Y_AXIS;
    /**
     * UNIT_Z is the negative Y axis and UP is the Z axis, the same mapping as the constants in
     * Body.
     */
    public static final Vector3 UNIT_Z = VectorMath.NEG_Y_AXIS;
    public static final Vector3 UP = VectorMath.Z_AXIS;
    public static final Vector3 DOWN = VectorMath.NEG_Z_AXIS;
    protected static final Vector3 tmpPosition = new Vector3();
    protected static final Vector3 tmpOffset = new Vector3();

    public byte renderOrder;

    public Renderer() {}

    public void init() {}

    public boolean isVisible() { return true; }

    @Override public void dispose() {}

    @Override public String toString() {
        return this.getClass().getSimpleName();
    }
}
