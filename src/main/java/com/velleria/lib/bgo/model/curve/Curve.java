package com.velleria.lib.bgo.model.curve;

/**
 * Keys are times and values are read at the same index. Keys must ascend, because the walk stops
 * at the first key not before the time.
 */
public class Curve {

    final short kind;
    final boolean loop;
    final float[] values;
    final short[] keys;
    /**
     * keyIndex and lastTime keep the search position between calls, so evaluating at rising times
     * only walks forward.
     */
    short keyIndex;
    /**
     * Time value evaluated on the previous call.
     */
    float lastTime;

    /**
     * Create a new curve.
     */
    public Curve(short kind, boolean loop, short[] keys, float[] values) {
        this.kind = kind;
        this.loop = loop;
        this.keys = keys;
        this.values = values;
    }

    /**
     * Value of the last key before <code>timeSecs</code>, without
     * interpolation.
     */
    float evaluateStep(float timeSecs) {
        float y;

        // if the curve is looping, map time into the first cycle
        if (loop) {
            // Example: keys 10..30 and time 45 give 10 + 35 % 20 = 25. Java's % keeps the sign, so
            // time 5 gives 10 + (-5) = 5 and stays before the first key.
            timeSecs = keys[0] + (timeSecs - keys[0]) % (keys[keys.length - 1] - keys[0]);
        }

        // keyIndex only moves forward, so going back in time restarts the walk from the first key.
        if (timeSecs < lastTime) {
            keyIndex = 0;
        }

        lastTime = timeSecs;

        // walk keys
        while ((keyIndex < keys.length) && (keys[keyIndex] < lastTime)) {
            keyIndex++;
        }

        int preIndex = keyIndex - 1;

        // out-of-right-bound case
        if (keyIndex == keys.length) {
            // Past the last key, the last value holds.
            y = values[preIndex];
        } // out-of-left bound case
        else if (preIndex < 0) {
            // Before or on the first key, the first value holds.
            y = values[0];
        } // value of the previous key
        else {
            // A time exactly on a key still returns the previous key's value.
            y = values[preIndex];
        }

        return y;
    }

    /**
     * Value at <code>timeSecs</code>, linearly interpolated between the
     * surrounding keys.
     */
    float evaluateInterpolated(float timeSecs) {
        float y;
        float preKey;
        float preValue;

        // if the curve is looping, map time into the first cycle
        if (loop) {
            timeSecs = keys[0] + (timeSecs - keys[0]) % (keys[keys.length - 1] - keys[0]);
        }

        if (timeSecs < lastTime) {
            keyIndex = 0;
        }

        lastTime = timeSecs;

        // walk keys
        while ((keyIndex < keys.length) && (keys[keyIndex] < lastTime)) {
            keyIndex++;
        }

        int preIndex = keyIndex - 1;

        // out-of-right-bound case
        if (keyIndex == keys.length) {
            y = values[preIndex];
        } // out-of-left bound case
        else if (preIndex < 0) {
            y = values[0];
        } // interpolated value
        else {
            preKey = keys[preIndex];
            preValue = values[preIndex];
            // Example: keys 0 and 10 with values 2 and 6 give 2 + 5/10 * 4 = 4 at time 5.
            y = preValue + (lastTime - preKey) / (keys[keyIndex] - preKey) * (values[keyIndex] - preValue);
        }

        return y;
    }

    /**
     * Assumes at least one key; Channel drops keyless curves before this is reached.
     */
    short getEndKey() {
        return keys[keys.length - 1];
    }
}
