package com.velleria.lib.scene.model;

import com.velleria.lib.bgo.model.actor.TimedActor;
import com.velleria.lib.bgo.model.curve.ChannelGroup;

import java.util.Stack;

/**
 * Per-type caches for one scene load; each comment names the record section the cache is read
 * from. materials has no section, since its items wrap meshes.
 */
class CacheSet {
    ObjectCache models;		// type01
    ObjectCache animations;	// type02
    ObjectCache cameras;	// type12
    ObjectCache entities;	// type05
    ObjectCache shapes;		// type13
    ObjectCache meshes;		// type15
    ObjectCache materials;
    ObjectCache skins;		// type06
    ObjectCache sprites;	// type09
    ObjectCache lights;		// type03
    ObjectCache switches;	// type11
    ObjectCache groups;		// type04
    ObjectCache texts;		// type08
    ObjectCache textures;	// type07
    ObjectCache effects;	// type14
    /**
     * These hold an entity's parent id and child ids between reading the entity and linking it.
     * Every push must be matched by one pop.
     */
    Stack shortStack;
    Stack arrayStack;

    public CacheSet(Level scene) {
        shortStack = new Stack();
        arrayStack = new Stack();
        models = new ObjectCache(this, CompositeActor.class, scene.scenes);
        animations = new ObjectCache(this, World2.class, scene.nodes);
        cameras = new ObjectCache(this, CameraData.class, scene.cameras);
        entities = new ObjectCache(this, Entity.class, scene.entities);
        shapes = new ObjectCache(this, Shape.class, scene.shapes);
        meshes = new ObjectCache(this, MeshData.class, scene.meshData);
        materials = new ObjectCache(this, MeshModel.class, scene.meshes);
        skins = new ObjectCache(this, TintedEntity.class, scene.materials);
        sprites = new ObjectCache(this, PathShape.class, scene.curves);
        lights = new ObjectCache(this, LightSettings.class, scene.components);
        switches = new ObjectCache(this, FlagActor.class, scene.emitters);
        groups = new ObjectCache(this, GroupEntity.class, scene.lightGroups);
        texts = new ObjectCache(this, ChannelGroup.class, scene.joints);
        textures = new ObjectCache(this, TextureActor.class, scene.textures);
        // Effects have no scene array, so they start at capacity 10 and are not copied into the
        // scene.
        effects = new ObjectCache(this, TimedActor.class, 10);
    }

    /**
     * Cleared caches drop their maps, so this set can't serve lookups afterwards.
     */
    void releaseAll() {
        models.clear();
        animations.clear();
        cameras.clear();
        entities.clear();
        shapes.clear();
        meshes.clear();
        materials.clear();
        skins.clear();
        sprites.clear();
        lights.clear();
        switches.clear();
        groups.clear();
        texts.clear();
        textures.clear();
        effects.clear();
        shortStack.clear();
        arrayStack.clear();
    }

    public void pushShort(short value) {
        shortStack.push(value);
    }

    public void pushArray(short[] value) {
        arrayStack.push(value);
    }

    public short popShort() {
        // The value was boxed when pushed, so it comes back as a Short.
        return (Short) shortStack.pop();
    }

    public short[] popArray() {
        return (short[]) arrayStack.pop();
    }
}
