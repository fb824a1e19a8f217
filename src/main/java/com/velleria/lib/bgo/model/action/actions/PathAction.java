/*
 * Follows a curve by clock time: restart puts the body on the curve's first point and notes the
 * game time, and each update stores in the body's delta the step toward the curve point.
 */
package com.velleria.lib.bgo.model.action.actions;

import com.badlogic.gdx.math.Vector3;
import com.velleria.lib.platform.game.time.GameTimer;
import com.velleria.lib.scene.model.CurveEntity;

/** Traverses a {@link CurveEntity}. */
public class PathAction extends TemporalAction {
	private float startTime;
	private boolean first;
	private CurveEntity path;

	public void restart () {
		super.restart();
		first = true;
		float[] start = path.curve.points;
		entity.body.position.set(start[0], start[1], start[2]);
		startTime = GameTimer.time;
	}

	protected void update (float percent) {
		// The percent is unused; the curve is sampled by the time since restart.
		Vector3 v = path.positionAt(GameTimer.time - startTime);
		entity.body.delta.set(v).sub(entity.body.position);
		if (first)
			entity.body.position.set(v);
	}

	public void setPath (CurveEntity c) {
		this.path = c;
	}
}
