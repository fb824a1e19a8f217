/*
 * Builds one ObjectCache per record kind for a single scene load, each backed by the matching
 * Level array, except effects, which gets only a capacity of 10. Two stacks carry an entity's
 * parent id and child ids from the point where its record is read to the point where they are
 * resolved. releaseAll empties every cache and both stacks.
 */
package com.velleria.lib.scene.model;

import com.velleria.lib.bgo.model.actor.TimedActor;
import com.velleria.lib.bgo.model.curve.ChannelGroup;

import java.util.Stack;

/**
 * Per-type caches for one scene load; each comment names the record section the cache is read
 * from. meshModels has no section, since its items wrap meshes.
 */
class CacheSet {
    ObjectCache models;		// type01
    ObjectCache worlds;	// type02
    ObjectCache cameras;	// type12
    ObjectCache entities;	// type05
    ObjectCache shapes;		// type13
    ObjectCache meshes;		// type15
    ObjectCache meshModels;
    ObjectCache materials;		// type06
    ObjectCache paths;	// type09
    ObjectCache lights;		// type03
    ObjectCache emitters;	// type11
    ObjectCache groups;		// type04
    ObjectCache channelGroups;		// type08
    ObjectCache textures;	// type07
    ObjectCache effects;	// type14
    /**
     * These are LIFO stacks. Because they are separate, each entity's pushes and pops stay paired
     * only while nested entity loads balance their own push and pop.
     */
    Stack shortStack;
    Stack arrayStack;

    public CacheSet(Level scene) {
        shortStack = new Stack();
        arrayStack = new Stack();
        // Each cache sizes its map from the scene array's storage length and keeps that array to
        // refill in values(), so the Level must already be created.
        models = new ObjectCache(this, CompositeActor.class, scene.scenes);
        worlds = new ObjectCache(this, World2.class, scene.worlds);
        cameras = new ObjectCache(this, CameraData.class, scene.cameras);
        entities = new ObjectCache(this, Entity.class, scene.entities);
        shapes = new ObjectCache(this, Shape.class, scene.shapes);
        meshes = new ObjectCache(this, MeshData.class, scene.meshData);
        meshModels = new ObjectCache(this, MeshModel.class, scene.meshes);
        materials = new ObjectCache(this, TintedEntity.class, scene.materials);
        paths = new ObjectCache(this, PathShape.class, scene.curves);
        lights = new ObjectCache(this, LightSettings.class, scene.lights);
        emitters = new ObjectCache(this, FlagActor.class, scene.emitters);
        groups = new ObjectCache(this, GroupEntity.class, scene.lightGroups);
        channelGroups = new ObjectCache(this, ChannelGroup.class, scene.channelGroups);
        textures = new ObjectCache(this, TextureActor.class, scene.textures);
        // Built with a bare capacity, so this cache has no backing array until values() allocates
        // one.
        effects = new ObjectCache(this, TimedActor.class, 10);
    }

    /**
     * ObjectCache.clear also drops its map and array, so the caches cannot be used again after
     * this call.
     */
    void releaseAll() {
        models.clear();
        worlds.clear();
        cameras.clear();
        entities.clear();
        shapes.clear();
        meshes.clear();
        meshModels.clear();
        materials.clear();
        paths.clear();
        lights.clear();
        emitters.clear();
        groups.clear();
        channelGroups.clear();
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

    /**
     * Unboxes the Short pushed by pushShort. java.util.Stack throws EmptyStackException if nothing
     * was pushed.
     */
    public short popShort() {
        return (Short) shortStack.pop();
    }

    public short[] popArray() {
        return (short[]) arrayStack.pop();
    }
}
