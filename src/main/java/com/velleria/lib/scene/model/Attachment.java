package com.velleria.lib.scene.model;

import com.badlogic.gdx.utils.Array;

public class Attachment extends MeshEntity {
    public OrientedBody physicsBody;

    @Override public MeshEntity setupMesh(short typeId, String name, Entity parent, Array children, MeshModel mesh,
                                          Array materials, Body body) {
        super.setupMesh(typeId, name, parent, children, mesh, materials, body);

        // The body must be an OrientedBody, or this cast throws ClassCastException.
        physicsBody = (OrientedBody) body;
        // The orientation vectors are turned by the body's rotation, which stays as it is.
        physicsBody.orientation.rotateBy(body.rotation);

        return this;
    }
}
