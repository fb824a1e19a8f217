package com.velleria.lib.statemachine;

/**
 * An event that listeners can subscribe to. A {@link StateMachine} subscribes to every signal used in its
 * transitions.
 */
public interface Signal extends Event2 {

	/**
	 * A StateMachine listener queues whatever it receives until its next process.
	 */
	void addListener(EventListener2 listener);

}
