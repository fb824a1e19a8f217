package com.velleria.lib.physics;

import com.badlogic.gdx.math.Vector3;
import com.velleria.lib.scene.model.Entity;

/**
 * An interface for the proxy classes wrapping a world-specific body physics type. It provides common
 * methods for forces, transforms and a unique query handle
 */
public interface PhysicsBody {
    /**
     * The entity whose transform this body writes after each step.
     */
    Entity getEntity();

    void setLinearDamping(float damping);

    /**
     * Set transform of the rigid body (assumed in a xy-plane)
     * @param x
     * @param y
     * @param angle in degrees
     */
    void setTransform(float x, float y, float angle);

    /**
     * Set this body world position, keeping its current angle.
     * @param position new position
     */
    void setPosition(Vector3 position);

    /**
     * Enables or disables this body in the simulation
     * @param be true to enable
     */
    void setActive(boolean be);

    /**
     * Engine-specific body; callers must cast it to the engine's own type.
     */
    Object getNativeBody();

    void setAngularDamping(float damping);

    /**
     * Set the 2D, linear velocity for a rigid body (Z coordinate ignored)
     * @param x
     * @param y
     * @param z ignored
     */
    void setLinearVelocity(float x, float y, float z);

    /**
     * Applies an impulse to this body's mass center. To calculate magnitude consider: linearVel = impulse * invMass
     * @param worldCoord impulse vector in world coordinates
     */
    void applyLinearImpulse(Vector3 worldCoord);

    /**
     * Wakes this body up or puts it to sleep
     * @param be true to wake it up
     */
    void setAwake(boolean be);

    /**
     * The returned vector may be overwritten by the next call, so copy it to keep it.
     */
    Vector3 getPosition();

    /**
     * The Box2D body uses only the z component, since it rotates in the xy-plane.
     */
    void applyAngularImpulse(Vector3 angleImpulse);

    /**
     * Applies to every fixture of the body.
     */
    void setSensor(boolean sensor);
}
