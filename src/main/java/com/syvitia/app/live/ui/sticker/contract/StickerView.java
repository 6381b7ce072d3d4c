/*
 * Contract between a sticker panel and its presenter: the presenter exposes recent-sticker data,
 * audience checks and usage recording, and reports data readiness and live-state changes back
 * through StickerCallback.
 */
package com.syvitia.app.live.ui.sticker.contract;

import com.syvitia.android.aidlbean.model.StickerItem;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.live.model.StickerListBean;

import java.util.List;

public interface StickerView extends LifecycleHandler {
    interface StickerCallback {
        void onDataReady();
        void onRoomStateChanged(boolean isLive);
    }

    boolean consumeChangedFlag();
    List<StickerListBean> getRecentStickers();
    boolean isSelfAudience();
    int getAudienceType();

    boolean isStickerModuleEnabled();

    void addRecentSticker(StickerItem stickerItem);
    void cacheSticker(StickerItem stickerItem);
}
