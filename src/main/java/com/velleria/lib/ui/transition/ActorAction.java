/*
 * Base transition over an actor and a target: setActors, then start, then poll isComplete; by
 * default it completes at once.
 */
package com.velleria.lib.ui.transition;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class ActorAction {

	public Actor actor;
	public Actor target;
	
	public void setActors(Actor actor, Actor target) {
		this.actor = actor;
		this.target = target;
	}
	
	public void start() {
	}
	
	public boolean isComplete(float delta) {
		return true;
	}
	
	public void stop() {
	}
}
