package com.velleria.lib.bgo.model.action.actions;

/** Base class for {@link TemporalAction}s that use the delta from the previous time {@link #act(float)} was called. */
public abstract class IncrementalAction extends TemporalAction {
	private float last;

	/**
	 * Each start begins from zero, so the applied parts add up to the final percent.
	 */
	protected void onStart () {
		last = 0;
	}

	protected void update (float percent) {
		// For example, percents 0.3 and then 0.5 apply 0.3 and then 0.2.
		apply(percent - last);
		last = percent;
	}

	protected abstract void apply (float percent);
}
