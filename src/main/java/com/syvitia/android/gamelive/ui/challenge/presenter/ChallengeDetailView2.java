/*
 * Contract for the challenge detail screen: loading detail, comments and timeline, following,
 * joining, quitting, reporting and scoring a challenge. Results come back through the nested
 * listener, except isJoined, which returns its answer directly.
 */
package com.syvitia.android.gamelive.ui.challenge.presenter;

import com.syvitia.android.aidlbean.model.ChallengeComment;
import com.syvitia.android.aidlbean.response.GetChallengeDetailResponse;
import com.syvitia.android.aidlbean.response.GetChallengeReplyCommentsResp;
import com.syvitia.android.aidlbean.response.GetChallengeTimeLineResp;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;

import java.util.List;

public interface ChallengeDetailView2 extends LifecycleHandler {
    void loadDetail(String challengeId,long timeLine);
    void followChallenge(String challengeId);
    void unfollowChallenge(String challengeId);
    void joinChallenge(String challengeId);
    void quitChallenge(String challengeId);
    void loadComments(String challengeId, long skip);
    void loadTimeLine(String challengeId, long timeLine);
    void reportChallenge(String challengeId,String challengeName,int score);
    void updateScore(String challengeId,double score);
    /**
     * Answers synchronously. Every other request here returns void.
     */
    boolean isJoined(String challengeId);
    void loadChallengeInfo(String challengeId,boolean needTimeLine);
    /**
     * Every callback except onJoinStateChecked starts with an int error code. onCommentsLoaded
     * also carries isLoadMore and hasMore flags for paging, and onReplyCommentsLoaded has no
     * request method of its own in this interface.
     */
    interface ChallengeDetailListener {
        void onDetailLoaded(int error, GetChallengeDetailResponse resp);
        void onCommentsLoaded(int error, List<ChallengeComment> list,boolean isLoadMore,boolean hasMore);
        void onTimeLineLoaded(int error,GetChallengeTimeLineResp resp);
        void onReplyCommentsLoaded(int error,GetChallengeReplyCommentsResp resp);
        void onFollowResult(int error, long followUserId);
        void onQuitResult(int error, String challengeId,long quitUserId);
        void onJoinResult(int error, String challengeId, int reportScore);
        void onJoinStateChecked(boolean isJoined,String challengeId);
        void onScoreUpdated(int error, double score);
    }
}
