/*
 * Describes a collision shape as a Type paired with geometry whose bounds give its size.
 * getDimensions returns one static vector shared by every Shape and overwritten on each call.
 * dispose also disposes the geometry.
 */
package com.velleria.lib.scene.model;

import com.badlogic.gdx.math.Vector3;

public class Shape extends Actor2 {
    public enum Type {
        Empty, Box, Sphere, Cylinder, Cone, ConvexHull, TriangleMesh, Capsule, Plane, Chain;
        public boolean isEmpty() {
            return this == Empty;
        }
    }

    private static final Vector3 tmpSize = new Vector3();

    public Type type;
    public BoxedEntity geometry;

    Shape init(short typeId, Type type, BoxedEntity geometry) {
        // The name is the enum constant's name, for example Box.
        super.setup(typeId, type.toString());
        this.geometry = geometry;
        this.type = type;
        return this;
    }

    public Vector3 getDimensions() {
        return tmpSize.set(geometry.bounds.getDimensions());
    }

    @Override public String toString() {
        return type + "(" + this.typeId + ")";
    }

    @Override public void dispose() {
        super.dispose();
        geometry.dispose();
    }
}
