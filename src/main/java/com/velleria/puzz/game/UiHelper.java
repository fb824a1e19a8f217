/*
 * Static helpers that size the UI from the app's current width. A width of 600 or more counts as
 * high resolution. High resolution selects the hi skin, scales the default font and the logo by
 * width over 716, and sizes texture regions to a fifth of the screen width. Every method except
 * setApp reads the app that setApp stored, so setApp must run first.
 */
package com.velleria.puzz.game;

import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.velleria.lib.ui.ClickableImage;
import com.velleria.puzz.assets.Assets;

public class UiHelper
{
	private static PuzzTown app;
	
	public static void setApp(PuzzTown app)
	{
		UiHelper.app = app;
	}
	
	public static void scalePuzzLogo(SettingsScreen screen)
	{
	    if(isHiRes())
	    {
	        ClickableImage puzzLogo = screen.menuStage.findImage("puzz2");
	        // The origin is at the bottom centre, so the logo grows upward and evenly to both
	        // sides.
	        puzzLogo.setOrigin(puzzLogo.getWidth() / 2, 0);
	        puzzLogo.setScale(scaleFactor());
	    }
	}
	
	public static Skin loadSkin(Assets assets)
	{
	    Skin skin = assets.loadSkin(isHiRes() ? "uiskin-hi" : "uiskin", "skin");
	    if(isHiRes())
	    {
	        BitmapFont font = skin.getFont("default");
	        scaleFont(font, assets);
	        applyButtonPadding(skin, font);
	    }
	    return skin;
	}

	private static void applyButtonPadding(Skin skin, BitmapFont font)
	{
		// Pads the default button background left and right by one space of the already-scaled
		// font, so it must run after scaleFont.
		float spaceWidth = font.getBounds(" ").width;
		TextButtonStyle style = skin.get("default", TextButtonStyle.class);
		style.up.setLeftWidth(spaceWidth);
	    style.up.setRightWidth(spaceWidth);
	}

	private static void scaleFont(BitmapFont font, Assets assets)
	{
		// Only a font still at scale 1 is scaled, so loading the skin again does not compound the
		// scale.
		if(font.getScaleX() == 1)
	    {
	        font.setScale(scaleFactor());
	        // Linear filtering smooths the upscaled glyph texture.
	        font.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
	    }
	}
	
	public static boolean isHiRes()
	{
	    return app.width >= 600;
	}
	
	public static float scaleFactor()
	{
	    // A width of 1080 gives about 1.508, and any width below 600 gives 1.
	    return !isHiRes() ? 1 : app.width / 716f;
	}
	
	public static float regionScale(TextureRegion region)
	{
	    return computeRegionScale(region);
	}

	public static float regionScaleFixed(TextureRegion region)
	{
	    return computeRegionScale(region);
	}

	private static float computeRegionScale(TextureRegion region)
	{
		// A width of 800 and a region 160 pixels wide give 0.2 times 800 over 160, which is 1.0,
		// so the region spans one fifth of the screen.
		return isHiRes() ? 0.2f * app.width / region.getRegionWidth() : 1;
	}
}
