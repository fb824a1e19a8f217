/*
 * Wildcard event used by the table; its string form is empty.
 */
package com.velleria.lib.statemachine;

final class AnyEvent implements Event2 {

	@Override
	public String toString() {
		return "";
	}

}
