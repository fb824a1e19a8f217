package com.velleria.lib.bgo.model.curve;

import com.velleria.lib.scene.model.Entity;

public class TranslationChannel extends Channel {

    public TranslationChannel(Curve curveX, Curve curveY, Curve curveZ) {
        super(curveX, curveY, curveZ);
    }

    @Override
    void apply(Entity entity, float timeSecs) {
        // Writes the interpolated x, y and z straight into the body's position.
        applyToVector(entity.body.position, timeSecs);
    }
}
