package com.velleria.lib.gfx.audio;

/**
 * Notifies when a clip finishes playing.
 */
public interface ClipListener {
	/**
	 * This can be called during play itself, when a clip finishes at once or fails to start.
	 */
	void onFinished(Clip clip);
}
