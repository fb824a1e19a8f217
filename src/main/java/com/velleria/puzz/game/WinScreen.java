/*
 * After the base screen is created, it keeps the loaded board as layer and passes itself to the
 * settings' stunEntities. It then loads the cheer sound before playing it.
 */
package com.velleria.puzz.game;

import com.velleria.lib.platform.BaseScreen2;
import com.velleria.puzz.world.Level;

/**
 * The won match: the win scene, whose figures dance three times faster, and a cheer.
 */
public class WinScreen extends ResultScreen
{
	/** The scene whose entities dance */
	Level layer;

	public WinScreen(PuzzTown game, BaseScreen2 parent)
	{
		super("win", game, parent);
	}

	@Override
	public void create()
	{
		super.create();
		layer = board;
		PuzzTown.settings.stunEntities(this);
		context.loadYeahSound();
		context.playYeahSound();
	}
}
