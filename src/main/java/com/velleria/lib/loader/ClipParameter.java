package com.velleria.lib.loader;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.files.FileHandle;

/**
 * Filled by AssetCache.loadClip. looping selects SoundClip when true and MusicClip when false.
 */
class ClipParameter extends AssetLoaderParameters {
    public short type;
    public String name;
    public FileHandle file;
    public boolean looping;
}
