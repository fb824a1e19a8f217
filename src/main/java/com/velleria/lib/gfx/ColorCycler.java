package com.velleria.lib.gfx;

import com.badlogic.gdx.graphics.Color;
import com.velleria.lib.scene.model.ModelUtils;

/**
 * At least two colours are required, because the constructor reads colors[1]. The array is kept by
 * reference, not copied.
 */
public class ColorCycler {
	private final Color[] colors;
	private final Color current;   // current colour
	private final Color from;      // colour at the start of the interval
	private final Color to;        // colour at the end of the interval
	private int index;             // index of the last colour taken as target
	private float elapsed;         // elapsed time since the interval started
	private float duration;

	public ColorCycler(float duration, Color... colors) {
		this.colors = colors;
		current = new Color();
		from = new Color(colors[0]);
		to = new Color(colors[index = 1]);
		this.duration = duration;
	}

	public Color update(float delta) {
		elapsed += delta;
		// Time beyond duration is dropped, not carried over. duration must be positive, or elapsed
		// / duration becomes 0 / 0.
		if (elapsed >= duration) {
			elapsed = 0;
			from.set(current); // continue from the current colour
			index = (index + 1) % colors.length;
			to.set(colors[index]);
		}
		// This returns the same Color instance every call.
		return current.set(ModelUtils.lerpColor(from, to, elapsed / duration));
	}

	public Color getColor() {
		return current;
	}
}
