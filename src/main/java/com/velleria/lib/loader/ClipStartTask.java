/*
 * Timer task that AssetCache.playLater schedules. When it fires, it calls loop() on the clip.
 */
package com.velleria.lib.loader;

import com.badlogic.gdx.utils.Timer;
import com.velleria.lib.gfx.audio.Clip;

class ClipStartTask extends Timer.Task {

    final AssetCache cache;
    final Clip clip;

    ClipStartTask(AssetCache cache, Clip clip) {
        this.cache = cache;
        this.clip = clip;
    }

    @Override
    public void run() {
        clip.loop();
    }
}
