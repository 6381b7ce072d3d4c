/*
 * Keeps the state of one challenge and sends video requests for it. setVideoState loads the
 * challenge detail and stores its ChallengeInfo, llId and iCurChallengeStep; addVideo,
 * removeVideo, getVideoList and clearVideos all send the stored challengeId, so they depend on a
 * detail load having delivered info first, and until then the id is null. The getters return the
 * stored fields at once without a request. addHistoryVideo is the only request that takes its
 * challenge id as an argument.
 */
package com.syvitia.android.gamelive.ui.challenge.presenter2;

import com.syvitia.android.aidlbean.model.ChallengeInfo;
import com.syvitia.android.aidlbean.model.HistoryVideoItem;
import com.syvitia.android.aidlbean.model.VideoInfo;
import com.syvitia.android.aidlbean.response.GetChallengeDetailResponse;
import com.syvitia.android.aidlbean.response.GetChallengeVideoListResp;
import com.syvitia.android.gamelive.ui.challenge.presenter.ChallengeVideoView;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.challenge.ChallengeManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ChallengeVideoPresenter extends BaseLifecycleHandler implements ChallengeVideoView {
    final ChallengeVideoListener view;
    /**
     * Written only when a detail response carries info; until then it is null.
     */
    ChallengeInfo challengeInfo;
    String challengeId;
    /**
     * Holds iCurChallengeStep of the last loaded detail, returned by getNextSkip, and 0 before any
     * load.
     */
    long currentStep;

    public ChallengeVideoPresenter(ChallengeVideoListener view) {
        this.view = view;
    }

    @Override
    public final void setVideoState(final String challengeId, final int type) {
        ChallengeManager challengeInfoApi = ModuleManager.getInstance().getChallengeManager();
        challengeInfoApi.getChallengeDetail(challengeId, new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(int errorCode, final Object result) {
                GetChallengeDetailResponse resp = (GetChallengeDetailResponse) result;
                // Only the presence of info matters: a response that carries info updates the
                // state even with a non-zero code, and without info nothing is stored and the
                // listener is not called.
                ChallengeInfo info = resp != null ? resp.tChallengeInfo : null;
                if(info  != null){
                    challengeInfo = info;
                    // The qualified this writes the field, because the parameter of the same name
                    // shadows it.
                    ChallengeVideoPresenter.this.challengeId = info.llId;
                    currentStep = info.iCurChallengeStep;
                    // The type argument is handed back unchanged with the info.
                    view.onChallengeInfoLoaded(errorCode, info, type);
                }
            }
        });
    }

    @Override
    public final ChallengeInfo getChallengeInfo() {
        return challengeInfo;
    }

    @Override
    public final void addVideo(final long videoId, final String content, final int state, final long duration) {
        ChallengeManager challengeInfoApi = ModuleManager.getInstance().getChallengeManager();
        // videoId is cast to int both for the request and for the listener, which keeps only the
        // low 32 bits, so 4294967297 becomes 1; content, state and duration are not sent, only
        // echoed.
        challengeInfoApi.modChallengeOpenTime(challengeId, (int) videoId,
                new RequestCallback(getDelegateHelper()) {
                    @Override
                    public void deliver(int errorCode, final Object result) {
                        if(view != null){
                            view.onVideoAdded(errorCode, (int) videoId, content, state, duration);
                        }
                    }
                });
    }

    @Override
    public final void removeVideo(final long videoId) {
        ChallengeManager challengeInfoApi = ModuleManager.getInstance().getChallengeManager();
        // Fetches the video list for the stored challenge and looks for videoId in it; no delete
        // request is sent here.
        challengeInfoApi.getChallengeVideoList(challengeId,
                new RequestCallback(getDelegateHelper()) {
                    @Override
                    public void deliver(int errorCode, final Object result) {
                        GetChallengeVideoListResp resp = (GetChallengeVideoListResp) result;
                        if(view != null){
                            // A null response or a null video array becomes an empty list, so the
                            // size reported below is 0.
                            List infoList = (resp != null && resp.ptVideoList != null)
                                    ? Arrays.asList(resp.ptVideoList) : new ArrayList();
                            HistoryVideoItem videoItem = null;
                            // The search runs only when iVideoCount is positive and the list is
                            // not empty, and the first matching iVideoId wins.
                            if (resp != null && resp.iVideoCount > 0 && (infoList != null && infoList.size() > 0)) {
                                //查询到视频
                                for (Object v : infoList) {
                                    HistoryVideoItem item = (HistoryVideoItem) v;
                                    if (videoId == item.iVideoId) {
                                        videoItem = item;
                                        break;
                                    }
                                }
                            }
                            // For example, three videos with no match report a null item and a
                            // size of 3.
                            view.onVideoRemoved(errorCode, videoItem, infoList.size());
                        }
                    }
                });
    }

    @Override
    public final List<VideoInfo> getVideoList() {
        ChallengeManager challengeInfoApi = ModuleManager.getInstance().getChallengeManager();
        challengeInfoApi.getChallengeVideoList(challengeId,
                new RequestCallback(getDelegateHelper()) {
                    @Override
                    public void deliver(int errorCode, final Object result) {
                        GetChallengeVideoListResp resp = (GetChallengeVideoListResp) result;
                        if(view != null){
                            // The array is copied into a mutable ArrayList; the reported count is
                            // iVideoCount, or 0 with no response, and it is not the list's size.
                            ArrayList infoList = (resp != null && resp.ptVideoList != null)
                                    ? new ArrayList<>(Arrays.asList(resp.ptVideoList)) : new ArrayList();
                            view.onVideosLoaded(errorCode, resp != null ? resp.iVideoCount : 0, infoList);
                        }
                    }
                });
        // The method always returns null; the list reaches the caller only through onVideosLoaded.
        return null;
    }

    @Override
    public final void clearVideos() {
        ChallengeManager challengeInfoApi = ModuleManager.getInstance().getChallengeManager();
        // Sends cancelChallenge for the stored id and reports the code with that id, whatever the
        // code is.
        challengeInfoApi.cancelChallenge(challengeId, new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(int errorCode, final Object result) {
                if(view != null){
                    view.onVideoStateChanged(errorCode, challengeId);
                }
            }
        });
    }

    @Override
    public final long getNextSkip() {
        // Returns the stored challenge step, not a paging cursor: 0 before a detail load.
        return currentStep;
    }

    @Override
    public final String getChallengeId() {
        return challengeId;
    }

    @Override
    public final long getTotalCount() {
        // Returns iChallengeStatus of the stored info, or 1 when no detail has been loaded.
        if (challengeInfo != null) {
            return challengeInfo.iChallengeStatus;
        }
        return 1;
    }

    @Override
    public final void addHistoryVideo(String challengeId, long videoId, final HistoryVideoItem item) {
        ChallengeManager challengeInfoApi = ModuleManager.getInstance().getChallengeManager();
        // Uses the challengeId argument, which shadows the field, so this works without
        // setVideoState; the item is handed back with the code.
        challengeInfoApi.setChallengeAssociatedVideo(challengeId, videoId, new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(int errorCode, final Object result) {
                if(view != null){
                    view.onHistoryVideoLoaded(errorCode, item);
                }
            }
        });
    }
}
