package com.syvitia.sdk.payment;

import android.content.Context;

import com.android.trivialdrives.util.IabHelper;
import com.syvitia.sdk.IGGSDKConstant;

/**
 * Makes a billing helper bound to the store of the payment type: Google Play or Bazaar.
 */
public final class IabHelperFactory {
    private static final String GOOGLE_PLAY_STORE = "com.android.vending";
    private static final String BAZAAR_STORE = "com.farsitel.bazaar";

    private IabHelperFactory() {
    }

    public static IabHelper create(Context context, IGGSDKConstant.PaymentType paymentType) {
        if (paymentType == IGGSDKConstant.PaymentType.BAZAAR) {
            return new IabHelper(context, BAZAAR_STORE);
        }
        return new IabHelper(context, GOOGLE_PLAY_STORE);
    }
}
