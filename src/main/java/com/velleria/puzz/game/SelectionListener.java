/*
 * Callbacks for the pick and drop of a piece, plus a lookup that drags the piece to a screen
 * point.
 */
package com.velleria.puzz.game;

import com.velleria.lib.scene.model.Entity;

/**
 * Told of the player's picks and drops during a match.
 */
public interface SelectionListener
{
	void onPick();

	void onDrop();

	/** Drags the picked piece to the screen point; returns its entity. */
	Entity pickEntity(float x, float y);
}
