/*
 * Builds Box2D joints between entity bodies and removes them. Bodies are looked up in the world's
 * registry, the native joint is created through the world's body factory, and each handle is
 * registered with the world so that removeConstraint or reset can destroy it later. Distance
 * joints are backed by mouse joints wrapped in MouseJointHandle.
 */
package com.velleria.lib.physics2;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.utils.Disposable;
import com.velleria.lib.scene.model.Entity;

public class Box2DJointFactory implements Disposable, com.velleria.lib.physics.JointFactory {
    private PhysicsWorldImpl world;

    public Box2DJointFactory(PhysicsWorldImpl world) {
        this.world = world;
    }

    @Override
    public com.velleria.lib.physics.DistanceJoint createDistanceJoint(Entity entityA, Entity entityB, Vector3 anchor, float maxForce) {
        MouseJointHandle handle = null;
        // A null entityA gives a null bodyA, which is passed to createMouseJoint as it is.
        Box2DBody bodyA = entityA == null ? null : world.getBody(entityA);
        Box2DBody bodyB = world.getBody(entityB);
        // Kinematic bodies get no joint: null is returned and nothing is registered with the
        // world.
        if (!bodyB.isKinematic()) {
            handle = new MouseJointHandle(
                    entityB,
                    world.getWorldFactory().createMouseJoint(
                            bodyA, bodyB,
                            anchor.x, anchor.y,
                            maxForce
                    )
            );
            world.addJoint(handle);
        }
        return handle;
    }

    @Override
    public com.velleria.lib.physics.HingeJoint createHingeJoint(Entity entityA, Vector3 anchorA, Entity entityB, Vector3 anchorB, float referenceAngle, boolean enableLimit, float lowerAngle, float upperAngle, boolean enableMotor, float motorSpeed, float maxMotorTorque) {
        Box2DBody bodyA = world.getBody(entityA),
                bodyB = world.getBody(entityB);

        RevoluteJoint hinge = world.getWorldFactory().createRevoluteJoint(
                bodyA, anchorA.x, anchorA.y,
                bodyB, anchorB.x, anchorB.y,
                referenceAngle,
                enableLimit,
                lowerAngle,
                upperAngle,
                enableMotor,
                motorSpeed,
                maxMotorTorque
        );
        // Registering the handle lets removeJoint and reset destroy the native revolute joint
        // later.
        RevoluteJointHandle handle = new RevoluteJointHandle(entityA, entityB, hinge);
        world.addJoint(handle);
        return handle;
    }

    @Override
    public void removeConstraint(com.velleria.lib.physics.Constraint anchor) {
        // Only Box2DJoint handles are removed; any other Constraint is ignored.
        if (anchor instanceof Box2DJoint) {
            world.removeJoint((Box2DJoint) anchor);
        }
    }

    @Override
    public void dispose() {
    }
}
