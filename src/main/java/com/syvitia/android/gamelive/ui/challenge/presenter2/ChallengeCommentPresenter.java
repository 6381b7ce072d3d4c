/*
 * Pages through the replies to one comment and through the comments of an object, and sends a
 * delete request for a single comment, handing each server result to the listener. The two paged
 * loads keep separate cursors, nextSkip for replies and commentNextSkip for comments, so
 * alternating between them does not disturb either one. A loadMore call resumes from the cursor
 * saved by the last successful response, while any other call starts again at 0. Every callback is
 * built with getDelegateHelper() and checks the listener for null before reporting.
 */
package com.syvitia.android.gamelive.ui.challenge.presenter2;

import com.syvitia.android.aidlbean.model.ChallengeComment;
import com.syvitia.android.aidlbean.model.ReplyChallengeCommentInfo;
import com.syvitia.android.aidlbean.response.GetChallengeCommentsResp;
import com.syvitia.android.aidlbean.response.GetChallengeReplyCommentsResp;
import com.syvitia.android.gamelive.ui.challenge.presenter.ChallengeReplyView;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.challenge.ChallengeManager;

public final class ChallengeCommentPresenter extends BaseLifecycleHandler implements ChallengeReplyView {
    /**
     * May be null; every callback checks it before reporting, so a presenter built without a
     * listener still sends its requests.
     */
    final ChallengeReplyListener view;
    /**
     * Next skip for reply pages, copied from iNextSkip of the last successful reply response; a
     * failed response leaves it unchanged, so a later loadMore asks for the same page again.
     */
    long nextSkip;
    /**
     * Page size sent with both paged requests, so each page holds at most 20 items.
     */
    private long pageSize = 20;
    /**
     * Next skip for the comment pages loaded by setLiked, kept apart from nextSkip.
     */
    long commentNextSkip = 0;

    public ChallengeCommentPresenter(ChallengeReplyListener view) {
        this.view = view;
    }

    @Override
    public final void loadReplies(final String challengeId,  final long commentId,final boolean loadMore) {
        // A fresh load asks for skip 0 but does not reset nextSkip; the cursor changes only when a
        // successful response arrives.
        long skip = loadMore ? nextSkip : 0;
        ChallengeManager challengeInfoApi = ModuleManager.getInstance().getChallengeManager();
        challengeInfoApi.getChallengeReplyComments(challengeId, commentId, skip, pageSize,
                new RequestCallback(getDelegateHelper()) {
                    @Override
                    public void deliver(int errorCode, final Object result) {
                        GetChallengeReplyCommentsResp resp = (GetChallengeReplyCommentsResp) result;
                        // On a non-zero code or a null response the listener gets a null array
                        // with more set to true, and the cursor is left as it was.
                        if(errorCode != 0 || resp==null){
                            if(view != null){
                                view.onReplyInfosLoaded(errorCode, (ReplyChallengeCommentInfo[]) null, loadMore, true);
                            }
                            return;
                        }
                        nextSkip = resp.iNextSkip;
                        if(view != null){
                            // More pages are assumed while the server moved the cursor: iSkip 20
                            // with iNextSkip 40 gives true, and iSkip 40 with iNextSkip 40 gives
                            // false.
                            boolean more = resp.iSkip != resp.iNextSkip;
                            view.onReplyInfosLoaded(errorCode, resp.ptReplyList, loadMore, more);
                        }

                    }
                });
    }

    @Override
    public final void setLiked(String objectId, String commentId,final boolean loadMore) {
        // Loads the comments of objectId through getChallengeCommentsOfObject, paging with
        // commentNextSkip and reporting through onRepliesLoaded in the same way loadReplies does.
        long skip = loadMore ? commentNextSkip: 0;
        ChallengeManager challengeInfoApi = ModuleManager.getInstance().getChallengeManager();
        challengeInfoApi.getChallengeCommentsOfObject(objectId, commentId, skip, pageSize,
                new RequestCallback(getDelegateHelper()) {
                    @Override
                    public void deliver(int errorCode, final Object result) {
                        GetChallengeCommentsResp resp = (GetChallengeCommentsResp) result;
                        if(errorCode != 0 || resp==null){
                            if(view != null){
                                view.onRepliesLoaded(errorCode, (ChallengeComment[]) null, loadMore, true);
                            }
                            return;
                        }
                        // Updated only on success, so a failed page can be retried with loadMore.
                        commentNextSkip = resp.iNextSkip;
                        if(view != null){
                            boolean more = resp.iSkip != resp.iNextSkip;
                            view.onRepliesLoaded(errorCode, resp.ptCommentList, loadMore, more);
                        }
                    }
                });
    }

    @Override
    public final void likeComment(final String challengeId, final long commentId) {
        ChallengeManager challengeInfoApi = ModuleManager.getInstance().getChallengeManager();
        // Sends delChallengeComment with the fixed values 2, 4 and 0 around commentId; the result
        // object is ignored and the listener gets the code together with both ids, whether or not
        // the code is 0.
        challengeInfoApi.delChallengeComment(challengeId, 2, 4, commentId, 0, new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(final int errorCode, final Object result) {
                if(view != null){
                    view.onLikeResult(errorCode, challengeId, commentId);
                }
            }
        });
    }
}
