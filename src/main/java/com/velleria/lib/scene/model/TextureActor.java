/*
 * Actor that records a texture path, filter and wrap in setupTexture, then loads the texture from
 * the shared static cache when load is called.
 */
package com.velleria.lib.scene.model;

import com.badlogic.gdx.graphics.Texture;

public class TextureActor extends Actor2 {
    public Texture texture;
    public String path;
    public Texture.TextureFilter minFilter;
    public Texture.TextureWrap wrap;

    TextureActor setupTexture(short typeId, String name, String path, Texture.TextureFilter minFilter,
        Texture.TextureWrap wrap) {
        super.setup(typeId, name);
        this.path = path;
        this.minFilter = minFilter;
        this.wrap = wrap;
        return this;
    }

    @Override
    public void load() {
        // same filter for min and mag, same wrap for u and v
        texture = textures.loadTextureFromTextures(path, minFilter, minFilter, wrap, wrap);
    }

    @Override
    public void dispose() {
        // Only the settings are cleared, so a load after dispose would pass a null path; the
        // texture field is not touched here.
        super.dispose();
        wrap = null;
        minFilter = null;
        path = null;
    }
}
