/*
 * Fluent front end for MachineBuilder: each add call writes into the builder's table, and build
 * wraps that same table in a StateMachine.
 */
package com.velleria.lib.statemachine;

public class TransitionBuilder {

	final MachineBuilder builder;

	public TransitionBuilder(MachineBuilder builder) {
		this.builder = builder;
	}

	public TransitionBuilder addTransition(State state, Event2 event, State to) {
		builder.table.addTransition(state, event, to);
		return this;
	}

	public TransitionBuilder addAnyEventTransition(State state, State to) {
		builder.table.addAnyEventTransition(state, to);
		return this;
	}

	public TransitionBuilder addAnyStateTransition(Event2 event, State to) {
		builder.table.addAnyStateTransition(event, to);
		return this;
	}

	public StateMachine build(TransitionListener delegate) {
		// Signal subscriptions happen in the constructor, so transitions added after build are not
		// subscribed.
		StateMachine out = new StateMachine(this.builder.table);
		out.setTransitionListener(delegate);
		return out;
	}

	public StateMachine build() {
		return build(null);
	}

}
