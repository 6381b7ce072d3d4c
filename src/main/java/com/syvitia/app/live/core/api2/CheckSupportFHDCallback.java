/*
 * Handles the reply to the high-definition support check: on code 0 it sets
 * LiveSettings.supportFhd to whether iSupportFHD equals 1, then passes the reply on to
 * SimpleApiCallback for every code.
 */
package com.syvitia.app.live.core.api2;

import com.syvitia.android.aidlbean.response.CheckSupportFHDResp;
import com.syvitia.im.core.api.callback.SimpleApiCallback;
import com.syvitia.im.core.listeners.RequestCallback;

public final class CheckSupportFHDCallback extends SimpleApiCallback {
    final LiveSettings settings;

    public CheckSupportFHDCallback(LiveSettings liveSettings, RequestCallback requestCallback) {
        super(requestCallback);
        settings = liveSettings;
    }

    @Override
    public final void onResult(int code, String message, int cmdId, Object data) {
        CheckSupportFHDResp checkSupportFHDResp = (CheckSupportFHDResp) data;
        // A non-zero code leaves supportFhd as it was.
        if (code == 0) {
            settings.supportFhd = checkSupportFHDResp.iSupportFHD == 1;
        }
        super.onResult(code, message, cmdId, checkSupportFHDResp);
    }
}
