/*
 * Accumulates frame time into value, with scaled kept as value times sampleRate, so value 2 at
 * rate 25 gives 50. While paused, update adds nothing. pushCopy and pushAndSet save the current
 * value and delta on a two-slot stack before replacing them, and pop restores the last saved pair.
 * Each push therefore needs a matching pop, and no more than two can be outstanding at once.
 */
package com.velleria.lib.scene.model;

import com.badlogic.gdx.utils.Disposable;

public class TimeStepper implements Disposable {

    // saved value/delta pairs for pushCopy/pushAndSet and pop
    private final float[] historyValues, historyDeltas;
    private int historyIndex = 0;
    private final float maxDelta;
    private boolean paused;

    public float value, delta, scaled;
    public final float sampleRate, period;

    public TimeStepper() {
        this(25, 0.2f);
    }

    public TimeStepper(float sampleRate, float maxDelta) {
        this.sampleRate = sampleRate;
        this.period = 1f / sampleRate;
        this.maxDelta = maxDelta;
        this.historyValues = new float[2];
        this.historyDeltas = new float[2];
        reset();
    }

    public void update(float dt) {
        // frames longer than maxDelta advance by a fixed step
        if (paused) dt = 0;
        else if (dt > maxDelta) dt = 0.04f;

        delta = dt;
        value += delta;
        scaled = value * sampleRate;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void pushCopy(TimeStepper other) {
        historyValues[historyIndex] = value;
        historyDeltas[historyIndex] = delta;
        historyIndex++;

        value = other.value;
        delta = other.delta;
        scaled = other.scaled;
    }

    public void pushAndSet(float value) {
        historyValues[historyIndex] = this.value;
        historyDeltas[historyIndex] = delta;
        historyIndex++;

        // delta is left as it was; only value and scaled change.
        this.value = value;
        scaled = this.value * sampleRate;
    }

    public void pop() {
        historyIndex--;
        value = historyValues[historyIndex];
        delta = historyDeltas[historyIndex];
        scaled = value * sampleRate;
    }

    public void reset() {
        // Only the stack index is rewound; saved entries stay in the arrays until the next pushes
        // overwrite them.
        historyIndex = 0;
        value = delta = scaled = 0;
        paused = false;
    }

    @Override
    public void dispose() {
    }

}
