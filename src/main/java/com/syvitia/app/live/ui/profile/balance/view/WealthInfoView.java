/*
 * Contract for reading the current user's info synchronously, with wealth updates delivered
 * separately through onInfoLoaded.
 */
package com.syvitia.app.live.ui.profile.balance.view;

import com.syvitia.android.aidlbean.model.LiveWealthInfo;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.im.core.dao.model.UserInfo;

public interface WealthInfoView extends LifecycleHandler {
    UserInfo getUserInfo();

    interface WealthInfoCallback {
        void onInfoLoaded(LiveWealthInfo info);
    }
}
