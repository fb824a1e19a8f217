package com.velleria.lib.statemachine;

// TODO chain vs fluent
public class MachineBuilder {

	TransitionTable table;

	public TransitionBuilder start(State from) {
		// TODO meter el count de states
		int count = from instanceof Enum ? ((Enum) from).getDeclaringClass().getEnumConstants().length : 10;
		table = new TransitionTable(count);
		table.setInitialState(from);
		return new TransitionBuilder(this);
	}

}
