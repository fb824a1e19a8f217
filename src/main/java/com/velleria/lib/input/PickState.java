package com.velleria.lib.input;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.velleria.lib.physics.DistanceJoint;
import com.velleria.lib.physics.PhysicsBody;

/**
 * State machine running the logic behind picking an entity by clicking on it
 * or dragging it across the screen.
 */
class PickState {

    final EntityPicker owner;
    PhysicsBody hit;
    PhysicsBody previousHit; // remembering that someone used to have it
    DistanceJoint drag;
    private final Vector3 offset;
    int slot; // for single entity pickers, one body may be picked for each slot

    PickState(EntityPicker owner, int slot) {
        this.owner = owner;
        this.slot = slot;
        offset = new Vector3();
    }

    /**
     * Moves the drag anchor when a drag is active; otherwise only returns the current hit.
     */
    PhysicsBody updateTarget(float x, float y) {
        if (drag != null) {
            // The offset is added before unprojection, so it is in the same units as x and y.
            drag.setAnchor(owner.camera.unprojectPoint(offset.x + x, offset.y + y));
        }
        return hit;
    }

    PhysicsBody pick(Vector3 point) {
        // A held hit is kept until endDrag clears it; no new query runs meanwhile.
        if (hit != null) {
            return hit;
        }
        Array bodies = owner.pickAt(point.x, point.y);
        if (bodies.size == 0) {
            hit = null;
        } else if (bodies.size == 1) {
            hit = (PhysicsBody) (bodies.items)[0];
        } else {
            hit = owner.selectFirst(bodies);
        }
        return hit;
    }

    public void beginDrag(PhysicsBody target, Vector3 point) {
        if (target != null) {
            // The joint ties the picker's entity to the target's entity at point, within the
            // picking range.
            drag = owner.scene.getBuilder().getJointFactory().createDistanceJoint(owner.entity, target
                    .getEntity(), point, owner.range);
        }
    }

    PhysicsBody endDrag() {
        // previousHit becomes null when nothing was held.
        previousHit = hit;
        if (drag != null) {
            owner.scene.getBuilder().getJointFactory().removeConstraint(drag);
        }
        drag = null;
        hit = null;
        return previousHit;
    }

    void setOffset(Vector3 offset) {
        this.offset.set(offset);
    }

}
