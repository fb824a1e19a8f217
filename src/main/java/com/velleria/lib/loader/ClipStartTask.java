package com.velleria.lib.loader;

import com.badlogic.gdx.utils.Timer;
import com.velleria.lib.gfx.audio.Clip;

/**
 * Timer task behind AssetCache.playLater. It calls clip.loop() when it fires.
 */
class ClipStartTask extends Timer.Task {

    final AssetCache manager;
    final Clip clip;

    ClipStartTask(AssetCache manager, Clip clip) {
        this.manager = manager;
        this.clip = clip;
    }

    @Override
    public void run() {
        clip.loop();
    }
}
