/*
 * A scene entity wrapping camera data that maps screen points into the world. Perspective cameras
 * cast a pick ray and intersect it with a plane; other cameras unproject the point directly. setup
 * initializes it through Entity.init and marks it enabled and pickable, while release and attach
 * only toggle enabled.
 */
package com.velleria.lib.scene.model;

import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Plane;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;
import com.badlogic.gdx.utils.Array;
import com.velleria.lib.math.VectorMath;

public class CameraEntity extends Entity {
    /**
     * Shared scratch vector. Both unproject methods return it, so a caller must copy the result
     * before the next call.
     */
    private static final Vector3 tmpVector = new Vector3();
    private static final Vector3 tmpOrigin = new Vector3();
    private static final Plane groundPlane = new Plane(VectorMath.Z_AXIS, 0); // ground Z at 0

    public boolean enabled;
    public boolean pickable;
    public OrientedBody camera3;
    public CameraData cameraData;

    public CameraEntity setup(short id, String name, Entity parent, Array children,
            OrientedBody mover, CameraData data) {
        super.init(id, name, parent, children, mover);
        this.cameraData = data;
        this.camera3 = mover;
        enabled = true;
        pickable = true;
        return this;
    }

    /** Stops being the scene's camera. */
    public void release() {
        enabled = false;
    }

    /** Becomes the scene's camera. */
    public void attach() {
        enabled = true;
    }

    public Vector3 unprojectPoint(float x, float y) {
        return unprojectOnPlane(x, y, groundPlane);
    }

    public Vector3 unprojectOnPlane(float x, float y, Plane plane) {
        if (cameraData.type == CameraData.Type.Persp) {
            Ray ray = cameraData.camera.getPickRay(x, y);
            // When the ray misses the plane, because it is parallel or points away,
            // intersectRayPlane leaves tmpVector holding its previous value.
            Intersector.intersectRayPlane(ray, plane, tmpVector);
        } else {
            // A window z of 0 unprojects onto the near plane, and the plane argument plays no part
            // on this branch.
            cameraData.camera.unproject(tmpVector.set(x, y, 0));
        }
        return tmpVector;
    }

    @Override
    public Entity.Type getType() {
        return Entity.Type.Camera;
    }

    @Override
    public void dispose() {
        super.dispose();
        // The unproject methods read cameraData, so they cannot be used after dispose.
        cameraData = null;
    }
}
