/*
 * Fades a rectangle from one color to another over a set duration. update adds speed times delta
 * to progress until it reaches 1. After that, every further update call notifies the state-machine
 * listener and then the fade callback. drawArea stretches a single white pixel over the area,
 * tinted with the color interpolated at the current progress. draw covers the whole app size. Each
 * listener kind has one slot, so a later addListener call replaces the earlier one.
 */
package com.velleria.puzz.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.velleria.lib.scene.model.Actor2;
import com.velleria.lib.scene.model.ModelUtils;
import com.velleria.lib.statemachine.EventListener2;
import com.velleria.lib.statemachine.Signal;
import com.velleria.lib.gfx.render.GfxState;
import com.velleria.lib.platform.GameApp;

public class ColorFade implements Signal
{
	protected EventListener2 listener;
	protected boolean finished;
	protected float progress;
	protected float speed;
	protected FadeListener callback;
	protected Color fromColor;
	protected Color toColor;
	
	public ColorFade(Color from, Color to, 
	        float duration)
	{
		this.fromColor = from;
		toColor = to;
		// Progress per second: a duration of 2 gives 0.5, so progress reaches 1 after two seconds
		// of summed delta.
		speed = 1/duration;
		progress = 0;
	}
	
	public void update(float delta)
	{
	    if(progress < 1)
	    {
	        // Progress is not clamped here, so it can pass 1. For example, 0.95 plus a step of 0.1
	        // gives 1.05, and that value is what the lerp receives.
	        progress += speed * delta;
	    }
	    else
	    {
	        if(listener != null)
	        {
	            listener.accept(this);
	        }
	        if(callback != null)
	        {
	            callback.onFinished(this);
	        }
	    }
	}
	
	public void drawArea(SpriteBatch batch, float delta, int x, int y, int width, int height)
	{
        // Culling is off for the quad. When actor lighting is on, fixed-function lighting is
        // turned off and texturing on, so the batch tint is what shows.
        Gdx.gl.glDisable(GL20.GL_CULL_FACE);
        if(Actor2.lightingEnabled)
        {
            Gdx.gl.glDisable(GL10.GL_LIGHTING);
            Gdx.gl.glEnable(GL20.GL_TEXTURE_2D);
        }
        batch.setColor(ModelUtils.lerpColor(fromColor, toColor, progress));
		batch.draw(GfxState.whitePixel, x, y, width, height);
	}
	
	public void draw(SpriteBatch batch, float delta)
	{
		drawArea(batch, delta, 0, 0, GameApp.instance.width, GameApp.instance.height);
	}

	public void addListener(FadeListener value)
	{
		callback = value;
	}

	@Override
	public void addListener(EventListener2 value)
	{
		listener = value;
		finished = false;
	}
}
