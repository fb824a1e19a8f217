/*
 * Help page shown over the intro, hosted in a UiScreen that reports banner changes back here.
 * create loads the second ambient track and onShow plays it. onShow also switches the text bundle
 * to the player's title and shows the parsed intro.help message. Selecting the banner's last item
 * returns the parent to the previous screen.
 */
package com.velleria.puzz.game;

import com.velleria.lib.platform.OnUiChanged;
import com.velleria.lib.platform.UiScreen;
import com.velleria.lib.ui.Banner;

public class IntroHelpScreen extends BaseGameScreen implements OnUiChanged
{
	public IntroHelpScreen(PuzzTown game, PuzzIngame parent)
	{
		super("intro.help", game, parent);
	}

	@Override
	public void create()
	{
		super.create();
		context.loadAmbientMusic2();
		setScreen(new UiScreen(game, this, this));
	}
	
	@Override
	public void onUiChanged(Banner ui)
	{
		if(ui.isLastSelected())
		{
			parent.accept(previousScreen);
		}
	}

	@Override
	public void onShow()
	{
		super.onShow();
		setMusic(context.playAmbientMusic2());
		context.setTextBundle(player.getTitle());
		((UiScreen)getScreen()).setUi(context.createMessage(context.parseText("i:intro.help")));
	}
}
