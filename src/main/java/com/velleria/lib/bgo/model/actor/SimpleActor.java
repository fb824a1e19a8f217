/*
 * A TimedActor set up with no composite or content; configure returns it as SimpleActor for
 * chaining.
 */
package com.velleria.lib.bgo.model.actor;

import com.velleria.lib.util.ThresholdSet;

public class SimpleActor extends TimedActor {

    public SimpleActor configure(short code, String name, short priority,
        ThresholdSet curve, short type) {

        super.initialize(code, name, priority, curve, type, null, null);
        return this;
    }
}
