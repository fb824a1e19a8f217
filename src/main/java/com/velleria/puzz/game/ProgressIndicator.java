/*
 * Wraps a one-shot alarm timer as a HUD clock and a Signal. start arms the timer, update must be
 * called each frame to advance it, and when it elapses the registered listener receives this
 * object. The HUD reads getTime for the seconds left and draws an icon with the rounded-up number,
 * but only while the timer runs.
 */
package com.velleria.puzz.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Disposable;
import com.velleria.lib.gfx.render.GfxState;
import com.velleria.lib.statemachine.EventListener2;
import com.velleria.lib.statemachine.Signal;
import com.velleria.lib.time.Timer;
import com.velleria.lib.time.TimerListener;
import com.velleria.puzz.assets.Assets;

/**
 * The match clock on the HUD: it counts down the time limit from start, and signals when the time is up.
 */
public class ProgressIndicator implements Signal, TimerListener, Disposable
{
	private final Timer countdown = new Timer("countdown", Timer.Type.AlarmOne).setListener(this);
	private final TextureRegion clock;
	private final BitmapFont font;
	private EventListener2 listener;

	public ProgressIndicator(Assets assets)
	{
		clock = assets.getClockIcon();
		font = assets.getSkin().getFont("default");
	}

	@Override
	public void addListener(EventListener2 listener)
	{
		// Only one listener is held, so a later call replaces the earlier one.
		this.listener = listener;
	}

	/** The clock of the match */
	public ProgressIndicator getTimer()
	{
		return this;
	}

	/** Starts the clock; a running clock goes on. */
	public void start()
	{
		// The match's 120 s, which TimeLimitedGame counts against the gold.
		if (!countdown.isRunning()) countdown.start(120);
	}

	public boolean isRunning()
	{
		return countdown.isRunning();
	}

	/** Seconds left */
	public float getTime()
	{
		// Subtracts the elapsed time from the same 120 that start passes, and reads 0 once the
		// timer stops. With 30.4 s elapsed this gives 89.6, which render shows as 90.
		return countdown.isRunning() ? 120 - countdown.getElapsed() : 0;
	}

	public void update(float delta)
	{
		countdown.update(delta);
	}

	@Override
	public void onElapsed(Timer timer)
	{
		// With no listener added yet, the alarm is dropped.
		if (listener != null) listener.accept(this);
	}

	/** The clock and the seconds left, at the top left of the screen. */
	public void render(float delta)
	{
		if (!countdown.isRunning()) return;
		// The icon's edge is a twelfth of the screen height. At 720 pixels it is 60, drawn at y
		// 660, with the text at x 72 and y 700.
		int size = Gdx.graphics.getHeight() / 12;
		GfxState.spriteBatch.begin();
		GfxState.spriteBatch.draw(clock, 0, Gdx.graphics.getHeight() - size, size, size);
		font.draw(GfxState.spriteBatch, String.valueOf((int) Math.ceil(getTime())), size * 1.2f,
				Gdx.graphics.getHeight() - size / 3f);
		GfxState.spriteBatch.end();
	}

	@Override
	public void dispose()
	{
		countdown.dispose();
	}
}
