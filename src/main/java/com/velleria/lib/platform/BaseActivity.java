/*
 * Android activity base that hands startup and lifecycle work to a PlatformInitializer built by
 * the subclass through createDelegate. Ads pause on pause and stop and resume on resume. Window
 * focus turns game notifications on or off, and destroy disposes the delegate before the platform
 * teardown.
 */
package com.velleria.lib.platform;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;

public abstract class BaseActivity extends AndroidApplication {
    private PlatformInitializer appDelegate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The delegate must exist before any later callback runs, since every one of them
        // dereferences it.
        appDelegate = createDelegate();
        appDelegate.startApp();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        appDelegate.getGame().notifier.setNotificationsEnabled(hasFocus);
    }

    @Override
    protected void onResume() {
        super.onResume();
        appDelegate.resumeAds();
    }

    @Override
    protected void onPause() {
        appDelegate.pauseAds();
        super.onPause();
    }

    @Override
    protected void onStop() {
        appDelegate.pauseAds();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        appDelegate.dispose();
        super.onDestroy();
    }

    /**To be implemented by subclasses.
     * @return The platform initializer for this activity.
     */
    public abstract PlatformInitializer createDelegate();
}
