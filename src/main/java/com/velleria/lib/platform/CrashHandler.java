package com.velleria.lib.platform;

import android.app.Activity;

/**Exception handler that shows a notice on uncaught exceptions and forwards them to the platform initializer.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private PlatformInitializer delegate;
    private final GameApp game;
    final Activity activity;

    /**Creates a handler that will forward uncaught exceptions to a given delegate.
     * The given activity is finished when the exit is scheduled.
     */
    public CrashHandler(PlatformInitializer delegate, GameApp game, Activity activity) {
        this.delegate = delegate;
        this.game = game;
        this.activity = activity;
    }

    /**Shows a notice and forwards the exception to the delegate.*/
    @Override
    public void uncaughtException(Thread throwingThread, Throwable unhandled) {
        // The notice is shown before delegating, so it appears even if handleCrash throws.
        game.notifier.showToast("Oops! app crashed: notifying developers to fix it up", false);
        delegate.handleCrash(this, throwingThread, unhandled);
    }

    /**To schedule finishing the activity and terminating the process.*/
    void scheduleExit() {
        // Exit runs on its own thread, so this returns at once.
        new CrashExitThread(this).start();
    }
}
