/*
 * Waits four seconds, finishes the handler's activity, waits ten more seconds, then ends the
 * process with exit code -1.
 */
package com.velleria.lib.platform;

class CrashExitThread extends Thread {
    final CrashHandler handler;

    CrashExitThread(final CrashHandler handler) {
        super();
        this.handler = handler;
    }

    @Override
    public void run() {
        sleepFor(4000L);
        handler.activity.finish();
        sleepFor(10_000L);
        System.exit(-1);
    }

    private void sleepFor(long millis) {
        try { sleep(millis); } catch (InterruptedException e) { /* do nothing */ }
    }
}
