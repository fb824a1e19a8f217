/*
 * Wraps a Box2D mouse joint as a distance joint whose anchor moves the joint's target point.
 */
package com.velleria.lib.physics2;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;
import com.velleria.lib.scene.model.Entity;
import com.velleria.lib.physics.DistanceJoint;

public class MouseJointHandle extends Box2DJoint implements DistanceJoint {

    private static final Vector3 tmpVector = new Vector3();
    private MouseJoint mouseJoint;
    private Entity entity;
    private Vector2 target;

    MouseJointHandle(Entity entity, MouseJoint mouseJoint) {
        super(mouseJoint);
        this.entity = entity;
        this.mouseJoint = mouseJoint;
        this.target = new Vector2();
    }

    @Override
    public void setAnchor(Vector3 vector) {
        // Only x and y of the vector are used; the handle's own target vector is reused on each
        // call instead of allocating.
        mouseJoint.setTarget(target.set(vector.x, vector.y));
    }

}
