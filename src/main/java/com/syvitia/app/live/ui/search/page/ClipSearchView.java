/*
 * Declares the contract between the clip search page and ClipSearchPresenter, on top of
 * LifecycleHandler. Setters for clip type, sort type, category and skip cursor shape the next
 * request, and load calls fetch searched or collected clips, live rooms, history videos and clip
 * profiles. Results return through the nested ClipListener, while the current page, the native ad
 * cache and the auto play checks are read back directly.
 */
package com.syvitia.app.live.ui.search.page;

import android.util.SparseArray;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.syvitia.android.aidlbean.model.ClipInfo;
import com.syvitia.android.aidlbean.model.GameLiveRoomItem;
import com.syvitia.android.aidlbean.model.HistoryVideoItem;
import com.syvitia.android.aidlbean.response.GetClipProfileResponse;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.live.model.ClipItemData;
import com.syvitia.im.core.listeners.RequestCallback;

import java.util.List;

public interface ClipSearchView extends LifecycleHandler {

    // ==================== Clip 列表 ====================

    interface ClipListener {
        /**
         * In the presenter this follows a successful loadCollectedClips, with needLoadMore true
         * while the collect timestamp cursor is non-zero.
         */
        void onClipsLoaded(boolean isFirstPage, boolean needLoadMore);
        /**
         * In the presenter this follows a successful loadClips, with hasNext true while the
         * returned skip cursor is non-zero.
         */
        void onMoreClipsLoaded(boolean isFirstPage, boolean hasNext);
        void onLiveRoomLoaded(GameLiveRoomItem data);
        void onHistoryLoaded(HistoryVideoItem data);
        void onInteractResult(int operateType, ClipInfo clipInfo);
        void onClipUpdated(ClipInfo clipInfo);
        void onClipError(int errCode);
    }

    void setClipType(int clipType);

    void setSortType(int sortType);

    void setCategoryId(long categoryId);

    void setNextSkip(long nextSkip);

    void loadCollectedClips(boolean isFirstPage);

    void loadClips(boolean isFirstPage, String keyword, long gameId, long langId);

    void interactClip(int operateType, ClipInfo clipInfo);

    void loadLiveRoom(long roomId, String pcRoomId, long videoId);

    void loadHistoryVideo(long videoId);

    void loadClipProfile(long videoId, RequestCallback<GetClipProfileResponse> callback, boolean byId);

    // ==================== 公共 ====================

    SparseArray<com.google.android.gms.ads.formats.UnifiedNativeAd> getAdViewCache();

    List<ClipItemData> getClipList();

    void appendClips(List<ClipItemData> clipItemDataList);

    String getUserName();

    boolean shouldAutoPlay();

    boolean isAutoPlayOnMobile();
}
