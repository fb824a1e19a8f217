/*
 * Ties a drag picker and the level's emitters to one entity. startSelector builds the picker
 * against a camera and a physics system, and each show method moves one of the level's emitters to
 * the entity's current body position. The entity must sit in a Level scene, since every effect
 * method casts its scene to one.
 */
package com.velleria.puzz.game;

import com.velleria.lib.input.SingleEntityPicker;
import com.velleria.lib.physics.PhysicsSystem;
import com.velleria.lib.scene.model.Emitter;
import com.velleria.lib.scene.model.Entity;
import com.velleria.puzz.world.Camera2;
import com.velleria.puzz.world.Level;

/**
 * The player's finger in the scene: it picks and drags pieces through its selector, and shows the pick and drop
 * effects where it is.
 */
public class ParticleEntity extends Entity
{
	public SingleEntityPicker selector;

	public void startSelector(Camera2 camera, PhysicsSystem physics)
	{
		// Only one picker lives at a time, so the old one is disposed before it is replaced.
		if (selector != null) selector.dispose();
		// The drag joint pulls a dragged piece with a force of 1000.
		selector = new SingleEntityPicker(this, camera, physics, 1000);
	}

	/** The effect of a piece that joined its neighbour */
	public void showHitEffect()
	{
		place(((Level) getScene()).getDropHitEmitter());
	}

	/** The effect of a piece dropped where it joins nothing */
	public void showMissEffect()
	{
		place(((Level) getScene()).getDropMissEmitter());
	}

	/** The effect of a picked piece */
	public void showPickEffect()
	{
		place(((Level) getScene()).getPickEmitter());
	}

	public void stopPickEffect()
	{
		((Level) getScene()).findEmitter("pick.emitter").hide();
	}

	/**
	 * Hands over a copy of the position, so the emitter gets its own vector and does not share the
	 * body's.
	 */
	private void place(Emitter effect)
	{
		effect.setPosition(body.position.cpy());
	}

	@Override
	public void dispose()
	{
		if (selector != null) selector.dispose();
		// Cleared so that a later dispose or startSelector does not dispose the same picker again.
		selector = null;
		super.dispose();
	}
}
