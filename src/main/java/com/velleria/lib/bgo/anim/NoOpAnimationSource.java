/*
 * Source type that keeps a back-reference to the NoOpAnimation that created it.
 */
package com.velleria.lib.bgo.anim;

class NoOpAnimationSource implements AnimationSource {

    final NoOpAnimation owner;

    NoOpAnimationSource(NoOpAnimation owner) {
        this.owner = owner;
    }
}
