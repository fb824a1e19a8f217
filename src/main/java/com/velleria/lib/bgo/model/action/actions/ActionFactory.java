/*
 * Builds pooled actions for entities and colors. Every builder gets its instance through obtain,
 * which takes one from the libGDX pool for that class and stores the pool on the action, then sets
 * the fields that action needs. Builders such as sequence, repeat and pulse nest actions made by
 * the others, so a tree of pooled actions can be written as one expression.
 */
package com.velleria.lib.bgo.model.action.actions;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.velleria.lib.platform.game.time.GameTimer;
import com.velleria.lib.physics.PhysicsSystem;
import com.velleria.lib.scene.model.CurveEntity;
import com.velleria.lib.bgo.model.action.Action2;
import com.velleria.lib.bgo.model.action.ModelAction;
import com.velleria.lib.bgo.model.curve.ChannelGroup;

public class ActionFactory {
	/**
	 * Pools.get keeps one pool per class and creates it on first use; the cast fails with a
	 * ClassCastException when the class is not an Action2.
	 */
	public static Action2 obtain (Class c) {
		Pool pool = Pools.get(c);
		Action2 action = (Action2) pool.obtain();
		action.setPool(pool);
		return action;
	}

	public static MoveByAction moveBy (float x, float y, float z, float duration, Interpolation interpolation) {
		MoveByAction action = (MoveByAction) obtain (MoveByAction.class);
		action.setAmount(x, y, z);
		action.setDuration(duration);
		action.setInterpolation(interpolation);
		return action;
	}

	public static GoToAction moveTo (float x, float y, float z, float duration, Interpolation interpolation, PhysicsSystem m) {
		GoToAction action = (GoToAction) obtain (GoToAction.class);
		action.setEnd(x, y, z);
		action.setSource(m);
		action.setDuration(duration);
		action.setInterpolation(interpolation);
		return action;
	}

	/** Animates a color towards the given end color. */
	public static ColorAction colorTo (Color color, Color endColor, float duration) {
		// A null interpolation keeps the percent linear, since TemporalAction only applies one
		// when it is set.
		return colorTo(color, endColor, duration, null);
	}
	/** Animates a color towards the given end color. */
	public static ColorAction colorTo (Color color, Color endColor, float duration, Interpolation interpolation) {
		ColorAction action = (ColorAction) obtain (ColorAction.class);
		action.setTarget(color);
		action.setEndColor(endColor);
		action.setDuration(duration);
		action.setInterpolation(interpolation);
		return action;
	}
	public static TintAction tint (Color endColor, float duration) {
		return tint(endColor, duration, null);
	}
	public static TintAction tint (Color endColor, float duration, Interpolation interpolation) {
		TintAction action = (TintAction) obtain (TintAction.class);
		// No part is chosen here; TintAction takes the first part of a mesh entity when it starts.
		action.setEndColor(endColor);
		action.setDuration(duration);
		action.setInterpolation(interpolation);
		return action;
	}

	/** Runs the given actions in order. */
	public static SequenceAction sequence (Action2 action1, Action2 action2) {
		SequenceAction action = (SequenceAction) obtain (SequenceAction.class);
		action.addAction(action1);
		action.addAction(action2);
		return action;
	}

	public static SequenceAction sequence (Action2 action1, Action2 action2, Action2 action3, Action2 action4) {
		SequenceAction action = (SequenceAction) obtain (SequenceAction.class);
		action.addAction(action1);
		action.addAction(action2);
		action.addAction(action3);
		action.addAction(action4);
		return action;
	}

	/** Runs an action forever. */
	public static RepeatAction repeat (Action2 action) {
		RepeatAction action2 = (RepeatAction) obtain (RepeatAction.class);
		// With -1 the completed count never rises to match, so RepeatAction restarts the child
		// without end.
		action2.setRepeatCount(-1);
		action2.setAction(action);
		return action2;
	}

	public static PathAction path (CurveEntity curve) {
		// The duration is the curve length divided by the game speed; a length of 20 at speed 5
		// gives 4.
		return path (curve, (curve.curve.length / GameTimer.speed));
	}

	public static PathAction path (CurveEntity curve, float time) {
		PathAction action = (PathAction) obtain (PathAction.class);
		action.setPath(curve);
		action.setDuration(time);
		return action;
	}

	public static TimedAction animate (ChannelGroup channels) {
		return animate(channels, 0, 1);
	}

	public static TimedAction animate (ChannelGroup channels, float offset, float speed) {
		ValueAction action = (ValueAction) obtain (ValueAction.class);
		action.setTarget(channels);
		action.setOffset(offset);
		action.setSpeed(speed);
		return action;
	}

	public static ModelAction animateModel (ChannelGroup channels) {
		return animateModel(channels, 0, 1);
	}

	public static ModelAction animateModel (ChannelGroup channels, float offset, float speed) {
		// Unlike animate, the result updates a model's horizon color, read from the model given
		// later through setModel.
		ModelAction action = (ModelAction) obtain (ModelAction.class);
		action.setTarget(channels);
		action.setOffset(offset);
		action.setSpeed(speed);
		return action;
	}

	public static Action2 scale (float scale, short axis, float duration, Interpolation interpolation) {
		ScaleAction action = (ScaleAction) obtain (ScaleAction.class);
		action.setScale(scale);
		// Axis values other than 0, 1 and 2 leave the scale untouched.
		action.setAxis(axis);
		action.setDuration(duration);
		action.setInterpolation(interpolation);
		return action;
	}

	public static Action2 pulse (float amount, float duration, Interpolation interpolation) {
		// The second step scales by the reciprocal, so x and y return to where they began; an
		// amount of 2 doubles x and halves y, then undoes both.
		return sequence(
			scale(amount, (short) 0, duration, interpolation),
			scale(1 / amount, (short) 0, duration, interpolation));
	}
}
