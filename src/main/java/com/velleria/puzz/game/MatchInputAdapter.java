/*
 * Routes touches on the play field: a first-finger touch asks the listener to pick, drags and
 * lifts move and drop a picked piece, and otherwise the gesture base pans and zooms the camera.
 */
package com.velleria.puzz.game;

import com.velleria.lib.input.GestureInputAdapter;
import com.velleria.lib.scene.model.ModelUtils;
import com.velleria.puzz.world.Camera2;

/**
 * Touches on the play field: a touch picks the piece under it, dragging moves it and lifting drops it. Without
 * a piece, dragging pans the view and pinching zooms it.
 */
public class MatchInputAdapter extends GestureInputAdapter
{
	private final Camera2 playField;
	private final ParticleEntity picker;
	private final SelectionListener listener;

	public MatchInputAdapter(Camera2 playField, ParticleEntity picker, SelectionListener listener)
	{
		this.playField = playField;
		this.picker = picker;
		this.listener = listener;
	}

	/** The touch goes on to the HUD as well: the hint button takes the taps that pick no piece. */
	@Override
	public boolean onTouchDown(int x, int y, int pointer, int button)
	{
		playField.beginZoom();
		// Every touch starts a zoom from the current view, but only the first finger picks.
		if (pointer == 0) listener.onPick();
		return false;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer)
	{
		if (picker.selector.hasHit())
		{
			listener.pickEntity(x, y);
			return true;
		}
		// With no piece held the gesture base turns the drag into a pan or zoom.
		return super.touchDragged(x, y, pointer);
	}

	@Override
	public boolean onTouchUp(int x, int y, int pointer, int button)
	{
		if (!picker.selector.hasHit()) return false;
		listener.onDrop();
		return true;
	}

	@Override
	public boolean onPan(float x, float y, float deltaX, float deltaY)
	{
		// The screen delta is unprojected into the field, so the view follows the finger.
		playField.panBy(ModelUtils.unprojectDelta(playField, deltaX, deltaY));
		return true;
	}

	@Override
	public boolean onZoom(float initialDistance, float distance)
	{
		playField.zoom(initialDistance, distance);
		return true;
	}
}
