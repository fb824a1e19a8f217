/*
 * Callback told which threshold of a set was just reached, by index.
 */
package com.velleria.lib.util;

public interface ThresholdListener {
	
	public void onThreshold(ThresholdSet source, int index);

}
