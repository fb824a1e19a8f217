/*
 * Checks what the string helpers return when a pivot is missing, and which of their inputs they
 * trim.
 */
package com.velleria.lib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringsTest {

	@Test
	public void substringsAroundPivots() {
		assertEquals("b", Strings.substringAfter("a:b", ':'));
		// A missing pivot gives an empty result for substringAfter, but the whole input for
		// substringBefore.
		assertEquals("", Strings.substringAfter("ab", ':'));
		assertEquals("ab", Strings.substringBefore("ab", ':'));
		assertEquals("a", Strings.substringBetween("x[a]b", '[', ']'));
		// Without the closing char, the rest after the opener is returned; without the opener, the
		// result is empty.
		assertEquals("ab", Strings.substringBetween("x[ab", '[', ']'));
		assertEquals("", Strings.substringBetween("ab]", '[', ']'));
		// The same char may serve as both the opener and the closer.
		assertEquals("a", Strings.substringBetween("x'a'b", '\'', '\''));
	}

	@Test
	public void numbersAndComparisonsTrimOnlyTheirInput() {
		assertEquals(12, Strings.toInt(" 12 "));
		assertEquals(0.5f, Strings.toFloat("0.5\n"), 0f);
		assertTrue(Strings.equalsTrimmed(" a ", "a"));
		// Only the first argument is trimmed, so spaces around the second one make the two
		// unequal.
		assertFalse(Strings.equalsTrimmed("a", " a "));
	}
}
