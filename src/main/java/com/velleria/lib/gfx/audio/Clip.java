package com.velleria.lib.gfx.audio;

import com.badlogic.gdx.utils.Disposable;
import com.velleria.lib.platform.GameApp;
import com.velleria.lib.scene.model.ModelUtils;

/**
 * Wrapper to engine-specific sound effects and music clips.
 */
public abstract class Clip implements Disposable {
	public final short id;
	public final String name;

	protected ClipListener listener;
	protected boolean playing;

	/**
	 * Creates a placeholder clip named {@code _dummy_}.
	 */
	public Clip() {
		// The placeholder always has id 0.
		this.name = "_dummy_";
		this.id = 0;
	}

	public Clip(short id, String name) {
		this.id = id;
		this.name = name;
	}

	/**
	 * Play this effect once at maximum volume
	 */
	public Clip play() {return startInternal(false, 1, -1);}

	/**
	 * Play this effect once at specified volume
	 */
	public Clip playWithVolume(float volume) {return startInternal(false, volume, -1);}

	/**
	 * Play once with volume and an extra playback argument
	 */
	public Clip playWithVolumeAndPitch(float volume, float pitch) {return startInternal(false, volume, pitch);}

	/**
	 * Loop this effect at maximum volume
	 */
	public Clip loop() {return startInternal(true, 1, -1);}

	/**
	 * Loop this effect at specified volume
	 */
	public Clip loopWithVolume(float volume) {return startInternal(true, volume, -1);}

	/**
	 * Pause this effect
	 */
	public Clip pause() {
		// While the sound is off, pause, resume and start leave the backend untouched but still
		// return this.
		if (GameApp.instance.config.soundEnabled) pausePlayback();
		return this;
	}

	/**
	 * Resume this effect from the position it was paused at
	 */
	public Clip resume() {
		playing = true;
		if (GameApp.instance.config.soundEnabled) resumePlayback();

		return this;
	}

	/**
	 * Finish clip: notify the listener and stop playback
	 */
	public void finish() {
		// The listener is notified before playback stops.
		notifyFinished();
		stopPlayback();
	}

	public boolean isPlaying() {
		return false;
	}

	public void setListener(ClipListener listener) {
		this.listener = listener;
	}

	/**
	 * Unload from memory and cleanup
	 */
	@Override
	public void dispose() {
		// The listener is cleared first, so nothing is notified once dispose starts. Resources are
		// released only after stopping.
		setListener(null);
		stopPlayback();
		releaseResources();
	}

	/**
	 * The third argument is passed through unchanged, and -1 means no value. SoundClip reads it as
	 * a minimum interval in seconds.
	 */
	protected Clip startInternal(boolean loop, float volume, float speed) {
		playing = true;
		if (GameApp.instance.config.soundEnabled) startPlayback(loop, volume, speed);

		return this;
	}

	/**
	 * Marks the clip as finished and notifies the listener
	 */
	protected void notifyFinished() {
		playing = false;
		// The listener may be null.
		if (listener != null) listener.onFinished(this);
	}

	protected void logError(Exception ex) {
		ModelUtils.log(String.format("clip error '%s' %s", name, ex.getMessage()));
	}

	/**
	 * The returned id is ignored by startInternal.
	 */
	protected abstract long startPlayback(boolean loop, float volume, float speed);
	protected abstract void stopPlayback();
	protected abstract void pausePlayback();
	protected abstract long resumePlayback();
	/** Called from {@link #dispose()} for any resources platform-specific clips must free. */
	protected abstract void releaseResources();
}
