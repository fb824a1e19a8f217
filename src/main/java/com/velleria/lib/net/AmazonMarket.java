/*
 * Amazon store links: openStore falls back to Market's studio homepage, and openDetails appends
 * the app's package name to the Amazon listing URL.
 */
package com.velleria.lib.net;

import com.velleria.lib.platform.GameApp;

public class AmazonMarket extends Market {
	public AmazonMarket(GameApp host) {
		super(host);
	}

	@Override
	public void openStore() {
		openHomepage();
	}

	@Override
	public void openDetails() {
		openUrl(buildUrl(host.appInfo.getPackageName()));
	}

	private String baseUrl() {
		return "http://www.amazon.com/gp/mas/dl/android?p=";
	}

	private String buildUrl(String id) {
		return baseUrl()+id;
	}
}
