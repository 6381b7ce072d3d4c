/*
 * Shows a live room's video in a draggable floating window, either playing stream addresses
 * through an IjkVideoView or rendering an RTC engine session into agoraLayout. bindVideo attaches
 * the player view and room model, then applyRoomModel starts the watch timer and playback. Player
 * listeners and Runnables posted on mHandler handle recovery: buffering and prepare timeouts,
 * stepping through the rtmp/streamInfos lists by urlIndex, and re-fetching room status or stream
 * addresses. setViewStatue maps a status number onto the loading and end overlays.
 * stopPlaybackTasks and closeWindow cancel pending tasks, and the closed flag makes late network
 * replies return early.
 */
package com.syvitia.app.live.ui.widget.floatwindow;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import bolts.Task;

import com.syvitia.android.aidlbean.model.RecvRtmpResolution;
import com.syvitia.android.aidlbean.response.GetLiveRoomProfileResponse;
import com.syvitia.app.framework.util.LocalNoReportLogger;
import com.syvitia.app.live.LiveNavigator;
import com.syvitia.app.live.ui.live.LiveCenterLaunchCallback;
import com.syvitia.app.live.cache.GoLiveSession;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.api.LiveJavaCallC;
import com.syvitia.app.live.core.api2.LiveRoomApi;
import com.syvitia.app.live.core.model.LiveRoomModel;
import com.syvitia.app.live.eventbus.model.LiveRoomEvent;
import com.syvitia.app.live.model.RevResult;
import com.syvitia.app.live.ui.live.LiveBundles;
import com.syvitia.app.live.ui.live.presenter.impl.LivePlaybackPresenter;
import com.syvitia.app.live.ui.widget.videoview.IjkVideoView;
import com.syvitia.app.tracking.EventRouter;
import com.syvitia.c.RtcEngineApi;
import com.syvitia.c.RtcEngineFactory;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.listeners.sync.SyncAdapter;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.Logger;
import com.pocketsocial.streamcraft.R;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 悬浮窗直播视频视图
 * <ul>
 * <li>绑定直播间后会自动开始播放</li>
 * </ul>
 */
public final class FloatVideoView extends FloatDragView implements View.OnClickListener {

    private static final String TAG = "FloatVideoView";

    /**
     * Copied from homeLayout's layout params in each constructor; being static, every instance
     * shares them and the last one built sets the values.
     */
    public static int homeWidth = 0;
    public static int homeHeight = 0;

    /**
     * Created in startAgoraTask only when the room model's iLiveSdkType is 1; stopPlaybackTasks
     * uses it to leave the channel.
     */
    RtcEngineApi rtcEngine;
    LiveRoomModel roomModel;
    GoLiveSession rtcHandler;
    /**
     * Parallel to rtmp: entry i here is passed with rtmp entry i to playUrl, and playback only
     * starts when both lists have the same size.
     */
    public List<String> streamInfos;
    public List<String> rtmp;
    /**
     * Set true after startAgoraTask requests joinBroadcast, and back to false once
     * stopPlaybackTasks calls leaveChannel.
     */
    public boolean rtcJoined;
    /**
     * Set by closeWindow and cleared by bindVideo; the room-profile callbacks check it so a reply
     * arriving after the window closed changes nothing.
     */
    boolean closed;

    /**
     * Position in rtmp of the next address to try: startPlayback plays index 0 and leaves this at
     * 1, and retryPlayTask plays the entry here and then advances it.
     */
    private int urlIndex = 0;
    /**
     * Written only by setViewStatue, holding the last status shown.
     */
    private int viewStatus;
    /**
     * Copied from the model's olstatus in applyRoomModel; value 1 enables the watch timer and
     * saving the total, and value 3 makes onPlayError ignore error code 0.
     */
    private int liveStatus;
    /**
     * Counts how often retryPlayTask found the address list used up; reset by bindVideo and
     * whenever buffering ends, and a second exhaustion ends in the play-failed state.
     */
    private int retryCount;
    /**
     * Loaded from SystemConfig key "live_watch_total" in applyRoomModel, incremented once per
     * second by mHandler and saved back in stopPlaybackTasks, so it accumulates across windows.
     */
    private long watchTotalSeconds = 0;
    /**
     * Starts at 0 for each instance and is only incremented, so the once-per-view 5 minute event
     * fires at most once per instance.
     */
    private long watchOnceSeconds = 0;
    private boolean waitingForStream;

    Context mContext;
    TextView endText;
    View loadingIcon;
    View loadingLayout;
    FrameLayout agoraLayout;
    ObjectAnimator loadingRotation;
    ViewGroup homeLayout;

    private IjkVideoView videoView;
    private ImageView loadBgView;

    private ImageView closeButton;

    public FloatVideoView(Context context) {
        super(context);
        this.mContext = context;
        // homeLayout is the container the IjkVideoView is added to or removed from; its size at
        // construction is published through the static fields.
        homeLayout = (ViewGroup) findViewById(R.id.layout_float_home);
        closeButton = (ImageView) findViewById(R.id.img_float_video_close);
        closeButton.setOnClickListener(this);
        homeWidth = homeLayout.getLayoutParams().width;
        homeHeight = homeLayout.getLayoutParams().height;
        endText = (TextView) findViewById(R.id.tv_end);
        videoView = (IjkVideoView) findViewById(R.id.float_ivv_video);
        loadBgView = (ImageView) findViewById(R.id.float_iv_live_load_bg);
        loadingIcon = findViewById(R.id.iv_loading);
        loadingLayout = findViewById(R.id.fl_loading);
        agoraLayout = (FrameLayout) findViewById(R.id.fl_agora_live);
        // One full turn every 2000 ms at constant speed, repeating until setViewStatue or
        // onBufferingChanged ends it.
        loadingRotation = ObjectAnimator.ofFloat(loadingIcon, "rotation", new float[]{0.0f, 360.0f});
        loadingRotation.setDuration(2000);
        loadingRotation.setInterpolator(new LinearInterpolator());
        loadingRotation.setRepeatCount(ObjectAnimator.INFINITE);
        loadingRotation.setRepeatMode(ObjectAnimator.RESTART);
        // Wires listeners onto the video view from the layout; bindVideo calls this again whenever
        // it swaps in another view.
        initVideoView();
        // Taps on the window itself, as opposed to the close button, hand the player over and open
        // the full room in onClick.
        setOnClickListener(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_float_window_video;
    }

    /**
     * Attaches the prepared, error, buffering and size listeners to the current videoView; returns
     * at once when there is none, as after onClick has handed the view away.
     */
    private void initVideoView() {
        if (videoView == null) {
            return;
        }

        videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                // A stream that prepared no longer needs the pending timeout or retry; left in
                // place, retryPlayTask would stop it and move to the next address.
                mHandler.removeCallbacks(prepareTimeoutTask);
                mHandler.removeCallbacks(retryPlayTask);
                LocalNoReportLogger.getInstance().e(TAG, "ijk prepared...");
                // Status 3 hides every overlay and shows the video unless agoraLayout is visible.
                setViewStatue(3);
            }
        });
        videoView.setPlayError(new IjkVideoView.PlayErrorListener() {
            @Override
            public void onPlayError(int errorCode) {
                // Error code 0 while olstatus is 3 is ignored; every other error goes through the
                // recovery below.
                if (errorCode == 0 && liveStatus == 3) {
                    return;
                }
                loadingLayout.setVisibility(VISIBLE);
                loadingIcon.setVisibility(VISIBLE);
                loadingRotation.start();
                LocalNoReportLogger.getInstance().e(TAG, "check living...");
                // Cancels all timers and stops the player before deciding what to do, so no older
                // retry fires in the middle of this one.
                stopPlaybackTasks();
                // Without a network there is no point asking the server, so the net-error end
                // state is shown right away.
                if (!com.syvitia.util.NetworkUtil.isNetworkAvailable()) {
                    endText.setText(R.string.common_txt_neterror);
                    setViewStatue(2);
                    return;
                }
                if (roomModel != null) {
                    LiveModule
                            .getInstance()
                            .getLiveRoomApi();
                    // Asks the server for the room's current status; the reply decides between the
                    // live-over state, another retry and the play-failed state.
                    LiveRoomApi.getLiveRoomProfile(roomModel.studioid, roomModel.anchorLinkId, new RequestCallback(null) {
                        @Override
                        public void deliver(int error, Object data) {
                            GetLiveRoomProfileResponse mResponse = (GetLiveRoomProfileResponse) data;
                            if (closed) {
                                return;
                            }
                            if (error == 0 && mResponse != null && mResponse.tRoomInfo != null) {
                                // Any iStatus other than 1 is stored into the model's livestatus
                                // and ends with the live-over text, so no retry follows.
                                if (mResponse.tRoomInfo.iStatus != 1) {
                                    roomModel.livestatus = mResponse.tRoomInfo.iStatus;
                                    endText.setText(R.string.live_scene_txt_liveisover);
                                    setViewStatue(2);
                                    return;
                                }
                                // Retries only while the window is shown; after 500 ms
                                // retryPlayTask plays the next address in the list.
                                if (getVisibility() != GONE) {
                                    loadingLayout.setVisibility(VISIBLE);
                                    loadingIcon.setVisibility(VISIBLE);
                                    loadingRotation.start();
                                    mHandler.postDelayed(retryPlayTask, 500);
                                }
                            } else {
                                // A failed request, or a reply without room info, ends with the
                                // play-failed text.
                                endText.setText(R.string.sc_live_txt_playfailed);
                                setViewStatue(2);
                            }
                        }
                    });
                }
            }

            @Override
            public void onBufferingChanged(boolean value) {
                if (value) {
                    loadingLayout.setVisibility(VISIBLE);
                    loadingIcon.setVisibility(VISIBLE);
                    loadingRotation.start();
                    // Arms a 10 s watchdog: if buffering has not ended by then,
                    // bufferingTimeoutTask runs the same recovery as a play error.
                    mHandler.postDelayed(bufferingTimeoutTask, 10 * 1000);
                } else {
                    // Buffering ending counts as recovery, so the retry budget in retryPlayTask
                    // starts over.
                    retryCount = 0;
                    loadingLayout.setVisibility(GONE);
                    loadingIcon.setVisibility(GONE);
                    loadingRotation.end();
                    mHandler.removeCallbacks(bufferingTimeoutTask);
                }
            }
        });
        videoView.setOnVideoSizeChangedListener(new IMediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
            }
        });
        videoView.setHudView(null);
        // With no listener and not clickable, the video view does not consume taps, so they reach
        // this window's own click listener.
        videoView.setOnClickListener(null);
        videoView.setClickable(false);

        // Handles a view that is already buffering when wired up: the 10 s watchdog is restarted
        // (removed first so only one is pending) and the spinner shown.
        if (videoView.isBuffering) {
            mHandler.removeCallbacks(bufferingTimeoutTask);
            mHandler.postDelayed(bufferingTimeoutTask, 10 * 1000);
            loadingLayout.setVisibility(VISIBLE);
            loadingIcon.setVisibility(VISIBLE);
            loadingRotation.start();
        }
    }

    @Override
    public void onClick(View v) {
        // Close button: stop playback and timers, drop the model, hide the window, then post a
        // LiveRoomEvent of type 5 and record a statistics event.
        if (v == closeButton) {
            stopPlaybackTasks();
            clearCache();
            closeWindow();
            LiveRoomEvent liveRoomEvent = new LiveRoomEvent();
            liveRoomEvent.eventType = 5;
            EventBus.getDefault().post(liveRoomEvent);
            StatisticsAgent.getInstance().onEvent("01010144");
        } else if (v == this) {
            setEnabled(false);
            if (videoView != null) {
                if (videoView != null) {
                    // Removes every listener so the handed-over view no longer calls back into
                    // this window.
                    videoView.setOnPreparedListener(null);
                    videoView.setPlayError(null);
                    videoView.setOnVideoSizeChangedListener(null);
                    videoView.setHudView(null);
                    videoView.setOnClickListener(null);
                    videoView.setClickable(false);
                }
                homeLayout.removeView(videoView);
                // Stores the view in the shared slot for the next screen and nulls the local
                // field, so later calls such as stopVideo and initVideoView skip it.
                IjkVideoView.sharedVideoView = videoView;
                videoView = null;
                if (mContext != null && roomModel != null) {
                    // olstatus 3 opens the recorded-video screen at the model's pausetime; any
                    // other value opens the live room with the local resolution name passed as
                    // "default_rev".
                    if (roomModel.olstatus == 3) {
                        LiveNavigator.openWithWifiCheckOrDialog(mContext, LiveBundles.buildVideoBundleWithPosition(roomModel.curVideoId,
                                roomModel.m3u8, roomModel.studioid, roomModel.thumb, roomModel.nickname,
                                roomModel.avtar, (int) roomModel.totalViewCount, roomModel.isfollow,
                                roomModel.wgusername, roomModel.alv, roomModel.title, roomModel.gameid,
                                roomModel.pausetime), new LiveCenterLaunchCallback());
                    } else {
                        long studioId = roomModel.studioid;
                        String avatar = roomModel.avtar;
                        String nickName = roomModel.nickname;
                        String thumb = roomModel.thumb;
                        String currRevNameLocal = roomModel.currRevNameLocal;
                        Bundle bundle = LiveBundles.createRoomBundle(studioId, avatar, nickName, thumb);
                        bundle.putString("default_rev", currRevNameLocal);
                        LiveNavigator.openWithWifiCheckOrDialog(mContext, bundle, new LiveCenterLaunchCallback());
                    }
                }
                closeWindow();
            }
        }
    }

    /**
     * Cancels the buffering, retry and prepare timers, unregisters the connection listener and
     * hides the window; it does not stop the player, the watch timer or a pending RTC start, so
     * callers needing that run stopPlaybackTasks first, as the close-button path does.
     */
    private void closeWindow() {
        mHandler.removeCallbacks(bufferingTimeoutTask);
        mHandler.removeCallbacks(retryPlayTask);
        mHandler.removeCallbacks(prepareTimeoutTask);
        ModuleManager.getInstance().getSystemService().removeModule(liveStateListener);
        setVisibility(View.GONE);
        FloatWindowManager.hide(mContext);
        closed = true;
    }

    /**
     * Attaches a room to this window and starts it: resets closed, enables taps, clears the retry
     * budget and registers the connection listener before playback. model must be non-null, since
     * its lists are read right after the view swap.
     */
    public void bindVideo(LiveRoomModel model, int medioType, IjkVideoView videoView) {
        closed = false;
        setEnabled(true);
        roomModel = model;
        retryCount = 0;
        ModuleManager.getInstance().getSystemService().addModule(liveStateListener);
        // A passed-in view is added beneath the overlays (index 0, filling the parent) when none
        // is held; otherwise it replaces the held one only if that one still sits in homeLayout,
        // keeping its layout params, and is ignored if not.
        if (videoView != null) {
            if (this.videoView == null) {
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                homeLayout.addView(videoView, 0, lp);
                this.videoView = videoView;
                initVideoView();
            } else {
                if (this.videoView.getParent() == homeLayout) {
                    ViewGroup.LayoutParams oldlp = this.videoView.getLayoutParams();
                    homeLayout.removeView(this.videoView);
                    homeLayout.addView(videoView, 0, oldlp);
                    this.videoView = videoView;
                    initVideoView();
                }
            }

        }

        rtmp = roomModel.rtmp;
        streamInfos = roomModel.streamInfo;
        applyRoomModel(roomModel);
    }

    /**
     * Connection callback: status 0 restarts playback when the model's livestatus is 1 and nothing
     * is playing; any other status stops everything and shows the net-error text.
     */
    public void onStatusChanged(int status) {
        if (roomModel != null)
            if (status == 0) {
                if (roomModel.livestatus == 1 && !videoView.isPlaying()) {
                    rtmp = roomModel.rtmp;
                    streamInfos = roomModel.streamInfo;
                    applyRoomModel(roomModel);
                }
            } else {
                stopPlaybackTasks();
                endText.setText(R.string.common_txt_neterror);
                setViewStatue(2);
            }

    }

    /**
     * Starts a room: records olstatus, starts the watch timer for olstatus 1, starts stream
     * playback when the address lists are usable, and with iLiveSdkType 1 also schedules the RTC
     * path one second later.
     */
    private void applyRoomModel(LiveRoomModel data) {
        if (data == null) {
            return;
        }

        liveStatus = data.olstatus;

        if (liveStatus == 1) {
            // The total is kept across sessions; once it is past 3600 s every milestone in
            // mHandler has passed, so the timer is not started. Stored 900 starts it, and the next
            // milestone fires at 1800.
            watchTotalSeconds = SystemConfig.getInstance().getLong("live_watch_total", 0L);
            if (watchTotalSeconds <= 3600)
                watchHour();
        }

        if (videoView != null && liveStatus == 1) {
            // Requires at least one address and equal sizes, since playUrl takes the same index
            // from both lists.
            if (rtmp != null && streamInfos != null && rtmp.size() > 0 && rtmp.size() == streamInfos.size()) {
                waitingForStream = false;
                videoView.setVisibility(VISIBLE);
                startPlayback();
            }
        }

        if (data.iLiveSdkType == 1) {
            setViewStatue(1);
            // Shows the opening spinner while startAgoraTask waits 1000 ms.
            mHandler.postDelayed(startAgoraTask, 1000);
        }
    }

    /**
     * Plays the first address in the list, refreshing the lists from the model first because
     * retryPlayTask may have replaced its contents.
     */
    private void startPlayback() {
        if (roomModel != null) {
            rtmp = roomModel.rtmp;
            streamInfos = roomModel.streamInfo;
        }

        if (videoView == null) {
            return;
        }

        if (videoView.isBuffering) {
            loadBgView.setVisibility(GONE);
            loadingLayout.setVisibility(VISIBLE);
            loadingIcon.setVisibility(VISIBLE);
            loadingRotation.start();
        }

        // A view that is already playing, such as one handed over mid-stream, is kept running
        // rather than restarted.
        if (videoView.isPlaying()) {
            setViewStatue(3);
            return;
        }

        setViewStatue(1);
        videoView.initPlayer(getContext());
        // After this, urlIndex is 1, so the first retry uses the second address. With 3 addresses
        // the order is 0, then 1 and 2 on retries, then the list counts as used up.
        if (rtmp != null && rtmp.size() > 0 && rtmp.size() == streamInfos.size()) {
            urlIndex = 0;
            playUrl(rtmp.get(0), streamInfos.get(0));
            urlIndex++;
        }
    }

    /**
     * Maps a status onto the overlays: 1 opening with spinner, 2 ended with endText shown and the
     * icon hidden, 3 watching, 5 paused. Other values are only recorded.
     */
    public void setViewStatue(int value) {
        this.viewStatus = value;
        switch (value) {
            case 1:  //正在打开
                loadBgView.setVisibility(GONE);
                loadingLayout.setVisibility(VISIBLE);
                loadingIcon.setVisibility(VISIBLE);
                loadingRotation.start();
                endText.setVisibility(GONE);
                break;

            case 2:  //直播结束
                loadBgView.setVisibility(GONE);
                loadingLayout.setVisibility(VISIBLE);
                loadingIcon.setVisibility(GONE);
                endText.setVisibility(VISIBLE);
                loadingRotation.end();
                endText.setVisibility(VISIBLE);
                break;
            case 3: //正常观看
                // The video is made visible only while agoraLayout is hidden, so the two surfaces
                // are not shown together.
                if (agoraLayout.getVisibility() != VISIBLE) {
                    if (videoView != null) {
                        videoView.setVisibility(VISIBLE);
                    }
                }
            // Case 3 has no break, so it also runs these steps and hides every overlay.
            case 5: //暂停
                loadBgView.setVisibility(GONE);
                loadingLayout.setVisibility(GONE);
                loadingIcon.setVisibility(GONE);
                endText.setVisibility(GONE);
                loadingRotation.end();
                break;
        }
    }

    /**
     * Drops the model; the getRecvRtmp reply in retryPlayTask checks for this and returns, and
     * applyRoomModel and startPlayback then have no model to read.
     */
    public void clearCache() {
        roomModel = null;
        if (videoView != null) {
            videoView.clearCache();
        }
    }

    /**
     * Runs 10 s after buffering starts without ending; applies the same network check and
     * room-status query as onPlayError.
     */
    private Runnable bufferingTimeoutTask = new Runnable() {
        @Override
        public void run() {
            mHandler.removeCallbacks(bufferingTimeoutTask);
            LocalNoReportLogger.getInstance().e(TAG, "IjkVideo buffering timeout, retrying...");

            //检测直播间的状态--开始
            LocalNoReportLogger.getInstance().e(TAG, "check living...");
            //检测当前的网络状态--开始
            stopPlaybackTasks();
            if (!com.syvitia.util.NetworkUtil.isNetworkAvailable()) {
                endText.setText(R.string.common_txt_neterror);
                setViewStatue(2);
                return;
            }
            if (roomModel != null) {
                LiveModule
                        .getInstance()
                        .getLiveRoomApi();
                // Same decision as in onPlayError: room not live ends with the live-over text,
                // live retries after 500 ms if shown, and a failed request ends with play failed.
                LiveRoomApi.getLiveRoomProfile(roomModel.studioid, roomModel.anchorLinkId, new RequestCallback(null) {
                    @Override
                    public void deliver(int error, Object data) {
                        GetLiveRoomProfileResponse mResponse = (GetLiveRoomProfileResponse) data;
                        if (closed) {
                            return;
                        }
                        if (error == 0 && mResponse != null && mResponse.tRoomInfo != null) {
                            if (mResponse.tRoomInfo.iStatus != 1) {
                                roomModel.livestatus = mResponse.tRoomInfo.iStatus;
                                endText.setText(R.string.live_scene_txt_liveisover);
                                setViewStatue(2);
                                return;
                            }
                            if (getVisibility() != GONE) {
                            loadingLayout.setVisibility(VISIBLE);
                            loadingIcon.setVisibility(VISIBLE);
                            loadingRotation.start();
                                mHandler.postDelayed(retryPlayTask, 500);
                            }
                        } else {
                            endText.setText(R.string.sc_live_txt_playfailed);
                            setViewStatue(2);
                        }
                    }
                });
            }
        }
    };

    /**
     * Stops playback and, while the window is shown, schedules the next address after 500 ms.
     */
    private Runnable prepareTimeoutTask = new Runnable() {
        @Override
        public void run() {
            LocalNoReportLogger.getInstance().e(TAG, "IjkVideo prepare timeout, retrying...");
            mHandler.removeCallbacks(prepareTimeoutTask);
            stopPlaybackTasks();
            if (getVisibility() != GONE) {
            loadingLayout.setVisibility(VISIBLE);
            loadingIcon.setVisibility(VISIBLE);
                loadingRotation.start();
            mHandler.postDelayed(retryPlayTask, 500);
        }
        }
    };

    /**
     * Tries the next address; once the list is used up it either rebuilds the list from the
     * server, restarts it, or gives up. Each attempt reposts this task 10 s later as a watchdog,
     * so a stream that has not prepared within 10 s (onPrepared removes the task) is replaced by
     * the next address.
     */
    Runnable retryPlayTask = new Runnable() {
        @Override
        public void run() {
            if (rtmp != null && rtmp.size() > urlIndex && streamInfos != null && streamInfos.size() == rtmp.size()) {
                int playindex = urlIndex;
                urlIndex++;
                playUrl(rtmp.get(playindex), streamInfos.get(playindex));
                LocalNoReportLogger.getInstance().e(TAG, "IjkVideo playerror, retrying..." + playindex + " addr:" + rtmp.get(playindex));
                mHandler.removeCallbacks(retryPlayTask);
                mHandler.postDelayed(retryPlayTask, 10 * 1000);
            } else {
                // List used up. First time: retryCount becomes 1 and the list is walked again;
                // second time: 2 > 1, so play failed is shown.
                retryCount++;
                if (retryCount > 1) {
                    LocalNoReportLogger.getInstance().e(TAG, "IjkVideo retry time:" + retryCount + " fail.");
                    stopPlaybackTasks();
                    endText.setText(R.string.sc_live_txt_playfailed);
                    setViewStatue(2);
                } else {
                    urlIndex = 0;
                    // Looks for the resolution entry named by currRevNameLocal; if none matches,
                    // no further retry is posted.
                    if (roomModel != null && roomModel.revenalist != null)
                        for (RecvRtmpResolution apphls : roomModel.revenalist) {
                            if (apphls != null && apphls.pcResolutionName.equalsIgnoreCase(roomModel.currRevNameLocal)) {
                                // Addresses are refreshed when they are older than the entry's
                                // token lifetime, in seconds. Example: rtmpUpdateTime 1000, now
                                // 1700, iTimeOutToken 600 gives 700 > 600, so new addresses are
                                // fetched.
                                if (System.currentTimeMillis() / 1000 - roomModel.rtmpUpdateTime > apphls.iTimeOutToken) {
                                    LocalNoReportLogger.getInstance().e(TAG, "IjkVideo timeout, change addr...");
                                    // Saved before the request because the reply overwrites the
                                    // model's resolution fields.
                                    final String currRevNameLocal = roomModel.currRevNameLocal;
                                    if (roomModel != null && roomModel.olstatus == 1) {
                                        LiveModule
                                                .getInstance()
                                                .getLiveRoomApi()
                                                .getRecvRtmp(roomModel.studioid, "", new RequestCallback(null) {
                                                    @Override
                                                    public void deliver(int error, Object data) {
                                                        RevResult revResult = (RevResult) data;
                                                        if (roomModel == null) {
                                                            return;
                                                        }
                                                        if (error == 0 && revResult != null) {
                                                            // Replaces the resolution list with the server's and
                                                            // keeps the locally chosen resolution name.
                                                            roomModel.revenalist.clear();
                                                            roomModel.revenalist.addAll(Arrays.asList(revResult.revenalist));
                                                            roomModel.currRevName = revResult.curRevName;
                                                            roomModel.currRevNameLocal = currRevNameLocal;
                                                            LiveRoomApi.initResolutionDesc(mContext, roomModel);
                                                            for (RecvRtmpResolution apphls : roomModel.revenalist) {
                                                                if (apphls.pcResolutionName != null && apphls.pcResolutionName.equalsIgnoreCase(currRevNameLocal)) {

                                                                    int url_type = roomModel.olstatus == 1 ? 0 : 1;
                                                                    LocalNoReportLogger.getInstance().d(TAG, "{PLAYING_URL} URL:\"" + apphls.pcApphls +
                                                                            "\" TYPE:" + url_type +
                                                                            " ACTION:" + 1);

                                                                    // The address lists are cut down to the single
                                                                    // address of the chosen resolution; since urlIndex
                                                                    // is 0, the retry posted below plays it, and if it
                                                                    // fails the list is used up again and retryCount
                                                                    // reaches 2.
                                                                    roomModel.rtmp.clear();
                                                                    roomModel.streamInfo.clear();
                                                                    roomModel.rtmp.add(apphls.pcApphls);
                                                                    roomModel.streamInfo.add(apphls.pcStreamcraftInfo);
                                                                    roomModel.currRevNameLocal = currRevNameLocal;
                                                                    rtmp = roomModel.rtmp;
                                                                    streamInfos = roomModel.streamInfo;
                                                                    if (getVisibility() != GONE) {
                                                                        loadingLayout.setVisibility(VISIBLE);
                                                                        loadingIcon.setVisibility(VISIBLE);
                                                                        loadingRotation.start();
                                                                        mHandler.postDelayed(retryPlayTask, 500);
                                                                    }
                                                                    break;
                                                                }
                                                            }
                                                        } else {
                                                            endText.setText(R.string.sc_live_txt_playfailed);
                                                            setViewStatue(2);
                                                        }
                                                    }
                                                });
                                    }
                                } else {
                                    // Addresses are still fresh, so the same list is walked again
                                    // from index 0 after 500 ms.
                                    if (getVisibility() != GONE) {
                                    loadingLayout.setVisibility(VISIBLE);
                                    loadingIcon.setVisibility(VISIBLE);
                                        loadingRotation.start();
                                    mHandler.postDelayed(retryPlayTask, 500);
                                    }
                                }
                                break;
                            }
                        }
                }
            }
        }
    };

    /**
     * Registered in bindVideo and removed in closeWindow; status 101 becomes onStatusChanged(0),
     * 103 becomes onStatusChanged(1), and any other status is ignored.
     */
    private SyncAdapter liveStateListener = new SyncAdapter() {

        @Override
        public void onStatus(int status, String msg) {
            if (status == 101) {
                onStatusChanged(0);
            } else if (status == 103) {
                onStatusChanged(1);
            }
        }
    };

    /**
     * Starts the RTC path 1 s after applyRoomModel: shows agoraLayout, sets up an engine and
     * session for the captured model, then joins the broadcast channel.
     */
    private Runnable startAgoraTask = new Runnable() {
        @Override
        public void run() {
            mHandler.removeCallbacks(startAgoraTask);
            agoraLayout.setVisibility(VISIBLE);
            setViewStatue(3);

            boolean rtcJoining = false;
            setViewStatue(3);
            // Captured so the callbacks keep using the model as it was at start, even if roomModel
            // is later cleared or replaced.
            final LiveRoomModel model = roomModel;
            if (model != null && model.iLiveSdkType == 1) {
                rtcEngine = RtcEngineFactory.create(1);
                if (rtcEngine != null) {
                    rtcHandler = new GoLiveSession(5, new LivePlaybackPresenter.View2() {
                        @Override
                        public void onSdkError(int err) {

                            Logger.d(TAG, "eventSdkErr" + err);
                        }

                        @Override
                        public void onRtcSetupSuccess() {
                            // Session callbacks may arrive off the main thread; the remote video
                            // is attached to agoraLayout on the UI thread through the bolts
                            // executor.
                            Task.call((Callable) new Callable<Void>() {
                                @Override
                                public Void call() throws Exception {
                                    Logger.d(TAG, "FloatVideoView evenFirstSetupRtc");
                                    Logger.d(TAG, "FloatVideoView setRemoteVideo");
                                    rtcEngine.showRemoteVideo(mContext,
                                            agoraLayout,
                                            model.iAnchorId,
                                            mHandler);
                                    return null;
                                }
                            }, Task.UI_THREAD_EXECUTOR);
                        }

                        @Override
                        public void onScreenSizeChanged(final int width, final int height) {
                            Task.call((Callable) new Callable<Void>() {
                                @Override
                                public Void call() throws Exception {
                                    Logger.d(TAG, "FloatVideoView evenScreenSize");
                                    return null;
                                }
                            }, Task.UI_THREAD_EXECUTOR);
                        }
                    });
                    Logger.d(TAG, "FloatVideoView initagora");
                    // The engine is initialised with the room's key and uid and given rtcHandler
                    // for callbacks; onRtcSetupSuccess then renders the anchor's remote video.
                    rtcEngine.initEngine(mContext,
                            model.pcSdkKey,
                            model.iUid,
                            rtcHandler);
                    Logger.d(TAG, "FloatVideoView setSmallWindow");
                    rtcEngine.setRemoteStreamType(model.iAnchorId, 1);
                }
                rtcJoining = true;
            } else {
                rtcJoined = false;
            }

            if (rtcJoining) {
                if (rtcEngine != null) {
                    Logger.d(TAG, "FloatVideoView join channel");
                    if (model != null) {
                        rtcEngine.joinBroadcast(model.pcSdkKey, model.pcChannelId, model.iUid, 2, false);
                    }
                }
                // Marks the channel as joined so stopPlaybackTasks knows to call leaveChannel.
                rtcJoined = true;
            }
        }
    };

    /**
     * Bound to the looper of the thread that builds the view; every Runnable here is posted to it,
     * so they all run in order on that thread. Message 4 comes from watchTimerTask.
     */
    Handler mHandler = new Handler(Looper.myLooper()) {
        public void handleMessage(Message msg) {
            if (msg.what == 4) {
                watchTotalSeconds++;
                watchOnceSeconds++;
                // Milestones match exactly at 300, 900, 1800 and 3600 total seconds, each reported
                // twice with arguments 1 and 2. Because the total is restored from config, a
                // milestone already passed does not fire again; a restored 400 goes straight on to
                // 15 minutes after 500 more ticks.
                if (watchTotalSeconds == 60 * 5) { // 5min
                    EventRouter.track("watch_total_5min", 1, null);
                    EventRouter.track("watch_total_5min", 2, null);
                } else if (watchTotalSeconds == 60 * 15) { // 15min
                    EventRouter.track("watch_total_15min", 1, null);
                    EventRouter.track("watch_total_15min", 2, null);
                } else if (watchTotalSeconds == 60 * 30) { // 30min
                    EventRouter.track("watch_total_30min", 1, null);
                    EventRouter.track("watch_total_30min", 2, null);
                } else if (watchTotalSeconds == 60 * 60) { // 60min
                    EventRouter.track("watch_total_60min", 1, null);
                    EventRouter.track("watch_total_60min", 2, null);
                }
                if (watchOnceSeconds == 60 * 5) { // 5min
                    EventRouter.track("watch_once_5min", 1, null);
                    EventRouter.track("watch_once_5min", 2, null);
                }
            }
        }
    };

    /**
     * Removing first keeps one chain of ticks even when applyRoomModel runs again.
     */
    private void watchHour() {
        mHandler.removeCallbacks(watchTimerTask);
        mHandler.postDelayed(watchTimerTask, 1000);
    }

    /**
     * Sends one message 4 per second and reposts itself each time; only stopPlaybackTasks removes
     * it, and only when liveStatus is 1.
     */
    private Runnable watchTimerTask = new Runnable() {
        @Override
        public void run() {
            Message msg = new Message();
            msg.what = 4;
            mHandler.sendMessage(msg);
            mHandler.removeCallbacks(watchTimerTask);
            mHandler.postDelayed(watchTimerTask, 1000);
        }
    };


    /**
     * Checks the address through LiveJavaCallC.CheckUrl; a null result hides the window and leaves
     * the current player untouched, otherwise the current stream is stopped and the checked
     * address is played with its stream info.
     */
    private void playUrl(String url, String streamInfo) {
        String CheckUrl = LiveJavaCallC.CheckUrl(url);
        if (CheckUrl == null) {
            FloatWindowManager.hide(mContext);
            return;
        }
        stopVideo();
        if (videoView != null) {
            videoView.setVideoUri(Uri.parse(CheckUrl), streamInfo, null);
        }
    }

    private void stopVideo() {
        if (videoView == null) {
            return;
        }
        videoView.stopPlayback();
    }


    /**
     * Cancels the retry and timeout tasks, saves the watch total and stops its timer when
     * liveStatus is 1, stops the player, cancels a pending RTC start and leaves a joined channel.
     * Every recovery path calls it first, so old timers cannot act on the next stream.
     */
    public void stopPlaybackTasks() {
        mHandler.removeCallbacks(retryPlayTask);
        mHandler.removeCallbacks(bufferingTimeoutTask);
        mHandler.removeCallbacks(prepareTimeoutTask);
        if (liveStatus == 1) {
            SystemConfig.getInstance().putLong("live_watch_total", watchTotalSeconds);
            SystemConfig.getInstance().save();
            mHandler.removeCallbacks(watchTimerTask);
        }
        stopVideo();

        mHandler.removeCallbacks(startAgoraTask);
        if (rtcJoined) {
            if (rtcEngine != null) {
                Logger.d(TAG, "eventLeaveAgora");
                rtcEngine.leaveChannel();
                rtcJoined = false;
            }
        }
    }
}
