/*
 * Runs child actions together, acting each one every frame until all report done; children receive
 * this action's entity when added and whenever it is set.
 */
package com.velleria.lib.bgo.model.action.actions;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.velleria.lib.scene.model.Entity;
import com.velleria.lib.bgo.model.action.Action2;

/** Collection of {@link Action2}s that run at the same time. */
public class ParallelAction extends Action2 {
	private boolean done;
	Array actions = new Array(true, 4, Action2.class);

	public boolean act (float delta) {
		if (done) return true;
		// Done starts true and any child still running clears it, so the group only finishes on a
		// frame where every child returned true; finished children are still acted again.
		done = true;
		Pool pool = getPool();
		setPool(null); // Ensure this action can't be returned to the pool while executing.
		try {
			Array actions = this.actions;
			for (int i = 0, n = actions.size; i < n && entity != null; i++) {
				if (!((Action2) actions.get(i)).act(delta)) done = false;
				// A child may clear this action's entity while it runs; the loop then stops and
				// the group reports finished.
				if (entity == null) return true;
			}
		} finally {
			setPool(pool);
		}
		return done;
	}

	public void restart () {
		done = false;
		for (int i = 0, n = actions.size; i < n; i++)
			((Action2[]) actions.items)[i].restart();
	}

	public void reset () {
		super.reset();
		actions.clear();
	}

	public void addAction (Action2 action) {
		actions.add(action);
		if (entity != null) action.setEntity(entity);
	}

	public void setEntity(Entity actor) {
		for (int i = 0, n = actions.size; i < n; i++)
			((Action2[]) actions.items)[i].setEntity(actor);
		super.setEntity(actor);
	}

	public String toString () {
		StringBuilder buffer = new StringBuilder(64);
		buffer.append(super.toString());
		buffer.append('(');
		Array actions = this.actions;
		for (int i = 0, n = actions.size; i < n; i++) {
			if (i > 0) buffer.append(", ");
			buffer.append(actions.get(i));
		}
		buffer.append(')');
		return buffer.toString();
	}
}
