/*
 * Declares the contract for playing back a saved clip. Callers push clip data, playback times,
 * seeks, counts and interaction results into ClipView, and the nested ClipListener carries results
 * outward, such as comment pages, replies, tips, page changes and play or pause. Every time value
 * crosses the interface as a long, and ClipView inherits the lifecycle hooks of LifecycleHandler.
 */
package com.syvitia.app.live.ui.live.presenter;

import com.syvitia.android.aidlbean.model.ClipInfo;
import com.syvitia.android.aidlbean.model.GameLiveRoomItem;
import com.syvitia.android.aidlbean.model.HistoryVideoCommentInfo;
import com.syvitia.android.aidlbean.model.HistoryVideoItem;
import com.syvitia.android.aidlbean.model.InteractInfo;
import com.syvitia.android.aidlbean.model.ReplyCommentInfo;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.live.model.SendCommentBean;

import java.util.List;

public interface ClipView extends LifecycleHandler {

    void showClipInfo(ClipInfo clipInfo);

    /** Follows (1) or unfollows (any other value) the clip's anchor. */
    void requestFollow(int followType);

    void onClipStart(long currentTime);

    /**
     * Takes totalTime first and currentTime second, while onClipSeek takes currentTime first and
     * totalTime last, so arguments must be matched by name rather than by position.
     */
    void onLiveTimeChanged(long totalTime, long currentTime);

    void onClipFollowChanged(long mAnchorUserId, boolean isFollow);

    void onClipEnd(long currentTime);

    void onInteractReceived(int errorCode, long myselfId, InteractInfo interactInfo);

    /**
     * ClipListener.onCommentResult takes the same SendCommentBean type together with a comment id,
     * so a result can be paired with the bean that was sent.
     */
    boolean sendComment(SendCommentBean sendCommentBean);

    void onClipSeek(long currentTime, String url, long totalTime);

    void onClipCount(long commentNum, long praiseNum, long livesNum);

    ClipInfo getClipInfo();

    interface ClipListener {

        void showHistoryItem(HistoryVideoItem historyVideoItem);

        void showClipTip(String text);

        void showClipComments(long videoId, List<HistoryVideoCommentInfo> historyVideoCommentInfos, boolean isEnd, boolean success);

        void showGameRoom(GameLiveRoomItem liveProfileInfo);

        void showReplies(List<ReplyCommentInfo> replyCommentInfo, long videoId, long commentId, long totalNum);

        void onCommentResult(SendCommentBean sendCommentBean, long commentId);

        void onInteractUpdated(int tags, InteractInfo interactInfo);

        void showClipList(int mTags, ClipInfo clipInfo);

        void onClipPageChanged(int position, int count);

        void onClipPlay();

        void onClipPause();
    }
}
