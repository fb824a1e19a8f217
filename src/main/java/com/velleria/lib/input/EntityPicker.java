package com.velleria.lib.input;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.velleria.lib.scene.model.CameraEntity;
import com.velleria.lib.scene.model.Entity;
import com.velleria.lib.physics.PhysicsBody;
import com.velleria.lib.physics.PhysicsSystem;

import java.util.Iterator;

/**
 * Abstract class that needs implementing to make a small component that picks
 * a single physics entity under a point in the screen or in the world.
 */
public abstract class EntityPicker implements Disposable {

    protected Entity entity;
    protected CameraEntity camera;
    protected PhysicsSystem scene;
    protected float range; // drag picking range, according the to camera

    /**
     * @param range in world units, according to the camera
     */
    public EntityPicker(Entity entity, CameraEntity camera, PhysicsSystem scene, float range) {
        this.entity = entity;
        this.camera = camera;
        this.scene = scene;
        this.range = range;
    }

    /**
     * Returns the bodies under a world point.
     */
    public Array pickAt(float x, float y) {
        // The query result is filtered in place, so accepts() decides which bodies callers
        // receive.
        return filter(scene.getQueries().queryAt(null, x, y));
    }

    /**
     * Returns the bodies under a screen point.
     */
    public Array pickScreen(int x, int y) {
        // Screen coordinates are unprojected through the camera before the world query.
        Vector3 p = camera.unprojectPoint(x, y);
        return filter(scene.getQueries().queryAt(null, p.x, p.y));
    }

    /**
     * Decides whether the body is acceptable by the user, such as the building
     * tile type.
     */
    protected boolean accepts(PhysicsBody body) {
        // By default every body is accepted.
        return true;
    }

    /**
     * When more than one body was found, it needs to select only one to pick
     * at a given point; it could be the top one or the biggest one.
     * @param bodies the non-empty list of bodies found
     * @return the first body in the queue
     */
    protected PhysicsBody selectFirst(Array bodies) {
        // Called only with two or more bodies; the default takes the first one in the query
        // result.
        return (PhysicsBody) (bodies.items)[0];
    }

    /**
     * Removes rejected bodies from the given array and returns that same array.
     */
    private Array filter(Array bodies) {
        Iterator i = bodies.iterator();
        while (i.hasNext()) {
            if (!accepts((PhysicsBody) i.next())) {
                i.remove();
            }
        }
        return bodies;
    }

    @Override
    public void dispose() {
        // Only the entity reference is dropped; camera and scene stay referenced.
        entity = null;
    }

}
