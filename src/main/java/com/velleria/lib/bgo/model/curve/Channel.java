/*
 * The base for animation channels, holding one curve per axis or color component. Null or keyless
 * curves are stored as null and skipped, so that component keeps its current value. Subclasses
 * override apply to write into an entity. reset rewinds key cursors, and isLooping and getEndTime
 * summarize the curves.
 */
package com.velleria.lib.bgo.model.curve;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector3;
import com.velleria.lib.scene.model.Entity;
import com.velleria.lib.math.VectorMath;

public abstract class Channel {

    final Curve[] curves;

    /**
     * Create a new channel from a set of curves; curves without keys are
     * dropped.
     */
    Channel(Curve... curves) {
        // The argument array itself is kept and edited, so a caller passing an array sees the
        // nulls written into it.
        this.curves = curves;
        for (int i = 0; i < curves.length; i++)
            curves[i] = curves[i] == null || curves[i].keys.length == 0 ? null
                    : curves[i];
    }

    /**
     * Setting each keyIndex to 0 makes the next evaluation walk the keys from the start.
     */
    void reset() {
        for (int i = 0; i < curves.length; i++)
            if (curves[i] != null)
                curves[i].keyIndex = 0;
    }

    /**
     * Reads slots 0 to 2, so the channel needs at least three curve entries, even if some are
     * null.
     */
    void applyToVector(Vector3 vector, float timeSecs) {
        Curve curve;
        if ((curve = curves[0]) != null)
            vector.x = curve.evaluateInterpolated(timeSecs);
        if ((curve = curves[1]) != null)
            vector.y = curve.evaluateInterpolated(timeSecs);
        if ((curve = curves[2]) != null)
            vector.z = curve.evaluateInterpolated(timeSecs);
    }

    void applyToColor(Color color, float timeSecs) {
        Curve curve;
        if ((curve = curves[0]) != null)
            color.r = curve.evaluateInterpolated(timeSecs);
        if ((curve = curves[1]) != null)
            color.g = curve.evaluateInterpolated(timeSecs);
        if ((curve = curves[2]) != null)
            color.b = curve.evaluateInterpolated(timeSecs);
    }

    void apply(Entity entity, float timeSecs) {
        // do nothing
    }

    boolean isLooping() {
        boolean looping = false;
        for (int i = 0; i < curves.length; i++) {
            // One looping curve is enough to make the whole channel looping.
            if ((curves[i] != null) && curves[i].loop) {
                looping = true;
                break;
            }
        }
        return looping;
    }

    short getEndTime() {
        // With every curve null the result stays Short.MIN_VALUE.
        short maxKey = Short.MIN_VALUE;
        for (int i = 0; i < curves.length; i++)
            if (curves[i] != null)
                maxKey = VectorMath.max(curves[i].getEndKey(), maxKey);
        return maxKey;
    }
}
