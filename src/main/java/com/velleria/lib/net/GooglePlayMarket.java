/*
 * Opens the Google Play publisher search or this app's details page through Market.openUrl.
 */
package com.velleria.lib.net;

import com.velleria.lib.platform.GameApp;

public class GooglePlayMarket extends Market {
	public GooglePlayMarket(GameApp host) {
		super(host);
	}

	@Override
	public void openStore() {
		openUrl(storeBaseUrl() + "search?q=pub:ExampleStudio");
	}

	@Override
	public void openDetails() {
		openUrl(detailsUrl(host.appInfo.getPackageName()));
	}

	private String detailsUrl(String id) {
		return storeBaseUrl() + appsPath() + "details?id=" + id;
	}

	private String appsPath() {
		return isAvailable() ? "apps/" : "";
	}

	private String storeBaseUrl() {
		return isAvailable() ? "https://play.google.com/store/" : "market://";
	}

}
