/*
 * Plays a channel group onto a model's horizon color: each update applies the channels at the
 * scaled time, then calls load on the model.
 */
package com.velleria.lib.bgo.model.action;

import com.velleria.lib.scene.model.World2;
import com.velleria.lib.bgo.model.action.actions.TimedAction;

public class ModelAction extends TimedAction {
	private World2 model;

	/** Sets the model to be animated. */
	public void setModel(World2 m) {
		model = m;
		if (model == null)
			setEntity(null);
		else
			reset();
	}

	@Override
	public void update(float time) {
		target.applyToColor(model.horizon, time);
		model.load();
	}
}
