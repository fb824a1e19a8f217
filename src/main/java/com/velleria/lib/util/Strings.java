package com.velleria.lib.util;

public class Strings {

	/**
	 * Surrounding whitespace is ignored. Text that is not a number throws NumberFormatException.
	 */
	public static int toInt(String s) {
		return Integer.parseInt(s.trim());
	}

	public static float toFloat(String s) {
		return Float.parseFloat(s.trim());
	}

	public static boolean equalsTrimmed(String s1, String s2) {
		// Only s1 is trimmed, so " a " equals "a", but "a" does not equal " a ".
		return s1.trim().equals(s2);
	}

	public static String substringAfter(String s, char pivot) {
		int thisIndex = s.indexOf(pivot);
		if (thisIndex != -1) {
			s = s.substring(thisIndex + 1);
		}
		else {
			// A missing pivot gives an empty string. substringBefore returns s whole in that case.
			s = "";
		}

		return s;
	}

	public static String substringBefore(String s, char pivot) {
		int thisIndex = s.indexOf(pivot);
		if (thisIndex != -1) {
			s = s.substring(0, thisIndex);
		}

		return s;
	}

	/**
	 * Uses the first occurrence of before and the first of after behind it: "[a]b" with '[' and ']'
	 * gives "a", and so does "'a'" with a quote for both. A missing after runs to the end.
	 */
	public static String substringBetween(String s, char before, char after) {
		int thisIndex = s.indexOf(before);
		if (thisIndex == -1) {
			s = "";
		}
		else {
			thisIndex++;
			int nextIndex = s.indexOf(after, thisIndex);
			if (nextIndex == -1) {
				s = s.substring(thisIndex);
			}
			else {
				s = s.substring(thisIndex, nextIndex);
			}
		}

		return s;
	}

}
