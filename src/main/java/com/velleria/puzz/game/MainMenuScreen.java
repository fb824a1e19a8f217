/*
 * A settings screen with the web menu: its buy button opens the store page, and exit, Back or B
 * returns to the parent.
 */
package com.velleria.puzz.game;

import com.badlogic.gdx.Input.Keys;
import com.velleria.lib.platform.GameApp;
import com.velleria.lib.ui.Checkable;
import com.velleria.lib.ui.MenuStage;

/**
 * Shown once the demo is played through: the web menu with the full game's banner. Leaving it ends the game.
 */
public class MainMenuScreen extends SettingsScreen
{
	public MainMenuScreen(GameApp game, PuzzIngame ingame)
	{
		super((PuzzTown) game, ingame);
	}

	@Override
	protected MenuStage createMenuStage()
	{
		return context.createWebMenu();
	}

	@Override
	public void onChecked(Checkable control)
	{
		// The settings screen handles its own controls first.
		super.onChecked(control);
		if (control.isNamed("buyfull"))
		{
			game.market.openDetails();
		}
		else if (control.isNamed("exit"))
		{
			parent.accept(previousScreen);
		}
	}

	@Override
	public boolean keyUp(int keycode)
	{
		// B counts as Back, and both are consumed.
		if (keycode == Keys.BACK || keycode == Keys.B)
		{
			parent.accept(previousScreen);
			return true;
		}
		return false;
	}
}
