/*
 * Wraps a libGDX Sound as a one-shot effect: a start plays it once with the stored pitch and
 * centre pan and reports finished straight away, not when the sound ends. The third start argument
 * is a minimum gap in seconds on GameApp's timer that drops repeats coming too soon.
 */
package com.velleria.lib.gfx.audio;

import com.badlogic.gdx.audio.Sound;
import com.velleria.lib.platform.GameApp;

public class SoundClip extends Clip {
	private Sound sound;
	private float lastPlayTime;
	private float pitch;

	public Sound getSound() {return sound;}

	public SoundClip(short id, String name, Sound sound) {
		super(id, name);
		this.sound = sound;
		// -1 marks "never played", which the throttle check lets through.
		lastPlayTime = -1;
		pitch = 1;
	}

	@Override
	protected long startPlayback(boolean loop, float volume, float minInterval) {
		if (sound == null) {
			notifyFinished();
		} else if (minInterval > 0 && lastPlayTime != -1 && GameApp.instance.timer.time - lastPlayTime < minInterval) {
			// Ignore effects with less than minInterval seconds from the last one
		} else {
			// Example: minInterval 0.1 and last play at 5.0; a start at 5.05 gives 0.05 < 0.1 and
			// is dropped without notifying, while one at 5.1 plays and becomes the new timestamp.
			lastPlayTime = GameApp.instance.timer.time;
			try {
				sound.play(volume, pitch, 0);
			} catch (Exception ex) {
				logError(ex);
			}

			notifyFinished();
		}

		return -1;
	}

	@Override
	protected void stopPlayback() {
		if (sound != null) {
			// Stop clears the timestamp, so the next start is never throttled.
			lastPlayTime = -1;
			try {
				sound.stop();
			} catch (Exception ex) {
				logError(ex);
			}
		}
	}

	@Override
	protected void pausePlayback() {
		if (sound != null) {
			try {
				sound.pause();
			} catch (Exception ex) {
				logError(ex);
			}
		}
	}

	@Override
	protected long resumePlayback() {
		if (sound != null) {
			try {
				sound.resume();
			} catch (Exception ex) {
				logError(ex);
			}
		}
		notifyFinished();
		return -1;
	}

	@Override
	protected void releaseResources() {
		if (sound != null) {
			try {
				sound.dispose();
			} catch (Exception ex) {
				logError(ex);
			}

			sound = null;
		}
	}
}
