package com.velleria.lib.time;

/**
 * A dedicated timer observer.
 */
public interface TimerListener {
    /**
     * Receives the timer that reached its duration.
     */
    void onElapsed(Timer timer);
}
