/*
 * Ads implementation whose show, hide and dispose all do nothing.
 */
package com.velleria.lib.ads;

public class DummyAds implements Ads {

	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
	}

}
