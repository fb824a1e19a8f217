/*
 * A TimeStepper that copies its scaled reading into the static time after every update, push, pop
 * and reset, so timed actions can read the clock without a reference to it.
 */
package com.velleria.lib.platform.game.time;

import com.velleria.lib.scene.model.TimeStepper;

/**
 * The game's frame clock. Besides the seconds of its TimeStepper, it keeps the static time, in channel key units,
 * that the timed actions read.
 */
public class GameTimer extends TimeStepper {

    /** Game clock in channel key units. */
    public static float time;
    /** Channel key units per second. */
    public static float speed = 25;

    /** Seconds per channel key unit. */
    public final float scale = period;

    @Override
    public void update(float dt) {
        super.update(dt);
        time = scaled;
    }

    /** Until {@link #end()}, the clock reads the given seconds. */
    public void begin(float seconds) {
        // begin and end must pair: each begin pushes a reading that its end pops.
        pushAndSet(seconds);
        time = scaled;
    }

    public void end() {
        pop();
        time = scaled;
    }

    @Override
    public void reset() {
        super.reset();
        time = 0;
    }
}
