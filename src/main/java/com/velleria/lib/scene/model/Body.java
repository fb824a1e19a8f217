/*
 * Holds an entity's spatial state (position, Euler rotation, scale and pivot) along with its
 * collision type and dynamics settings, and turns it into 2D and 3D matrices. getTransform and
 * getBounds compute on each call, or return an optional cache built or refreshed by setCached.
 * Among the mutators here, only applyScale refreshes an existing cache. After a move, a rotation
 * change or setTransform, the cache stays stale until setCached(true). An uncached getTransform
 * hands a static scratch matrix shared by all bodies to composeTransform.
 */
package com.velleria.lib.scene.model;

import com.badlogic.gdx.math.Matrix3;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.utils.Disposable;
import com.velleria.lib.math.VectorMath;
import com.velleria.lib.physics.CollisionListener;
import com.velleria.lib.physics.PhysicsSystem;

public class Body implements Disposable {
    public enum Type {NoCollision, Static, Dynamic, RigidBody, SoftBody, Occlude, Sensor}

    public static PhysicsSystem world;
    public final static Vector3 ZERO = VectorMath.ZERO;
    public final static Vector3 UNIT_X = VectorMath.X_AXIS;
    public final static Vector3 UNIT_Y = VectorMath.Y_AXIS;
    public final static Vector3 UNIT_Z = VectorMath.NEG_Y_AXIS;
    public final static Vector3 UP = VectorMath.Z_AXIS;
    public final static Vector3 DOWN = VectorMath.NEG_Z_AXIS;

    protected static final Vector3 tmpVector = new Vector3();
    protected static final Matrix4 tmpMatrix = new Matrix4();
    protected static final Matrix4 tmpWorld = new Matrix4();

    /** kind of collisions supported by the body */
    public Type type;
    public short collisionGroup;

    /** position, rotation, scale and pivot components */
    public Vector3 position, rotation, scale, pivot;
    /** last step towards the point the body follows */
    public Vector3 delta;

    public float depth;

    /** cached transformation matrix and bounding box */
    public BodyTransform cache;

    // for dynamics
    public float mass;
    public boolean collidable;
    public boolean active;

    public Shape shape;

    /** custom collision callback */
    CollisionListener listener;

    /**
     * The given vectors are kept by reference, not copied, so the caller's vectors and the body
     * alias each other. pivot and delta start as fresh zero copies, and any custom collision
     * listener is cleared.
     */
    public Body configure(Body.Type type, Vector3 position, Vector3 eulerRotation, Vector3 scale, float mass,
                          boolean collidable, boolean active, Shape shape) {
        this.type = type;
        this.position = position;
        this.rotation = eulerRotation;
        this.scale = scale;
        pivot = ZERO.cpy();
        delta = ZERO.cpy();
        this.mass = mass;
        this.collidable = collidable;
        this.active = active;
        this.shape = shape;
        listener = null;

        return this;
    }

    /**
     * Empty here; Entity.load calls it, so loading does nothing more unless a subclass overrides
     * it.
     */
    void reset() {}

    public boolean isSensor() {
        return type == Body.Type.Sensor;
    }

    public Matrix3 getMatrix2D() {
        // The 2D matrix uses only the x and y of position and scale, and only the z rotation.
        return VectorMath.scaleRotateMatrix3(position.x, position.y, rotation.z, scale.x, scale.y);
    }

    public Matrix3 getInverseMatrix2D() {
        return VectorMath.inverseScaleRotateMatrix3(position.x, position.y, rotation.z, scale.x, scale.y);
    }

    /**
     * Nothing in this class refreshes the cache when position, rotation or scale change.
     * setCached(true) does. The pivot offsets the position that is drawn.
     */
    public Matrix4 getTransform() {
        // Without a cache, the pivot is added to the position in the static tmpVector. For
        // example, position (1,0,0) and pivot (0,2,0) translate to (1,2,0).
        return cache == null ? VectorMath.composeTransform(tmpVector.set(position).add(pivot), rotation, scale,
                tmpMatrix) : cache.transform;
    }

    public BoundingBox getBounds() {
        // Without a cache, ModelUtils computes the bounds again on every call.
        return cache == null ? ModelUtils.getBoundingBox(this) : cache.bounds;
    }

    public void setCached(boolean cached) {
        // true builds a cache or refreshes the existing one from the current values. false drops
        // the cache, so later calls compute afresh.
        if (cached) {
            if (cache == null) {
                cache = new BodyTransform(this);
            } else {
                cache.update(this);
            }
        } else {
            cache = null;
        }
    }

    public void setRotation(Vector3 rotation) {
        // The new value is copied into the existing vector, which is the same object passed to
        // configure. The cache is not refreshed.
        this.rotation.set(rotation);
    }

    public void addRotation(Vector3 rotation) {
        this.rotation.add(rotation);
    }

    /**
     * Sets the scale, and refreshes the cached transform and bounds if there are any.
     */
    public void applyScale(Vector3 scale) {
        this.scale.set(scale);
        // The cache is refreshed after the scale is copied, so cached bounds and transform pick up
        // the new scale.
        if (cache != null) cache.update(this);
    }

    public void addRotationX(float r) {
        rotation.x += r;
    }

    /**
     * moveUp and moveDown change y, moveLeft and moveRight change x, and moveForward and
     * moveBackward change z. None of them touches the cache.
     */
    public void moveUp(float s) {
        position.y += s;
    }
    public void moveDown(float s) {
        position.y -= s;
    }
    public void moveLeft(float s) {
        position.x -= s;
    }
    public void moveRight(float s) {
        position.x += s;
    }
    public void moveBackward(float s) {
        position.z -= s;
    }
    public void moveForward(float s) {
        position.z += s;
    }

    public void setTransform(Matrix4 transform) {
        // The matrix is split into translation, Euler rotation and scale, written into the
        // existing vectors. The cache is left as it was.
        transform.getTranslation(position);
        rotation.set(VectorMath.eulerFromMatrix(transform));
        transform.getScale(scale);
    }

    public Vector3 getSize() {
        // getDimensions returns Shape's static tmpSize, and scl scales that same vector in place.
        // The result is therefore shared by every Shape and is overwritten by the next call.
        return shape.getDimensions().scl(scale);
    }

    public Vector3 getCenter() {
        // Comes from the shape geometry's bounds alone, without applying this body's position,
        // rotation or scale.
        return shape.geometry.bounds.getCenter();
    }

    @Override
    public String toString() {
        return position + " | " + rotation + " | " + scale;
    }

    @Override public void dispose() {
        // After dispose the vectors are null, so moves, setters and uncached transform calls throw
        // NullPointerException.
        position = null;
        rotation = null;
        scale = null;
        pivot = null;
        delta = null;
    }
}
