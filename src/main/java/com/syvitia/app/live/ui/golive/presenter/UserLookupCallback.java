/*
 * When a lookup returns a RoomAudienceModel, this loads the room member entry for the chat
 * message's userid in the current studio. It then passes both models on to UserShowCallback.
 * Failures stop silently.
 */
package com.syvitia.app.live.ui.golive.presenter;

import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.model.ChatMsgBean;
import com.syvitia.app.live.core.model.RoomAudienceModel;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.callback.CallbackRegistry;

final class UserLookupCallback extends RequestCallback {
    final GoLivePresenter presenter;
    final ChatMsgBean bean;

    UserLookupCallback(GoLivePresenter p, CallbackRegistry c, ChatMsgBean bean) {
        super(c);
        presenter = p;
        this.bean = bean;
    }

    @Override
    public final void deliver(int code, Object response) {
        RoomAudienceModel model = (RoomAudienceModel) response;
        if (code == 0 && model != null) {
            LiveModule.getInstance().getLiveRoomApi().loadMember(presenter.studioId, bean.userid,
                    new UserShowCallback(this, presenter.getDelegateHelper(), model));
        }
    }
}
