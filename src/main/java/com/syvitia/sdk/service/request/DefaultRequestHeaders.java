/*
 * Builds the device-identity headers attached to service requests, reading both ids afresh on each
 * call.
 */
package com.syvitia.sdk.service.request;

import android.util.Log;

import com.syvitia.sdk.DeviceIdManager;
import com.syvitia.sdk.IGGSDK;

import java.util.HashMap;

public final class DefaultRequestHeaders implements HttpRequestClient.HeaderProvider{

    @Override
    public final HashMap<String, String> getHeader() {
        HashMap<String, String> headers = new HashMap<String, String>();
        // Any failure is logged and whatever was added so far is returned, so the map may hold one
        // header or none.
        try {
            DeviceIdManager deviceIdManager = new DeviceIdManager(IGGSDK.getInstance().application);
            headers.put("IGG-UIID", deviceIdManager.getUIID());
            headers.put("IGG-UDID", IGGSDK.getInstance().deviceIdInfo.getGuestDeviceId());
        } catch (Exception e) {
            Log.e("DefaultRequestHeaders", "", e);
        }
        return headers;
    }
}
