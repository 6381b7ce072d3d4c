package com.syvitia.app.live.ui.golive.presenter;

import com.syvitia.app.live.core.LiveModule;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.callback.CallbackRegistry;

/**
 * Receives the id of the thanks sticker (LiveStateModule.resolveUser) and looks the sticker up.
 * Failures end the chain silently.
 */
final class ResolveUserCallback extends RequestCallback {
    final FloatMessageHandler handler;
    /** The user being thanked. */
    final long userId;
    final String nickname;

    ResolveUserCallback(FloatMessageHandler h, CallbackRegistry c, long userId, String nickname) {
        super(c);
        handler = h;
        this.userId = userId;
        this.nickname = nickname;
    }

    @Override
    public final void deliver(int code, Object response) {
        if (code == 0 && response instanceof Long) {
            LiveModule.getInstance().getStateModule().getSticker((Long) response, new StickerInfoListener(this));
        }
    }
}
