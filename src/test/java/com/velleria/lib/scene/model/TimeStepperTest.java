/*
 * Checks the game clock: a long frame adds a fixed step instead of its full length, pause freezes
 * the clock, and a value pushed with pushAndSet is undone by pop. Every expected figure keeps
 * scaled at 25 times value.
 */
package com.velleria.lib.scene.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimeStepperTest {

    @Test
    public void longFramesAdvanceByAFixedStepAndPauseStopsTheClock() {
        TimeStepper clock = new TimeStepper();
        clock.update(0.1f);
        // The expected value of 0.14 = 0.1 + 0.04 means the 1 s frame moved the clock by only
        // 0.04; scaled is then 0.14 × 25 = 3.5.
        clock.update(1f); // longer than 0.2 s
        assertEquals(0.14f, clock.value, 1e-6f);
        assertEquals(3.5f, clock.scaled, 1e-5f);
        clock.pause();
        clock.update(0.1f);
        assertEquals(0f, clock.delta, 0f);
        clock.resume();
        clock.update(0.1f);
        // 0.14 + 0.1 = 0.24: the paused update added nothing, and resuming lost nothing.
        assertEquals(0.24f, clock.value, 1e-6f);
    }

    @Test
    public void pushedValueIsRestoredByPop() {
        TimeStepper clock = new TimeStepper();
        clock.update(0.1f);
        clock.pushAndSet(5f);
        // 5 × 25 = 125 while the pushed value holds; after pop, scaled goes back to 0.1 × 25 =
        // 2.5.
        assertEquals(125f, clock.scaled, 1e-4f);
        clock.pop();
        assertEquals(0.1f, clock.value, 0f);
        assertEquals(2.5f, clock.scaled, 1e-5f);
    }
}
