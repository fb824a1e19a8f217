/*
 * Collects the physics bodies whose fixtures a Box2D area query reports into a caller-supplied
 * array, stopping or continuing the query according to a flag.
 */
package com.velleria.lib.physics2;

import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.QueryCallback;
import com.badlogic.gdx.utils.Array;

class AabbQueryCallback implements QueryCallback {

    final BodyQuery owner;
    boolean includeFixtures;
    Array results;

    AabbQueryCallback(BodyQuery owner) {
        this.owner = owner;
    }

    @Override
    public boolean reportFixture(Fixture fixture) {
        results.add((com.velleria.lib.physics.PhysicsBody) fixture.getBody().getUserData());
        // Returning false ends the Box2D query, so only the first reported fixture is collected
        // unless includeFixtures is true.
        return includeFixtures;
    }

}
