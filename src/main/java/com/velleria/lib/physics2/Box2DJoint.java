/*
 * Wraps a native Box2D joint so it can be handled as a Constraint.
 */
package com.velleria.lib.physics2;

import com.badlogic.gdx.physics.box2d.Joint;

class Box2DJoint implements com.velleria.lib.physics.Constraint {
    Joint joint;

    Box2DJoint(Joint joint) {
        this.joint = joint;
    }
}
