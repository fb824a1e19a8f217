package com.velleria.lib.scene.model;

import com.badlogic.gdx.utils.Array;

public class Attachment extends MeshEntity {
    public OrientedBody physicsBody;

    @Override public MeshEntity setupMesh(short typeId, String name, Entity parent, Array children, MeshModel mesh,
                                          Array materials, Body body) {
        super.setupMesh(typeId, name, parent, children, mesh, materials, body);

        // The body must be an OrientedBody, or this cast throws ClassCastException.
        physicsBody = (OrientedBody) body;
        // Adding the vector to itself doubles it: a rotation of (10,0,0) becomes (20,0,0).
        body.addRotation(body.rotation);

        return this;
    }
}
