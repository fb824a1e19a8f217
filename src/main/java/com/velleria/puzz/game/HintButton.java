/*
 * Draws the hint icon in the top-right corner while the match clock runs and turns a tap there
 * into a signal to its single listener. setTargets places and shows the two marks over a movable
 * piece and the piece it joins; start and stop hide them again.
 */
package com.velleria.puzz.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.velleria.lib.gfx.render.GfxState;
import com.velleria.lib.scene.model.Entity;
import com.velleria.lib.statemachine.EventListener2;
import com.velleria.lib.statemachine.Signal;
import com.velleria.puzz.assets.Assets;
import com.velleria.puzz.world.Chain;

/**
 * The hint button at the top right of the HUD, there while the match clock runs. A tap signals that the player
 * asks for a hint; the hint then marks a piece that can move and the piece it joins.
 */
public class HintButton extends InputAdapter implements Signal
{
	private final TextureRegion icon;
	private final ProgressIndicator clock;
	private EventListener2 listener;
	private Entity pieceMark, placeMark;

	public HintButton(Assets assets, ProgressIndicator clock)
	{
		this.icon = assets.getAidIcon();
		this.clock = clock;
	}

	@Override
	public void addListener(EventListener2 listener)
	{
		this.listener = listener;
	}

	private int size()
	{
		// The icon is a square a twelfth of the screen height, 60 pixels on a 720-pixel screen.
		return Gdx.graphics.getHeight() / 12;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button)
	{
		// Touch y counts from the top, so y < size is the top strip, while drawing counts from the
		// bottom and subtracts the size.
		boolean hit = clock.isRunning() && x > Gdx.graphics.getWidth() - size() && y < size();
		if (hit && listener != null) listener.accept(this);
		return hit;
	}

	public void update(float delta)
	{
	}

	public void render(float delta)
	{
		if (!clock.isRunning()) return;
		GfxState.spriteBatch.begin();
		GfxState.spriteBatch.draw(icon, Gdx.graphics.getWidth() - size(), Gdx.graphics.getHeight() - size(), size(), size());
		GfxState.spriteBatch.end();
	}

	/** The marks, and the piece whose place they show, or null when no piece can move. */
	public void setTargets(Entity pieceMark, Entity placeMark, Chain movable)
	{
		this.pieceMark = pieceMark;
		this.placeMark = placeMark;
		if (movable != null)
		{
			pieceMark.body.position.set(movable.body.position);
			// With a null chain the marks are only stored, so stop can hide them later.
			placeMark.body.position.set(movable.getNext().body.position);
			pieceMark.enable();
			placeMark.enable();
		}
	}

	/** A new hint: the last one's marks go. */
	public void start()
	{
		stop();
	}

	/** Hides the marks. */
	public void stop()
	{
		if (pieceMark != null) pieceMark.disable();
		if (placeMark != null) placeMark.disable();
	}
}
