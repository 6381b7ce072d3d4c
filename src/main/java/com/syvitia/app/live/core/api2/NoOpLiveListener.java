package com.syvitia.app.live.core.api2;

import com.syvitia.android.aidlbean.model.LiveStickerInfo;
import com.syvitia.app.live.core.model.Gifts;

/**
 * Answer of LiveStateModule.getGift and getSticker. Both events are empty by default, so a
 * listener overrides the one it asked for.
 */
public class NoOpLiveListener {

    public void onGiftLoaded(Gifts gift) {
    }

    public void onStickerLoaded(LiveStickerInfo info) {
    }
}
