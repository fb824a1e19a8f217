package com.velleria.lib.input;

import com.badlogic.gdx.math.Vector3;
import com.velleria.lib.scene.model.CameraEntity;
import com.velleria.lib.scene.model.Entity;
import com.velleria.lib.physics.PhysicsBody;
import com.velleria.lib.physics.PhysicsSystem;

/**
 * To make an EntityPicker that only allows one entity to be picked at a time.
 */
public class SingleEntityPicker extends EntityPicker {

    protected PickState picking;

    /**
     * @param range in world units, according to the camera
     */
    public SingleEntityPicker(Entity entity, CameraEntity camera, PhysicsSystem scene, float range) {
        super(entity, camera, scene, range);
        // Slot stays -1 until setSlot assigns one.
        picking = new PickState(this, -1);
    }

    /**
     * Returns the body under a screen point.
     */
    public PhysicsBody hitAtScreen(int x, int y) {
        Vector3 p = camera.unprojectPoint(x, y);
        return picking.pick(p);
    }

    public void beginDrag(PhysicsBody target, Vector3 point) {
        picking.beginDrag(target, point);
    }

    public PhysicsBody endDrag() {
        return picking.endDrag();
    }

    public PhysicsBody hitAtWorld(float x, float y) {
        // x and y are unprojected through the camera before moving the drag anchor.
        return picking.updateTarget(x, y);
    }

    public PhysicsBody getHit() {
        return picking.hit;
    }

    public PhysicsBody getPreviousHit() {
        return picking.previousHit;
    }

    public boolean hasHit() {
        return picking.hit != null;
    }

    public boolean hasHitInSlot(int slot) {
        // True only while a body is held and the current slot equals slot.
        return picking.hit != null && picking.slot == slot;
    }

    public void setSlot(int slot) {
        this.picking.slot = slot;
    }

    /**
     * Sets the user's dragging point relative to the body's position.
     * @param offset in screen pixels, like the points given to hitAtWorld, or zero
     */
    public void setOffset(Vector3 offset) {
        picking.setOffset(offset);
    }

    @Override
    public void dispose() {
        super.dispose();
        // Every method using picking fails after dispose.
        picking = null;
    }

}
