/*
 * Plays the scripted intro story. The board's timed actors fire section enter and exit events, and
 * each is matched by name. Matches show or hide groups of scene models, start music and sounds,
 * and shift the suspense pitch. All model groups start deactivated and switch on as the story
 * reaches its opening, town, storm and tornado sections. The scene's input dispatcher is enabled
 * only during the event.sort section, and the forest sound only during its own section.
 */
package com.velleria.puzz.game;

import com.velleria.lib.bgo.model.actor.TimedActor;
import com.velleria.lib.platform.BaseScreen2;
import com.velleria.lib.util.ModelGroups;

public class IntroScreen extends BaseGameScreen
{
	private ModelGroups storyTracks;

	public IntroScreen(PuzzTown game, BaseScreen2 parent)
	{
		super("intro", game, parent);
	}

	@Override
	public void create()
	{
		super.create();
		// Each group lists board model names. Deactivating all hides every model until the opening
		// section activates intro.
		storyTracks = new ModelGroups(board)
			.addGroup("intro"       , "sun", "cleancloud", "land", "town")
			.addGroup("town"        , "town.close")
			.addGroup("storm"       , "stormycloud")
			.addGroup("tornado"     , "tornado")
			.deactivate("all")
		;
		context.loadSuspenseSounds();
	}

	@Override
	public void onSectionEnter(TimedActor actor)
	{
		if(actor.isNamedKind4("opening"))
		{
			storyTracks.activate("intro");
			setMusic(context.playAmbientMusic3());
		}
		else if(actor.isNamedKind22("event.play.forest"))
		{
			context.playForestSound();
		}
		else if(actor.isNamedKind22("event.play.tornado"))
		{
			context.playTornadoSound();
		}
		else if(actor.isNamedKind22("event.play.suspense"))
		{
			context.updateClips();
			context.playSuspenseSound();
			// Suspense pitch climbs 0.8, then 1 at the tornado eyes, then 1.2 at the attack.
			context.setSuspensePitch(0.8f);
		}
		else if(actor.isNamedKind4("town"))
		{
			// The close-up town replaces the wide intro view, and town.all brings the wide view
			// back.
			storyTracks.deactivate("intro").activate("town");
		}
		else if(actor.isNamedKind4("town.all"))
		{
			storyTracks.deactivate("town").activate("intro");
		}
		else if(actor.isNamedKind4("storm"))
		{
			storyTracks.activate("storm");
		}
		else if(actor.isNamedKind4("tornado.eyes"))
		{
			storyTracks.deactivate("storm").activate("tornado");
			context.playSuspense();
			context.setSuspensePitch(1);
		}
		else if(actor.isNamedKind4("tornado.attack"))
		{
			context.setSuspensePitch(1.2f);
		}
		else if(actor.isNamedKind4("tornado.attack2"))
		{
			context.playSuspense();
		}
		else if(actor.isNamedKind22("event.sort"))
		{
			getSceneView().getDispatcher().enable();
		}
	}

	@Override
	public void onSectionExit(TimedActor actor)
	{
		if(actor.isNamedKind22("event.play.forest"))
		{
			context.stopForestSound();
		}
		else if(actor.isNamedKind22("event.sort"))
		{
			getSceneView().getDispatcher().disable();
		}
		else if(actor.isNamedKind4("tornado.attack2"))
		{
			// Clips are refreshed when the second attack section ends, as is done before the
			// suspense sound starts.
			context.updateClips();
		}
	}
	
	@Override
	public void dispose()
	{
		super.dispose();
		storyTracks.dispose();
	}
}
