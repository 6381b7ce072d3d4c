/*
 * Receives the result of a device registration request and hands an outcome to the caller's
 * callback. Success passes through unchanged, while a failure is first converted to this module's
 * own error code.
 */
package com.syvitia.sdk.service;

import android.util.Log;

import com.syvitia.sdk.error.IGGException;
import com.syvitia.sdk.service.request.HttpRequestClient;

public final class DeviceRegisterListener implements HttpRequestClient.GeneralResponseListener{

    final MessageService messageService;
    final MessageService.DeviceRegisterCallback callback;

    public DeviceRegisterListener(MessageService messageService, MessageService.DeviceRegisterCallback callback) {
        this.messageService = messageService;
        this.callback = callback;
    }

    @Override
    public final void onGeneralRequestFinished(IGGException mobileDeviceServiceError, Integer httpStatusCode, String responseString) {
        Log.i("IGGMobileDeviceService", "registerDevice responseString:" + responseString);
        IGGException exception = mobileDeviceServiceError;
        // The response body is only logged. For example, a failure with code "6000" reaches the
        // callback as "211002", with the original code kept as its underlying exception.
        if(!exception.isSuccess()){
            exception = MessageService.mapErrorCode(exception);
        }
        callback.onResult(exception);
    }
}
