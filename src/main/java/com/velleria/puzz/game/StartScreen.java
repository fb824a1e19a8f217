/*
 * Title menu with an optional splash. create loads splash music and sets the continue buttons from
 * the saved top level. With a splash, the splash image starts at scale 0 and grows by an appear
 * action when its page is navigated to; without one, the main page shows at once. Controls start a
 * new game at level 1, continue from a checkpoint, open market pages or the leaderboard, or leave.
 * Menu music starts only the first time the main page is reached, tracked by mainShown.
 */
package com.velleria.puzz.game;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.velleria.lib.scene.model.ModelUtils;
import com.velleria.lib.net.Market.Company;
import com.velleria.lib.ui.Checkable;
import com.velleria.lib.ui.InputField;
import com.velleria.lib.ui.MenuTarget;
import com.velleria.lib.ui.MenuStage;
import com.velleria.puzz.effect.EffectFactory;

public class StartScreen extends SettingsScreen
{
	private final boolean splash;
	private boolean mainShown;
	
	public StartScreen(PuzzTown game, PuzzGame parent, boolean isSplashScreen)
	{
		super(game, parent);
		splash = isSplashScreen;
		mainShown = false;
	}
	
	@Override
	public void create()
	{
		super.create();
		context.loadSplashMusic();
		updateContinueButtons();
		// animate splash screen
		if(splash)
		{
			// Scale 0 keeps the image hidden until the splash page adds its appear action.
			menuStage.findImage("splash").setScale(0);
		}
		else
		{
		    menuStage.showNamed("main");
		}
	}
	
	@Override
	public void onChecked(Checkable control)
	{
		super.onChecked(control);
		if(control.isNamed("exit"))
		{
			parent.accept(previousScreen);
		}
		else if(control.isNamed("new"))
		{
			player.reset();
			player.setLevel(1);
			parent.accept(matchScreen);
		}
		else if(control.isNamed("about.web"))
		{
			game.market.openHomepage();
		}
		else if(control.getName().startsWith("continue_"))
		{
		    player.reset();
			// The name has the form continue_N, and N times 5 is the start level, so continue_3
			// starts level 15. A name with nothing after the underscore makes the split index or
			// parseInt throw.
			int level = Integer.parseInt(control.getName().split("_")[1]);
			player.setLevel(level * 5);
			parent.accept(matchScreen);
		}
		else if(control.isNamed("sound"))
		{
			context.playMenuMusic();
		}
		else if(control.isNamed("buyfull"))
		{
			menuStage.showNamed("main");
			game.market.openDetails();
		}
		else if(control.isNamed("moreapps"))
		{
			menuStage.showNamed("main");
			game.market.openStore();
		}
		else if(control.isNamed("score"))
		{
			game.billing.leaderboard.show();
		}
	}

	@Override
	public void onInputDone(InputField control)
	{
	}
	
	@Override
	public boolean keyUp(int keycode)
	{
		boolean handled = false;
		if(keycode == Keys.BACK || keycode == Keys.B)
		{
			// From the splash or main page, back leaves the screen; from any deeper page it pops
			// one page.
			if(menuStage.isCurrent("splash") || menuStage.isCurrent("main"))
			{
				parent.accept(previousScreen);
			}
			else
			{
			    menuStage.goBack();
			}
			handled = true;
		}
		return handled;
	}
	
	@Override
	protected MenuStage createMenuStage()
	{
		return context.createMainMenu();
	}
	
	@Override
	public void onNavigate(MenuTarget menu)
	{
	    super.onNavigate(menu);
		if(menu.isNamed("about"))
		{
		    if(game.appInfo.isDefaultVariant())
		    {
		        menuStage.findButton("buyfull").setVisible(false);
		    }
			// These button changes are applied again on each visit to the about page.
			menuStage.findButton("about.web").setColor(Color.CYAN);
		}
		else if(menu.isNamed("splash"))
		{
			context.playSplashMusic();
			// animate the splash image
			Image appearing = menuStage.findImage("splash");
			appearing.addAction(EffectFactory.createAppearAction());
			// The origin is set at the image centre so the appear action scales around it.
			appearing.setOrigin(appearing.getWidth()/2, appearing.getHeight()/2);
		}
		else if(menu.isNamed("main"))
		{
		    if(!mainShown)
		    {
				mainShown = true;
		        context.playMenuMusic();
		    }
		}
		else if(menu.isNamed("play"))
		{
		    // Only when the configured store is this Company value are the continue buttons
		    // refreshed on each visit to play. Otherwise they keep the state set in create.
		    if(game.config.store == Company.Amazon)
		    {
		        updateContinueButtons();
		    }
		}
		else if(menu.isNamed("__input-test__"))
		{
			menuStage.findInput("input").focusAtEnd();
		}
	}

	private void updateContinueButtons()
	{
		int topLevel = PuzzTown.settings.loadLevelScore(this);
		// Below a top level of 5, only the main continue button is changed, to disabled, and the
		// numbered buttons are left as they are.
		boolean enableContinue = topLevel >= 5;
		ModelUtils.setButtonEnabled(menuStage.findButton("continue"), enableContinue);
		if(enableContinue)
		{
			// With 30 levels and top level 17: min(17, 29) is 17, and 17 divided by 5 is 3, so
			// continue_1 to continue_3 are enabled and 4 to 5 disabled. A top level of 40 caps at
			// 29, giving 5.
			int levelsEnabled = Math.min(topLevel, game.config.levelCount - 1) / 5;
			int i = 1;
			for(; i <= levelsEnabled; i++)
			{
				ModelUtils.setButtonEnabled(menuStage.findButton("continue_" + i), true);
			}
			// i carries on from the first loop and disables the remaining buttons up to 5.
			for(; i <= 5; i++)
			{
				ModelUtils.setButtonEnabled(menuStage.findButton("continue_" + i), false);
			}
		}
	}
}
