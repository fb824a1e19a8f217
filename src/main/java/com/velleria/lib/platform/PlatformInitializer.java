/*
 * Wires a GameApp into an Android activity: startApp opens the crash reporter's session, puts a
 * CrashHandler in front of the default handler, gives the game its notifier and null ads, and
 * starts libGDX without GL 2.0 or sensors. A crash comes back through handleCrash, which logs it,
 * passes it to the reporter's handler, flushes the reporter and has the handler end the app. The
 * ad methods pass the activity's lifecycle to the ads.
 */
package com.velleria.lib.platform;

import android.util.Log;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.velleria.lib.ads.NullAds;
import com.velleria.lib.crash.CrashReporter;

/**
 * Starts a game in its Android activity: crash reporting, the Android services of the game, then libGDX.
 */
public class PlatformInitializer {
    private final GameApp game;
    private final AndroidApplication activity;
    private final CrashReporter reporter;
    private final NullAds ads = new NullAds();
    /** The crash reporter's own handler of uncaught exceptions, which its session set up */
    private Thread.UncaughtExceptionHandler reporterHandler;

    public PlatformInitializer(GameApp game, AndroidApplication activity, CrashReporter reporter) {
        this.game = game;
        this.activity = activity;
        this.reporter = reporter;
    }

    /** To be called from the activity's onCreate. */
    public void startApp() {
        reporter.startSession();
        // Taken after the session starts, so it is the handler the reporter installed; the new
        // handler replaces it and handleCrash calls it.
        reporterHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this, game, activity));
        game.notifier = new Notifier(activity, game.config);
        game.ads = ads;

        AndroidApplicationConfiguration configuration = new AndroidApplicationConfiguration();
        // The game draws with the fixed-function GL10/GL11 API.
        configuration.useGL20 = false;
        // Eight stencil bits, or none when the settings turn the stencil off.
        configuration.stencil = game.config.noStencil ? 0 : 8;
        configuration.useAccelerometer = false;
        configuration.useCompass = false;
        activity.initialize(game, configuration);
    }

    public GameApp getGame() {
        return game;
    }

    public void destroyAds() {
        ads.dispose();
    }

    public void resumeAds() {
        ads.resume();
    }

    public void pauseAds() {
        ads.pause();
    }

    /** The game itself is disposed by libGDX when the activity finishes. */
    public void dispose() {
        ads.dispose();
        reporter.closeSession();
    }

    /** Reports the crash, through the crash reporter's own handler, and ends the app. */
    public void handleCrash(CrashHandler handler, Thread thread, Throwable error) {
        Log.e(game.appInfo.appName, "crash in " + thread.getName(), error);
        // May be null when no handler was installed before this one.
        if (reporterHandler != null) reporterHandler.uncaughtException(thread, error);
        reporter.flush();
        handler.scheduleExit();
    }
}
