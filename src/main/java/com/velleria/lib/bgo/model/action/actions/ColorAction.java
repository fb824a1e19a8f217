/*
 * Fades a libGDX Color in place from the value it held at the first act toward a stored end color,
 * moving each channel linearly by the percent.
 */
package com.velleria.lib.bgo.model.action.actions;

import com.badlogic.gdx.graphics.Color;

/** Animates the color of a {@link Color}. */
public class ColorAction extends TemporalAction {
	private float startR, startG, startB, startA;
	private Color target;
	private final Color endColor = new Color();

	protected void onStart () {
		startR = target.r;
		startG = target.g;
		startB = target.b;
		startA = target.a;
	}

	protected void update (float percent) {
		target.set(
			startR + (endColor.r - startR) * percent, 
			startG + (endColor.g - startG) * percent, 
			startB + (endColor.b - startB) * percent, 
			startA + (endColor.a - startA) * percent);
	}

	public void reset () {
		super.reset();
		target = null;
	}

	public void setTarget (Color target) {
		this.target = target;
	}

	public void setEndColor (Color color) {
		// The end color is copied, so later changes to the caller's color leave the fade
		// unchanged.
		endColor.set(color);
	}
}
