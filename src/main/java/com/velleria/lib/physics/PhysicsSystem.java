package com.velleria.lib.physics;

import com.badlogic.gdx.utils.Disposable;

/**
 * A physics system giving access to its builder, the simulation step, contact listeners and
 * world queries
 */
public interface PhysicsSystem extends Disposable {
    /**
     * Public way to obtain the builder to set up entities and their behavior
     * @return a builder ready to inject entities to the system
     */
    PhysicsBuilder getBuilder();

    /**
     * Advances the simulation by deltaTime seconds.
     */
    void step(float deltaTime);

    /**
     * Listeners receive a reused pair on each collision.
     */
    void addContactListener(CollisionListener listener);

    BodyQuery getQueries();

}
