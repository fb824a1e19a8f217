/*
 * Builds ready-made scene2d Actions and library Action2 effects for fades, pulses, beats, spins,
 * shakes and colour cycles. Every method is static and returns a new action for the caller to
 * attach. The four tint colours are shared constants at 20% alpha.
 */
package com.velleria.puzz.effect;

import static com.velleria.lib.bgo.model.action.actions.ActionFactory.moveBy;
import static com.velleria.lib.bgo.model.action.actions.ActionFactory.moveTo;
import static com.velleria.lib.bgo.model.action.actions.ActionFactory.pulse;
import static com.velleria.lib.bgo.model.action.actions.ActionFactory.repeat;
import static com.velleria.lib.bgo.model.action.actions.ActionFactory.sequence;
import static com.velleria.lib.bgo.model.action.actions.ActionFactory.tint;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.velleria.lib.bgo.model.action.Action2;
import com.velleria.lib.bgo.model.action.actions.ActionFactory;
import com.velleria.lib.physics.PhysicsSystem;

public class EffectFactory {

	/**
	 * Each tint is a copy of a libGDX constant with alpha multiplied by 0.2, so the shared Color
	 * constants are never changed.
	 */
	private static final Color redTint = Color.RED.cpy().mul(1f, 1f, 1f, 0.2f);
	private static final Color blueTint = Color.BLUE.cpy().mul(1f, 1f, 1f, 0.2f);
	private static final Color yellowTint = Color.YELLOW.cpy().mul(1f, 1f, 1f, 0.2f);
	private static final Color greenTint = Color.GREEN.cpy().mul(1f, 1f, 1f, 0.2f);

	public static Action createAppearAction() {
		// The actor is made transparent at once, waits 0.5 s, then scales to 1 with a swingOut
		// curve while fading in over 1 s.
		return Actions.sequence(
				Actions.alpha(0),
				Actions.delay(0.5f),
				Actions.parallel(
						Actions.scaleTo(1f, 1f, 1f, Interpolation.swingOut),
						Actions.alpha(1f, 1f)));
	}
	
	public static Action createPulseAction(float duration, float alpha1, float alpha2) {
		// Each half of the duration fades towards one alpha, so duration 2 spends 1 s reaching
		// alpha1 and 1 s reaching alpha2, repeated forever.
		float halfSeconds = duration / 2;
		return Actions.forever(Actions.sequence(
				Actions.alpha(alpha1, halfSeconds),
				Actions.alpha(alpha2, halfSeconds)));
	}

	public static Action2 createBeatEffect() {
		// 0.86956525 is close to 20/23, the reciprocal of the second factor 23/20, and each pulse
		// lasts 0.05 s.
		return ActionFactory.sequence(
				pulse(0.86956525f, 0.05f, null),
				pulse(23f/20, 0.05f, null));
	}

	public static Action2 createSpinEffect() {
		// MathUtils.random(10, 350) includes both ends, so the amount is a multiple of 10 between
		// 100 and 3500.
		return moveBy(0, 0, MathUtils.random(10, 350) * 10, 1.5f, Interpolation.elasticIn);
	}

	public static Action2 createShakeEffect(PhysicsSystem instance) {
		// The third argument alternates between -50 and 50, taking 0.5 s each way with a pow2
		// curve, and repeats.
		return repeat(sequence(
				moveTo(0, 0, -50, 0.5f, Interpolation.pow2, instance),
				moveTo(0, 0, 50, 0.5f, Interpolation.pow2, instance)));
	}
	
	public static Action2 createColorCycle() {
		// The tint steps through red, blue, yellow and green, one second each, and then repeats.
		return repeat(sequence(
				tint(redTint, 1),
				tint(blueTint, 1),
				tint(yellowTint, 1),
				tint(greenTint, 1)));
	}	

}
