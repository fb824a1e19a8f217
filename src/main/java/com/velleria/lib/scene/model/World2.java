package com.velleria.lib.scene.model;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.velleria.lib.bgo.model.action.Action2;
import com.velleria.lib.bgo.model.action.ModelAction;

public class World2 extends Actor2 {

	/**
	 * Gravity amount and direction
	 */
	public Vector2 gravity;

	/**
	 * Color of ambient light
	 */
	public Color ambient;
	/**
	 * Color of horizon line
	 */
	public Color horizon;

	public float fogStart;
	public float fogEnd;

	/**
	 * Scene effects
	 */
	public Array effects;

	World2 configure(final short id, final String name, final float gravity, final Color ambient, final Color horizon,
			final float start, final float range) {
		super.setup(id, name);
		this.fogStart = start;
		// For example, start 10 and range 40 give fogEnd 50.
		this.fogEnd = start + range;
		// Negated, so a positive value pulls toward -y.
		this.gravity = new Vector2(0, -gravity);
		this.ambient = ambient;
		this.horizon = horizon;
		return this;
	}

	@Override
	public void load() {
		drawable.init();
	}

	/**
	 * Update effects, removing the finished ones
	 */
	@Override
	public void onStart() {
		Action2 e;
		if (effects != null)
			for (int i = 0; i < effects.size; i++) {
				e = ((Action2[]) effects.items)[i];
				// act returns true when the effect is finished. After a removal, i-- revisits
				// the index that now holds the next effect, and the removed effect is unbound from
				// its entity.
				if (e.act(frameTime)) {
					if (i < effects.size) {
						effects.removeIndex(i);
						e.setEntity((Entity) null);
						i--;
					}
				}
			}
	}

	/**
	 * Only model actions are attached
	 */
	public void addAttachment(Action2 attachment) {
		// Other action types are ignored without notice.
		if (attachment instanceof ModelAction) {
			ensureEffects();
			((ModelAction) attachment).setModel(this);
			effects.add(attachment);
		}
	}

	@Override
	public void dispose() {
		super.dispose();
		horizon = null;
		ambient = null;
		gravity = null;
	}

	@Override
	public String toString() {
		return "World [gravity=" + gravity + ", ambient=" + ModelUtils.toString(ambient) + ", horizon="
				+ ModelUtils.toString(horizon) + ", fogStart=" + fogStart + ", fogEnd=" + fogEnd + "]";
	}

	private final void ensureEffects() {
		if (effects == null)
			effects = new Array(true, 2, Action2.class);
	}

}
