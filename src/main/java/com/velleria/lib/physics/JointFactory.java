package com.velleria.lib.physics;

import com.badlogic.gdx.math.Vector3;
import com.velleria.lib.scene.model.Entity;

/**
 * Interface to create world-specific joints
 */
public interface JointFactory {
    /**
     * Creates a distance joint constraint for an {@code entityB} PhysicsBody (optionally) anchored to
     * an {@code entityA} PhysicsBody.
     * @param entityA The first entity whose body may be used. May be {@code null}.
     * @param entityB The second entity whose body will be pinned.
     * @param anchor The point in world coordinates the constrained object will be tied to.
     * @return The new DistanceJoint, or {@code null} when the body of {@code entityB} is kinematic.
     */
    DistanceJoint createDistanceJoint(Entity entityA, Entity entityB, Vector3 anchor,
            float maxForce);

    /**
     * Creates a hinge (revolute) joint constraint for two bodies.
     *
     * @param entityA The first entity whose body is used.
     * @param anchorA A point in world coordinates on bodyA.
     * @param entityB The second entity whose body is used.
     * @param anchorB A point in world coordinates on bodyB.
     * @param referenceAngle The referenceAngle for the joint.
     * @param enableLimit Indicates if a maximum angular rotation is applied.
     * @param lowerAngle The minimum allowed angular rotation if enableLimit is true.
     * @param upperAngle The maximum allowed angular rotation if enableLimit is true.
     * @param enableMotor Indicates if rotation will be driven by a motor.
     * @param motorSpeed The angular speed of the motor.
     * @param maxMotorTorque The maximum angular torque to apply.
     * @return The new hinge joint.
     */
    HingeJoint createHingeJoint(Entity entityA, Vector3 anchorA, Entity entityB, Vector3 anchorB,
            float referenceAngle, boolean enableLimit, float lowerAngle, float upperAngle,
            boolean enableMotor, float motorSpeed, float maxMotorTorque);

    /**
     * Removes a constraint returned by this factory. The Box2D factory ignores anything that is
     * not one of its own joints, including null. So the null distance joint returned for a
     * kinematic body can be passed back without a check.
     */
    void removeConstraint(Constraint anchor);
}
