package com.syvitia.app.live.ui.golive.presenter;

import com.syvitia.android.aidlbean.model.LiveStickerInfo;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.api2.NoOpLiveListener;

/**
 * Once the thanks sticker is known, sends it to the thanked user and loads the anchor's own room
 * member entry, which StickerSendCallback needs to show the sticker in the anchor's chat.
 */
final class StickerInfoListener extends NoOpLiveListener {
    final ResolveUserCallback resolver;

    StickerInfoListener(ResolveUserCallback r) {
        resolver = r;
    }

    @Override
    public final void onStickerLoaded(LiveStickerInfo info) {
        GoLivePresenter presenter = resolver.handler.presenter;
        if (presenter.roomModel == null) {
            return;
        }
        LiveModule.getInstance().getStateModule().sendThanks(presenter.studioId, resolver.userId, info.iStickerId,
                resolver.nickname, new com.syvitia.im.core.listeners.RequestCallback(presenter.getDelegateHelper()) {
                    @Override
                    public void deliver(int code, Object response) {
                        if (code != 0) {
                            com.syvitia.app.framework.wl.errors.ErrorMessages.showErrorToast(code);
                        }
                    }
                });
        // The member query uses roomModel's studioid and userid (the anchor), and carries the
        // sticker info forward.
        LiveModule.getInstance().getLiveRoomApi().loadMember(presenter.roomModel.studioid,
                presenter.roomModel.userid,
                new StickerSendCallback(this, presenter.getDelegateHelper(), info));
    }
}
