package com.velleria.lib.physics2;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.ObjectMap;
import com.velleria.lib.scene.model.Entity;

/**
 * Track the equivalence of engine-specific handles (native {@code Body} instances) to
 * generic entity handles for physics abstractions.<br>
 * Registered native bodies are in the world ready to participate in the simulation
 */
public class BodyRegistry {
    /**
     * Keyed by entity, so one entity has at most one body, and a second register replaces the
     * first.
     */
    private ObjectMap<Entity, Box2DBody> bodies;

    public BodyRegistry() {
        this.bodies = new ObjectMap<Entity, Box2DBody>();
    }

    void register(Box2DBody body, boolean transform) {
        bodies.put(body.entity, body);
        // a transforming body takes priority in contacts, the others accept them
        body.setPriority(transform);
        body.setAcceptingContacts(!transform);
    }

    boolean contains(Entity entity) {
        return bodies.containsKey(entity);
    }

    /**
     * The wrapper is dropped without dispose; the caller destroys the returned native body.
     */
    Body unregister(Entity entity) {
        Box2DBody handle = bodies.remove(entity);
        return handle != null ? handle.body : null;
    }

    void destroyAll(Box2DWorld world) {
        for (Box2DBody handle : bodies.values()) {
            world.destroyBody(handle.body);
            handle.dispose();
        }
        bodies.clear();
        // After this the registry cannot be used again.
        bodies = null;
    }

    Box2DBody find(Entity entity) {
        Box2DBody body = bodies.get(entity);
        return body == null ? null : body;
    }
}
