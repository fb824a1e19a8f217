/*
 * Called on each state change, before the machine adopts the target.
 */
package com.velleria.lib.statemachine;

public interface TransitionListener {

	public void onTransition(State from, Event2 event, State to);

}
