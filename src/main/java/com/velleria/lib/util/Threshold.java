/*
 * One-shot latch: update returns true only on the first value at or above the limit, e.g. with 10,
 * values 5, 12, 15 give false, true, false.
 */
package com.velleria.lib.util;

public class Threshold {

	public final float value;
	
	public boolean reached;
	
	public Threshold(float value) {
		this.value = value;
		this.reached = false;
	}
	
	public boolean update(float currentValue) {
		if (!reached) {
			if (currentValue >= value) {
				reached = true;
				return true;
			}
		}
		return false;
	}
	
	@Override
	public String toString() {
		return value + ":" + reached;
	}
}
