/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.velleria.lib.ui;

class EmptyMarker {}
