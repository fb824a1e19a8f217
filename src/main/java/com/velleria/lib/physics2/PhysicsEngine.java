/*
 * Exposes a PhysicsWorldImpl through the PhysicsSystem interface, forwarding builder, listener,
 * stepping and query calls to it unchanged.
 */
package com.velleria.lib.physics2;

import com.badlogic.gdx.physics.box2d.World;
import com.velleria.lib.physics.PhysicsSystem;
import com.velleria.lib.physics.PhysicsBuilder;
import com.velleria.lib.physics.CollisionListener;
import com.velleria.lib.physics.BodyQuery;

public class PhysicsEngine implements PhysicsSystem {

    PhysicsWorldImpl engine;

    public PhysicsEngine() {
        this.engine = new PhysicsWorldImpl();
    }

    @Override
    public PhysicsBuilder getBuilder() {
        return engine.getBuilder();
    }

    @Override
    public void addContactListener(CollisionListener listener) {
        engine.addContactListener(listener);
    }

    @Override
    public void step(float delta) {
        engine.step(delta);
    }

    @Override
    public BodyQuery getQueries() {
        return engine.getQueries();
    }

    /**
     * Disposal resets the wrapped world rather than discarding it, so this instance keeps the same
     * PhysicsWorldImpl afterward.
     */
    @Override
    public void dispose() {
        engine.reset();
    }

    /**
     * Unwraps twice to reach the raw Box2D World.
     */
    public World getWorld() {
        return engine.getWorld().getWorld();
    }

}
