package com.velleria.lib.bgo.model.action.actions;

import com.badlogic.gdx.utils.Pool;
import com.velleria.lib.scene.model.Entity;
import com.velleria.lib.bgo.model.action.Action2;

/** Base class for actions that wrap another action. */
public abstract class WrapperAction extends Action2 {
	protected Action2 child;

	public void setAction (Action2 action) {
		this.child = action;
	}

	/**
	 * The pool is cleared while step runs and restored in finally, even if step throws.
	 */
	public final boolean act (float delta) {
		Pool pool = getPool();
		setPool(null); // Ensure this action can't be returned to the pool inside the return statement.
		try {
			return step(delta);
		} finally {
			setPool(pool);
		}
	}

	protected abstract boolean step (float delta);

	/**
	 * Restarts the child as well.
	 */
	public void restart () {
		if (child != null) child.restart();
	}

	public void reset () {
		super.reset();
		child = null;
	}

	public void setEntity(Entity actor) {
		// The child gets the entity before this action does.
		if (child != null) child.setEntity(actor);
		super.setEntity(actor);
	}

	public String toString () {
		return super.toString() + (child == null ? "" : "(" + child + ")");
	}
}
