/*
 * Black-to-transparent fade that can be reversed once. A fade built showing fades black out, and
 * drawing stops once progress reaches 1. reset swaps the colors the first time it is called, so
 * later fades run from transparent to black, and it restarts progress. Once reversed, the fade
 * draws on every frame, so the black end stays on screen. Passing false to the constructor gives a
 * fade that is already reversed.
 */
package com.velleria.puzz.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class ToggleFade extends ColorFade
{
    private static final Color transparent = new Color(0, 0, 0, 0);
    private static Color savedColor;
	private boolean showing;

	public ToggleFade(boolean showing, float duration)
	{
		super(Color.BLACK, transparent, duration);
        // The field starts true, and the parameter decides whether reset reverses it, so the swap
        // always happens from the known black-to-transparent order.
        this.showing = true;
		progress = 0;
		if(!showing)
		{
		    reset();
		}
	}
	
	@Override
	public void drawArea(SpriteBatch batch, float delta, int x, int y, int width, int height)
	{
	    // This reads as (progress < 1 and showing) or not showing.
	    if(progress < 1 && showing || !showing)
	    {
	        super.drawArea(batch, delta, x, y, width, height);
	    }
	}

	public void reset()
	{
	    // The swap happens only once; later resets just restart progress in the reversed
	    // direction.
	    if(showing)
	    {
	        swapColors();
	        showing = false;
	    }
		progress = 0;
	}

	private void swapColors()
	{
		savedColor = fromColor;
		fromColor = toColor;
		toColor = savedColor;
	}
}
