/*
 * Contract for a tag-filtered, paged challenge feed, with a first load, a load-more and a settable
 * feed type. Results and failures arrive through the nested listener.
 */
package com.syvitia.android.gamelive.ui.challenge.presenter;

import com.syvitia.android.aidlbean.model.ChallengeInfo;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;

import java.util.List;

public interface ChallengeFeedView extends LifecycleHandler {
    void loadFeed(String tagId, long skip, boolean isReq);
    void loadFeedMore(String tagId,long skip);
    void setFeedType(int type);
    interface ChallengeFeedListener {
        void onFeedLoaded(int error, long skip, List<ChallengeInfo> list, boolean isReq ,boolean hasMore);
        /**
         * Carries the tagId and skip of the failed request next to the error, so the failing page
         * can be identified.
         */
        void onFeedError(int error,String tagId,long skip);
    }
}
