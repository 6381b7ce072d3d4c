/*
 * Serves a challenge detail screen: it loads the challenge detail and a paged comment list,
 * follows a user, reserves or unreserves a challenge, submits a report, sets a score, fetches
 * reply comments and a timeline, and sends a comment delete. Each request reports back to the
 * ChallengeDetailListener through a callback built with getDelegateHelper(). followChallenge and
 * loadChallengeInfo first call checkLogin(false), and when it returns false they report -65535
 * without sending a request. Only the comment list is paged, through the nextSkip and pageSize
 * fields declared further down. Every other call is a single request whose code is passed on as
 * received.
 */
package com.syvitia.android.gamelive.ui.challenge.presenter2;

import com.syvitia.android.aidlbean.response.FollowUserResponse;
import com.syvitia.android.aidlbean.response.GetChallengeCommentsResp;
import com.syvitia.android.aidlbean.response.GetChallengeDetailResponse;
import com.syvitia.android.aidlbean.response.GetChallengeReplyCommentsResp;
import com.syvitia.android.aidlbean.response.GetChallengeTimeLineResp;
import com.syvitia.android.gamelive.ui.challenge.presenter.ChallengeDetailView2;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.listeners.account.ImCallback;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.challenge.ChallengeManager;

import java.util.Arrays;

public final class ChallengeDetailPresenter extends BaseLifecycleHandler implements ChallengeDetailView2 {
    /**
     * May be null; each callback checks it before reporting.
     */
    final ChallengeDetailListener view;

    public ChallengeDetailPresenter(ChallengeDetailListener view) {
        this.view = view;
    }

    @Override
    public final void followChallenge(final String id) {
        // When checkLogin(false) returns false the listener receives -65535 with a null detail and
        // no request is made.
        if (!checkLogin(false)) {
            if (this.view != null) {
                view.onDetailLoaded(-65535, null);
            }
        } else {
            ChallengeManager challengeInfoApi = ModuleManager.getInstance().getChallengeManager();
            challengeInfoApi.getChallengeDetail(id, new RequestCallback(getDelegateHelper()) {
                @Override
                public void deliver(int errorCode, final Object result) {
                    GetChallengeDetailResponse resp = (GetChallengeDetailResponse) result;
                    // A non-zero code or a null response is reported with a null detail, so the
                    // listener never gets a response object together with an error code.
                    if(errorCode != 0 || resp == null){
                        if(view != null){
                            view.onDetailLoaded(errorCode, null);
                        }
                        return;
                    }

                    if(view != null){
                        view.onDetailLoaded(errorCode, resp);
                    }
                }
            });
        }

    }

    @Override
    public final void loadChallengeInfo(final String id, final boolean loadMore) {
        // Same login gate as followChallenge, here reported as an empty comment load with more set
        // to false.
        if (!checkLogin(false)) {
            if (this.view != null) {
                view.onCommentsLoaded(-65535, null, loadMore, false);
            }
            return;
        }
        // A fresh load asks for skip 0 without clearing nextSkip, which only changes when a
        // successful response arrives.
        long skip = loadMore ? nextSkip : 0L;
        ChallengeManager challengeInfoApi = ModuleManager.getInstance().getChallengeManager();
        // This request takes skip and pageSize before the challenge id, unlike the other challenge
        // requests in this document.
        challengeInfoApi.getChallengeCommentList(skip, pageSize, id, new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(int errorCode, final Object result) {
                GetChallengeCommentsResp resp = (GetChallengeCommentsResp) result;
                // On failure more is false and nextSkip is kept.
                if(errorCode != 0 || resp == null){
                    if(view != null){
                        view.onCommentsLoaded(errorCode, null, loadMore, false);
                    }
                    return;
                }

                // The cursor is stored before the listener is called, so a loadMore issued from
                // inside onCommentsLoaded already uses the new value.
                nextSkip = resp.iNextSkip;
                if(view != null){
                    boolean more = resp.iSkip != resp.iNextSkip;
                    // Arrays.asList wraps ptCommentList in a fixed-size list backed by the array;
                    // more follows the iSkip/iNextSkip comparison, e.g. 0 and 10 gives true.
                    view.onCommentsLoaded(errorCode, Arrays.asList(resp.ptCommentList), loadMore, more);
                }
            }
        });
    }

    @Override
    public final void loadDetail(String userName, final long userId) {
        // Chooses the boolean passed to followUser: true when userId is 0 and false for any other
        // id. Both branches report the result the same way, and userId is handed back unchanged.
        if (userId == 0L) {
            ModuleManager.getInstance().getContactManager().followUser(userName, true, new RequestCallback(getDelegateHelper()) {
                @Override
                public void deliver(int code, final Object result) {
                    FollowUserResponse resp = (FollowUserResponse) result;
                    if(view != null){
                        // A non-zero transport code or a null response is reported as is, before
                        // the user list is inspected.
                        if(code != 0 || resp == null){
                            view.onFollowResult(code, userId);
                            return;
                        }
                        // Only a list with exactly one entry yields that entry's iRet; a null
                        // list, an empty list or two entries all report -1.
                        if (resp.ptUserList != null && resp.ptUserList.length == 1) {
                            view.onFollowResult(resp.ptUserList[0].iRet, userId);
                        } else {
                            view.onFollowResult(-1, userId);
                        }
                    }
                }
            });
        } else {
            ModuleManager.getInstance().getContactManager().followUser(userName, false, new RequestCallback(getDelegateHelper()) {
                @Override
                public void deliver(int code, final Object result) {
                    FollowUserResponse resp = (FollowUserResponse) result;
                    if(view != null){
                        if(code != 0 || resp == null){
                            view.onFollowResult(code, userId);
                            return;
                        }

                        // The same rule as the other branch, written the other way round: anything
                        // but exactly one entry reports -1.
                        if (resp.ptUserList == null || resp.ptUserList.length != 1) {
                            view.onFollowResult(-1, userId);
                        } else {
                            view.onFollowResult(resp.ptUserList[0].iRet, userId);
                        }
                    }
                }
            });
        }

    }

    @Override
    public final boolean isJoined(String joinedName) {
        // Compares the logged-in account's user name with joinedName; because equals is called on
        // the account name, a null joinedName gives false.
        return ModuleManager.getInstance().getAccountInfo().getUserName().equals(joinedName);
    }

    /**
     * Next skip for loadChallengeInfo, taken from the last successful comment response.
     */
    long nextSkip = 0;
    /**
     * Comment pages on this screen hold 10 items, half the size used by ChallengeCommentPresenter.
     */
    private long pageSize = 10;

    @Override
    public final void joinChallenge(final String challengeId) {
        ChallengeManager challengeInfoApi = ModuleManager.getInstance().getChallengeManager();
        // Sends type 1. unfollowChallenge sends 0. The type is echoed to onJoinResult so the view
        // can tell the two apart.
        challengeInfoApi.reserveChallenge(challengeId, 1, new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(int errorCode, final Object result) {
                if(view != null){
                    view.onJoinResult(errorCode, challengeId, 1);
                }
            }
        });
    }

    @Override
    public final void unfollowChallenge(final String challengeId) {
        ChallengeManager challengeInfoApi = ModuleManager.getInstance().getChallengeManager();
        challengeInfoApi.reserveChallenge(challengeId, 0, new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(int errorCode, final Object result) {
                if(view != null){
                    // Reports type 0 so the listener can tell this result apart from a
                    // joinChallenge result.
                    view.onJoinResult(errorCode, challengeId, 0);
                }
            }
        });
    }

    @Override
    public final void reportChallenge(final String id, String content, int type) {
        // Passes id, content and type through with the fixed extra values "" and 1; the status and
        // message from the report module go to onJoinStateChecked.
        ModuleManager.getInstance().getReportModule().submitReport(id, content, type, "", 1, new ImCallback() {
            @Override
            public void onResult(boolean status, String errMsg) {
                if(view != null){
                    view.onJoinStateChecked(status, errMsg);
                }
            }
        });
    }

    @Override
    public final void loadTimeLine(String id, long skip) {
        ChallengeManager challengeInfoApi = ModuleManager.getInstance().getChallengeManager();
        // Calls getChallengeReplyComments with id, skip, 0 and 3, and forwards the code and the
        // raw response without checking either, so the listener must handle a null response and a
        // non-zero code.
        challengeInfoApi.getChallengeReplyComments(id, skip, 0, 3, new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(int code, final Object result) {
                GetChallengeReplyCommentsResp resp = (GetChallengeReplyCommentsResp) result;
                if(view != null){
                    view.onReplyCommentsLoaded(code, resp);
                }
            }
        });
    }

    @Override
    public final void updateScore(String challengeId, final double score) {
        ChallengeManager challengeInfoApi = ModuleManager.getInstance().getChallengeManager();
        // The request carries the score narrowed to float, while the listener receives the
        // original double.
        challengeInfoApi.setChallengeScore(challengeId, (float) score, new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(int errorCode, final Object result) {
                if(view != null){
                    view.onScoreUpdated(errorCode, score);
                }
            }
        });
    }

    @Override
    public final void quitChallenge(final String challengeId) {
        ChallengeManager challengeInfoApi = ModuleManager.getInstance().getChallengeManager();
        // Requests the challenge timeline with the fixed values 0 and 1 and forwards the code and
        // the unchecked response to onTimeLineLoaded.
        challengeInfoApi.getChallengeTimeLine(challengeId, 0, 1, new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(int code, final Object result) {
                GetChallengeTimeLineResp resp = (GetChallengeTimeLineResp) result;
                if(view != null){
                    view.onTimeLineLoaded(code, resp);
                }
            }
        });
    }

    @Override
    public final void loadComments(final String replyId, final long position) {
        ChallengeManager challengeInfoApi = ModuleManager.getInstance().getChallengeManager();
        // Sends the same delChallengeComment request as ChallengeCommentPresenter.likeComment,
        // with position in the comment-id slot, and reports every result through onQuitResult.
        challengeInfoApi.delChallengeComment(replyId, 2, 4, position, 0, new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(int errorCode, final Object result) {
                if(view != null){
                    view.onQuitResult(errorCode, replyId, position);
                }
            }
        });
    }
}
