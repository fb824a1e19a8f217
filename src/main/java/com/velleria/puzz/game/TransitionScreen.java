/*
 * A scene that draws a ToggleFade each frame and finishes itself when the fade reports its end.
 */
package com.velleria.puzz.game;

import com.velleria.lib.gfx.render.GfxState;
import com.velleria.lib.platform.GameApp;

/**
 * Opens a match: the screen fades in from black, then the scene is done.
 */
public class TransitionScreen extends BaseScene implements FadeListener
{
	private final ToggleFade fade;
	private boolean done;

	public TransitionScreen(PuzzMatch match)
	{
		this(new ToggleFade(true, 1));
	}

	/** A scene that is done once the fade is over */
	protected TransitionScreen(ToggleFade fade)
	{
		this.fade = fade;
		fade.addListener((FadeListener) this);
	}

	@Override
	public void render()
	{
		float delta = GameApp.instance.timer.delta;
		// The fade is advanced before it is drawn, so each frame shows the current step.
		fade.update(delta);
		GfxState.spriteBatch.begin();
		fade.draw(GfxState.spriteBatch, delta);
		GfxState.spriteBatch.end();
	}

	@Override
	public void onFinished(ColorFade fade)
	{
		// Guards against a repeated end notice, so finish runs only once.
		if (!done)
		{
			done = true;
			finish();
		}
	}
}
