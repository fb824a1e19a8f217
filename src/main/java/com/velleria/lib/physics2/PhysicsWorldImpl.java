/*
 * Ties entities to a Box2D world. Bodies are created once per entity and kept in the registry,
 * joints are tracked in a list, and collision listeners are kept in an array. Each step advances
 * the world, which copies body poses to entities. It then walks the contact list, orders each pair
 * by the bodies' priority and accepting flags, and reports pairs the filter has not seen through
 * one reused EntityPair. Last, it destroys the bodies queued for removal. reset tears all of this
 * down in a fixed order.
 */
package com.velleria.lib.physics2;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.utils.Array;
import com.velleria.lib.scene.model.Entity;


/**  Keeps the bodies of the entities, their joints and the collision listeners of a Box2D world.
 * Steps the simulation and reports each contact between entities once, as a pair whose first
 * item is the transforming body and whose second item is the body accepting the contact.
 */
public class PhysicsWorldImpl {
    private Box2DWorld world;
    private PhysicsSceneBuilder builder;
    private BodyRegistry bodies;
    private Array<Entity> pendingRemovals;
    private BodyFactory bodyFactory;
    private com.velleria.lib.physics.EntityPair contactPair;
    private Array<com.velleria.lib.physics.CollisionListener> contactListeners;
    private Array<Box2DJoint> joints;
    private com.velleria.lib.physics.BodyQuery queries;
    private ContactFilter contactFilter;


    public PhysicsWorldImpl() {
        this.builder = new PhysicsSceneBuilder(this);
        this.bodies = new BodyRegistry();
        this.contactFilter = new ContactFilter(20);
        this.joints = new Array<Box2DJoint>(false, 16, Box2DJoint.class);
        this.pendingRemovals  = new Array<Entity>(false, 16, Entity.class);
        this.contactListeners = new Array<com.velleria.lib.physics.CollisionListener>(3);
        this.contactPair = new com.velleria.lib.physics.EntityPair();
        this.bodyFactory = new BodyFactory();
        this.world = new Box2DWorld(bodyFactory);
        this.queries = new BodyQuery(this);
    }

    /**
     * An entity that is already registered keeps its existing body. The transform flag makes the
     * body take priority in contacts and refuse to accept them, as set by BodyRegistry.register.
     */
    void addBody(Entity entity, boolean transform, short category, short interactions) {
        if (!bodies.contains(entity)) {
            bodies.register(
                    bodyFactory.createEntityBody(entity, category, interactions),
                    transform
            );
        }
    }

    void addContactListener(com.velleria.lib.physics.CollisionListener listener) {
        // The identity check stops a listener from being added twice, which would notify it twice
        // for each pair.
        if (!contactListeners.contains(listener, true)) {
            contactListeners.add(listener);
        }
    }

    /**
     * Steps the simulation, notifies the listeners of new contacts and destroys the bodies of
     * pending removals.
     */
    void step(float seconds) {
        Array<Contact> contacts = world.stepSimulation(seconds);

        Contact contact;
        int contactCount = contacts.size;
        // While any contact remains, the filter keeps every pair already reported. A pair that
        // separates and touches again is therefore not reported until all contacts in the world
        // have ended.
        if (contactCount == 0) {
            // nothing touches anymore, so every pair may be reported again
            contactFilter.clear();
        } else {
            for (int i = 0; i < contactCount; i++) {
                contact = contacts.get(i);
                // User data is the Box2DBody that its constructor sets; a contact where either
                // body has none is skipped.
                Box2DBody base = (Box2DBody) contact.getFixtureA().getBody().getUserData();
                Box2DBody other = (Box2DBody) contact.getFixtureB().getBody().getUserData();

                if (base != null && other != null) {
                    // the transforming body goes first, the one accepting contacts second
                    Box2DBody transform = base.isPriority() ? base : other;
                    // Because register sets priority and accepting as opposites, two transforming
                    // bodies A and B give the pair (A, A). Two non-transforming bodies give (B,
                    // B).
                    Box2DBody victim = other.isAcceptingContacts() ? other : base;

                    // addPair returns false for a pair already in the filter. The same contactPair
                    // instance is filled in and handed to every listener.
                    if (contactFilter.addPair(transform, victim)) {
                        contactPair.first = transform.entity;
                        contactPair.second = victim.entity;
                        for (com.velleria.lib.physics.CollisionListener listener : contactListeners) {
                            listener.onCollision(contactPair);
                        }
                    }
                }
            }
        }
        // Cleared after notification so the shared pair holds no entity references between steps.
        contactPair.second = null;
        contactPair.first = null;

        // Removals wait until the contacts have been read and reported. An entity with no
        // registered body is ignored.
        if (pendingRemovals.size > 0) {
            Body body;
            for (int i = 0; i < pendingRemovals.size; i++) {
                body = bodies.unregister(pendingRemovals.items[i]);
                if (body != null) {
                    world.destroyBody(body);
                }
            }
            pendingRemovals.size = 0;
        }
    }

    public com.velleria.lib.physics.PhysicsBuilder getBuilder() { return builder;}

    void setGravity(Vector3 worldForce) {
        world.setGravity(worldForce.x, worldForce.y);
    }

    void addJoint (Box2DJoint joint) {
        joints.add(joint);
    }

    void removeJoint (Box2DJoint joint) {
        world.destroyJoint(joint.joint);
        joints.removeValue(joint, true);
    }

    Box2DBody getBody(Entity entity) {
        return bodies.find(entity);
    }

    Box2DWorld getWorld() { return world; }

    BodyFactory getWorldFactory() {
        return bodyFactory;
    }

    com.velleria.lib.physics.BodyQuery getQueries() { return queries; }

    /**
     * Releases the builder resources, listeners, joints and bodies, and destroys the world.
     */
    void reset() {
        // Joints are destroyed before bodies, because destroying a Box2D body also destroys the
        // joints attached to it.
        builder.disposeResources();
        pendingRemovals.clear();
        contactListeners.clear();

        // The filter is disposed here, not just cleared.
        contactFilter.dispose();
        for (Box2DJoint joint : joints) {
            world.destroyJoint(joint.joint);
        }
        joints.clear();
        // destroyAll destroys the registered bodies and nulls the registry map. world.destroy then
        // destroys any bodies left and disposes the native world.
        bodies.destroyAll(world);
        world.destroy();

        // With the registry, world buffer and contact pair gone, this instance cannot be stepped
        // again.
        contactPair = null;
    }

}
