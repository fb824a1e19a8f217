/*
 * Fires the listener for thresholds strictly in array order, stopping at the first not reached:
 * with 10, 20, 30, update(25) fires 0 and 1, and with 30, 10, update(15) fires nothing.
 */
package com.velleria.lib.util;

public class ThresholdSet {

	public final Threshold[] thresholds;
	
	private ThresholdListener listener;
	private int nextIndex;
	
	public ThresholdSet(float... values) {
		this.thresholds = new Threshold[values.length];
		int i = 0;
		for (float v : values) {
			thresholds[i++] = new Threshold(v);
		}
		nextIndex = 0;
	}
	
	public void update(float currentValue) {
		while ((nextIndex < thresholds.length) && (thresholds[nextIndex].update(currentValue))) {
			listener.onThreshold(this, nextIndex++);
		}
	}
	
	public void setListener(ThresholdListener listener) {
		this.listener = listener;
	}
}
