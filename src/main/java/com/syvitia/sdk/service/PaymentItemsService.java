/*
 * Fetches the list of purchasable items for a user and platform with a GET that carries
 * device-info headers. The raw response string goes to the caller's callback unparsed.
 */
package com.syvitia.sdk.service;

import android.util.Log;

import com.syvitia.sdk.IGGSDK;
import com.syvitia.sdk.Urls;
import com.syvitia.sdk.error.IGGException;
import com.syvitia.sdk.payment.IGGDeviceInfoHeaderDelegate;
import com.syvitia.sdk.service.request.HttpRequestClient;

public final class PaymentItemsService extends HttpRequestClient {

    protected static String TAG = "IGGPaymentService";

    private String platformName;

    public final void requestPaymentItems(String userId, String platform, final PaymentItemsCallback callback){

        // This is instance state, so each call overwrites the platform kept from the previous one.
        this.platformName = platform;

        String url = Urls.getGameCardUrl();
        url = url + "?m_id=" + userId
                + "&g_id=" + IGGSDK.getInstance().gameId
                + "&p_name=" + platform + "&limitcheck=1&version=3";
        // Both timeouts are 15 s by default. For the "android" and "amazonmobile" platforms they
        // are shortened to 4 s for connect and 6 s for read.
        int connectTimeout = 15000;
        int readTimeout = 15000;
        if(platform.equals("android")
                || platform.equals("amazonmobile")){
            connectTimeout = 4000;
            readTimeout = 6000;
        }

        super.getRequest(url, null, connectTimeout, readTimeout, new IGGDeviceInfoHeaderDelegate(IGGSDK.getInstance().application), new GeneralResponseListener() {
            @Override
            public final void onGeneralRequestFinished(IGGException mobileDeviceServiceError, Integer httpStatusCode, String responseString) {
                // With no callback the result is dropped. On failure the callback gets the error
                // and a null response; only a success passes the body on.
                if(callback != null){
                    if (mobileDeviceServiceError.isFailure()) {
                        callback.onPaymentItemsLoadFinished(mobileDeviceServiceError, null);
                        return;
                    }
                    Log.i(PaymentItemsService.TAG, "responseString:" + responseString);
                    callback.onPaymentItemsLoadFinished(mobileDeviceServiceError, responseString);
                }
            }
        });
    }

    public interface PaymentItemsCallback{
        void onPaymentItemsLoadFinished(IGGException exception, String response);
    }
}
