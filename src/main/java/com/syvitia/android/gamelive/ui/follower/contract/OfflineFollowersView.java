/*
 * Lifecycle-aware view contract that toggles a refresh indicator, with a callback that delivers a
 * page of offline followers and whether more remain, or an error code.
 */
package com.syvitia.android.gamelive.ui.follower.contract;

import com.syvitia.android.aidlbean.model.FollowLiveInfo;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;

import java.util.List;

public interface OfflineFollowersView extends LifecycleHandler {
    interface OfflineFollowersCallback {
        void onOfflineFollowersLoaded(boolean hasMore, List<FollowLiveInfo> list);

        void onOfflineFollowersError(int errCode);
    }

    void setRefreshing(boolean show);
}
