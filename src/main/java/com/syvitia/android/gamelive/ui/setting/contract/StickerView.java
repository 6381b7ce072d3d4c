/*
 * Declares a sticker management view that shows a list, renames the sticker at an index, adds an
 * item, shows a loading state and returns the current names. Its callback reports loaded pages,
 * changes by command flagged by isDel, and selection set or cleared.
 */
package com.syvitia.android.gamelive.ui.setting.contract;

import com.syvitia.android.aidlbean.model.StickerItem;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;

import java.util.List;

public interface StickerView extends LifecycleHandler {

    void showStickers(List<StickerItem> list);
    void updateSticker(String newStickerName, int newIndex);
    void addSticker(StickerItem item);
    void setStickerLoading(boolean onload);
    List<String> getStickerNames();



    interface  StickerCallback{
        void onStickersLoaded(List<StickerItem> list, boolean isLoadMore);
        void onStickersChanged(int cmd, List<StickerItem> changedItems, boolean isDel);
        void onStickerSelected();
        void onStickerCleared();
    }
}
