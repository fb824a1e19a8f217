/*
 * Checks Curve evaluation for keys 10, 20 and 30 holding 2, 6 and 10, both linear and stepped,
 * clamped and looping.
 */
package com.velleria.lib.bgo.model.curve;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CurveTest {

    final short[] keys = {10, 20, 30};
    final float[] values = {2, 6, 10};

    @Test
    public void interpolatesBetweenKeysAndHoldsTheEnds() {
        Curve curve = new Curve((short) 0, false, keys, values);
        assertEquals(2f, curve.evaluateInterpolated(0), 0f);
        // 15 is halfway between keys 10 and 20, so the value is halfway from 2 to 6.
        assertEquals(4f, curve.evaluateInterpolated(15), 0f);
        assertEquals(10f, curve.evaluateInterpolated(40), 0f);
        assertEquals(8f, curve.evaluateInterpolated(25), 0f); // back in time
    }

    @Test
    public void stepsKeepThePreviousKeysValueAndLoopsWrapAround() {
        // The loop spans the 20 units from the first key to the last.
        Curve curve = new Curve((short) 0, true, keys, values);
        // A step at 25 keeps the value of key 20.
        assertEquals(6f, curve.evaluateStep(25), 0f);
        assertEquals(6f, curve.evaluateStep(45), 0f); // 45 wraps to 25
        assertEquals(4f, curve.evaluateInterpolated(35), 0f); // 35 wraps to 15
    }
}
