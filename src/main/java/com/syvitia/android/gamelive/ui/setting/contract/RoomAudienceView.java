/*
 * Declares an audience list view that can show refreshing, add a member together with a kick time,
 * or remove a member. Its callback reports clicks and loaded pages starting at an offset, with the
 * isMeLive and isManager flags.
 */
package com.syvitia.android.gamelive.ui.setting.contract;

import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.live.core.model.RoomAudienceModel;

import java.util.List;

public interface RoomAudienceView extends LifecycleHandler {
    void setRefreshing(boolean refreshing);

    void addAudience(RoomAudienceModel model, long kickTime);

    void removeAudience(RoomAudienceModel model);

    interface RoomAudienceCallback {
        void onAudienceClicked(RoomAudienceModel model);
        void onAudienceLoaded(int start, List<RoomAudienceModel> list, boolean isMeLive, boolean isManager );
    }
}
