/*
 * Shows the two audience models from the lookup chain, together with the room model, on one live
 * view. The float view takes precedence when it exists and the float manager reports it visible;
 * otherwise the main live view is used if it is set. A failed code or a null member result shows
 * nothing.
 */
package com.syvitia.app.live.ui.golive.presenter;

import com.syvitia.app.live.core.model.RoomAudienceModel;
import com.syvitia.app.live.ui.widget.floatwindow.goliveassist.GoLiveFloatManager;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.callback.CallbackRegistry;

final class UserShowCallback extends RequestCallback {
    final UserLookupCallback lookup;
    final RoomAudienceModel audience;

    UserShowCallback(UserLookupCallback l, CallbackRegistry c, RoomAudienceModel model) {
        super(c);
        lookup = l;
        audience = model;
    }

    @Override
    public final void deliver(int code, Object response) {
        RoomAudienceModel model = (RoomAudienceModel) response;
        if (code == 0 && model != null) {
            if (lookup.presenter.floatLiveView != null && GoLiveFloatManager.getInstance().isFloatVisible()) {
                lookup.presenter.floatLiveView.onAudienceChanged(audience, model, lookup.presenter.roomModel);
                return;
            }
            if (lookup.presenter.liveView != null) {
                lookup.presenter.liveView.onAudienceChanged(audience, model, lookup.presenter.roomModel);
            }
        }
    }
}
