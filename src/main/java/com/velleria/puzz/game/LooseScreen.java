/*
 * Losing result screen: after the ResultScreen setup it loads and immediately plays the oh-oh
 * sound.
 */
package com.velleria.puzz.game;

import com.velleria.lib.platform.BaseScreen2;

public class LooseScreen extends ResultScreen
{

	public LooseScreen(PuzzTown p, BaseScreen2 _parent)
	{
		super("loose", p, _parent);
	}
	
	@Override
	public void create()
	{
		super.create();
		context.loadOhohSound();
		context.playOhohSound();
	}
}
