package com.velleria.lib.loader;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.files.FileHandle;

/**
 * Filled by AssetCache.loadClip. sound selects SoundClip when true and MusicClip when false.
 */
class ClipParameter extends AssetLoaderParameters {
    public short id;
    public String name;
    public FileHandle file;
    public boolean sound;
}
