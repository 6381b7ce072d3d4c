/*
 * Process-wide payment settings, reached through a lazily created singleton. It holds one flag,
 * whether prices should come from Google Play, and IGGPayment passes that flag to each new items
 * loader.
 */
package com.syvitia.sdk.payment.configure;

public class IGGPaymentConfigure {

	private static final String TAG = "IGGPaymentConfigure";
	private static IGGPaymentConfigure instance = null;

	private boolean googlePlayPrice;

	private IGGPaymentConfigure() {
	}

	/**
	 * The method is synchronized so that concurrent first calls still create a single instance.
	 */
	public static synchronized IGGPaymentConfigure sharedInstance() {
		if (instance == null) {
			instance = new IGGPaymentConfigure();
		}
		return instance;
	}

	public boolean isGetGooglePlayPrice() {
		return googlePlayPrice;
	}

	public void setGetGooglePlayPrice(boolean getGooglePlayPrice) {
		this.googlePlayPrice = getGooglePlayPrice;
	}

}
