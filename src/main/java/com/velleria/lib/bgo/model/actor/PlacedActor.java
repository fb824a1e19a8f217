/*
 * An actor built with a composite and initial content. The overridden initialize routes through
 * configure, so both entry points do the same setup.
 */
package com.velleria.lib.bgo.model.actor;

import com.velleria.lib.scene.model.CameraEntity;
import com.velleria.lib.scene.model.CompositeActor;
import com.velleria.lib.util.ThresholdSet;

public class PlacedActor extends TimedActor {

    @Override
    public TimedActor initialize(short code, String name, short priority,
        ThresholdSet curve, short type, CompositeActor composite,
        CameraEntity initialContent) {

        return configure(code, name, priority, curve, type, composite,
            initialContent);
    }

    public PlacedActor configure(short code, String name, short priority,
        ThresholdSet curve, short type, CompositeActor composite,
        CameraEntity initialContent) {

        // This must stay super.initialize; this.initialize would call configure again and recurse
        // without end.
        super.initialize(code, name, priority, curve, type, composite,
            initialContent);
        return this;
    }
}
