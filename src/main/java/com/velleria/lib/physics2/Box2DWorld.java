/*
 * Owns the native Box2D world made by the body factory and holds its gravity. stepSimulation
 * advances the world, copies each moving body's position and angle onto the entity stored in its
 * user data, and returns the world's contact list. destroy removes every remaining body before
 * disposing the world. Its contact callbacks do nothing.
 */
package com.velleria.lib.physics2;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;


/**
 * An abstraction around native-engine world with driving and simulation methods
 */
class Box2DWorld implements ContactListener {
    private final World world;
    /**
     * Starts at standard Earth gravity pointing down along Y; setGravity overwrites this same
     * vector before handing it to the world.
     */
    private final Vector2 gravity = new Vector2(0, -9.80665f);
    /**
     * Reused buffer refilled with the world's bodies on each step, so no new array is allocated
     * per frame.
     */
    private Array<Body> bodies;

    Box2DWorld(BodyFactory worldFactory) {
        world = worldFactory.createWorld(gravity);
        bodies = new Array<Body>(true, 20, Body.class);
    }

    void destroyBody(Body body) {
        world.destroyBody(body);
    }

    void destroyJoint(Joint joint) {
        world.destroyJoint(joint);
    }

    void setGravity(float x, float y) {
        gravity.set(x, y);
        world.setGravity(gravity);
    }

    Array<Contact> stepSimulation(float seconds) {
        // Uses three velocity iterations and three position iterations per step.
        world.step(seconds, 3, 3);

        // copy the simulated position and angle of moving bodies to their entities
        Body body;
        bodies.size = 0;
        world.getBodies(bodies);
        for (int i = 0; i < bodies.size; i++) {
            body = bodies.items[i];
            // Static bodies are skipped, and so are bodies that are both asleep and inactive.
            if (body.getType() != BodyDef.BodyType.StaticBody
                    && (body.isAwake() || body.isActive())
                    ) {
                com.velleria.lib.physics.PhysicsBody pb = (com.velleria.lib.physics.PhysicsBody) body.getUserData();
                // A body without user data has no entity to update.
                if (pb != null) {
                    com.velleria.lib.scene.model.Body objectBody = pb.getEntity().body;
                    Vector2 pos2 = body.getPosition();
                    objectBody.position.x = pos2.x;
                    objectBody.position.y = pos2.y;
                    // Box2D angles are in radians while the entity rotation about Z is kept in
                    // degrees, so an angle of PI/2 becomes 90. The entity's Z position is left
                    // untouched.
                    objectBody.rotation.z = body.getAngle() * MathUtils.radiansToDegrees;
                }
            }
        }
        // The caller reads this list right after the step, before any body is destroyed.
        return world.getContactList();
    }

    World getWorld() { return world; }

    /**
     * After this the buffer is null, so stepSimulation must not be called again.
     */
    void destroy() {
        world.getBodies(bodies);
        for (int i = 0; i < bodies.size; i++) {
            if (bodies.items[i] != null) {
                world.destroyBody(bodies.items[i]);
            }
        }
        world.dispose();
        bodies.clear();
        bodies = null;
    }

    @Override
    public void beginContact(Contact contact) { }

    @Override
    public void endContact(Contact contact) { }

    @Override public void preSolve(Contact contact, Manifold oldManifold) { }

    @Override public void postSolve(Contact contact, ContactImpulse impulse) { }
}
