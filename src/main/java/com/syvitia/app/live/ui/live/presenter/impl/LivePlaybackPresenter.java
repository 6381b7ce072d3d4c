/*
 * Presents live and replayed video for a room and lets the user step through alternative stream
 * resolutions, keeping one LiveRoomModel that the view is notified about whenever its stream URLs
 * change. showPkInfo or onVideoRoomChanged must supply the model first, because the resolution
 * stepping, the URL refresh and the RTC setup in setVideoView all read it and do nothing useful
 * while it is null. setVideoMuted picks the next resolution and either applies it directly or,
 * when its token has aged out, goes through showVideoTip to refetch the list before
 * applyResolution swaps the URLs. When the model's iLiveSdkType is 1, setVideoView creates and
 * joins an RTC engine and stopVideo leaves it, with channelJoined and rtcActive recording that
 * state for the view.
 */
package com.syvitia.app.live.ui.live.presenter.impl;

import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import bolts.Task;

import com.syvitia.android.aidlbean.model.RecvRtmpResolution;
import com.syvitia.android.aidlbean.response.GetHistoryVideoProfileResponse;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.app.live.cache.GoLiveSession;
import com.syvitia.app.live.cache.PlayerLogger;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.api2.LiveRoomApi;
import com.syvitia.app.live.core.model.LiveRoomModel;
import com.syvitia.app.live.model.RevResult;
import com.syvitia.app.live.ui.live.presenter.LiveVideoView;
import com.syvitia.app.live.ui.widget.floatwindow.FloatWindowManager;
import com.syvitia.c.RtcEngineApi;
import com.syvitia.c.RtcEngineFactory;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.listeners.sync.SyncAdapter;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.util.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

public final class LivePlaybackPresenter extends BaseLifecycleHandler implements LiveVideoView {
    LiveRoomModel roomModel;
    LiveVideoView.LiveVideoListener view;
    /**
     * Cached account user id; 0 means it has not been read yet, so getVideoPosition retries the
     * lookup on every call until a non-zero id is found.
     */
    private long userId;
    /**
     * Main-looper handler handed to the engine's showRemoteVideo.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Number of resolution steps taken since the last reset; once it equals the list size,
     * setVideoMuted stops stepping and reports an error instead.
     */
    private int switchCount;
    /**
     * Either 1 or -1; flipped when a step would run past the end of the resolution list.
     */
    private int switchDirection = 1;
    /**
     * Index of the resolution that was active when stepping began, or -1 until it is captured.
     */
    private int currentResolutionIndex = -1;
    RtcEngineApi rtcEngine;
    FrameLayout videoContainer;
    private GoLiveSession rtcHandler;
    private boolean channelJoined;
    private boolean rtcActive;

    public LivePlaybackPresenter(LiveVideoView.LiveVideoListener view) {
        this.view = view;
    }

    @Override
    public final void onInitialized() {
        // Registers a sync listener on the system service; only status 0x65 is forwarded to the
        // view, as onVideoReady.
        super.registerWithType(ModuleManager.getInstance().getSystemService(), new SyncAdapter() {
            @Override
            public final void onStatus(int iStatus, String sMsg) {
                if (iStatus == 0x65 && view != null) {
                    view.onVideoReady();
                }
            }
        }, 0);
    }

    /**
     * Builds a fresh embedded room model from the given URLs and streams and hands it to the view,
     * discarding any previous model and its resolution list.
     */
    @Override
    public final void showPkInfo(long liveid, long mediaid, List<String> mUrls, List<String> mStreams, String curRevNameLocal) {
        this.roomModel = new LiveRoomModel();
        this.roomModel.studioid = liveid;
        this.roomModel.curVideoId = 0L;
        // curVideoId was just set to 0, so olstatus ends up as 1 and showVideoTip will later take
        // the live-room refresh path.
        if (roomModel.curVideoId == 0) {
            this.roomModel.olstatus = 1;
        } else {
            this.roomModel.olstatus = 3;
        }
        this.roomModel.thumb = "";
        // The caller's lists are stored by reference, so applyResolution's clear and add calls
        // change those same list objects.
        this.roomModel.rtmp = mUrls;
        this.roomModel.streamInfo = mStreams;
        this.roomModel.embedded = true;
        this.roomModel.rtmpUpdateTime = (System.currentTimeMillis() / 1000);
        this.roomModel.currRevName = curRevNameLocal;
        this.roomModel.currRevNameLocal = curRevNameLocal;
        // Starts empty, so setVideoMuted reports "original" until showVideoTip has filled the
        // list.
        this.roomModel.revenalist = new ArrayList();
        this.view.onVideoRoomLoaded(roomModel);
    }

    @Override
    public final LiveRoomModel getLiveRoomModel() {
        return roomModel;
    }

    /**
     * Pending request callbacks check roomModel for null, so clearing it here makes any in-flight
     * response do nothing.
     */
    @Override
    public final void clearCache() {
        this.roomModel = null;
    }

    @Override
    public final void onVideoRoomChanged(LiveRoomModel model) {
        this.roomModel = model;
    }

    /**
     * Steps to the neighbouring resolution; passing true first resets the stepping state so a new
     * round starts from the current resolution.
     */
    @Override
    public final void setVideoMuted(boolean isMuted) {
        if (isMuted) {
            this.switchCount = 0;
            this.switchDirection = 1;
            this.currentResolutionIndex = -1;
        }
        if (this.roomModel != null) {
            // Stepping only happens with at least two resolutions and while fewer steps than list
            // entries have been taken.
            if (this.roomModel.revenalist != null && this.roomModel.revenalist.size() != 0 && this.roomModel.revenalist.size() != 1 && switchCount != this.roomModel.revenalist.size()) {
                // Step to the neighbouring resolution; reverse direction at the end of the list
                int curRevIndex = 0;
                while (curRevIndex < this.roomModel.revenalist.size()) {
                    if (this.roomModel.revenalist.get(curRevIndex).pcResolutionName.equals(this.roomModel.currRevNameLocal)) {
                        // Only the first search of a round records the start index, so later steps
                        // can bounce back to it after reversing.
                        if (currentResolutionIndex == -1) {
                            currentResolutionIndex = curRevIndex;
                        }
                        break;
                    }
                    curRevIndex++;
                }
                if ((curRevIndex + switchDirection) >= this.roomModel.revenalist.size()) {
                    this.switchDirection = -this.switchDirection;
                    curRevIndex = currentResolutionIndex;
                }
                // Example with three entries starting at index 1: the first call moves to 2, the
                // second hits the end, reverses and moves from 1 to 0, and the third finds 0 - 1 <
                // 0 and reports the starting entry's name.
                if ((curRevIndex + switchDirection) < 0) {
                    if (this.view != null) {
                        this.view.showVideoError(this.roomModel.revenalist.get(currentResolutionIndex).pcResolutionName);
                    }
                    return;
                }
                int revIndex = curRevIndex + switchDirection;
                this.roomModel.currRevNameLocal = this.roomModel.revenalist.get(revIndex).pcResolutionName;
                this.switchCount++;
                // If the URLs are older than this entry's token timeout in seconds, the list is
                // refetched through showVideoTip and the switch happens in its callback instead.
                if (System.currentTimeMillis() / 1000L - this.roomModel.rtmpUpdateTime > this.roomModel.revenalist.get(revIndex).iTimeOutToken) {
                    this.showVideoTip(this.roomModel.currRevNameLocal);
                    return;
                }
                this.applyResolution(this.roomModel.revenalist.get(revIndex));
                return;
            }
            // Reached when there is nothing to step through or every step has been used; the view
            // gets "original" for lists with fewer than two entries, otherwise the starting
            // resolution's name.
            if (this.view != null) {
                if (this.roomModel.revenalist != null) {
                    if (this.roomModel.revenalist.size() == 0 || this.roomModel.revenalist.size() == 1) {
                        this.view.showVideoError("original");
                        return;
                    }
                    this.view.showVideoError(this.roomModel.revenalist.get(currentResolutionIndex).pcResolutionName);
                    return;
                }
                this.view.showVideoError("original");
            }
        }
    }

    /**
     * Replaces the model's stream URL and stream info with the single entry of the chosen
     * resolution, logs it, then tells the view to reload the room and stop the current playback.
     */
    final void applyResolution(RecvRtmpResolution rtmpResolution) {
        this.roomModel.rtmp.clear();
        this.roomModel.rtmp.add(rtmpResolution.pcApphls);
        this.roomModel.streamInfo.clear();
        this.roomModel.streamInfo.add(rtmpResolution.pcStreamcraftInfo);
        // Log type is 0 for live rooms (olstatus 1) and 1 otherwise; embedded rooms always log
        // type 0.
        if (!this.roomModel.embedded) {
            int type = 1;
            if (this.roomModel.olstatus == 1) {
                type = 0;
            }
            PlayerLogger.getInstance().d("LVP", "{PLAYING_URL} URL:\"" + rtmpResolution.pcApphls + "\" TYPE:" + type + " ACTION:1");
        } else {
            PlayerLogger.getInstance().d("LVP", "URL:" + rtmpResolution.pcApphls + " TYPE:0 ACTION:1");
        }
        if (this.view != null) {
            this.view.onVideoRoomLoaded(this.roomModel);
            this.view.onVideoStop();
        }
    }

    /**
     * Marks the model's current resolution as the start index and sets switchCount to the list
     * size, so further steps are refused until setVideoMuted(true) resets them.
     */
    @Override
    public final void onVideoRoomUpdated(LiveRoomModel model) {
        if (model != null) {
            for (int i = 0; i < model.revenalist.size(); ++i) {
                if (model.revenalist.get(i).pcResolutionName.equals(model.currRevNameLocal)) {
                    currentResolutionIndex = i;
                    break;
                }
            }
            this.switchCount = model.revenalist.size();
        }
    }

    @Override
    public final void saveChatConfig(long chatConfig) {
        LiveModule.getInstance().getLiveRoomApi().saveLocalChatConfig(chatConfig);
    }

    /**
     * Refetches the resolution list and then applies the entry whose name matches resolutionName,
     * ignoring case; live rooms query by studio id, others query the history video profile by
     * curVideoId.
     */
    @Override
    public final void showVideoTip(final String resolutionName) {
        if (this.roomModel != null) {
            if (this.roomModel.olstatus == 1) {
                LiveModule.getInstance().getLiveRoomApi().getRecvRtmp(this.roomModel.studioid, "", new RequestCallback(getDelegateHelper()) {
                    @Override
                    public final void deliver(int errCode, Object result) {
                        RevResult revResult = (RevResult) result;
                        // The model may have been cleared or replaced while the request was
                        // pending, so the response is ignored when it is null.
                        if (roomModel != null) {
                            if (errCode == 0 && revResult != null) {
                                if (revResult.revenalist != null) {
                                    roomModel.revenalist.clear();
                                    // The whole list is replaced, and currRevNameLocal becomes the
                                    // requested name so a later setVideoMuted round can find it in
                                    // the new list.
                                    roomModel.revenalist.addAll(Arrays.asList(revResult.revenalist));
                                    roomModel.currRevName = revResult.curRevName;
                                    roomModel.currRevNameLocal = resolutionName;
                                    LiveRoomApi.initResolutionDesc(getAppContext(), roomModel);
                                    for (RecvRtmpResolution resolution : roomModel.revenalist) {
                                        if (resolution.pcResolutionName != null && resolution.pcResolutionName.equalsIgnoreCase(resolutionName)) {
                                            applyResolution(resolution);
                                        }
                                    }
                                }
                                // A successful response without a resolution list returns here
                                // without notifying the view.
                                return;
                            }
                            ErrorMessages.showErrorToast(errCode);
                            if (view != null) {
                                view.showVideoError(resolutionName);
                            }
                        }
                    }
                });
                return;
            }
            LiveModule.getInstance().getLiveRoomApi();
            LiveRoomApi.getHistoryVideoProfile(2, this.roomModel.curVideoId, new RequestCallback(getDelegateHelper()) {
                @Override
                public final void deliver(int errCode, Object result) {
                    GetHistoryVideoProfileResponse response = (GetHistoryVideoProfileResponse) result;
                    if (roomModel == null) {
                        return;
                    }
                    if (errCode == 0 && response != null) {
                        if (response.tVideoInfo != null) {
                            // Only this history branch resets rtmpUpdateTime, which restarts the
                            // token timeout that setVideoMuted checks.
                            roomModel.rtmpUpdateTime = System.currentTimeMillis() / 1000L;
                            roomModel.revenalist.clear();
                            if (response.tVideoInfo.ptRecvRtmpResolutionList != null) {
                                roomModel.revenalist.addAll(Arrays.asList(response.tVideoInfo.ptRecvRtmpResolutionList));
                                roomModel.currRevName = response.tVideoInfo.pcDefaultRecvRtmpResolution;
                                roomModel.currRevNameLocal = resolutionName;
                                LiveRoomApi.initResolutionDesc(getAppContext(), roomModel);
                                for (RecvRtmpResolution resolution : roomModel.revenalist) {
                                    if (resolution.pcResolutionName != null && resolution.pcResolutionName.equalsIgnoreCase(resolutionName)) {
                                        applyResolution(resolution);
                                    }
                                }
                            }
                            return;
                        }
                    }
                    ErrorMessages.showErrorToast(errCode);
                    if (view != null) {
                        view.showVideoError(resolutionName);
                    }
                }
            });
        }
    }

    /**
     * Leaves the RTC channel and drops the engine, handler and container, unless the floating
     * window reports its own RTC join.
     */
    @Override
    public final void stopVideo() {
        boolean error;
        if (FloatWindowManager.floatView == null || !FloatWindowManager.floatView.rtcJoined) {
            error = false;
        } else {
            error = true;
        }
        // Only rooms with iLiveSdkType 1 use the RTC engine; for any other room nothing is torn
        // down here.
        if (!error && roomModel != null && roomModel.iLiveSdkType == 1) {
            if (rtcActive && rtcEngine != null) {
                Logger.d("LVP", "LVP evenLeaveAgora");
                rtcEngine.leaveChannel();
                channelJoined = false;
                rtcActive = false;
                // Dropping the engine reference also makes any queued onRtcSetupSuccess task
                // return early.
                rtcEngine = null;
                rtcHandler = null;
                videoContainer = null;
            }
        }
    }

    /**
     * For RTC rooms, creates the engine, registers callbacks, initializes it with the room's SDK
     * key and uid, requests stream type 0 for the anchor, sets audio muting from isMuted and joins
     * the channel with role 2.
     */
    @Override
    public final void setVideoView(final boolean isMuted, FrameLayout frameLayout) {
        boolean showStream;
        this.videoContainer = frameLayout;
        if (roomModel != null && roomModel.iLiveSdkType == 1) {
            // A new engine is created on every call; setting up again without stopVideo overwrites
            // the previous references.
            rtcEngine = RtcEngineFactory.create(1);
            if (rtcEngine != null) {
                rtcHandler = new GoLiveSession(5, new View2() {
                    @Override
                    public final void onScreenSizeChanged(int width, int height) {
                        // The view is called from inside Task.call with the Task.UI_THREAD_EXECUTOR executor
                        // rather than directly from the engine callback.
                        Task.call(new Callable<Object>() {
                            @Override
                            public Object call() {
                                Logger.d("LVP", "LVP evenScreenSize");
                                view.onVideoSizeChanged(true, width, height);
                                return null;
                            }
                        }, Task.UI_THREAD_EXECUTOR);
                    }

                    @Override
                    public final void onRtcSetupSuccess() {
                        Task.call(new Callable<Object>() {
                            @Override
                            public Object call() {
                                Logger.d("LVP", "LVP evenFirstSetupRtc");
                                // stopVideo or clearCache may run before this queued task, so it
                                // exits when either reference is gone.
                                if (rtcEngine == null || roomModel == null) {
                                    return null;
                                }
                                // Reports that no size is known yet before the remote video is
                                // attached to the stored container.
                                view.onVideoSizeChanged(false, 0, 0);
                                Logger.d("LVP", "LVP setRemoteVideo");
                                rtcEngine.showRemoteVideo(getAppContext(), videoContainer, roomModel.iAnchorId, mHandler);
                                return null;
                            }
                        }, Task.UI_THREAD_EXECUTOR);
                    }

                    @Override
                    public final void onSdkError(int error) {
                        Logger.d("LVP", "eventSdkErr".concat(String.valueOf(error)));
                    }
                });
                Logger.d("LVP", "LVP initAgora");
                // The session holding the callbacks is built before initEngine so it can be passed
                // in, and the engine is initialized before joinBroadcast runs.
                rtcEngine.initEngine(getAppContext(), roomModel.pcSdkKey, roomModel.iUid, rtcHandler);
                Logger.d("LVP", "LVP setSmallWindow");
                rtcEngine.setRemoteStreamType(roomModel.iAnchorId, 0);
            }
            showStream = true;
        } else {
            showStream = false;
            channelJoined = false;
            rtcActive = false;
        }
        if (showStream) {
            if (rtcEngine != null) {
                if (isMuted) {
                    rtcEngine.muteAllAudio(true);
                } else {
                    rtcEngine.muteAllAudio(false);
                }
                Logger.d("LVP", "LVP join channel");
                rtcEngine.joinBroadcast(roomModel.pcSdkKey, roomModel.pcChannelId, roomModel.iUid, 2, false);
            }
            // Both flags become true for RTC rooms even if the engine could not be created.
            channelJoined = true;
            rtcActive = true;
        }
    }

    /**
     * Mutes or unmutes all remote streams and records the unpaused state in channelJoined; nothing
     * changes when no engine exists.
     */
    @Override
    public final void setVideoPaused(boolean isPaused) {
        if (rtcEngine != null) {
            rtcEngine.muteAllRemote(isPaused);
            channelJoined = !isPaused;
        }
    }

    /**
     * Reflects the last join or pause call, not a confirmation from the engine.
     */
    @Override
    public final boolean isVideoReady() {
        return channelJoined;
    }

    @Override
    public final boolean isVideoPlaying() {
        return rtcActive;
    }

    /**
     * Returns the signed-in user's id, read from the account info once it is available; returns 0
     * while no account info exists.
     */
    @Override
    public final long getVideoPosition() {
        if (this.userId == 0) {
            AccountInfo accountInfo = ModuleManager.getInstance().getAccountInfo();
            if (accountInfo != null && accountInfo.getAccountHelpInfo() != null) {
                this.userId = accountInfo.getAccountHelpInfo().getUserId();
            }
        }
        return this.userId;
    }

    /**
     * Callback set that setVideoView implements and hands to GoLiveSession; the size and setup
     * callbacks forward their work to the UI thread.
     */
    public interface View2 {

        void onScreenSizeChanged(int width, int height);

        void onRtcSetupSuccess();

        void onSdkError(int error);
    }
}
