/*
 * Handles the room-info response that starts a live session. On success it stores the
 * LiveRoomModel on both the presenter and its chat presenter, then starts sticker, goods,
 * fan-medal and kick-out-list loads for the room. It also records the event id as the log session
 * id, updates the live view and the viewer count, and finally calls onEnterStudioSuccess. On a
 * failed code or a null model it reports the failure and stops the live session.
 */
package com.syvitia.app.live.ui.golive.presenter;

import com.syvitia.app.framework.util.LocalLogManager;
import com.syvitia.app.live.cache.LiveLogConfig;
import com.syvitia.app.live.cache.PlayerLogger;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.model.LiveRoomModel;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.callback.CallbackRegistry;
import com.syvitia.util.Logger;

final class RoomInfoCallback extends RequestCallback {
    final GoLivePresenter presenter;

    RoomInfoCallback(GoLivePresenter p, CallbackRegistry c) {
        super(c);
        presenter = p;
    }

    @Override
    public final void deliver(int code, Object response) {
        LiveRoomModel model = (LiveRoomModel) response;
        Logger.e("GLPP", "GLPP loadRoomInfo:Code:" + code);
        if (code == 0 && model != null) {
            LocalLogManager.getInstance().d("GLPP", "loadRoomInfoSuccess!");
            presenter.roomModel = model;
            presenter.chatPresenter.roomModel = presenter.roomModel;
            LiveModule.getInstance().getStickerModule().loadForAnchor(model.userid, presenter.getDelegateHelper());
            LiveModule.getInstance().getMallGoodsManager().reloadGoods(false);
            // selfaudience is set on the model object the chat presenter already references, so
            // both see the flag.
            presenter.roomModel.selfaudience = true;
            // Each boolean is true when its cache flag is 0; e.g. iUseCache4Goods 0 and
            // iUseCache4Medal 1 give (true, false).
            LiveModule.getInstance().getFanMedalModule().refreshInUseItems(model.iUseCache4Goods == 0, model.iUseCache4Medal == 0);
            LiveModule.getInstance().getLiveRoomApi().getKickOutUserList(model.studioid, true, null);
            if (presenter.roomModel != null) {
                // eventid is narrowed to int, and the same value becomes LiveLogConfig's
                // sessionId, which later log lines carry.
                presenter.eventId = (int) model.eventid;
                LiveLogConfig.getInstance().sessionId = presenter.eventId;
                Logger.e("GLPP", "loadRoomInfo: studioid:" + presenter.roomModel.studioid + " iLiveSdkType:" + presenter.roomModel.iLiveSdkType + " pcSdkKey:" + presenter.roomModel.pcSdkKey);
                if (presenter.liveView != null) {
                    presenter.liveView.onRoomChanged(presenter.roomModel);
                }
                presenter.viewerCount = (int) presenter.roomModel.viewer;
                // onEnterStudioSuccess runs last, after the model, the event id and the viewer
                // count are in place.
                presenter.onEnterStudioSuccess();
                return;
            }
        } else {
            presenter.onConfigureFailed(code);
            PlayerLogger.getInstance().e("GLPP", "{ENTER_STUDIO_END_FAIL} CODE:" + code + " MSG:\"enter studio fail.\"");
            presenter.stopLiveNormally();
        }
    }
}
