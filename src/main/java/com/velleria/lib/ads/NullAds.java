/*
 * Ads implementation that does nothing: every method has an empty body, and isAvailable reports
 * false whatever app it gets.
 */
package com.velleria.lib.ads;

import android.view.View;

import com.velleria.lib.platform.GameApp;

public class NullAds implements Ads {

	public boolean isAvailable(GameApp app) {
		return false;
	}

	public void attach(GameApp app, View track) {
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}

	public void pause() {
	}

	public void resume() {
	}

	public void reload() {
	}

	@Override
	public void dispose() {
	}

}
