/*
 * Contract for a paged challenge ranking list. The presenter side also takes loading, hasMore and
 * empty flags, and the listener reports loaded pages and combined state changes.
 */
package com.syvitia.android.gamelive.ui.challenge.presenter;

import com.syvitia.android.aidlbean.model.ChallengeInfo;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;

import java.util.List;

public interface ChallengeRankView extends LifecycleHandler {
    void loadRankList();
    void loadMoreRank();
    void setRankLoading(int type,boolean isLoading);
    void setHasMore(boolean hasMore);
    void setEmpty(boolean isEmpty);

    interface ChallengeRankListener {
        /**
         * errorCode comes first, followed by the page and the isLoadMore, isMore and isManual
         * flags. onMoreRankLoaded has the same shape.
         */
        void onRankLoaded(int errorCode, List<ChallengeInfo> list, boolean isLoadMore,boolean isMore,boolean isManual);
        void onMoreRankLoaded(int errorCode, List<ChallengeInfo> list, boolean isLoadMore,boolean isMore,boolean isManual);
        void onRankStateChanged(boolean isLoading,boolean hasMore,boolean isEmpty);
    }
}
