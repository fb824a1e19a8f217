package com.velleria.lib.bgo.model.curve;

import com.velleria.lib.scene.model.Entity;

public class VisibilityChannel extends Channel {

    /**
     * Create a new channel.
     */
    public VisibilityChannel(Curve curve) {
        super(curve);
    }

    @Override
    void apply(Entity entity, float timeSecs) {
        // A step value of exactly 1 hides the entity; any other value shows it. Without a curve
        // the entity keeps its visibility.
        if (curves[0] != null)
            entity.visible = curves[0].evaluateStep(timeSecs) != 1;
    }
}
