/*
 * Last step of the two-load chain begun by RoomAudienceCallback. When the second load succeeds and
 * a view is attached, it asks the view to swap the earlier model for the newly loaded one in the
 * current room.
 */
package com.syvitia.app.live.ui.live.presenter.impl;

import com.syvitia.app.live.core.model.RoomAudienceModel;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.callback.CallbackRegistry;

/**
 * Room audience detailed callback
 */
class RoomAudienceDetailCallback extends RequestCallback {
    final RoomAudienceCallback owner;
    /**
     * The model from the first load, used as the outgoing side of the swap.
     */
    final RoomAudienceModel audience;

    RoomAudienceDetailCallback(RoomAudienceCallback owner, CallbackRegistry c, RoomAudienceModel audience) {
        super(c);
        this.owner = owner;
        this.audience = audience;
    }

    @Override
    public void deliver(int iCode, Object reslut) {
        final RoomAudienceModel audienceModel = (RoomAudienceModel) reslut;
        if (iCode == 0 && audienceModel != null && owner.presenter.view != null) {
            owner.presenter.view.onAudienceSwap(audience, audienceModel, owner.presenter.roomModel);
        }
    }
}
