/*
 * Supplies the device header for HTTP requests: getHeader gathers the advertising ID, the UIID
 * from DeviceIdManager and the guest device ID, then packs them into a single X-IGG-DEVICE header
 * through buildHeaderString.
 */
package com.syvitia.sdk.payment;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.syvitia.sdk.DeviceIdManager;
import com.syvitia.sdk.IGGSDK;
import com.syvitia.sdk.service.request.HttpRequestClient;

import java.io.IOException;
import java.util.HashMap;

public class IGGDeviceInfoHeaderDelegate implements HttpRequestClient.HeaderProvider {
    static final String TAG = "HeaderDelegate";
    private Context context;

    public IGGDeviceInfoHeaderDelegate(final Context context) {
        this.context = context;
    }

    @Override
    public HashMap<String, String> getHeader() {
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        String adid;
        try {
            // getAdvertisingIdInfo blocks and must not run on the main thread; each Play services
            // failure caught here leaves the ad ID as an empty string.
            adid = com.google.android.gms.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo(this.context).getId();
        } catch (IOException e) {
            Log.e(TAG, "the old version of the service doesn't support getting AdvertisingId");
            adid = "";
        } catch (GooglePlayServicesNotAvailableException e) {
            Log.e(TAG, "Google Play services is not available entirely.");
            adid = "";
        } catch (GooglePlayServicesRepairableException ex) {
            adid = "";
        }
        hashMap.put("adid", adid);
        // Builds a new DeviceIdManager on each call, which creates and stores a UIID on first use.
        hashMap.put("UIID", new DeviceIdManager(IGGSDK.getInstance().application).getUIID());
        hashMap.put("UDID", IGGSDK.getInstance().deviceIdInfo.getGuestDeviceId());
        final HashMap<String, String> hashMap2 = new HashMap<String, String>();
        hashMap2.put("X-IGG-DEVICE", this.buildHeaderString(hashMap));
        return hashMap2;
    }

    private String buildHeaderString(final HashMap<String, String> hashMap) {
        // Gives OS=Android followed by &key=value for each entry in HashMap iteration order, for
        // example OS=Android&adid=&UIID=... when no ad ID was found; values are appended as they
        // are, and a null becomes the text null.
        String str = "OS=Android";
        for (final String key : hashMap.keySet()) {
            str = str + "&" + key + "=" + hashMap.get(key);
        }
        return str;
    }
}
