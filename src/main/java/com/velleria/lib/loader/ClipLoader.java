/*
 * AssetManager loader that builds a Clip from the ClipParameter filled in by AssetCache.loadClip.
 * It declares no dependencies and its async step is empty, so all the work happens in loadSync
 * through createClip. createClip reads only the parameter and ignores fileName and file. If
 * creating the audio throws, the error is logged and a SilentClip is returned, so audio errors do
 * not fail the load.
 */
package com.velleria.lib.loader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.velleria.lib.scene.model.ModelUtils;
import com.velleria.lib.gfx.audio.Clip;
import com.velleria.lib.gfx.audio.MusicClip;
import com.velleria.lib.gfx.audio.SilentClip;
import com.velleria.lib.gfx.audio.SoundClip;

class ClipLoader extends AsynchronousAssetLoader {

    @Override
    public Array getDependencies(String fileName, FileHandle file, AssetLoaderParameters parameter) {
        return dependencies(fileName, file, (ClipParameter) parameter);
    }

    @Override
    public void loadAsync(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters parameter) {
        prepare(manager, fileName, file, (ClipParameter) parameter);
    }

    @Override
    public Object loadSync(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters parameter) {
        return loadClip(manager, fileName, file, (ClipParameter) parameter);
    }

    public ClipLoader() {
        // The internal resolver maps the asset key to an internal file, but createClip opens
        // parameters.file instead.
        super(new InternalFileHandleResolver());
    }

    public void prepare(AssetManager manager, String fileName, FileHandle file, ClipParameter parameter) {
    }

    public Clip loadClip(AssetManager manager, String fileName, FileHandle file, ClipParameter parameters) {
        return createClip(parameters);
    }

    public Array dependencies(String fileName, FileHandle file, ClipParameter parameter) {
        // Null tells the manager that there is nothing to load before this clip.
        return null;
    }

    Clip createClip(ClipParameter parameters) {
        Clip result;
        try {
            // sound true gives a SoundClip loaded into memory through newSound. false gives a
            // streamed MusicClip from newMusic.
            result = parameters.sound ?
                    new SoundClip(parameters.id, parameters.name, Gdx.audio.newSound(parameters.file)) :
                    new MusicClip(parameters.id, parameters.name, Gdx.audio.newMusic(parameters.file));
        } catch (Exception e) {
            // Logs the clip name with the error message, then falls back to a clip that plays
            // nothing.
            ModelUtils.log("clip error '" + parameters.name + "' " + e.getMessage());
            result = new SilentClip();
        }
        return result;
    }
}
