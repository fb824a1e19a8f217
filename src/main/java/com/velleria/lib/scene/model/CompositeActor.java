package com.velleria.lib.scene.model;

import com.badlogic.gdx.utils.Array;
import com.velleria.lib.bgo.model.actor.TimedActor;

public class CompositeActor extends Actor2 {

    public World2 shape;
    public Array bodies;
    public Array joints;
    public CameraEntity root;
    public float width, height;
    public Array children;

    /**
     * Children, bodies and joints must be non-null, because dispose uses them without checks.
     */
    CompositeActor setupComposite(short typeId, String name, World2 shape, Array bodies,
        Array joints, CameraEntity root, float width, float height, Array children) {
        super.setup(typeId, name);
        this.shape = shape;
        this.bodies = bodies;
        this.joints = joints;
        this.root = root;
        this.width = width;
        this.height = height;
        this.children = children;
        return this;
    }

    @Override
    public void dispose() {
        super.dispose();
        // Each child is disposed before the array is cleared, and clearing drops the references.
        for (int i = 0; i < children.size; ++i) ((TimedActor[])children.items)[i].dispose();
        children.clear();
        bodies.clear();
        joints.clear();
    }

}
