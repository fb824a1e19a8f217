package com.velleria.puzz.game;

import com.velleria.lib.gfx.render.GfxState;
import com.velleria.lib.platform.GameApp;

/**
 * Closes a match: the win or lose sound, and the screen fades out to black.
 */
public class MatchResultScreen extends BaseScene implements FadeListener
{
	private final PuzzMatch match;
	private final ToggleFade fade = new ToggleFade(false, 1.5f);
	private boolean done;

	public MatchResultScreen(PuzzMatch match)
	{
		this.match = match;
		fade.addListener((FadeListener) this);
	}

	@Override
	public void onShow()
	{
		if (match.getPlayer().isReady())
		{
			match.level.stopWinSound();
		}
		else
		{
			match.level.stopLooseSound();
		}
	}

	@Override
	public void render()
	{
		float delta = GameApp.instance.timer.delta;
		fade.update(delta);
		GfxState.spriteBatch.begin();
		fade.draw(GfxState.spriteBatch, delta);
		GfxState.spriteBatch.end();
	}

	@Override
	public void onFinished(ColorFade fade)
	{
		if (!done)
		{
			done = true;
			finish();
		}
	}
}
