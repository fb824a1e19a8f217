/*
 * Fades the diffuse color of a tinted part toward an end color and pushes it through setColor each
 * frame. With no target yet, onStart takes the first part of a mesh entity; if none is found,
 * updates do nothing.
 */
package com.velleria.lib.bgo.model.action.actions;

import com.badlogic.gdx.graphics.Color;
import com.velleria.lib.scene.model.MeshEntity;
import com.velleria.lib.scene.model.TintedEntity;

public class TintAction extends TemporalAction {
	private float startR, startG, startB, startA;
	private TintedEntity target;
	private final Color endColor = new Color();

	protected void onStart () {
		if (target == null && entity instanceof MeshEntity) {
			MeshEntity mesh = (MeshEntity) entity;
			if (((TintedEntity[]) mesh.parts.items).length >= 1)
				target = ((TintedEntity[]) mesh.parts.items)[0];
		}
		if (target != null) {
			startR = target.diffuse.r;
			startG = target.diffuse.g;
			startB = target.diffuse.b;
			startA = target.diffuse.a;
		}
	}

	protected void update (float percent) {
		if (target != null) {
			float r = startR + (endColor.r - startR) * percent;
			float g = startG + (endColor.g - startG) * percent;
			float b = startB + (endColor.b - startB) * percent;
			float a = startA + (endColor.a - startA) * percent;
			target.diffuse.set(r, g, b, a);
			target.setColor(target.diffuse);
		}
	}

	public void reset () {
		super.reset();
		// Clearing the target lets a pooled instance pick its part again from its next entity.
		target = null;
	}

	public void setEndColor (Color color) {
		endColor.set(color);
	}
}
