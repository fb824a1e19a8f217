/*
 * Adapts the crash-reporter contract to the static BugSenseHandler calls. It passes the stored
 * activity to each call, and passes the API key only at session start.
 */
package com.velleria.lib.crash.bugsense;

import android.app.Activity;

import com.bugsense.trace.BugSenseHandler;
import com.velleria.lib.crash.CrashReporter;

/**
 * Implementation of crash reporter for Android BugSense service,
 * optionally sending data over WiFi only
 *
 * @see com.velleria.lib.crash.CrashReporter
 */
public class BugSenseReporter implements CrashReporter {

    private Activity activity;
    private String apiKey;
    private boolean wifiOnly;

    public BugSenseReporter(Activity activity, String apiKey, boolean wifiOnly) {
        this.activity = activity;
        this.apiKey = apiKey;
        this.wifiOnly = wifiOnly;
    }

    @Override
    public void startSession() {
        BugSenseHandler.initAndStartSession(activity, apiKey);
        // The Wi-Fi-only restriction is applied right after the session is initialised.
        if (wifiOnly)
            BugSenseHandler.sendDataOverWiFiOnly();
    }

    @Override
    public void flush() {
        BugSenseHandler.flush(activity);
    }

    @Override
    public void closeSession() {
        BugSenseHandler.closeSession(activity);
    }

}
