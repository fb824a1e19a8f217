/*
 * Invoked by ColorFade.update, passing the fade itself, on every update once progress has reached
 * 1.
 */
package com.velleria.puzz.game;

public interface FadeListener
{
	void onFinished(ColorFade fade);
}
