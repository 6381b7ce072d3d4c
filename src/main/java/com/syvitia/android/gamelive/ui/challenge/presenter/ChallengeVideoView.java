/*
 * Contract for a challenge's video list. It combines synchronous getters for the cached challenge,
 * videos, total count and next offset with requests that add, remove or change the state of
 * videos. Outcomes come back through the nested listener, mostly with an int error code and a
 * request type.
 */
package com.syvitia.android.gamelive.ui.challenge.presenter;

import com.syvitia.android.aidlbean.model.ChallengeInfo;
import com.syvitia.android.aidlbean.model.HistoryVideoItem;
import com.syvitia.android.aidlbean.model.VideoInfo;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;

import java.util.ArrayList;
import java.util.List;

public interface ChallengeVideoView extends LifecycleHandler {
    /**
     * The getters through getNextSkip return current state directly, without a request.
     */
    ChallengeInfo getChallengeInfo();
    List<VideoInfo> getVideoList();
    String getChallengeId();
    long getTotalCount();
    void clearVideos();
    long getNextSkip();
    void addHistoryVideo(String timeLine,long skip,HistoryVideoItem item);
    void addVideo(long cotentId,String contentKey,int reqType,long timeLine);
    void removeVideo(long contentId);
    void setVideoState(String videoId,int state);
    interface ChallengeVideoListener {
        void onHistoryVideoLoaded(int error,HistoryVideoItem item);
        void onVideosLoaded(int error,int type,ArrayList<HistoryVideoItem> list);
        void onChallengeInfoLoaded(int error,ChallengeInfo challengeInfo,int type);
        void onVideoRemoved(int error,HistoryVideoItem item,int type);
        /**
         * createTime is an int here, while timeLine stays long.
         */
        void onVideoAdded(int error,int createTime,String key,int reqType,long timeLine);
        void onVideoStateChanged(int error,String contentKey);
    }
}
