/*
 * Adds an update step to Finishable's finish check for animations.
 */
package com.velleria.lib.bgo.anim;

public interface Animation extends Finishable {

    void update();
}
