/*
 * Adapts a libGDX Music stream to the Clip lifecycle: start sets looping and volume and calls
 * play, resume calls play again, and backend exceptions are logged and, on start or resume, turned
 * into a finished notification. After releaseResources the music field is null, so later starts
 * report finished at once without touching the backend.
 */
package com.velleria.lib.gfx.audio;

import com.badlogic.gdx.audio.Music;

public class MusicClip extends Clip implements Music.OnCompletionListener {
	private Music music;

	public MusicClip(short id, String name, Music music) {
		super(id, name);
		this.music = music;
	}

	@Override
	public boolean isPlaying() {
		return music != null && music.isPlaying();
	}

	@Override
	protected long startPlayback(boolean loop, float volume, float speed) {
		if (music == null) {
			notifyFinished();
		} else {
			try {
				music.setLooping(loop);
				music.setVolume(volume);
				music.play();
			} catch (Exception ex) {
				logError(ex);
				notifyFinished();
			}
		}

		return -1;
	}

	@Override
	protected void stopPlayback() {
		if (music != null) {
			try {
				music.stop();
			} catch (Exception ex) {
				logError(ex);
			}
		}
	}

	@Override
	protected void pausePlayback() {
		if (music != null) {
			try {
				music.pause();
			} catch (Exception ex) {
				logError(ex);
			}
		}
	}

	@Override
	protected long resumePlayback() {
		if (music == null) {
			notifyFinished();
		} else {
			try {
				music.play();
			} catch (Exception ex) {
				logError(ex);
				notifyFinished();
			}
		}

		return -1;
	}

	@Override
	protected void releaseResources() {
		if (music != null) {
			try {
				music.dispose();
			} catch (Exception ex) {
				logError(ex);
			}
		}

		music = null;
	}

	@Override
	public void setListener(ClipListener listener) {
		super.setListener(listener);
		if (music != null) {
			try {
				// Completion is only registered here, so the music's natural end reaches
				// notifyFinished only after setListener has been called.
				music.setOnCompletionListener(this);
			} catch (Exception ex) {
				logError(ex);
			}
		}
	}

	@Override
	public void onCompletion(Music music) {
		notifyFinished();
	}
}
