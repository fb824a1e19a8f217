/*
 * Entity drawn from a MeshModel plus an array of parts, reporting its type as Mesh.
 */
package com.velleria.lib.scene.model;

import com.badlogic.gdx.utils.Array;

public class MeshEntity extends Entity {
    // Model
    public MeshModel mesh;
    public Array parts;

    public MeshEntity setupMesh(short typeId, String name, Entity parent, Array children,
        MeshModel mesh, Array parts, Body body) {
        super.init(typeId, name, parent, children, body);
        this.mesh = mesh;
        this.parts = parts;
        return this;
    }

    @Override
    public Type getType() {
        return Type.Mesh;
    }

    @Override
    public float updateDepth() {
        // With a mesh, the centre of its bounds is handed to ModelUtils.getDepth; without one,
        // null is passed. The result is stored on the body and also returned.
        body.depth = ModelUtils.getDepth(this, mesh == null ? null : mesh.bounds.getCenter());
        return body.depth;
    }

    @Override
    public void dispose() {
        super.dispose();
        if (mesh != null) mesh.dispose();
        if (parts != null) parts.clear();
    }
}
