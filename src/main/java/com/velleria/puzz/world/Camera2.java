/*
 * A camera entity whose position can be dragged or panned inside shrunken bounds, and whose field
 * of view follows a vertical drag, clamped to 30..75.
 */
package com.velleria.puzz.world;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.velleria.lib.scene.model.CameraEntity;
import com.velleria.lib.scene.model.ModelUtils;
import com.velleria.lib.bgo.model.action.actions.MoveAction;

public class Camera2 extends CameraEntity {

    private BoundingBox bounds;

    private MoveAction controller;

    private float baseFieldOfView;

    @Override
    public void load() {
        super.load();
        applyDefaults();
        controller = new MoveAction();
        cameraData.camera.fieldOfView = 70f;
    }

    /** The play field is seen from above, and its frustum follows every frame. */
    private void applyDefaults() {
        pickable = true;
        enabled = true;
    }

    public void dragOffset(Vector3 delta) {
        delta.z = 0;
        camera3.position.sub(delta);
        clampToBounds();
    }

    /**
     * Must be called before zoom, which offsets from the value saved here.
     */
    public void beginZoom() {
        baseFieldOfView = cameraData.camera.fieldOfView;
    }

    public void zoom(float yScreen, float nearY) {
        // Example: a base of 60 and a drag from y 100 to 500 on an 800 by 600 viewport give 60 +
        // 100*400/1400, about 88.6, which clamps to 75.
        cameraData.camera.fieldOfView = baseFieldOfView + 100 * (yScreen - nearY) / (cameraData.camera.viewportWidth + cameraData.camera.viewportHeight);
        if (cameraData.camera.fieldOfView < 30) {
            cameraData.camera.fieldOfView = 30;
        }
        if (cameraData.camera.fieldOfView > 75) {
            cameraData.camera.fieldOfView = 75;
        }
    }

    public void panBy(Vector3 dragCamera) {
        camera3.position.add(dragCamera.x, dragCamera.y, 0);
        clampToBounds();
    }

    // keeps the height while clamping the position into the bounds
    private void clampToBounds() {
        // setBounds must have run first. z is saved and restored so that clamping moves only x and
        // y.
        float z = camera3.position.z;
        ModelUtils.clampToBox(camera3.position, bounds);
        camera3.position.z = z;
    }

    public void setBounds(BoundingBox boundingBox) {
        bounds = new BoundingBox(boundingBox);
        // Shrinks the copy by 2 units on every side, so the camera stays 2 units inside the given
        // box.
        bounds.min.add(2, 2, 2);
        bounds.max.sub(2, 2, 2);
        bounds.getCorners();
    }
}
