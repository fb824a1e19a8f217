package com.velleria.lib.statemachine;

/**
 * Marker for transitions that apply from any state
 * 
 */
final class AnyState implements State {

	@Override
	public int ordinal() {
		// Never used as an index, since the table routes AnyState before reading the ordinal.
		return -1;
	}

	@Override
	public String toString() {
		return "";
	}

}
