/*
 * Fades the target, not the actor, by setting its alpha to the start value and queueing a scene2d
 * alpha action toward the end value; setActors must come before start.
 */
package com.velleria.lib.ui.transition;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class FadeAction extends ActorAction {

	private float duration;
	private float startAlpha;
	private float endAlpha;
	
	public void setDuration(float duration) {
		this.duration = duration;
	}
	
	public void setStartAlpha(float alpha) {
		startAlpha = alpha;
	}
	
	public void setEndAlpha(float alpha) {
		endAlpha = alpha;
	}

	@Override
	public void start() {
		target.getColor().a = startAlpha;
		target.addAction(Actions.alpha(endAlpha, duration));
	}

	@Override
	public boolean isComplete(float delta) {
		return target.getColor().a == endAlpha;
	}
	
}
