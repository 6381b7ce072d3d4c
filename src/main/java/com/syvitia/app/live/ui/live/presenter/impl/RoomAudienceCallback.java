/*
 * Used by onAnchorLeft when no current audience is known. The first load supplies an audience
 * model for the profile id. A second load for the requested user id then lets
 * RoomAudienceDetailCallback show a swap from the first model to the second.
 */
package com.syvitia.app.live.ui.live.presenter.impl;

import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.model.RoomAudienceModel;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.callback.CallbackRegistry;

/**
 * Room audience callback
 */
class RoomAudienceCallback extends RequestCallback {
    final LiveBottomPresenter presenter;
    final long userId;

    RoomAudienceCallback(LiveBottomPresenter presenter, CallbackRegistry c, long userId) {
        super(c);
        this.presenter = presenter;
        this.userId = userId;
    }

    @Override
    public void deliver(int iCode, Object reslut) {
        final RoomAudienceModel audienceModel = (RoomAudienceModel) reslut;
        // A failed first load ends the chain silently, with no view update.
        if (iCode == 0 && audienceModel != null) {
            LiveModule.getInstance().getLiveRoomApi().loadAudience(userId, new RoomAudienceDetailCallback(this, presenter.getDelegateHelper(), audienceModel));
        }
    }
}
