package com.velleria.lib.bgo.model.action.actions;

import com.velleria.lib.bgo.model.action.Action2;

/** Runs the wrapped action until it finishes, but never reports completion itself. */
public class ForeverAction extends Action2 {
	private Action2 child;
	private boolean finished;
	
	public ForeverAction (Action2 o) {
		child = o;
		finished = false;
	}
	
	@Override
	public void restart() {
		// Lets the child act again after the restart.
		finished = false;
		child.restart();
	}
	
	@Override
	public void reset() {
		super.reset();
		child.reset();
	}

	@Override
	public boolean act(float delta) {
		if (!finished)
			finished = child.act(delta);
		// Once the child finishes it is no longer acted, but this action keeps running.
		return false; // never finishes
	}
	
	public Action2 getChild() {
		return child;
	}

	public String toString () {
		return super.toString() + ":" + child;
	}
}
