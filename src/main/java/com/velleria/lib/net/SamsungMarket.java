/*
 * Opens the Samsung Apps seller list or this app's page through the host's browser rather than
 * Market.openUrl.
 */
package com.velleria.lib.net;

import com.velleria.lib.platform.GameApp;

public class SamsungMarket extends Market {
	public SamsungMarket(GameApp host) {
		super(host);
	}

	@Override
	public void openStore() {
		host.browser.open(sellerListUrl("YOUR_SELLER_ID"));
	}

	@Override
	public void openDetails() {
		host.browser.open(appDetailUrl(host.appInfo.getPackageName()));
	}

	private String baseUrl() {
		return isAvailable()? "http://www.samsungapps.com/appquery/" : "samsungapps://";
	}

	private String appDetailUrl(String id) {
		return baseUrl() + (isAvailable() ? "appDetail.as?appId=" : "ProductDetail/") + id;
	}

	private String sellerListUrl(String id) {
		return baseUrl() + (isAvailable() ? "sellerProductList.as?SellerID=" : "SellerDetail/") + id;
	}
}
