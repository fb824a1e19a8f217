/*
 * Fades between two timed actors across this actor's own two thresholds. Threshold 0 saves both
 * alphas and stretches the sprites' timelines so both show during the fade. Update then ramps
 * their alphas in opposite directions. The other threshold puts back the saved thresholds and
 * alphas.
 */
package com.velleria.lib.bgo.model.actor;

import com.velleria.lib.util.Threshold;
import com.velleria.lib.util.ThresholdSet;

public class CrossFadeActor extends SpriteActor {

    public TimedActor fromSprite, toSprite;

    private float fromAlpha, toAlpha;
    private Threshold savedToStart, savedFromEnd;
    private boolean reversed;

    public CrossFadeActor configure(short code, String name, short priority,
        ThresholdSet curve, short type, TimedActor fromSprite, TimedActor toSprite) {

        super.initialize(code, name, priority, curve, type, null, null);

        this.fromSprite = fromSprite;
        this.toSprite = toSprite;
        this.reversed = false;

        // a type 4 to type 17 fade runs with the sprites swapped
        if (fromSprite.typeCode == 4) {
            if (toSprite.typeCode == 17) {
                reversed = true;
                this.fromSprite = toSprite;
                this.toSprite = fromSprite;
            }
        }

        return this;
    }

    @Override
    public void update(float timeSecs) {
        float delta;
        // Needs a timeline with at least two thresholds, and onThreshold(0) must run first so
        // fromAlpha and toAlpha are set; visibility only turns on there.
        float first = timeline.thresholds[0].value;
        float second = timeline.thresholds[1].value;

        // Example: first 2, second 4 and time 3 give delta 0.5, so each sprite gets half of its
        // saved alpha.
        if (timeSecs <= first)
            delta = 1;
        else if (timeSecs >= second)
            delta = 0;
        else
            delta = 1 - (timeSecs - first) / (second - first);

        // When reversed, the stored fromSprite ramps up and toSprite down; after the swap in
        // configure this is still the original from-sprite fading out.
        fromSprite.alpha = fromAlpha * (reversed ? 1 - delta : delta);
        toSprite.alpha = toAlpha * (reversed ? delta : 1 - delta);
    }

    @Override
    public void onThreshold(ThresholdSet thresholds, int thresholdIndex) {
        if (thresholdIndex == 0) {
            // make both sprites overlap during the fade
            fromAlpha = fromSprite.alpha;
            toAlpha = toSprite.alpha;
            savedToStart = toSprite.timeline.thresholds[0];
            savedFromEnd = fromSprite.timeline.thresholds[1];
            // The to-sprite now starts at this fade's first value and the from-sprite ends at its
            // second, so they overlap; the originals are kept for the restore branch.
            toSprite.timeline.thresholds[0] = new Threshold(getFirstValue());
            fromSprite.timeline.thresholds[1] = new Threshold(getSecondValue());
            fromSprite.visible = true;
        } else {
            toSprite.timeline.thresholds[0] = savedToStart;
            fromSprite.timeline.thresholds[1] = savedFromEnd;
            fromSprite.alpha = fromAlpha;
            toSprite.alpha = toAlpha;
        }

        // The parent sets visibility and reports section enter or exit to the host.
        super.onThreshold(thresholds, thresholdIndex);
    }
}
