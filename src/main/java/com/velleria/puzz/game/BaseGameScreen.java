/*
 * Plays one named scene: create loads it, attaches every child actor to a tracker that forwards
 * section changes here, and notes whether any actor is an EffectSprite and the largest second
 * value. Each frame the actors step to GameTimer.time, the inherited scene step runs only without
 * camera cuts, and the screen ends once the clock passes that value; end tells the parent only
 * once.
 */
package com.velleria.puzz.game;

import com.badlogic.gdx.utils.Array;
import com.velleria.lib.bgo.model.actor.EffectSprite;
import com.velleria.lib.bgo.model.actor.TimedActor;
import com.velleria.lib.bgo.render.PipelineRenderer;
import com.velleria.lib.gfx.render.GfxState;
import com.velleria.lib.physics2.PhysicsEngine;
import com.velleria.lib.platform.BaseScreen;
import com.velleria.lib.platform.BaseScreen2;
import com.velleria.lib.platform.SectionTracker;
import com.velleria.lib.platform.game.time.GameTimer;
import com.velleria.lib.scene.model.CompositeActor;
import com.velleria.lib.statemachine.Event2;
import com.velleria.puzz.assets.Assets;
import com.velleria.puzz.world.Level;

/**
 * A screen that plays a scene of the game, named as in the scene data. Its timed actors enter and leave their
 * sections on the scene's clock; camera cuts among them draw the scene. While it shows no screen of its own, the
 * screen ends once the last section is over, or on a tap.
 */
public class BaseGameScreen extends BaseScreen
{
	/**
	 * The event the parent receives when this screen is over.
	 */
	protected static final Event2 previousScreen = doneEvent;

	private final String sceneName;
	protected Assets context;
	protected Level board;
	private Array<TimedActor> actors;
	private boolean cameraCuts;
	private float endTime;
	private boolean ended;

	public BaseGameScreen(String sceneName, PuzzTown game, BaseScreen2 parent)
	{
		super(game, parent, false, new PhysicsEngine());
		this.sceneName = sceneName;
	}

	@Override
	public void create()
	{
		super.create();
		context = new Assets((PuzzTown) game);
		CompositeActor scene = context.loadScene(sceneName);
		board = context.getLevel();
		setScene(scene, new PipelineRenderer(GfxState.renderQueue));
		actors = scene.children;
		SectionTracker tracker = new SectionTracker()
		{
			@Override
			public void onSectionEnter(TimedActor actor)
			{
				BaseGameScreen.this.onSectionEnter(actor);
			}

			@Override
			public void onSectionExit(TimedActor actor)
			{
				BaseGameScreen.this.onSectionExit(actor);
			}

			@Override
			public BaseScreen getScreen()
			{
				return BaseGameScreen.this;
			}
		};
		for (TimedActor actor : actors)
		{
			actor.attachTo(tracker);
			// One EffectSprite is enough to hand all drawing to the camera cuts.
			cameraCuts |= actor instanceof EffectSprite;
			// endTime is the largest second value: with actors at 10 and 40 the scene ends once
			// the clock passes 40.
			endTime = Math.max(endTime, actor.getSecondValue());
		}
		addInput(this);
	}

	/** The timed actors follow the scene's clock; without camera cuts the screen draws the scene itself. */
	@Override
	protected void step(float delta)
	{
		for (TimedActor actor : actors)
		{
			actor.step(GameTimer.time);
		}
		if (!cameraCuts)
		{
			super.step(delta);
		}
		// An empty scene never ends by the clock, only on a tap; while a child screen shows, the
		// end waits.
		if (actors.size > 0 && GameTimer.time > endTime && getScreen() == null)
		{
			end();
		}
	}

	public void onSectionEnter(TimedActor actor)
	{
	}

	public void onSectionExit(TimedActor actor)
	{
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button)
	{
		if (getScreen() == null)
		{
			end();
		}
		// False lets the touch go on to other input handlers.
		return false;
	}

	/** Tells the parent once that this screen is over. */
	protected void end()
	{
		// Both the clock and a tap can call this in the same frame; the flag keeps the parent from
		// getting the event twice.
		if (!ended)
		{
			ended = true;
			parent.accept(previousScreen);
		}
	}

	@Override
	public void dispose()
	{
		super.dispose();
		context.dispose();
	}
}
