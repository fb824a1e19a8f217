package com.velleria.lib.collection;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.ObjectMap.Keys;

/**
 * Map of 2 objects to a value.
 * 
 */
// TODO sincronizar
public class PairMap implements Disposable {

	/**
	 * Shared lookup key, overwritten on every put so a lookup allocates nothing. It must never be
	 * stored in the map.
	 */
	private PairKey probe;
	private ObjectMap map;

	public PairMap() {
		this(32, 0.8f);
	}

	public PairMap(int initialCapacity) {
		this(initialCapacity, 0.8f);
	}

	public PairMap(int initialCapacity, float loadFactor) {
		// The probe is owned by this map, so its hash and equality match the keys that put
		// creates.
		probe = new PairKey(this, null, null);
		map = new ObjectMap(initialCapacity, loadFactor);
	}

	// ********************************************************
	// METHODS
	// ********************************************************

	public Object put(Object key1, Object key2, Object value) {
		// There might be a previous value, we need to reuse the existing key
		PairKey key = (PairKey) map.findKey(probe.reuse(key1, key2), false);

		// An unseen pair gets its own key, since storing the probe would let the next put mutate a
		// stored key.
		if (key == null) {
			// New pair of keys, we create a new key
			key = new PairKey(this, key1, key2);
		}

		// Returns the previous value for the pair, or null when the pair was new.
		return map.put(key, value);
	}

	/**
	 * Finds all second keys paired with this first key
	 */
	public Array findRights(Object key, Array result, boolean comparisonByIdentity) {
		// Linear scan over every key. Matches are appended to result, which is never cleared
		// first.
		Keys<PairKey> keys = map.keys();

		if (comparisonByIdentity) {
			for (PairKey pair : keys)
				if (pair.first == key) {
					result.add(pair.second);
				}
		} else {
			for (PairKey pair : keys)
				if (pair.first.equals(key)) {
					result.add(pair.second);
				}
		}

		return result;
	}

	/**
	 * Finds all first keys paired with this second key
	 */
	public Array findLefts(Object value, Array result, boolean comparisonByIdentity) {
		Keys<PairKey> keys = map.keys();

		if (comparisonByIdentity) {
			for (PairKey pair : keys)
				if (pair.second == value) {
					result.add(pair.first);
				}
		} else {
			for (PairKey pair : keys)
				if (pair.second.equals(value)) {
					result.add(pair.first);
				}
		}

		return result;
	}

	// ********************************************************
	// GETTERS
	// ********************************************************

	public int size() {
		// After dispose the map is null, so this and every other call throws.
		return map.size;
	}

	// ********************************************************
	// OVERRIDDEN METHODS
	// ********************************************************

	@Override
	public String toString() {
		return map.toString();
	}

	@Override
	public void dispose() {
		map.clear();
		map = null;
	}

}
