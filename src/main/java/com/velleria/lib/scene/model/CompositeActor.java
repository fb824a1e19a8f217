/*
 * Actor grouping a world, a camera, a width and height, and arrays of entities, groups and
 * children, all handed in through setupComposite.
 */
package com.velleria.lib.scene.model;

import com.badlogic.gdx.utils.Array;
import com.velleria.lib.bgo.model.actor.TimedActor;

public class CompositeActor extends Actor2 {

    public World2 world;
    public Array entities;
    public Array groups;
    public CameraEntity camera;
    public float width, height;
    public Array children;

    /**
     * Children, entities and groups must be non-null, because dispose uses them without checks.
     */
    CompositeActor setupComposite(short typeId, String name, World2 world, Array entities,
        Array groups, CameraEntity camera, float width, float height, Array children) {
        super.setup(typeId, name);
        this.world = world;
        this.entities = entities;
        this.groups = groups;
        this.camera = camera;
        this.width = width;
        this.height = height;
        this.children = children;
        return this;
    }

    @Override
    public void dispose() {
        super.dispose();
        // Each child is disposed through the backing items array, indexing only up to size; the
        // three arrays are then emptied rather than replaced, so the same Array objects stay
        // referenced.
        for (int i = 0; i < children.size; ++i) ((TimedActor[])children.items)[i].dispose();
        children.clear();
        entities.clear();
        groups.clear();
    }

}
