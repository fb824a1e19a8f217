/*
 * Writes the interpolated x, y and z curves into the body's rotation vector; missing axes keep
 * their value.
 */
package com.velleria.lib.bgo.model.curve;

import com.velleria.lib.scene.model.Entity;

public class RotationChannel extends Channel {

    public RotationChannel(Curve curveX, Curve curveY, Curve curveZ) {
        super(curveX, curveY, curveZ);
    }

    @Override
    void apply(Entity entity, float timeSecs) {
        applyToVector(entity.body.rotation, timeSecs);
    }
}
