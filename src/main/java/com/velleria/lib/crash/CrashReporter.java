package com.velleria.lib.crash;

/**
 * Crash reporter provider interface
 */

public interface CrashReporter {

    /**
     * The BugSense implementation sets up its handler here, before flush or closeSession are used.
     */
    void startSession();

    void flush();

    void closeSession();

}
