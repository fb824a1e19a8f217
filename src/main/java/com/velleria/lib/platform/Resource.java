package com.velleria.lib.platform;

import com.badlogic.gdx.utils.Disposable;

/**
 * Adds nothing to Disposable; implementers only supply dispose.
 */
public interface Resource extends Disposable {

}
