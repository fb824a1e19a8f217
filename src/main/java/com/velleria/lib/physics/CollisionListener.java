package com.velleria.lib.physics;

/**
 * A global physics collision listener. The pair passed on each collision is the same
 * instance reused between calls.
 */
public interface CollisionListener {
    /**
     * Copy the entities if they are needed after this call returns.
     */
    void onCollision(EntityPair pair);
}
