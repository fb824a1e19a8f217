/*
 * Immutable holder for three shorts x, y and z read together from scene data.
 */
package com.velleria.lib.scene.model;

/**
 * Three shorts read together from the scene data, such as the head of the scene index.
 */
public class ShortTriple {

    public final short x, y, z;

    public ShortTriple(short x, short y, short z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
