/*
 * Lets effect batches take a 3-D camera's projection and view, and be opened and closed around
 * drawing.
 */
package com.velleria.lib.gfx.effect;

import com.badlogic.gdx.math.Matrix4;

/**
 * Draws a set of effects seen through a 3-D camera, between begin and finish.
 */
public interface EffectSet {

    void setProjection(Matrix4 projection);

    void setView(Matrix4 view);

    void begin();

    void finish();
}
