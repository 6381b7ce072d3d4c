/*
 * Contract between the comment-editing screen and its presenter. The screen calls the five request
 * methods, and the nested listener receives each outcome as an int error code plus some of the
 * request's arguments.
 */
package com.syvitia.android.gamelive.ui.challenge.presenter;

import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;

public interface ChallengeCommentEditView extends LifecycleHandler {
    void replyComment(String challengeId, long replyToId, String content);
    void addComment(String challengeId,String content);
    void deleteComment(String challengeTimeId, String commentId);
    void modifyComment(String challengeId, long iCommentId, String content);
    void addTimeLineComment(String challengeId,String timeLineId, String content);
    /**
     * In ChallengeCommentEditPresenter, addComment and modifyComment both report through
     * onModifyCommentResult, which carries the challenge id and content but no comment id.
     */
    interface ChallengeCommentEditListener {
        void onReplyCommentResult(int error, String challengeId, long replyToId, String content);
        void onModifyCommentResult(int error,String challengeId,String content);
        void onDeleteCommentResult(int error, String challengeTimeId, String commentId);
        void onTimeLineCommentResult(int error, String challengeId, String timeLineId, String content);
    }
}
