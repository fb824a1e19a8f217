package com.velleria.lib.bgo.model.actor;

import com.velleria.lib.scene.model.CameraEntity;
import com.velleria.lib.scene.model.CompositeActor;
import com.velleria.lib.physics.PhysicsSystem;
import com.velleria.lib.platform.BaseScreen;
import com.velleria.lib.platform.GameApp;
import com.velleria.lib.platform.SectionTracker;
import com.velleria.lib.util.ThresholdSet;

public class EffectSprite extends TimedActor {

    /**
     * Static, so the first sprite to load builds one EffectHost for all sprites. Any sprite's
     * dispose clears it, and the next sprite to enter its section builds it again.
     */
    private static EffectHost sharedHost;

    public ThresholdSet track;
    public CompositeActor owner;
    public CameraEntity destination;
    public float startOffset;

    CameraEntity previousDestination;
    private BaseScreen screen;
    private PhysicsSystem timeUpdater;

    public EffectSprite configure(short code, String name, short priority,
        ThresholdSet track, ThresholdSet curve, float startOffset,
        short type, CompositeActor owner, CameraEntity destination) {

        super.initialize(code, name, priority, curve, type, owner, destination);
        this.track = track;
        this.startOffset = startOffset;
        this.owner = owner;
        this.destination = destination;
        return this;
    }

    @Override
    public void load() {
        if (sharedHost == null) {
            // The host is bound to the owner of the sprite that loaded first.
            sharedHost = new EffectHost(this, owner);
            sharedHost.collectAll();
        }
    }

    @Override
    public void step(float deltaTimeSecs) {
        // Both threshold sets advance on every step, even when the sprite is hidden or inactive.
        track.update(deltaTimeSecs);
        timeline.update(deltaTimeSecs);

        if (active) {
            // screen and timeUpdater come from attachTo, so step needs attachTo called first.
            screen.update(frameTime);
            if (timeUpdater != null) timeUpdater.step(frameTime);
        }
        if (visible) screen.lateUpdate(frameTime);
    }

    @Override
    public void onThreshold(ThresholdSet thresholds, int thresholdIndex) {
        if (thresholds == track) {
            // The track's first threshold starts updates; any other threshold stops them.
            active = thresholdIndex == 0;
        } else {
            // Assigns visible inside the condition, then tests it.
            if (visible = thresholdIndex == 0) {
                // swap the owner's root for the destination while the effect runs
                host.onSectionEnter(this);
                // Order matters: release the current root and attach the destination first.
                // previousDestination then keeps the old root so exit can restore it.
                owner.camera.release();
                destination.attach();
                previousDestination = owner.camera;
                owner.camera = destination;
                host.getScreen().getSceneView().setCamera(owner.camera);
                // Fast-forwards actions to the track start minus startOffset, scaled by timing.
                // Example: start 3, offset 1 and scale 2 give 4. A host that another sprite's
                // dispose cleared is built again from this sprite.
                if (sharedHost == null) load();
                sharedHost.updateAll((track.thresholds[0].value - startOffset) * GameApp.instance.timer.scale);
            } else {
                // Exit also stops updates and puts the saved root back before telling the host.
                active = false;
                owner.camera.release();
                previousDestination.attach();
                owner.camera = previousDestination;
                host.getScreen().getSceneView().setCamera(owner.camera);
                host.onSectionExit(this);
            }
        }
    }

    @Override
    public void attachTo(SectionTracker host) {
        super.attachTo(host);
        // The sprite listens to both sets; super already registered it on the timeline.
        track.setListener(this);
        screen = host.getScreen();
        timeUpdater = host.getScreen().getTimeUpdater();
    }

    @Override
    public float getFirstValue() {
        return firstCurveValue();
    }

    @Override
    public float getSecondValue() {
        return secondCurveValue();
    }

    public float firstCurveValue() {
        return timeline.thresholds[0].value;
    }

    public float secondCurveValue() {
        return timeline.thresholds[1].value;
    }

    @Override
    public void dispose() {
        super.dispose();

        owner = null;
        destination = null;

        // Clears the shared host even while other sprites still use it; they build it again.
        if (sharedHost != null) sharedHost.dispose();
        sharedHost = null;
    }
}
