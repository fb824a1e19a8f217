/*
 * Marker interface with no methods, implemented by NoOpAnimationSource.
 */
package com.velleria.lib.bgo.anim;

public interface AnimationSource {
}
