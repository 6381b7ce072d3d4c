package com.syvitia.app.live.core.listener;

import com.syvitia.im.core.listeners.ContactDelegate;

/**
 * Listener of LiveStickerModule.
 */
public interface LiveStateListener extends ContactDelegate {

    /** The sticker set changed. */
    void onStickersChanged();

    /** Both the general and the anchor's custom stickers are loaded. */
    void onStickersLoaded();
}
