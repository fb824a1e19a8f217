/*
 * Receiver of events; StateMachine implements it to queue signalled events.
 */
package com.velleria.lib.statemachine;

public interface EventListener2 {

	public void accept(Event2 event);

}
