package com.bugsense.trace;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the BugSense crash-report SDK, which no registry serves. It keeps the four calls the project makes
 * and reports nothing: crashes are only logged on the device.
 */
public class BugSenseHandler {

    private static final String TAG = "BugSense";
    private static boolean wifiOnly;

    public static void initAndStartSession(Context context, String apiKey) {
        Log.i(TAG, "session started for " + context.getPackageName());
    }

    public static void sendDataOverWiFiOnly() {
        wifiOnly = true;
    }

    public static void flush(Context context) {
        Log.i(TAG, "flush" + (wifiOnly ? " (over WiFi only)" : ""));
    }

    public static void closeSession(Context context) {
        Log.i(TAG, "session closed");
    }
}
