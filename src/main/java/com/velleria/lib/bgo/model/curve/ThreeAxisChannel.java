/*
 * A three-curve channel with no apply override, so applying it to an entity changes nothing.
 */
package com.velleria.lib.bgo.model.curve;

public class ThreeAxisChannel extends Channel {

    /**
     * Create a new channel.
     */
    public ThreeAxisChannel(Curve curveX, Curve curveY, Curve curveZ) {
        super(curveX, curveY, curveZ);
    }
}
