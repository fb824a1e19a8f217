package com.velleria.lib.statemachine;

/**
 * Events trigger the transitions of a {@link StateMachine}.
 */
// TODO bug: enum can be event, State or Signal at the same time
public interface Event2 {}
