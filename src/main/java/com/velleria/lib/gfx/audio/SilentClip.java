/*
 * Plays nothing: starting reports finished at once through notifyFinished, and every other backend
 * operation does nothing.
 */
package com.velleria.lib.gfx.audio;

/**
 * Clip that plays nothing and finishes at once
 */
public class SilentClip extends Clip {
	@Override
	protected long startPlayback(boolean loop, float volume, float speed) {
		notifyFinished();
		return 0;
	}

	@Override
	protected void stopPlayback() {}

	@Override
	protected void pausePlayback() {}

	@Override
	protected long resumePlayback() {
		return 0;
	}

	@Override
	protected void releaseResources() {}
}
