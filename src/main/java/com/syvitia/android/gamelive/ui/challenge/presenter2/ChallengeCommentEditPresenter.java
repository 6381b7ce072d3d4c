/*
 * Sends comment add, reply, edit, delete and timeline-comment requests to the challenge manager
 * and relays each outcome to the listener given at construction. Every request builds a
 * RequestCallback from the handler's delegate helper, and every callback checks that the listener
 * is still set before calling it. Add, reply, modify and timeline comments all go through
 * modChallengeComment and differ only in argument values and the request key string.
 */
package com.syvitia.android.gamelive.ui.challenge.presenter2;

import com.syvitia.android.gamelive.ui.challenge.presenter.ChallengeCommentEditView;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.ModuleManager;

public final class ChallengeCommentEditPresenter extends BaseLifecycleHandler implements ChallengeCommentEditView {
    /**
     * Set only by the constructor. It may be null, which every callback here tolerates.
     */
    ChallengeCommentEditListener view;
    public ChallengeCommentEditPresenter(ChallengeCommentEditListener view) {
        this.view = view;
    }

    @Override
    public void replyComment(String challengeId, long replyToId, String content) {
        // The key ends in whole seconds, so challengeId "c1" at 12345678 ms gives
        // "REPLY_COMMENT_c1_12345". Two replies on one challenge within the same second share a
        // key.
        ModuleManager.getInstance().getChallengeManager().modChallengeComment(challengeId, 3, null, 2, replyToId, content
                , "REPLY_COMMENT_" + challengeId+"_"+ System.currentTimeMillis() / 1000L, new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(int error, Object result) {
                if(view != null){
                    view.onReplyCommentResult(error,challengeId,replyToId,content);
                }
            }
        });
    }

    @Override
    public void addComment(String challengeId,String content) {
        // Unlike replyComment, this key has no timestamp, so every add on one challenge uses the
        // same key, "ADD_COMMENT_" plus the id.
        ModuleManager.getInstance().getChallengeManager().modChallengeComment(challengeId, 1, null, 2, 0, content
                , "ADD_COMMENT_" + challengeId, new RequestCallback(getDelegateHelper()) {
                    @Override
                    public void deliver(int error, Object result) {
                        if (view != null) {
                            view.onModifyCommentResult(error, challengeId, content);
                        }
                    }
                });
    }

    @Override
    public void deleteComment(String challengeTimeId, String commentId) {
        // The listener gets both ids back through onDeleteCommentResult.
        ModuleManager.getInstance().getChallengeManager().addChallengeTimeLineInfo(challengeTimeId, commentId, new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(int error, Object result) {
                if(view!=null){
                    view.onDeleteCommentResult(error,challengeTimeId,commentId);
                }
            }
        });
    }

    @Override
    public void modifyComment(String challengeId, long iCommentId, String content) {
        // Passes the comment id where addComment passes 0. Like addComment's key, this one is
        // fixed per challenge.
        ModuleManager.getInstance().getChallengeManager().modChallengeComment(challengeId, 2, null, 2, iCommentId, content
                , "MOD_COMMENT_" + challengeId, new RequestCallback(getDelegateHelper()) {
                    @Override
                    public void deliver(int error, Object result) {
                        if (view != null) {
                            view.onModifyCommentResult(error, challengeId, content);
                        }
                    }
                });
    }

    @Override
    public void addTimeLineComment(String challengeId, String timeLine, String content) {
        // Passes the timeline id where the other calls pass null, and 1 where they pass 2 as the
        // fourth argument. The key gets the same seconds suffix as replyComment's.
        ModuleManager.getInstance().getChallengeManager().modChallengeComment(challengeId, 1, timeLine, 1, 0, content
                , "TIME_LINE_ADD_COMMENT_" + challengeId+"_"+ System.currentTimeMillis() / 1000L, new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(int error, Object result) {
                if (view != null) {
                    view.onTimeLineCommentResult(error, challengeId, timeLine, content);
                }
            }
        });
    }
}
