package com.velleria.lib.loader;

import com.badlogic.gdx.utils.Timer;
import com.velleria.lib.gfx.audio.Clip;

/**
 * Timer task behind AssetCache.playOnceLater. It calls clip.play() when it fires.
 */
class ClipEndTask extends Timer.Task {

    final AssetCache cache;
    final Clip clip;

    ClipEndTask(AssetCache cache, Clip clip) {
        this.cache = cache;
        this.clip = clip;
    }

    @Override
    public void run() {
        clip.play();
    }
}
