package com.velleria.lib.statemachine;

/**
 * State of a {@link StateMachine}. Implementations are typically enums; {@link #ordinal()} indexes the transitions
 * defined from the state.
 */
public interface State {

	/**
	 * Must be unique per state, 0 or more, since it indexes the table. AnyState uses -1.
	 */
	int ordinal();

}
