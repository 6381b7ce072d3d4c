package com.syvitia.app.live.ui.golive.presenter;

import com.syvitia.app.live.core.LiveModule;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.callback.CallbackRegistry;

final class ResolveUserCallback extends RequestCallback {
    final FloatMessageHandler handler;
    final String nickname;

    ResolveUserCallback(FloatMessageHandler h, CallbackRegistry c, String s) {
        super(c);
        handler = h;
        nickname = s;
    }

    @Override
    public final void deliver(int code, Object response) {
        // On success the response is taken as a Long id, and the nickname is carried on to the
        // sticker step.
        Long id = (Long) response;
        if (code == 0) {
            LiveModule.getInstance().getBaseModule().loadStickerInfo(id.longValue(), new StickerInfoListener(this),
                    handler.presenter.getDelegateHelper());
        }
    }
}
