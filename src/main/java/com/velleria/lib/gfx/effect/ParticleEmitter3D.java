/*
 * Adds a depth to each libGDX particle: new particles draw a depth from the spawn depth value, and
 * when the batch is a ParticleEffect each particle sets that depth before drawing, so it sits in
 * front of or behind the effect's plane.
 */
package com.velleria.lib.gfx.effect;

import java.io.BufferedReader;
import java.io.IOException;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * A libGDX particle emitter whose particles also spread in depth, across the spawn depth, when drawn by a
 * {@link ParticleEffect}.
 */
public class ParticleEmitter3D extends ParticleEmitter {

    private final ScaledNumericValue spawnDepthValue = new ScaledNumericValue();

    public ParticleEmitter3D(BufferedReader reader) throws IOException {
        super(reader);
    }

    public ParticleEmitter3D(ParticleEmitter3D emitter) {
        super(emitter);
        spawnDepthValue.load(emitter.spawnDepthValue);
    }

    public ScaledNumericValue getSpawnDepth() {
        return spawnDepthValue;
    }

    /** Tints every particle with the given colour. */
    public void setColor(Color color) {
        // One colour at timeline 0 keeps the tint constant over each particle's life.
        getTint().setColors(new float[] {color.r, color.g, color.b});
        getTint().setTimeline(new float[] {0});
    }

    @Override
    protected Particle newParticle(Sprite sprite) {
        // newLowValue picks a depth between the low minimum and maximum, fixed for the particle's
        // life.
        return new Particle3D(sprite, spawnDepthValue.newLowValue());
    }

    /** A particle drawn at its own depth. */
    static class Particle3D extends Particle {
        final float depth;

        Particle3D(Sprite sprite, float depth) {
            super(sprite);
            this.depth = depth;
        }

        @Override
        public void draw(SpriteBatch batch) {
            // Other batches draw the particle flat, as a plain 2-D one.
            if (batch instanceof ParticleEffect) ((ParticleEffect) batch).setDepth(depth);
            super.draw(batch);
        }
    }
}
