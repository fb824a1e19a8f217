/*
 * Holds the ActionEvents bound to each actor. On a click or arrival, adds a fresh action from each
 * event of that type to the actor and to every actor nested in it.
 */
package com.velleria.lib.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.ObjectMap;
import com.velleria.lib.ui.actions.ActionEvent;
import com.velleria.lib.ui.actions.ActionEvent.Event;

public class ActionBinder implements Disposable { 
	private ObjectMap eventsByActor;

	ActionBinder() {
		eventsByActor = new ObjectMap();
	}

	void bind(Actor actor, ActionEvent...events) {
		// An empty event list is not stored, so any earlier binding for that actor stays in place.
		if (events.length != 0) eventsByActor.put(actor, events);
	}

	void bindClick(Checkable actor) {
		fire((Actor)actor, Event.Click);
	}

	void bindArrive(Actor actor) {
		fire(actor, Event.Arrive);
	}

	private void fire(Actor source, Event event) {
		// Children get their actions before the parent does.
		if (source instanceof Group) {
			for (Actor child: ((Group)source).getChildren()) fire(child, event);
		}

		ActionEvent[] actionEvents = (ActionEvent[]) eventsByActor.get(source);
		if (actionEvents != null) {
			for (ActionEvent e : actionEvents) {
				if (e.type == event) source.addAction(e.provider.createAction());
			}
		}
	}

	@Override
	public void dispose() {
		if (eventsByActor != null) eventsByActor.clear();
		eventsByActor = null;
	}
}
