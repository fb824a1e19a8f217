package com.velleria.lib.physics;

import com.badlogic.gdx.math.Vector3;

/**
 * A concrete interface for world-native distance joints which provides a single common method for
 * all engines.
 */
public interface DistanceJoint extends Constraint {
    /**
     * Moves the point, in world coordinates, that the constrained body is tied to.
     */
    void setAnchor(Vector3 point);
}
