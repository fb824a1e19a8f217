package com.velleria.lib.loader;

import com.badlogic.gdx.utils.Timer;
import com.velleria.lib.gfx.audio.Clip;

/**
 * Timer task behind AssetCache.stopLater. It calls clip.play() when it fires.
 */
class ClipEndTask extends Timer.Task {

    final AssetCache manager;
    final Clip clip;

    ClipEndTask(AssetCache manager, Clip clip) {
        this.manager = manager;
        this.clip = clip;
    }

    @Override
    public void run() {
        clip.play();
    }
}
