/*
 * Shows Android toasts and the on-screen keyboard for the game; toasts go to the UI thread, and
 * the settings' notification flag gates them.
 */
package com.velleria.lib.platform;

import android.app.Activity;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;

/**
 * Android notices for the game: toasts, shown while notifications are enabled, and the on-screen keyboard.
 */
public class Notifier {
    private final Activity activity;
    private final Settings settings;
    private Toast toast;

    public Notifier(Activity activity, Settings settings) {
        this.activity = activity;
        this.settings = settings;
    }

    /** Shows a notice from any thread, for long or short. */
    public void showToast(final String text, final boolean longTime) {
        // The flag is read on the calling thread, so a disabled setting drops the notice before it
        // is posted.
        if (!settings.notificationsEnabled) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only one notice shows at a time: the last is cancelled before the new one.
                hideToast();
                toast = Toast.makeText(activity, text, longTime ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
                toast.show();
            }
        });
    }

    public void setNotificationsEnabled(boolean enabled) {
        settings.notificationsEnabled = enabled;
    }

    public void showKeyboard() {
        Gdx.input.setOnscreenKeyboardVisible(true);
    }

    /** Hides the keyboard and the notice shown. */
    public void hide() {
        Gdx.input.setOnscreenKeyboardVisible(false);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideToast();
            }
        });
    }

    private void hideToast() {
        // The toast field is only touched on the UI thread, through the posted runnables.
        if (toast != null) toast.cancel();
        toast = null;
    }
}
