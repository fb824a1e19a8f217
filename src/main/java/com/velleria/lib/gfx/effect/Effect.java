/*
 * Holds the 3-D emitters read from a libGDX particle file or copied from another effect, all
 * flipped the same way. Each frame draw first hands the batch the effect's position and Euler
 * direction, so every emitter's sprites lie in that turned plane, then advances and draws each
 * emitter. setPosition moves the emitters in their own x and y, while z only lifts the plane
 * through the placement.
 */
package com.velleria.lib.gfx.effect;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.velleria.lib.math.VectorMath;

/**
 * A 3-D particle effect: the emitters of a libGDX particle file, emitting in the ground plane at a height, turned
 * by the emission direction.
 */
public class Effect implements EffectLoaderType, Disposable {

    private final Array<ParticleEmitter3D> emitters = new Array<ParticleEmitter3D>(true, 4, ParticleEmitter3D.class);
    private final boolean flipY;
    private final Vector3 position = new Vector3();
    private final Vector3 direction = new Vector3();

    public Effect(boolean flipY) {
        this.flipY = flipY;
    }

    public Effect(Effect source, boolean flipY) {
        this(flipY);
        for (ParticleEmitter3D emitter : source.emitters) {
            emitters.add(new ParticleEmitter3D(emitter));
        }
        // Copies keep the source's emitters but take this effect's own flip.
        applyFlip();
    }

    /** Reads the emitters of a libGDX particle file; their images are set apart. */
    public void loadEmitters(FileHandle file) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(file.read()), 512);
        try {
            do {
                ParticleEmitter3D emitter = new ParticleEmitter3D(reader);
                // After each emitter's settings one line is skipped and the next gives its image
                // path; only the path is kept here, not the image.
                reader.readLine();
                emitter.setImagePath(reader.readLine());
                emitters.add(emitter);
            } while (reader.readLine() != null && reader.readLine() != null);
        } catch (IOException ex) {
            throw new GdxRuntimeException("Error loading effect: " + file, ex);
        } finally {
            try {
                reader.close();
            } catch (IOException ignored) {
            }
        }
        applyFlip();
    }

    public Array<ParticleEmitter3D> getEmitters() {
        return emitters;
    }

    /** Turns the emission plane by these Euler angles, in degrees. */
    public void setDirection(Vector3 direction) {
        this.direction.set(direction);
    }

    public void setPosition(float x, float y, float z) {
        position.set(x, y, z);
        for (ParticleEmitter3D emitter : emitters) {
            // The emitters take only x and y; z stays in position and reaches them through place.
            emitter.setPosition(x, y);
        }
    }

    public boolean isComplete() {
        for (ParticleEmitter3D emitter : emitters) {
            if (!emitter.isComplete()) return false;
        }
        return true;
    }

    /** Starts every emitter again. */
    public void reset() {
        for (ParticleEmitter3D emitter : emitters) {
            emitter.reset();
        }
    }

    /** Advances the particles by delta seconds and draws them with the batch. */
    public void draw(ParticleEffect batch, float delta) {
        // The placement must be set before any emitter draws, since each particle only changes the
        // depth on top of it.
        batch.place(position, VectorMath.eulerMatrix(direction));
        for (ParticleEmitter3D emitter : emitters) {
            emitter.draw(batch, delta);
        }
    }

    /** The emitters' images belong to the asset store, which releases them. */
    @Override
    public void dispose() {
        emitters.clear();
    }

    private void applyFlip() {
        for (ParticleEmitter3D emitter : emitters) {
            emitter.setFlip(false, flipY);
        }
    }
}
