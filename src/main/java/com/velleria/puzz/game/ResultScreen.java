/*
 * Passes its scene name, game and parent screen straight to BaseGameScreen, and WinScreen supplies
 * the scene name.
 */
package com.velleria.puzz.game;

import com.velleria.lib.platform.BaseScreen2;

/**
 * Shows the result scene of a match until the scene is over, or a tap.
 */
public class ResultScreen extends BaseGameScreen
{
	public ResultScreen(String sceneName, PuzzTown game, BaseScreen2 parent)
	{
		super(sceneName, game, parent);
	}
}
