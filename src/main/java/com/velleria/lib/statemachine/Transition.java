package com.velleria.lib.statemachine;

/**
 * Class used to store information about transitions.
 * 
 */
class Transition {

	final Event2 event;
	final State target;
	/**
	 * Picks the branch in resolveState. The event is matched by identity.
	 */
	final short kind;

	Transition(Event2 event, State target, short kind) {
		this.event = event;
		this.target = target;
		this.kind = kind;
	}

	@Override
	public String toString() {
		return event + ">" + target;
	}

}
