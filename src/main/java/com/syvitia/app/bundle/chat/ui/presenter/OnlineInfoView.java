/*
 * Declares a view whose listener receives a user's online status, device mask and full response,
 * or an error code when the query fails.
 */
package com.syvitia.app.bundle.chat.ui.presenter;

import com.syvitia.android.aidlbean.response.GetOnlineInfoResponse;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;

public interface OnlineInfoView extends LifecycleHandler {

    public interface OnlineInfoViewListener {
        void onOnlineInfo(int iOnlineStatus, long pDeviceMask, GetOnlineInfoResponse resp);
        void onOnlineInfoError(int iRet);
    }

}
