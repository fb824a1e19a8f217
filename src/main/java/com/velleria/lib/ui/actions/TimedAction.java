/*
 * Calls update each frame until it returns true, then keeps reporting done without calling it;
 * restart clears this for reuse.
 */
package com.velleria.lib.ui.actions;

import com.badlogic.gdx.scenes.scene2d.Action;

public abstract class TimedAction extends Action {

	private boolean finished;
	
	@Override
	public void restart() {
		finished = false;
	}
	
	@Override
	public boolean act(float delta) {
		if (!finished) {
			finished = update(delta);
		}
		return finished;
	}

	protected abstract boolean update(float delta); 
}
