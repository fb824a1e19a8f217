/*
 * Shape backed by a MeshData, taking its name from that mesh and keeping a reference to it.
 */
package com.velleria.lib.scene.model;

public class BodyShape extends Shape {

    public MeshData body;

    public BodyShape(short id, Type type, MeshData body) {
        init(id, type, body);
        this.name = body.name;
        this.body = body;
    }

}
