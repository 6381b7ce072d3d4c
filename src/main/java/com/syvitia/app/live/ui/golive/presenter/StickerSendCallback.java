/*
 * Last step of the thanks-sticker chain: it receives the anchor's member entry from loadMember. It
 * adds a sticker message to the chat for that member and the thanked nickname, plus a system
 * message built from the nickname and the sticker name. Nothing is shown when the code is non-zero
 * or the model is null. The StudioAddMsg is filled by the fan medal module before it is attached.
 */
package com.syvitia.app.live.ui.golive.presenter;

import com.syvitia.android.aidlbean.model.LiveStickerInfo;
import com.syvitia.android.aidlbean.model.StudioAddMsg;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.model.RoomAudienceModel;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.callback.CallbackRegistry;
import com.pocketsocial.streamcraft.R;

final class StickerSendCallback extends RequestCallback {
    final StickerInfoListener infoListener;
    final LiveStickerInfo sticker;

    StickerSendCallback(StickerInfoListener l, CallbackRegistry c, LiveStickerInfo info) {
        super(c);
        infoListener = l;
        sticker = info;
    }

    @Override
    public final void deliver(int code, Object response) {
        RoomAudienceModel model = (RoomAudienceModel) response;
        if (code == 0 && model != null) {
            StudioAddMsg msg = new StudioAddMsg();
            LiveModule.getInstance().getFanMedalModule().fillStudioMsg(msg);
            infoListener.resolver.handler.presenter.chatPresenter.addStickerMsg(model, infoListener.resolver.nickname,
                    sticker.pcStickerName, false, msg);
            // The local String named sticker shadows the field, which is therefore reached as
            // this.sticker.
            String sticker = infoListener.resolver.handler.presenter.getAppContext().getString(R.string.gamelive_app_txt_sdthst,
                    infoListener.resolver.nickname, this.sticker.pcStickerName);
            infoListener.resolver.handler.presenter.chatPresenter.addSystemMsg(sticker);
        }
    }
}
