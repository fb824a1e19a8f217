package com.bugsense.trace;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the BugSense crash-report SDK, which no registry serves. It keeps the four calls the project makes:
 * the session sets up a handler of uncaught exceptions that records each crash it is handed, and flush logs what
 * it would send. Nothing leaves the device.
 */
public class BugSenseHandler {

    private static final String TAG = "BugSense";
    private static boolean wifiOnly;
    /** The crashes recorded since the last flush */
    private static final List<Throwable> crashes = new ArrayList<Throwable>();

    public static void initAndStartSession(Context context, String apiKey) {
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable error) {
                Log.e(TAG, "crash recorded in " + thread.getName(), error);
                synchronized (crashes) {
                    crashes.add(error);
                }
            }
        });
        Log.i(TAG, "session started for " + context.getPackageName());
    }

    /**
     * This stub only sets a flag that changes flush's log line. The BugSense SDK instead holds its
     * reports back until the device is on WiFi.
     */
    public static void sendDataOverWiFiOnly() {
        wifiOnly = true;
    }

    public static void flush(Context context) {
        synchronized (crashes) {
            Log.i(TAG, "flush: sends the crashes " + crashes + (wifiOnly ? " over WiFi only" : ""));
            crashes.clear();
        }
    }

    public static void closeSession(Context context) {
        Log.i(TAG, "session closed");
    }
}
