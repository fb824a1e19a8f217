/*
 * Ends a match with a fade, playing the win sound when the match's player is ready and the lose
 * sound otherwise.
 */
package com.velleria.puzz.game;

/**
 * Closes a match: the win or lose sound, and the screen fades out to black.
 */
public class MatchResultScreen extends TransitionScreen
{
	private final PuzzMatch match;

	public MatchResultScreen(PuzzMatch match)
	{
		super(new ToggleFade(false, 1.5f));
		this.match = match;
	}

	@Override
	public void onShow()
	{
		if (match.getPlayer().isReady())
		{
			match.assets.playWinSound();
		}
		else
		{
			match.assets.playLooseSound();
		}
	}
}
