package com.velleria.lib.bgo.model.curve;

import com.badlogic.gdx.graphics.Color;
import com.velleria.lib.scene.model.Actor2;
import com.velleria.lib.scene.model.Entity;
import com.velleria.lib.math.VectorMath;

public class ChannelGroup extends Actor2 {

    public boolean looping;
    public short maxKey;
    Channel[] channels;

    /**
     * Set object props a defined channels.
     *
     * @return <code>this</code> object
     */
    public ChannelGroup init(short typeCode, String group, Channel... channels) {
        // Keeps the caller's array, so the channels are shared with the caller.
        super.setup(typeCode, group);
        this.channels = channels;
        // Both values are derived once here, so replacing channels later leaves them stale.
        looping = computeLooping();
        maxKey = computeMaxKey();
        return this;
    }

    @Override
    public void load() {
        // Rewinds every curve so the next evaluation walks its keys from the first one.
        for (int i = 0; i < channels.length; i++)
            channels[i].reset();
    }

    /**
     * Evaluate channel set at <code>timeSecs</code>, and apply color values to
     * <code>color</code>.
     *
     * @param timeSecs time, in seconds, to evaluate at
     */
    public void applyToColor(Color color, float timeSecs) {
        for (int i = 0; i < channels.length; i++)
            channels[i].applyToColor(color, timeSecs);
    }

    /**
     * Evaluate channel set at <code>timeSecs</code>, and change entity state
     * accordingly.
     *
     * @param entity to update
     */
    public void apply(Entity entity, float timeSecs) {
        for (int i = 0; i < channels.length; i++)
            channels[i].apply(entity, timeSecs);
    }

    boolean computeLooping() {
        boolean looping = false;
        for (int i = 0; i < channels.length; i++) {
            if (channels[i].isLooping()) {
                looping = true;
                break;
            }
        }
        return looping;
    }

    short computeMaxKey() {
        // Starting at Short.MIN_VALUE means a group without channels reports that value as its
        // end.
        short maxKey = Short.MIN_VALUE;
        for (int i = 0; i < channels.length; i++)
            maxKey = VectorMath.max(maxKey, channels[i].getEndTime());
        return maxKey;
    }
}
