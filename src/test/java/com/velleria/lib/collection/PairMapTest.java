/*
 * Checks ordered and symmetric pair maps. put returns the value it replaced, and the find methods
 * collect the partners of one element.
 */
package com.velleria.lib.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import com.badlogic.gdx.utils.Array;

public class PairMapTest {

	@Test
	public void orderedPairsAreDistinctKeys() {
		PairMap map = new PairMap();
		assertNull(map.put("a", "b", 1));
		// Putting the same ordered pair again returns the replaced 1.
		assertEquals(1, map.put("a", "b", 2));
		map.put("b", "a", 3);
		map.put("a", "c", 4);
		assertEquals(3, map.size());
		// The partners on the right of a are b and c. On its left there is only b, from (b, a).
		assertEquals(2, map.findRights("a", new Array(), false).size);
		assertEquals("[b]", map.findLefts("a", new Array(), false).toString());
	}

	@Test
	public void symmetricPairsShareOneKeyAndAreFoundFromEitherSide() {
		SymmetricPairMap map = new SymmetricPairMap();
		map.put("a", "b", 1);
		// (b, a) is the same key as (a, b), so it replaces 1 and the size stays 1.
		assertEquals(1, map.put("b", "a", 2));
		assertEquals(1, map.size());
		assertEquals("[b]", map.findRights("a", new Array(), true).toString());
		assertEquals("[a]", map.findRights("b", new Array(), true).toString());
		assertEquals("[a]", map.findLefts("b", new Array(), true).toString());
		map.put("c", "b", 3); // stored as (b, c)
		assertEquals("[c, a]", map.findRights("b", new Array(), true).toString());
	}
}
