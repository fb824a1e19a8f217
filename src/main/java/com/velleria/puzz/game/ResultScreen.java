package com.velleria.puzz.game;

import com.velleria.lib.platform.BaseScreen2;

/**
 * Shows the result scene of a match for a few seconds, or until a tap.
 */
public class ResultScreen extends BaseGameScreen
{
	private static final float SHOWN_SECONDS = 4;
	private float shown;

	public ResultScreen(String sceneName, PuzzTown game, BaseScreen2 parent)
	{
		super(sceneName, game, parent);
	}

	@Override
	public void render()
	{
		super.render();
		shown += game.timer.delta;
		if (shown > SHOWN_SECONDS)
		{
			end();
		}
	}
}
