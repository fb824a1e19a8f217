/*
 * An actor driven by a threshold timeline. attachTo stores the host, hides and deactivates the
 * actor, and registers it as the timeline's listener. step advances the timeline, which can fire
 * onThreshold, then runs update only while visible. Threshold 0 shows the actor and reports
 * section enter; threshold 1 hides it and reports exit.
 */
package com.velleria.lib.bgo.model.actor;

import com.velleria.lib.scene.model.Actor2;
import com.velleria.lib.scene.model.CameraEntity;
import com.velleria.lib.scene.model.CompositeActor;
import com.velleria.lib.platform.SectionTracker;
import com.velleria.lib.util.ThresholdListener;
import com.velleria.lib.util.ThresholdSet;

public class TimedActor extends Actor2 implements ThresholdListener {

    public short priority;

    public short typeCode;
    public ThresholdSet timeline;
    /** Used by transition actors and such. */
    public float alpha;

    protected SectionTracker host;

    /**
     * Only swaps the timeline; listener registration happens in attachTo.
     */
    public TimedActor withTimeline(ThresholdSet timeline) {
        this.timeline = timeline;
        return this;
    }

    /**
     * The composite and content arguments are not used here; alpha is reset to full.
     */
    public TimedActor initialize(short code, String name, short priority, ThresholdSet curve, short type, CompositeActor composite, CameraEntity content) {
        super.setup(code, name);
        this.priority = priority;
        this.typeCode = type;
        this.timeline = curve;
        this.alpha = 1;
        return this;
    }

    /**
     * Must run before step, since a threshold callback reaches the host.
     */
    public void attachTo(SectionTracker host) {
        this.host = host;
        visible = false;
        active = false;
        timeline.setListener(this);
    }

    public void step(float deltaTimeSecs) {
        // The timeline goes first so a threshold crossed this frame already decides whether update
        // runs.
        timeline.update(deltaTimeSecs);
        if (visible) update(deltaTimeSecs);
    }

    /** Does nothing by default. */
    protected void update(float deltaTimeSecs) {
        // do nothing
    }

    public float getFirstValue() {
        return timeline.thresholds[0].value;
    }

    public float getSecondValue() {
        return timeline.thresholds[1].value;
    }

    public boolean isNamedKind4(String name) {
        return typeCode == 4 && isNamed(name);
    }

    public boolean isNamedKind22(String name) {
        return typeCode == 22 && isNamed(name);
    }

    @Override
    public void onThreshold(ThresholdSet thresholds, int thresholdIndex) {
        // Any index but 0 hides the actor; an index above 1 hides it without telling the host.
        visible = thresholdIndex == 0;
        if (thresholdIndex == 0) host.onSectionEnter(this);
        else if (thresholdIndex == 1) host.onSectionExit(this);
    }

    @Override
    public void dispose() {
        super.dispose();
        // Step must not be called after dispose, as the timeline is gone.
        timeline = null;
    }
}
