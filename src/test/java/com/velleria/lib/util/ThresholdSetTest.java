/*
 * Checks that thresholds report their index once each, and strictly in array order.
 */
package com.velleria.lib.util;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ThresholdSetTest {

	@Test
	public void thresholdsFireOnceEachInArrayOrder() {
		final List<Integer> fired = new ArrayList<Integer>();
		ThresholdSet set = new ThresholdSet(1, 2, 5, 3);
		set.setListener(new ThresholdListener() {
			@Override
			public void onThreshold(ThresholdSet source, int index) {
				fired.add(index);
			}
		});
		set.update(3);   // 1 and 2 at once; 5 holds back the later 3
		assertEquals("[0, 1]", fired.toString());
		set.update(0);
		set.update(2.5f);
		// The value 6 passes 5 and so frees the waiting 3; the values 0 and 2.5 before it fired
		// nothing, and 9 after it finds nothing left to fire.
		set.update(6);
		set.update(9);
		assertEquals("[0, 1, 2, 3]", fired.toString());
	}
}
