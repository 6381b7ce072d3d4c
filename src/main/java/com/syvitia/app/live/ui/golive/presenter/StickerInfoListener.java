package com.syvitia.app.live.ui.golive.presenter;

import com.syvitia.android.aidlbean.model.LiveStickerInfo;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.api2.NoOpLiveListener;

final class StickerInfoListener extends NoOpLiveListener {
    final ResolveUserCallback resolver;

    StickerInfoListener(ResolveUserCallback r) {
        resolver = r;
    }

    @Override
    public final void onStickerInfo(LiveStickerInfo info) {
        // The audience query uses roomModel's studioid and userid rather than the resolved id, and
        // it carries the sticker info forward.
        LiveModule.getInstance().getConfigModule().loadMember(resolver.handler.presenter.roomModel.studioid,
                resolver.handler.presenter.roomModel.userid,
                new StickerSendCallback(this, resolver.handler.presenter.getDelegateHelper(), info));
    }
}
