/*
 * Contract for a comment screen that pages a challenge's timeline and fetches the comments
 * attached to one timeline entry, with results delivered through the nested listener.
 */
package com.syvitia.android.gamelive.ui.challenge.presenter;

import com.syvitia.android.aidlbean.model.ChallengeTimeLineInfo;
import com.syvitia.android.aidlbean.response.GetChallengeCommentsResp;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;

import java.util.List;

public interface ChallengeCommentListView extends LifecycleHandler {
    void loadTimeLine(String challengeId,boolean isLoadMore);
    void loadComments(String objectId,String timeLineId);
    interface ChallengeCommentListListener {
        /**
         * In ChallengeCommentListPresenter, list is null on failure or when the response has no
         * entries, and hasMore is false on failure.
         */
        void onTimeLineLoaded(int error,List<ChallengeTimeLineInfo> list,boolean isLoadMore,boolean hasMore);
        void onCommentsLoaded(int error,GetChallengeCommentsResp resp,String timeLineId);
    }
}
