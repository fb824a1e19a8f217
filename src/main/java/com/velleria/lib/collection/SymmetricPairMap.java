/*
 * PairMap variant that treats (a, b) and (b, a) as one pair by storing it in a fixed order, and
 * searches both sides on lookup.
 */
package com.velleria.lib.collection;

import com.badlogic.gdx.utils.Array;

public class SymmetricPairMap extends PairMap {

	public SymmetricPairMap() {
		super();
	}

	public SymmetricPairMap(int initialCapacity) {
		super(initialCapacity);
	}

	@Override
	public Object put(Object first, Object second, Object value) {
		// The smaller hash code goes first, so put(x, y) and put(y, x) reach the same key; when
		// the hashes are equal the arguments are stored swapped.
		return first.hashCode() < second.hashCode() ? super.put(first, second, value)
				: super.put(second, first, value);
	}

	@Override
	public Array findLefts(Object value, Array result, boolean comparisonByIdentity) {
		super.findLefts(value, result, comparisonByIdentity);

		// An element may sit on either side, so the other side is searched too.
		return super.findRights(value, result, comparisonByIdentity);
	}

	@Override
	public Array findRights(Object key, Array result, boolean comparisonByIdentity) {
		super.findRights(key, result, comparisonByIdentity);

		return super.findLefts(key, result, comparisonByIdentity);
	}

}
