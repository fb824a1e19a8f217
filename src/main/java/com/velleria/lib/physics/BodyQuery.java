package com.velleria.lib.physics;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.velleria.lib.scene.model.CameraEntity;

/**
 * Queries to the world for physic objects.
 */
public abstract class BodyQuery implements Disposable {
    /**
     * <strong>NOTE: This Array instance is reused in every query</strong> to avoid GC.
     * It is cleared before filling it up with found bodies. See {@link PhysicsBody} for
     * details on Entity handle.
     */
    protected Array<PhysicsBody> results;

    /** Point used for unprojecting */
    protected Vector2 tmpPoint;
    /**
     * Scratch vector for subclasses, reused between queries.
     */
    protected Vector3 tmpVector;

    public BodyQuery() {
        tmpPoint = new Vector2();
        tmpVector = new Vector3();
        // Ordered array with an initial capacity of 16, grown as needed.
        results = new Array<PhysicsBody>(true, 16, PhysicsBody.class);
    }

    /**
     * See handle to entity through {@code PhysicsBody.getEntity()}.
     * @param cam a camera to unproject screen coordinates. If null, screen corrdinates are used
     * @param screenX screen coord of touch point
     * @param screenY screen coord of touch point
     * @param forDrawState passed on to {@link #collectBodies(float, float, boolean, Array)}
     * @return A reused array storing all bodies at those coords.
     */
    public Array<PhysicsBody> queryAt(CameraEntity cam, float screenX, float screenY, boolean forDrawState) {
        // Without a camera, the given coordinates are used unchanged as world coordinates.
        if (cam != null) {
            Vector3 worldPoint = cam.unprojectPoint(screenX, screenY);
            screenX = worldPoint.x;
            screenY = worldPoint.y;
        }

        // Resetting size keeps the backing array, so the result of a previous query becomes
        // invalid with each new query.
        results.size = 0;
        collectBodies(screenX, screenY, forDrawState, results);
        return results;
    }

    /** @see #queryAt(CameraEntity, float, float, boolean) */
    public Array<PhysicsBody> queryAt(CameraEntity cam, float worldX, float worldY) {
        // Defaults forDrawState to true.
        return queryAt(cam, worldX, worldY, true);
    }

    /**
     * Adds the bodies found at these world coords to {@code results}.
     * @param worldX translated coordinate
     * @param worldY translated coordinate
     * @param forDrawState
     * @param results to add collected bodies
     */
    protected abstract void collectBodies(float worldX, float worldY, boolean forDrawState, Array<PhysicsBody> results);


    @Override
    public void dispose() {
        // Empties the reused results; the array itself stays usable.
        results.clear();
    }
}
