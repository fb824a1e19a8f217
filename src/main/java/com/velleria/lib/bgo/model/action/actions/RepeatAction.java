/*
 * Acts a wrapped child repeatedly, restarting it each time it finishes, until the completed count
 * reaches the repeat count.
 */
package com.velleria.lib.bgo.model.action.actions;

public class RepeatAction extends WrapperAction {
	private int repeatCount;
	private int completed;
	private boolean forever;

	protected boolean step (float delta) {
		boolean result = true;
		if (completed != repeatCount) {
			if (child.act(delta)) {
				if (forever) return result;
				// A count of 3 ends after the third completion, a count of 0 ends at once without
				// acting the child, and negative counts never end.
				if (repeatCount > 0) completed++;
				if (completed != repeatCount) {
					child.restart();
					result = false;
				}
			} else {
				result = false;
			}
		}
		return result;
	}

	public void restart () {
		super.restart();
		completed = 0;
		forever = false;
	}

	/** Sets the number of times to repeat; a negative count repeats indefinitely. */
	public void setRepeatCount (int repeatCount) {
		this.repeatCount = repeatCount;
	}
}
