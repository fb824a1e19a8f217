/*
 * Base for menu screens. create loads the assets and stored settings, applies them to the game
 * config and the text bundle, then builds the subclass's menu stage and routes its input here.
 * render and resize forward to that stage, so createMenuStage must return one. The sound button
 * toggles the stored option and saves it at once.
 */
package com.velleria.puzz.game;

import com.velleria.lib.platform.BaseScreen2;
import com.velleria.lib.statemachine.Event2;
import com.velleria.lib.ui.Checkable;
import com.velleria.lib.ui.InputField;
import com.velleria.lib.ui.InputHandler;
import com.velleria.lib.ui.MenuStage;
import com.velleria.lib.ui.MenuTarget;
import com.velleria.puzz.assets.Assets;

/**
 * A menu screen: it shows the menu stage of createMenuStage, and handles the settings controls that the menus share.
 */
public class SettingsScreen extends BaseScreen2 implements InputHandler
{
	/** Events of the parent screen: back out, start a match, back to the game */
	protected static final Event2 previousScreen = doneEvent;
	protected static final Event2 matchScreen = startEvent;
	protected static final Event2 gameScreen = resumeEvent;

	protected Assets context;
	protected MenuStage menuStage;

	public SettingsScreen(PuzzTown app, BaseScreen2 parent)
	{
		super(app, parent);
	}

	@Override
	public void create()
	{
		super.create();
		context = new Assets((PuzzTown) game);
		GameSettings settings = context.getSettings();
		// Settings are applied before createMenuStage so the menu is built with the stored sound
		// flag and language.
		game.config.soundEnabled = settings.isSound();
		context.setTextBundle(settings.getLang());
		menuStage = createMenuStage();
		menuStage.setInputHandler(this);
		addInput(menuStage);
		UiHelper.scalePuzzLogo(this);
		// Menus without a sound button skip this step. Otherwise the button starts out showing the
		// stored option.
		if (menuStage.findButton("sound") != null)
		{
			menuStage.findButton("sound").setChecked(settings.isSound());
		}
	}

	/** The menu of this screen */
	protected MenuStage createMenuStage()
	{
		return null;
	}

	@Override
	public void render()
	{
		super.render();
		menuStage.updateAndDraw(game.timer.delta);
	}

	@Override
	public void resize(int width, int height)
	{
		super.resize(width, height);
		menuStage.resize(width, height);
	}

	@Override
	public void dispose()
	{
		super.dispose();
		// The assets are owned by this screen and are released after the base dispose.
		context.dispose();
	}

	/** The sound button turns the stored sound option on and off. */
	@Override
	public void onChecked(Checkable control)
	{
		if (control.isNamed("sound"))
		{
			GameSettings settings = context.getSettings();
			// The stored flag is flipped rather than read from the control, and it is saved right
			// away. The game config then follows it.
			settings.setSound(!settings.isSound()).saveAll();
			game.config.soundEnabled = settings.isSound();
			if (!settings.isSound())
			{
				// Clips are refreshed only when sound has just been turned off.
				context.updateClips();
			}
		}
	}

	@Override
	public void onInputDone(InputField control)
	{
	}

	@Override
	public void onNavigate(MenuTarget target)
	{
	}
}
