/*
 * Applies the channel group to the owning entity at each update's time.
 */
package com.velleria.lib.bgo.model.action.actions;

public class ValueAction extends TimedAction {

	@Override
	public void update(float time) {
		target.apply(entity, time);
	}
}
