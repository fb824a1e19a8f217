/*
 * Entity whose positions come from a PathShape, moved by its body's position.
 */
package com.velleria.lib.scene.model;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;

public class CurveEntity extends Entity {
    // Model
    public PathShape curve;
    public float offset;

    public CurveEntity setupCurve(short typeId, String name, Entity parent, Array children,
        Body body, PathShape curve) {
        super.init(typeId, name, parent, children, body);
        this.curve = curve;
        offset = 0f;
        return this;
    }

    public Vector3 positionAt(float p) {
        // The parameter is shifted back by offset, so offset 0.25 and p 1 sample pointAt(0.75);
        // add then changes that returned vector in place.
        return curve.pointAt(p - offset).add(body.position);
    }

    @Override
    public Type getType() {
        return Type.Curve;
    }
}
