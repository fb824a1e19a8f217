/*
 * Pairs the ActionProvider that fired with whether a click or an arrival triggered it.
 */
package com.velleria.lib.ui.actions;

public class ActionEvent {

	public enum Event {
		Click,
		Arrive;
	}

	public final ActionProvider provider;
	public final Event type;

	public ActionEvent(ActionProvider provider, Event type) {
		this.provider = provider;
		this.type = type;
	}

}
