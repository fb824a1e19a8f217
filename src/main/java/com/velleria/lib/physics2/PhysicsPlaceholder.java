/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.velleria.lib.physics2;

class PhysicsPlaceholder {

}
