/*
 * Finds the physics bodies at a point by running a Box2D AABB query over a tiny square around it,
 * through one shared callback object.
 */
package com.velleria.lib.physics2;

import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

public class BodyQuery extends com.velleria.lib.physics.BodyQuery {

    private World world;
    AabbQueryCallback callback = new AabbQueryCallback(this);

    public BodyQuery(PhysicsWorldImpl physicsWorld) {
        this.world = physicsWorld.getWorld().getWorld();
    }

    @Override
    protected void collectBodies(float x, float y, boolean overlap, Array out) {
        callback.includeFixtures = overlap;
        callback.results = out;
        // The query box is 0.0002 wide on each axis, centered on (x, y).
        float epsilon = 0.0001f;
        world.QueryAABB(callback, x - epsilon, y - epsilon, x + epsilon, y + epsilon);
    }
}
