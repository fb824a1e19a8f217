package com.velleria.lib.gfx.effect;

/**
 * The type under which the asset store loads particle effects, 3-D ({@link Effect}) or 2-D
 * ({@link ParticleEffect2D}).
 */
public interface EffectLoaderType {
}
