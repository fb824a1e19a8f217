package com.velleria.lib.bgo.model.action.actions;

import com.velleria.lib.platform.game.time.GameTimer;
import com.velleria.lib.bgo.model.action.Action2;
import com.velleria.lib.bgo.model.curve.ChannelGroup;

/** Base class for actions that play a {@link ChannelGroup} over time. */
public abstract class TimedAction extends Action2 {
	public ChannelGroup target;
	private float startTime;
	private boolean done;
	/** Playback speed multiplier. */
	private float speed = 1f;
	private float offset = 0f;

	@Override
	public void restart () {
		// Restarting takes the current game time as zero.
		startTime = GameTimer.time;
		done = false;
	}

	@Override
	public boolean act(float delta) {
		if (done) return true;
		// time since the start, scaled by the speed and shifted by the offset
		float animationTime = (GameTimer.time - startTime) * speed + offset;
		// A looping group never finishes. A non-looping one finishes once the time reaches maxKey.
		if (!target.looping)
			done = animationTime >= target.maxKey;
		// Runs once more on the finishing call, with the final time.
		update(animationTime);
		return done;
	}

	public void setTarget(ChannelGroup target) {
		this.target = target;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public void setOffset(float offset) {
		this.offset = offset;
	}

	/**
	 * Receives time in channel units, not a 0..1 percent.
	 */
	public abstract void update(float time);

	public String toString () {
		return super.toString() + ":" + target.name;
	}
}
