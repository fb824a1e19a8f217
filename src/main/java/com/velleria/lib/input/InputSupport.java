/*
 * Declares an empty public class with no fields or methods.
 */
package com.velleria.lib.input;

public class InputSupport {
}
