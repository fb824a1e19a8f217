/*
 * In-game menu built from the game menu stage. play resumes the game screen, while exit marks the
 * player alive and returns to the previous screen. Back or B returns to the game from the main
 * page; on any other page it steps back one menu page.
 */
package com.velleria.puzz.game;

import com.badlogic.gdx.Input.Keys;
import com.velleria.lib.ui.Checkable;
import com.velleria.lib.ui.MenuStage;

public class MainMenuScreen2 extends SettingsScreen
{
	public MainMenuScreen2(PuzzTown game, PuzzGame parent)
	{
		super(game, parent);
	}
	
	@Override
	public void onChecked(Checkable control)
	{
		// Base settings handling runs first for every control, before the navigation choices here.
		super.onChecked(control);
		if(control.isNamed("play"))
		{
			parent.accept(gameScreen);
		}
		else if(control.isNamed("exit"))
		{
			player.setAlive(true);
			parent.accept(previousScreen);
		}
	}
	
	@Override
	public boolean keyUp(int keycode)
	{
		boolean handled;
		if(keycode == Keys.BACK || keycode == Keys.B)
		{
			if(menuStage.isCurrent("main"))
			{
				parent.accept(gameScreen);
			}
			else
			{
				menuStage.goBack();
			}
			handled = true;
		}
		else
		{
			handled = false;
		}
		return handled;
	}
	
	@Override
	protected MenuStage createMenuStage()
	{
		return context.createGameMenu();
	}
}
