/*
 * Wraps a Box2D revolute joint as a hinge joint, keeping the joint and the two entities it links.
 */
package com.velleria.lib.physics2;

import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.velleria.lib.scene.model.Entity;
import com.velleria.lib.physics.HingeJoint;

public class RevoluteJointHandle extends Box2DJoint implements HingeJoint {

    RevoluteJoint joint3;
    Entity entityA;
    Entity entityB;

    RevoluteJointHandle(Entity entityA, Entity entityB, RevoluteJoint revoluteJoint) {
        super(revoluteJoint);
        this.entityA = entityA;
        this.entityB = entityB;
        this.joint3 = revoluteJoint;
    }

}
