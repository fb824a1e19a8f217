/*
 * Opens a URL through libGDX's Gdx.net; open only delegates to openUrl.
 */
package com.velleria.lib.net;

import com.badlogic.gdx.Gdx;

public class UrlOpener {
	public void openUrl(String url) {
		Gdx.net.openURI(url);
	}
	
	public void open(String url) {
		openUrl(url);
	}
}
