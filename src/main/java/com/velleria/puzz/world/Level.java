/*
 * Named lookups over a loaded level. Several casts rely on EntityFactory having built the matching
 * types for the camera, picker and pz. names.
 */
package com.velleria.puzz.world;

import com.badlogic.gdx.math.collision.BoundingBox;
import com.velleria.lib.scene.model.CompositeActor;
import com.velleria.lib.scene.model.Emitter;
import com.velleria.lib.scene.model.Entity;
import com.velleria.lib.scene.model.LightEntity;
import com.velleria.lib.scene.model.MeshEntity;
import com.velleria.lib.scene.model.ModelUtils;
import com.velleria.lib.physics.PhysicsSystem;
import com.velleria.puzz.game.ParticleEntity;

/**
 * Level of the game, with lookups of its named camera, entities, emitters and lights.
 */
public class Level extends com.velleria.lib.scene.model.Level {
    public Camera2 getCamera() {
        return (Camera2) findCamera("camera");
    }

    /**
     * Makes this level's first scene the current one, the scene that renderers and shaders read.
     */
    public void activate() {
        current = (CompositeActor) scenes.get(0);
    }

    public Entity getStartEntity() {
        return findEntity("cam.start*");
    }

    public Entity getNpEntity() {
        return findEntity("np*");
    }

    public ParticleEntity createPicker(Camera2 camera, PhysicsSystem physics) {
        ParticleEntity picker = (ParticleEntity) findEntity("picker");
        // startSelector runs with the given camera and physics on every call, not only the first.
        picker.startSelector(camera, physics);
        return picker;
    }

    public Chain getPuzzleChain() {
        // Returns the root of the entity found for pz.*, cast to Chain.
        return (Chain) ModelUtils.getRoot(findEntity("pz.*"));
    }

    public Entity[] getPuzzleChains() {
        return findEntities(new String[]{"pz.*"});
    }

    public MeshEntity getTornadoGame() {
        return findBody("tor.game");
    }

    public Entity[] getHelpers() {
        return findEntities(new String[]{"helper*"});
    }

    public Emitter getPickEmitter() {
        // Each emitter getter restarts the emitter before returning it, so fetching an emitter
        // again restarts it.
        return startEmitter(findEmitter("pick.emitter"));
    }

    public Emitter getDropMissEmitter() {
        return startEmitter(findEmitter("drop.miss.emitter"));
    }

    public Emitter getDropHitEmitter() {
        return startEmitter(findEmitter("drop.hit.emitter"));
    }

    public Emitter[] getFireworkEmitters() {
        return findEmitters(new String[]{"fw.*"});
    }

    public LightEntity[] getAmbients() {
        return findLights(new String[]{"ambient*"});
    }

    public Entity getAidEntity(int i) {
        return findEntity("aid." + i);
    }

    public BoundingBox getBounds() {
        // Taken from the np entity's body and copied, so callers may change the result without
        // altering the body's bounds.
        return new BoundingBox(getNpEntity().body.getBounds());
    }

    private Emitter startEmitter(Emitter e) {
        e.restart();
        return e;
    }
}
