/*
 * Single check that reports whether something has finished.
 */
package com.velleria.lib.bgo.anim;

public interface Finishable {

    boolean isFinished();
}
