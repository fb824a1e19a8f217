package com.velleria.lib.bgo.model.action.actions;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.utils.Pool;
import com.velleria.lib.bgo.model.action.Action2;

public abstract class TemporalAction extends Action2 {
	private float duration, elapsed;
	private boolean reverse, done;
	private Interpolation interpolation;

	public boolean act (float delta) {
		if (done) return true;
		Pool pool = getPool();
		setPool(null); // Ensure this action can't be returned to the pool while executing.
		try {
			// A zero delta keeps elapsed at 0, so onStart runs again on the next call.
			if (elapsed == 0) onStart(); // before the first update of the task
			elapsed += delta;
			// A duration of 0 finishes on the first call with percent 1.
			done = elapsed >= duration;
			float percent;
			if (done)
				percent = 1;
			else {
				// For example, 0.5 elapsed of 2 gives 0.25.
				percent = elapsed / duration;
				if (interpolation != null) percent = interpolation.apply(percent);
			}
			// In reverse, the action runs from the end back to the start.
			update(reverse ? 1 - percent : percent);
			if (done) end();
			return done;
		} finally {
			setPool(pool);
		}
	}

	/** Called the first time {@link #act(float)} is called. This is a good place to query the entity's
	 * starting state. */
	protected void onStart () {
	}

	/** Called the last time {@link #act(float)} is called. */
	protected void end () {

	}

	/** Called each frame. */
	protected abstract void update (float percent);

	public void restart () {
		// Restarting zeroes elapsed, so onStart runs again on the next act.
		elapsed = 0;
		done = false;
	}

	public void reset () {
		super.reset();
		reverse = false;
		interpolation = null;
	}

	public void setDuration (float duration) {
		this.duration = duration;
	}

	/** Sets the interpolation to apply to the percent value that is passed to {@link #update(float)}.
	 * @see Interpolation */
	public void setInterpolation (Interpolation interpolation) {
		this.interpolation = interpolation;
	}
}
