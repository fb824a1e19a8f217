/*
 * Gives a plain libGDX 2-D particle effect the loader type, with its empty and copying
 * constructors.
 */
package com.velleria.lib.gfx.effect;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;

/**
 * A libGDX 2-D particle effect, as the asset store loads it.
 */
public class ParticleEffect2D extends ParticleEffect implements EffectLoaderType {

    public ParticleEffect2D() {
        super();
    }

    public ParticleEffect2D(ParticleEffect effect) {
        super(effect);
    }
}
