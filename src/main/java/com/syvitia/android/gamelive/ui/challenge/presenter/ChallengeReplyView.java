/*
 * Contract for loading a comment's replies page by page and liking comments. Replies can arrive
 * either as ChallengeComment arrays or as ReplyChallengeCommentInfo arrays through two listener
 * methods.
 */
package com.syvitia.android.gamelive.ui.challenge.presenter;

import com.syvitia.android.aidlbean.model.ChallengeComment;
import com.syvitia.android.aidlbean.model.ReplyChallengeCommentInfo;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;

public interface ChallengeReplyView extends LifecycleHandler {
    void loadReplies(String commentId, long skip, boolean isLoadMore);
    void likeComment(String challengeId, long commentId);
    /**
     * Takes the comment id as a String here, while likeComment takes it as a long.
     */
    void setLiked(String challengeId,String commentId,boolean isLike);
    interface ChallengeReplyListener {
        void onRepliesLoaded(int error, ChallengeComment[] list, boolean isLoadMore, boolean hasMore);
        void onReplyInfosLoaded(int error, ReplyChallengeCommentInfo[] list, boolean isLoadMore, boolean hasMore);
        void onLikeResult(int error, String challengeId, long commentId);
    }
}
