/*
 * An EntityBatch that stores no entities and fills the whole screen with its tint color when
 * rendered. It draws the white pixel through the shared sprite batch, stretched over the app's
 * width and height.
 */
package com.velleria.lib.gfx.render;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.velleria.lib.platform.GameApp;
import com.velleria.lib.scene.model.Actor2;
import com.velleria.lib.scene.model.Entity;

public class ScreenBackdrop extends EntityBatch {
    public  Color tint;

    public ScreenBackdrop() {
        super(Integer.MAX_VALUE, 0, null);
        // libGDX's default Color is all zeros, so the backdrop is transparent black until tint is
        // set.
        tint = new Color();
    }

    @Override
    public boolean accepts(Entity e) {
        return false; //just drawing a background, doesn't store entities
    }

    @Override
    public void render() {
        GfxState.spriteBatch.begin();
        // Culling off means the quad is drawn whatever its winding.
        Gdx.gl.glDisable(GL10.GL_CULL_FACE);
        if (Actor2.lightingEnabled) {
            Gdx.gl.glDisable(GL10.GL_LIGHTING);
            // Texturing is switched on because the drawn quad samples the white pixel.
            Gdx.gl.glEnable(GL10.GL_TEXTURE_2D);
        }
        GfxState.spriteBatch.setColor(tint);
        GfxState.spriteBatch.draw(GfxState.whitePixel, 0, 0, GameApp.instance.width, GameApp.instance.height);
        GfxState.spriteBatch.end();
    }
}
