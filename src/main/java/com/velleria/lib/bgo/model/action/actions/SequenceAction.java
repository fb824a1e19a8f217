package com.velleria.lib.bgo.model.action.actions;

import com.badlogic.gdx.utils.Pool;
import com.velleria.lib.bgo.model.action.Action2;

/** Collection of {@link Action2}s that run after each other. */
public class SequenceAction extends ParallelAction {
	private int index;

	public boolean act (float delta) {
		// An empty sequence finishes at once.
		if (index >= actions.size) return true;
		Pool pool = getPool();
		setPool(null); // Ensure this action can't be returned to the pool inside the return statement.
		try {
			// Only the current child acts.
			if (((Action2) actions.get(index)).act(delta)) {
				if (entity == null) return true; // This action was removed.
				index++;
				// The next child starts acting on the following call, not this one.
				if (index < actions.size) return false; // Next action.
				return true;
			}
			return false;
		} finally {
			setPool(pool);
		}
	}

	public void restart () {
		// Restarts all children and begins again from the first.
		super.restart();
		index = 0;
	}
}
