/*
 * Plain mutable bag of app settings owned by a GameApp. The constructor turns music, sound,
 * vibration, notifications, debug, fullscreen and paused off. It sets Google as the store, a
 * medium ad at the top position, and a 640 by 480 size.
 */
package com.velleria.lib.platform;

import com.velleria.lib.ads.Ads.Position;
import com.velleria.lib.ads.Ads.Type;
import com.velleria.lib.net.Market.Company;

public class Settings {
    /**
     * Fields the constructor skips, such as stepCount, frameDelay, levelCount and timeBonus, keep
     * the Java defaults of zero, false or null.
     */
    public int stepCount;
    public int frameDelay;

    public boolean musicEnabled;
    public boolean soundEnabled;
    public boolean vibrationEnabled;
    public boolean notificationsEnabled;
    public Company store;
    public boolean debugMode;
    public Type adType;
    public Position adPosition;
    public boolean fullscreen;
    public int width;
    public int height;
    public boolean paused;
    /** Run-time checks are skipped */
    public boolean skipChecks;
    /** No stencil buffer is asked for */
    public boolean noStencil;
    public boolean nativeImages;
    public boolean enabled;
    public int levelCount;
    public int firstLevel;
    public int timeBonus;

    final GameApp owner;

    public Settings(GameApp owner) {
        this.owner = owner;
        musicEnabled = false;
        soundEnabled = false;
        vibrationEnabled = false;
        notificationsEnabled = false;
        store = Company.Google;
        debugMode = false;
        adType = Type.medium;
        adPosition = Position.top;
        fullscreen = false;
        width = 640;
        height = 480;
        paused = false;
    }


}
