package com.velleria.lib.bgo.model.curve;

import com.velleria.lib.scene.model.Entity;

/**
 * Writes the interpolated scale curves into the body's scale vector, then passes that vector to
 * the body's applyScale.
 */
public class ScaleChannel extends Channel {

    public ScaleChannel(Curve curveX, Curve curveY, Curve curveZ) {
        super(curveX, curveY, curveZ);
    }

    @Override
    void apply(Entity entity, float timeSecs) {
        applyToVector(entity.body.scale, timeSecs);
        entity.body.applyScale(entity.body.scale);
    }
}
