/*
 * Wraps a libGDX AssetManager that has custom loaders for levels, menu stages, clips and particle
 * effects. It offers AssetCache instances blocking loads, lookups, unloads and dependency queries,
 * and those caches register and unregister themselves here. It also acts on every loaded Clip at
 * once. pauseClips finishes sound clips and pauses playing music clips, recording the music clips
 * in playingClips. resumeClips resumes only the clips recorded there and then forgets them, so it
 * does nothing without an earlier pauseClips.
 */
package com.velleria.lib.loader;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.Logger;
import com.velleria.lib.scene.model.Level;
import com.velleria.lib.gfx.audio.Clip;
import com.velleria.lib.gfx.audio.SoundClip;
import com.velleria.lib.gfx.effect.EffectLoaderType;
import com.velleria.lib.ui.MenuStage;

/**
 * Default Asset Store.
 * <p>
 * Handles loading assets through an inner AssetManager and keeps track of the
 * caches connected to it.
 */
public class AssetStore implements Disposable {

    /**
     * Extensions that AssetCache tries in this order when it resolves a clip name that has no
     * extension.
     */
    static final String[] soundExtensions = {
            ".mp3", ".ogg", ".wav"
    };

    private final AssetManager manager;
    private final Array caches;
    private final Array playingClips;

    public AssetStore() {
        manager = new AssetManager();

        // Each setLoader binds a loader to an asset class, so loads of Level, MenuStage, Clip and
        // EffectLoaderType go through LevelLoader, UiAssetLoader, ClipLoader and
        // ParticleEffectLoader.
        manager.setLoader(Level.class, new LevelLoader());
        manager.setLoader(MenuStage.class, new UiAssetLoader());
        manager.setLoader(Clip.class, new ClipLoader());
        manager.setLoader(EffectLoaderType.class, new ParticleEffectLoader());

        caches = new Array();
        playingClips = new Array(false, 2, Clip.class);
    }

    /**
     * The implementation argument is ignored, and manager.get throws if the id is not loaded.
     */
    public Object getLoaded(String id, Class implementation) {
        return manager.get(id);
    }

    /**
     * finishLoading blocks until every queued asset has loaded, not just this one, so the get that
     * follows finds the asset.
     */
    public Object loadBlocking(String id, Class implementation, AssetLoaderParameters parameters) {
        manager.load(id, implementation, parameters);
        manager.finishLoading();
        return manager.get(id, implementation);
    }

    public boolean isLoaded(String id) {
        return manager.isLoaded(id);
    }

    public void unload(String id) {
        manager.unload(id);
    }

    public Array getDependencies(String id) {
        return manager.getDependencies(id);
    }

    public void enableLogging() {
        manager.getLogger().setLevel(Logger.DEBUG);
    }

    public void pauseClips() {
        Array allAssets = manager.getAssetNames();
        for (int i = 0; i < allAssets.size; i++) {
            String assetId = (String) allAssets.get(i);
            if (manager.isLoaded(assetId, Clip.class)) {
                Clip clip = manager.get(assetId, Clip.class);
                // SoundClips are finished. Other clips that are playing get pause() and are kept,
                // without duplicates, so resumeClips can call resume() on them later.
                if (clip instanceof SoundClip) {
                    clip.finish();
                } else if (clip.isPlaying()) {
                    clip.pause();
                    if (!playingClips.contains(clip, true)) {
                        playingClips.add(clip);
                    }
                }
            }
        }
    }

    public void resumeClips() {
        // Resumes each clip recorded by pauseClips, then clears the list so the next pause starts
        // fresh.
        for (Object playingClip : playingClips) {
            ((Clip) playingClip).resume();
        }
        playingClips.clear();
    }

    /**
     * Unlike pauseClips, this finishes every loaded clip, sound or music, and records none.
     */
    public void stopClips() {
        Array<String> keys = manager.getAssetNames();
        for (int i = 0; i < keys.size; i++) {
            String key = keys.get(i);
            if (manager.isLoaded(key, Clip.class)) {
                ((Clip) manager.get(key, Clip.class)).finish();
            }
        }
    }

    void register(AssetCache cache) {
        caches.add(cache);
    }

    void unregister(AssetCache cache) {
        caches.removeValue(cache, true);
    }

    @Override
    public void dispose() {
        // Disposes all assets the manager holds, while the registered caches are only dropped from
        // the list, not disposed.
        manager.dispose();
        caches.clear();
        playingClips.clear();
    }

}
