/*
 * Shape wrapping a PathShape, copying its name and keeping it as a private source.
 */
package com.velleria.lib.scene.model;

public class CurveShape extends Shape {

    private final PathShape source;

    public CurveShape(short id, Type type, PathShape source) {
        init(id, type, source);
        this.name = source.name;
        this.source = source;
    }

}
