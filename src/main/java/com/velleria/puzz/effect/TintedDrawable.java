/*
 * Texture-region drawable that sets the batch colour to the shared PuzzTown.glowColor before each
 * draw; that colour stays on the batch for any draws that follow.
 */
package com.velleria.puzz.effect;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.velleria.puzz.game.PuzzTown;

public class TintedDrawable extends TextureRegionDrawable {
	
	public TintedDrawable(TextureRegion region) {
		super(region);
	}
	
	@Override
	public void draw(SpriteBatch batch, float x, float y, float width, float height) {
		batch.setColor(PuzzTown.glowColor);
		super.draw(batch, x, y, width, height);
	}
}
