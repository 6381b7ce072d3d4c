/*
 * Plays a room's video stream inside a fragment, with a title bar of action buttons, a danmaku
 * overlay, a network and loading state view, and for roomType 3 an instream ad that runs before
 * the video auto-plays. The host supplies a LiveRoomModel through PlayerCallback, or raw addresses
 * through EmbedDataSource. initVideoData copies that model's addresses into the parallel rtmp and
 * streamInfoList lists. startPlayback then plays the first address through startRtmpPlay and
 * playUrl, and the player's error listener steps through the rest with retryIndex. Rooms flagged
 * isAgora skip the address lists and play through the presenter into agoraLayout. The fields
 * isStopped, isUserPaused, isVideoReady and viewStatus are shared by the lifecycle callbacks,
 * click handling and presenter callbacks, and they decide whether any of them may start playback
 * again.
 */
package com.syvitia.app.live.ui.live;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.util.LocalLogManager;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseFragment;
import com.syvitia.app.live.ad.AdManager;
import com.syvitia.app.live.cache.OrientationHelper;
import com.syvitia.app.live.cache.PlayerLogger;
import com.syvitia.app.live.core.api.LiveJavaCallC;
import com.syvitia.app.live.core.model.LiveRoomModel;
import com.syvitia.app.live.core.util.LiveConfigCache;
import com.syvitia.app.live.eventbus.model.NetworkEvent;
import com.syvitia.app.live.model.AgoraInfo;
import com.syvitia.app.live.ui.golive.dialogs.FilterSwitchDialog;
import com.syvitia.app.live.ui.live.presenter.LiveVideoView;
import com.syvitia.app.live.ui.live.presenter.impl.LivePlaybackPresenter;
import com.syvitia.app.live.ui.live.presenter.model.LiveChatConf;
import com.syvitia.app.live.ui.widget.NetworkEffectView;
import com.syvitia.app.live.ui.widget.danmaku.DanmakuController;
import com.syvitia.app.live.ui.widget.videoview.IjkVideoView;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.im.core.report.AdStatistics;
import com.syvitia.imageshow.ImageShow;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.DebugFlags;
import com.syvitia.util.DisplayUtil;
import com.syvitia.util.Logger;
import com.syvitia.widget.PressedImageButton;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.ui.widget.DanmakuView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class LiveVideoFragment extends BaseFragment implements View.OnClickListener {
    // Fragment with video view & controller
    static {
        // Runs once, when the class is initialized, so the ijkplayer native libraries are loaded
        // before any IjkVideoView in this fragment builds a player; null means no custom library
        // loader is given.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
    }

    /**
     * Debug overlay for player statistics; onCreateView binds it to the video view only in
     * non-release, non-embedded builds, and tapping it detaches and hides it.
     */
    TableLayout hudView;
    /**
     * Host hooks for clicks, errors and room data. Most paths check it for null, but
     * refreshChatConfigIcon, onClickReport and the failure branch of playUrl call it directly, so
     * it must be set before those paths can run.
     */
    public PlayerCallback callback;
    /**
     * Read only by initLiveRoomData, and only when callback yields no LiveRoomModel.
     */
    public EmbedDataSource embedCallback;
    /**
     * Candidate stream addresses, kept index-aligned with streamInfoList. Index 0 is tried first,
     * and each player error moves to the entry at retryIndex; a play happens only when both lists
     * have the same size.
     */
    public List<String> rtmp = new ArrayList<>();
    /**
     * Per-address stream info, passed to setVideoUri together with the rtmp entry at the same
     * index.
     */
    public List<String> streamInfoList = new ArrayList<>();
    /**
     * live & history
     */
    IjkVideoView videoView;
    /**
     * True when the video's width is not greater than its height, for example 720x1280 or a square
     * 720x720; 1280x720 gives false.
     */
    boolean isPortrait;
    ImageView fullscreenButton;
    private View mView;
    private ImageView loadingBg;
    AnimationDrawable loadingDrawable;
    private ImageView playControlButton;
    private View playBgView;
    private ImageView hideChatButton;
    private ImageView chatConfigButton;
    private ImageView followButton;
    private ImageView shareButton;
    private ImageView cropButton;
    private ImageView configButton;
    private ImageView settingButton;
    private ImageView bookButton;
    private ImageView minimumButton;
    private ImageView backButton;
    TextView marqueeTitle;
    TextView fullTitle;
    View titleBar;
    private View titleButtonsLayout; // 标题+右侧按钮
    private IjkMediaController mediaController;
    /**
     * Copied from the room model's olstatus by initVideoData, and 0 before that, in which case
     * onPlayerPrepared leaves viewStatus alone. Value 1 takes the live paths, which stop the
     * player instead of pausing it; 3 adds the ad, the position restore and the login-dependent
     * handling of error code 0.
     */
    int roomType;
    TextView viewCountText;
    private View viewCountLayout;
    private TextView waitingText;
    NetworkEffectView networkEffectView;
    /**
     * One-shot toast texts set through setPlayInfo. Both are cleared after the first prepare or
     * error, so the next attempt shows nothing unless setPlayInfo is called again.
     */
    String prepareToast;
    String errorToast;
    private RelativeLayout videoContainer;
    /**
     * Both start at 0. The size-changed listener only captures the player's size while both are
     * still 0, while onPlayerPrepared and the presenter's onVideoSizeChanged overwrite them.
     */
    int mVideoHeight;
    int mVideoWidth;
    /**
     * Starts true, so the presenter's onVideoStop does not schedule a restart before onStart. It
     * goes back to true in onStop.
     */
    boolean isStopped = true;
    /**
     * A playback position to seek to once the player is prepared; -1 means there is none. It is
     * filled from the room model's pausetime, or from the current position before a mobile-data
     * pause of a roomType 3 room.
     */
    private long pausePosition = -1;
    /**
     * Bound to the main looper, so retryTask, restartTask and showAgoraTask all run on the UI
     * thread and can touch views.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * agora
     */
    private FrameLayout agoraLayout;
    /**
     * Set in initVideoData for live rooms whose iLiveSdkType is 1. The rtmp lists are then empty,
     * and start, pause and stop go through the presenter and agoraLayout instead of videoView.
     */
    private boolean isAgora;

    /**
     * ad
     */
    private boolean inAd;
    private com.google.android.gms.ads.instream.InstreamAd instreamAd;
    private com.google.android.gms.ads.VideoController instreamAdVideo;
    private com.google.android.gms.ads.instream.InstreamAdView instreamAdView;
    /**
     * Guards initInstreamAd, so each fragment instance requests an ad at most once, even across
     * several startRtmpPlay calls.
     */
    private boolean adShown;
    /**
     * False from the moment an ad with video content is loaded until that ad ends. It stops
     * onResume and onPlayerPrepared from starting a non-live video underneath the ad.
     */
    private boolean canAutoPlay = true;

    /**
     * video setting
     */
    boolean isFullscreen = false;
    /**
     * Read from the "embed" argument. Embedded players are always muted, show no toasts or title
     * bar changes, and get no danmaku controller.
     */
    boolean isEmbed = false;
    private boolean fromActivity;

    /**
     * height is in dp and is converted to pixels; setFullscreen passes 48 in fullscreen and 40
     * otherwise.
     */
    private void setPlayBgHeight(int height) {
        ViewGroup.LayoutParams layoutParams = playBgView.getLayoutParams();
        layoutParams.height = DisplayUtil.dp2px(height);
        playBgView.setLayoutParams(layoutParams);
    }

    /**
     * Starts at 2. onResume refuses to restart in 2, 6 or 8, so nothing auto-plays until
     * onCreateView or a later step moves it on, for example to 1 when the adopted view is not
     * already playing.
     */
    int viewStatus = 2;
    /**
     * True only when the room offers more than one resolution; updateRevButton uses it to show or
     * hide the resolution button.
     */
    private boolean hasRevList; //多清晰列表支持

    /**
     * Set by forcePause, the pause button, a deleted history room and, when logged in, error code
     * 0 in roomType 3. While set, onResume, resumeIfNotForced and onVideoStop do not start
     * playback, and toggleControls will not hide the controls.
     */
    boolean isUserPaused;
    /**
     * Non-null while the mobile-data prompt is up, so a repeated connect event opens no second
     * dialog. Only the resume button sets it back to null.
     */
    private Dialog wifiDialog;

    /**
     * Set these before startPlayback; onPlayerPrepared shows prepareToast, or the error listener
     * shows errorToast, and both are then cleared.
     */
    public final void setPlayInfo(String prepareToast, String errorToast) {
        this.prepareToast = prepareToast;
        this.errorToast = errorToast;
    }

    /**
     * In embedded mode the message is neither logged nor shown.
     */
    private void showToast(String msg) {
        if (!isEmbed) {
            Logger.e("LVF", "LVF" + msg);
            ToastUtil.showToast(msg);
        }
    }

    /**
     * 1 hides the button, but only if it is currently visible, and -1 shows it. Any other value,
     * such as 0, leaves it as it is.
     */
    public final void updateFollowButton(int isfollow) {
        if (isfollow == 1 && followButton.getVisibility() == View.VISIBLE) {
            followButton.setVisibility(View.GONE);
        } else if (isfollow == -1) {
            followButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Nothing happens without a callback. Hiding the chat clears the on-screen comments and
     * disables the controller; showing it enables the controller and calls schedulePause.
     * danmakuController is used without a null check, and it only exists for non-embedded
     * fragments after onActivityCreated.
     */
    public final void updateHideChatButton() {
        if (callback != null) {
            if (callback.isHideChatList()) {
                hideChatButton.setImageResource(R.drawable.ic_live_hide_chat_en);
                danmakuController.clearAll();
                danmakuController.setEnabled(false);
            } else {
                hideChatButton.setImageResource(R.drawable.ic_live_hide_chat);
                danmakuController.setEnabled(true);
                danmakuController.schedulePause();
            }
        }
    }

    /** Hands the room model the player works with to its presenter, e.g. after a resolution switch. */
    public final void setLiveRoomModel(LiveRoomModel liveRoomModel) {
        ((LiveVideoView) getPresenter()).onVideoRoomChanged(liveRoomModel);
    }

    /**
     * Stores the current position in the model's pausetime. onRoomModelRefresh later moves it into
     * pausePosition, and onPlayerPrepared seeks to it.
     */
    public final void savePausePosition(LiveRoomModel liveRoomModel) {
        if (videoView != null) {
            liveRoomModel.pausetime = videoView.getCurrentPosition();
        }
    }

    /**
     * The button shows only in fullscreen and when booking is allowed; booked picks the icon.
     */
    public final void updateBookButton(boolean booked, boolean canBook) {
        if (isFullscreen && canBook) {
            bookButton.setVisibility(View.VISIBLE);
            if (booked) {
                bookButton.setImageResource(R.drawable.ic_live_title_contbook);
            } else {
                bookButton.setImageResource(R.drawable.ic_live_title_book);
            }
        } else {
            bookButton.setVisibility(View.GONE);
        }
    }

    /**
     * Both branches release the player before passing the flag to the video view. Only enabling it
     * reloads the room through initLiveRoomData, and playUrl then mutes because initMicDelay is
     * set. While set, updateRevButton also hides the resolution button in live rooms.
     */
    public final void setInitMicDelay(boolean isOpen) {
        initMicDelay = isOpen;
        if (initMicDelay) {
            releasePlayer();
            videoView.setInitMicDelay(initMicDelay);
            initLiveRoomData();
        } else {
            releasePlayer();
            videoView.setInitMicDelay(initMicDelay);
        }
    }

    boolean initMicDelay;

    /**
     * The highlighted icon shows when the chat config exists and its iAnchorChatSwitch is nonzero.
     * callback must be non-null, since it is dereferenced directly.
     */
    public final void refreshChatConfigIcon() {
        if (callback.getChatConfig() != null && callback.getChatConfig().iAnchorChatSwitch != 0) {
            chatConfigButton.setImageResource(R.drawable.ic_live_chat_config_en);
        } else {
            chatConfigButton.setImageResource(R.drawable.ic_live_chat_config);
        }
    }

    /**
     * danmu
     */
    DanmakuController danmakuController;
    private DanmakuView danmakuView;


    /**
     * Shows a bare transparent title bar with no full-screen text, and switches the network view
     * to its deleted state; initVideoData calls it for deleted history rooms.
     */
    public final void resetTitleBar() {
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setBackgroundColor(Color.TRANSPARENT);
        fullTitle.setVisibility(View.GONE);
        if (networkEffectView != null) {
            networkEffectView.showDeleted();
        }
    }

    /**
     * refresh rev list
     */
    public final void onRoomModelRefresh(LiveRoomModel roomModel) {
        // The stored position is handed over once and zeroed in the model, so a later refresh does
        // not seek back to it again.
        if (roomModel.pausetime != 0) {
            pausePosition = roomModel.pausetime;
            roomModel.pausetime = 0;
        }

        // A null list or a single entry leaves nothing to choose from; two or more entries enable
        // resolution switching.
        if (roomModel.revenalist == null || roomModel.revenalist.size() <= 1) {
            hasRevList = false;
        } else {
            hasRevList = true;
        }
        LocalLogManager.getInstance().d("LVF", "rev list refresh:" + (hasRevList ? roomModel.revenalist.size() : "no revList"));

        updateRevButton();
        // The network view gets the current resolution name and the full list, so its picker can
        // report a choice back through onResolutionChanged.
        networkEffectView.setResolutions(roomModel.currRevNameLocal, roomModel.revenalist);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view returned by the superclass is ignored; this fragment always inflates its own
        // layout.
        super.onCreateView(inflater, container, savedInstanceState);
        mView = inflater.inflate(R.layout.fragment_live_video, container, false);
        // Without arguments both flags keep their defaults, so the fragment runs as a full,
        // non-embedded player.
        if (getArguments() != null) {
            isEmbed = getArguments().getBoolean("embed");
            fromActivity = getArguments().getBoolean("fromactivity");
        }

        videoView = (IjkVideoView) mView.findViewById(R.id.ivv_video);
        videoContainer = (RelativeLayout) mView.findViewById(R.id.rl_live_video);
        loadingBg = (ImageView) mView.findViewById(R.id.iv_live_load_bg);
        fullscreenButton = (ImageView) mView.findViewById(R.id.iv_live_full);
        waitingText = (TextView) mView.findViewById(R.id.tv_waiting);
        waitingText.setVisibility(View.GONE);
        mediaController = (IjkMediaController) mView.findViewById(R.id.imc_controller);
        // The media controller drives playback through the callback of the video view inflated
        // here.
        mediaController.mediaPlayer = videoView.getControllerCallback();
        playControlButton = (ImageView) mView.findViewById(R.id.iv_live_playing_control);
        playBgView = mView.findViewById(R.id.v_play_bg);
        hideChatButton = (ImageView) mView.findViewById(R.id.btn_hidechat);
        followButton = (ImageView) mView.findViewById(R.id.btn_follow);
        shareButton = (ImageView) mView.findViewById(R.id.btn_share);
        minimumButton = (ImageView) mView.findViewById(R.id.iv_minimum);
        backButton = (ImageView) mView.findViewById(R.id.iv_back);
        configButton = (PressedImageButton) mView.findViewById(R.id.btn_config);
        cropButton = (ImageView) mView.findViewById(R.id.btn_crop);
        settingButton = (ImageView) mView.findViewById(R.id.btn_setting);
        bookButton = (ImageView) mView.findViewById(R.id.btn_book);
        chatConfigButton = (ImageView) mView.findViewById(R.id.btn_chatconfig);
        minimumButton = (PressedImageButton) mView.findViewById(R.id.iv_minimum);
        backButton = (PressedImageButton) mView.findViewById(R.id.iv_back);
        viewCountLayout = mView.findViewById(R.id.ll_view_count);
        viewCountText = (TextView) mView.findViewById(R.id.tv_view_count);
        hudView = (TableLayout) mView.findViewById(R.id.hud_view);
        titleBar = mView.findViewById(R.id.layout_live_title_bar);
        marqueeTitle = (TextView) mView.findViewById(R.id.tv_live_marquee_title);
        fullTitle = (TextView) mView.findViewById(R.id.tv_full_title);
        titleButtonsLayout = titleBar.findViewById(R.id.ll_btns);
        agoraLayout = (FrameLayout) mView.findViewById(R.id.fl_agora_live);
        networkEffectView = (NetworkEffectView) mView.findViewById(R.id.network_view);
        networkEffectView.setVisibility(View.VISIBLE);
        // reload rebuilds playback from the presenter's current room model after a full release,
        // and does nothing when there is no model. A resolution choice is passed to the host,
        // which may call setLiveRoomModel with new addresses.
        networkEffectView.setCallback(new NetworkEffectView.NetworkEffectCallback() {
            @Override
            public void reload() {
                releasePlayer();
                LiveRoomModel liveRoomModel = ((LiveVideoView) getPresenter()).getLiveRoomModel();
                if (liveRoomModel != null) {
                    initVideoData(liveRoomModel);
                    startPlayback();
                }
            }

            @Override
            public void onResolutionChanged(String resName) {
                if (callback != null) {
                    callback.changeVideoRev(resName);
                }
            }
        });

        // The title bar, full-screen text and resolution and share buttons start hidden; later
        // status and mode changes make them visible.
        titleBar.setVisibility(View.GONE);
        fullTitle.setVisibility(View.GONE);
        configButton.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);

        videoContainer.setOnClickListener(this);
        // The fullscreen button stays disabled here; onPlayerPrepared and onVideoSizeChanged only
        // change whether it is visible.
        fullscreenButton.setEnabled(false);
        fullscreenButton.setOnClickListener(this);
        playControlButton.setOnClickListener(this);
        hideChatButton.setOnClickListener(this);
        chatConfigButton.setOnClickListener(this);
        followButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        configButton.setOnClickListener(this);
        cropButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);
        bookButton.setOnClickListener(this);
        mView.findViewById(R.id.rl_title_bar_back).setOnClickListener(this);

        // reuse a video view handed over from another screen
        if (IjkVideoView.sharedVideoView != null) {
            IjkVideoView videoView = IjkVideoView.sharedVideoView;
            if (videoView != null) {
                RelativeLayout viewParent = videoContainer;
                IjkVideoView liveView = (IjkVideoView) viewParent.findViewById(R.id.ivv_video);
                ViewGroup.LayoutParams layoutParams = liveView.getLayoutParams();
                viewParent.removeView(liveView);
                viewParent.addView(videoView, 0, layoutParams);
                this.videoView = videoView;
                // A view taken over mid-buffer starts the network check without waiting for the
                // next buffering callback.
                if (this.videoView.isBuffering) {
                    networkEffectView.startCheck(false);
                }
            }
            IjkVideoView.sharedVideoView = null;
        }
        // Listeners are attached after the swap, so they land on whichever view is now videoView.
        videoView.setOnClickListener(this);
        // A view that is already playing will not report prepared again, so its prepared handling
        // is run here directly.
        if (videoView.isPlaying()) {
            onPlayerPrepared(videoView.getMediaPlayer());
        }
        videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                onPlayerPrepared(mp);
            }
        });

        videoView.setOnVideoSizeChangedListener(new IMediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
                // Only the first nonzero size is kept; while either stored value is nonzero, later
                // size changes here are ignored.
                if (mVideoHeight == 0 && mVideoWidth == 0) {
                    mVideoHeight = mp.getVideoHeight();
                    mVideoWidth = mp.getVideoWidth();
                }

                // Example: a first report of 1280x720 stores both values, marks the video ready
                // and sets isPortrait to false.
                if (mVideoHeight != 0 && mVideoWidth != 0) {
                    isVideoReady = true;
                    if (mVideoWidth > mVideoHeight) {
                        isPortrait = false;
                    } else {
                        isPortrait = true;
                    }
                }
            }
        });

        videoView.setPlayError(new IjkVideoView.PlayErrorListener() {
            @Override
            public void onPlayError(int code) {
                // For roomType 3, error code 0 skips the toast and the address retries entirely.
                // When isLogined3() is false, the host fades out, the position is saved for a
                // later seek, and the video is marked not ready. When it is true, the state
                // becomes user-paused. Non-embedded views then cancel any fade and show the
                // controls at once.
                if (code == 0 && roomType == 3) {
                    if (!isLogined3()) {
                        callback.changeFadeOut(true);
                        savePausePosition(((LiveVideoView) getPresenter()).getLiveRoomModel());
                        isVideoReady = false;
                    } else {
                        isUserPaused = true;
                        updatePlayButton(false);
                    }

                    if (!isEmbed) {
                        fadeOutAnimation.cancel();
                        fadeInAnimation.cancel();
                        titleBar.setVisibility(View.VISIBLE);
                        titleBar.setBackgroundColor(Color.TRANSPARENT);
                        fullTitle.setVisibility(View.GONE);
                        toggleControls(true, true);
                    }
                    return;
                }

                // The error toast is shown once; both toast texts are cleared, so a later retry is
                // silent.
                if (errorToast != null) {
                    ToastUtil.showToast(errorToast);
                }
                prepareToast = null;
                errorToast = null;

                // When isLogined3() is false, the fragment goes to status 8 and shows the
                // load-state view instead of trying other addresses.
                if (!isLogined3()) {
                    setViewStatue(8);
                    networkEffectView.showLoadState(true);
                    return;
                }

                // Tries the next address while any remain. With three addresses, startRtmpPlay
                // plays index 0 and sets retryIndex to 1; the first error plays 1, the second
                // plays 2, and the third finds retryIndex at 3 and falls through to retryTask.
                if (rtmp != null && rtmp.size() > retryIndex && streamInfoList != null && streamInfoList.size() == rtmp.size()) {
                    int retryTemp = retryIndex++;
                    playUrl(rtmp.get(retryTemp), streamInfoList.get(retryTemp));
                    LocalLogManager.getInstance().e("LVF", "IjkVideo playerror, retrying..." + retryTemp + "addr:" + rtmp.get(retryTemp));
                    return;
                }
                // With every address used up, retryTask runs after 100 ms on the main thread.
                mHandler.postDelayed(retryTask, 100);
            }

            @Override
            public void onBufferingChanged(boolean buffering) {
                // Buffering starts the network check, and the end of buffering hides the view.
                if (buffering) {
                    networkEffectView.startCheck(true);
                    return;
                }
                networkEffectView.hide();
            }
        });

        if (!DebugFlags.isRelease && !isEmbed) {
            hudView.setVisibility(View.VISIBLE);
            videoView.setHudView(hudView);
            hudView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hudView.setVisibility(View.GONE);
                    videoView.setHudView(null);
                }
            });
        } else {
            hudView.setVisibility(View.GONE);
            videoView.setHudView(null);
        }

        // The two 500 ms animations are shared by playBgView and titleBar, so cancelling one
        // instance stops it on both views.
        fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeOutAnimation.setDuration(500);
        fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnimation.setDuration(500);

        playBgView.setVisibility(View.INVISIBLE);
        // A view that is not playing shows loading; an adopted view that is already playing counts
        // as ready at once.
        if (videoView != null && !videoView.isPlaying()) {
            setViewStatue(1);
        } else {
            isVideoReady = true;
        }
        return mView;
    }

    Animation fadeOutAnimation;
    Animation fadeInAnimation;
    /**
     * Set once a frame size is known or a stream is prepared. releasePlayer, live-room onPause and
     * onStop, retryTask and the player paths reset it, and startPlayback, initVideoData and
     * onVideoReady read it to skip or redo setup.
     */
    public boolean isVideoReady = false;

    /**
     * The danmaku controller needs the host activity, so it is created here rather than in
     * onCreateView, and only for non-embedded players.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!isEmbed) {
            FragmentActivity context = getHostActivity();
            danmakuView = (DanmakuView) mView.findViewById(R.id.danmakuView);
            danmakuController = new DanmakuController(danmakuView, context);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        isStopped = false;
    }

    /**
     * Live rooms were stopped in onPause, so they restart through startPlayback. Other rooms were
     * only paused and continue in place, unless an ad still blocks auto play. Nothing restarts
     * while the waiting text is shown, after a user pause, or in status 2, 6 or 8. The event
     * registration and the inAd reset that onPause undoes happen in every case.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (danmakuController != null) {
            danmakuController.clearAll();
            danmakuController.onResume();
        }

        if (waitingText.getVisibility() != View.VISIBLE && !isUserPaused && viewStatus != 2 && viewStatus != 8 && viewStatus != 6) {
            if (roomType == 1) {
                startPlayback();
            } else if (canAutoPlay) {
                videoView.start();
                mediaController.start();
            }
        }

        // Registration is paired with the unregister call in onPause; EventBus rejects a second
        // registration of the same subscriber, so the two must stay matched.
        EventBus.getDefault().register(this);
        inAd = false;

        if (networkEffectView != null) {
            // Restores whatever the network view was showing before onPause stopped its timers.
            networkEffectView.restoreState(networkEffectView.state);
        }
    }

    /**
     * Clears the user pause and plays again, even when the user paused by hand.
     */
    public final void resumeFromForcePause() {
        isUserPaused = false;
        startPlayback();
    }

    /**
     * Restarts only when the current pause did not come from the user or forcePause.
     */
    public final void resumeIfNotForced() {
        if (!isUserPaused) {
            startPlayback();
        }
    }

    /**
     * Runs 100 ms after every address has failed. It passes the current isVideoReady to the
     * presenter's setVideoMuted, then clears readiness and retryIndex, so the next startPlayback
     * begins at address 0.
     */
    Runnable retryTask = new Runnable() {
        @Override
        public void run() {
            LocalLogManager.getInstance().e("LVF", "IjkVideo delay retry task");
            ((LiveVideoView) getPresenter()).setVideoMuted(isVideoReady);
            isVideoReady = false;
            retryIndex = 0;
            mHandler.removeCallbacks(retryTask);
        }
    };

    /**
     * Nothing starts once the host activity is gone. Otherwise a pending retry is cancelled, and
     * playback goes down one of two paths, or both: the address list when it holds entries, and
     * the isAgora path when the presenter's video is not ready yet.
     */
    final void startPlayback() {

        if (getHostActivity() == null) {
            LocalLogManager.getInstance().d("LVF", "finish activity and not start");
            return;
        }
        mHandler.removeCallbacks(retryTask);

        if (videoView != null && rtmp != null && rtmp.size() > 0) {
            if (roomType == 1) {
                LocalLogManager.getInstance().d("LVF", "start LIVE");
            } else {
                LocalLogManager.getInstance().d("LVF", "start HISTORY");
            }
            videoView.setVisibility(View.VISIBLE);
            startRtmpPlay();
        }

        if (agoraLayout != null && isAgora && !((LiveVideoView) getPresenter()).isVideoReady()) {
            LocalLogManager.getInstance().d("LVF", "start AGORA");
            // When the presenter is not playing, loading shows first and showAgoraTask reveals the
            // layout one second later. When it is already playing, playback just unpauses and
            // reports ready at once.
            if (!((LiveVideoView) getPresenter()).isVideoPlaying()) {
                setViewStatue(1);
                mHandler.postDelayed(showAgoraTask, 1000);
            } else {
                setViewStatue(3);
                ((LiveVideoView) getPresenter()).setVideoPaused(false);
                isVideoReady = true;
                if (callback != null) {
                    callback.onVideoInited();
                }
            }
        }
    }

    /**
     * Sets isUserPaused, so onResume, resumeIfNotForced and toggleControls treat playback as
     * paused until resumeFromForcePause, the play button or the mobile-data dialog's resume.
     */
    public final void forcePause() {
        LocalLogManager.getInstance().d("LVF", "force pause play");
        releasePlayer();
        setViewStatue(5);
        isUserPaused = true;
    }

    /**
     * Posted by onVideoStop; releasePlayer and a live room's onPause cancel it.
     */
    private Runnable restartTask = new Runnable() {
        @Override
        public void run() {
            startPlayback();
        }
    };

    /**
     * Makes agoraLayout visible, switches to status 3 and hands the layout to the presenter to
     * render into. It is posted by startPlayback and cancelled by onPause and releasePlayer.
     */
    private Runnable showAgoraTask = new Runnable() {
        @Override
        public void run() {
            mHandler.removeCallbacks(showAgoraTask);
            agoraLayout.setVisibility(View.VISIBLE);
            setViewStatue(3);
            ((LiveVideoView) getPresenter()).setVideoView(isEmbed, agoraLayout);
        }
    };

    /**
     * Live streams are stopped outright, with retryIndex reset and a pending restart cancelled, so
     * resuming reconnects from the first address. Other rooms keep their player and position and
     * are only paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (danmakuController != null) {
            danmakuController.onPause();
        }
        if (videoView != null) {
            if (roomType == 1) {
                retryIndex = 0;
                videoView.stopPlayback();
                mHandler.removeCallbacks(restartTask);
                isVideoReady = false;
            } else {
                mediaController.stop();
                videoView.pause();
            }
        }
        // The delayed layout task is cancelled here, so a paused fragment does not reveal the
        // video after it is hidden.
        mHandler.removeCallbacks(showAgoraTask);
        if (isAgora) {
            ((LiveVideoView) getPresenter()).setVideoPaused(true);
            isVideoReady = false;
        }
        EventBus.getDefault().unregister(this);
        // Set while paused, so a player that finishes preparing in the background stays paused
        // instead of playing.
        inAd = true;
        if (networkEffectView != null) {
            // Cancels the network view's pending start, speed and timeout checks and ends its
            // loading animation, so none of them run while the fragment is paused.
            networkEffectView.mHandler.removeCallbacks(networkEffectView.startRunnable);
            networkEffectView.mHandler.removeCallbacks(networkEffectView.speedRunnable);
            networkEffectView.mHandler.removeCallbacks(networkEffectView.timeoutRunnable);
            networkEffectView.loadingAnimator.end();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isStopped = true;

        // Non-embedded live rooms drop their rendered frame and hide the view on stop, so a stale
        // picture is not shown when they return.
        if (!isEmbed && roomType == 1) {
            isVideoReady = false;
            if (videoView != null) {
                videoView.resetRender();
                videoView.setVisibility(View.GONE);
                setViewStatue(5);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The released flag is set before the danmaku view is freed, and the view reference is
        // then cleared.
        if (danmakuController != null) {
            danmakuController.released = true;
            if (danmakuController.danmakuView != null) {
                danmakuController.danmakuView.release();
                danmakuController.danmakuView = null;
            }
            danmakuController.releaseDanmaku();
        }

        // A pending instream ad is destroyed with the fragment.
        if (instreamAd != null) {
            instreamAd.destroy();
        }

        releasePlayer();
    }

    @Override
    public final void onFinish() {
        super.onFinish();
        releasePlayer();
    }

    /**
     * Stops every playback path and cancels the pending retry, restart and layout tasks so none of
     * them restarts playback afterwards. On return, retryIndex is 0 and isVideoReady is false.
     */
    public final void releasePlayer() {
        mHandler.removeCallbacks(retryTask);
        mHandler.removeCallbacks(restartTask);
        if (videoView != null) {
            LocalLogManager.getInstance().d("LVF", toString() + " finish play release ijk:");
            videoView.stopPlayback();
            videoView.setVisibility(View.GONE);
            videoView.resetRender();
            mediaController.stop();
        }

        // Live rooms keep the network view showing, so only other room types hide it here.
        if (roomType != 1 && networkEffectView != null) {
            networkEffectView.hide();
        }

        mHandler.removeCallbacks(showAgoraTask);
        if (isAgora) {
            LocalLogManager.getInstance().d("LVF", toString() + "finish play release agora");
            ((LiveVideoView) getPresenter()).stopVideo();
        }
        retryIndex = 0;
        isVideoReady = false;
    }

    /**
     * Stops playback without hiding the view or touching retry state; playUrl uses it before
     * loading a new address.
     */
    private void stopVideo() {
        if (videoView == null) {
            return;
        }
        videoView.stopPlayback();
    }

    /**
     * The first two checks read roomType before it is updated from olstatus further down, so they
     * see the room type of the previous call. A roomType 3 video that is already ready is not
     * reloaded, and nothing reloads while in status 8.
     */
    final void initVideoData(LiveRoomModel roomModel) {
        mHandler.removeCallbacks(retryTask);
        if (roomType == 3 && isVideoReady) {
            return;
        }

        if (viewStatus == 8) {
            return;
        }
        // The host's default thumbnail wins, and the room's own thumb is the fallback. Both image
        // callbacks reset thumbUrl to null afterwards.
        if (callback != null) {
            thumbUrl = callback.getDefaultVideoThumb();
        }
        if (thumbUrl == null) {
            thumbUrl = roomModel.thumb;
        }
        // A live view that is neither playing nor loading drops to status 5 and shows only the
        // background image.
        if (roomType == 1) {
            if (videoView != null && !videoView.isPlaying() && viewStatus != 1) {
                setViewStatue(5);
            }
        }

        // Without a thumbnail, the default background is set before the load call, so the view is
        // never left empty.
        if (thumbUrl == null) {
            loadingBg.setColorFilter(null);
            loadingBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            loadingBg.setImageResource(R.drawable.ic_live_bg);
        }
        // The thumbnail is loaded blurred into loadingBg. Both callbacks return false, so Glide
        // still applies its own result to the target; on success a color filter darkens the image.
        ImageShow.getInstance().displayImageByBlur(getActivity(), thumbUrl, loadingBg, new RequestListener() {
            @Override
            public boolean onLoadFailed(GlideException e, Object o, Target target, boolean c) {
                thumbUrl = null;
                loadingBg.setColorFilter(null);
                loadingBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                loadingBg.setImageResource(R.drawable.ic_live_bg);
                LocalLogManager.getInstance().e("LVF", "initVideoData thumb init fail1");
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                Bitmap bitmap = (Bitmap) resource;
                if (bitmap != null) {
                    int color = ContextCompat.getColor(loadingBg.getContext(), R.color.live_profile_loading_bg);
                    loadingBg.setColorFilter(color);
                    loadingBg.setBackgroundResource(R.color.transparent);
                    thumbUrl = null;
                    LocalLogManager.getInstance().d("LVF", "initVideoData thumb init ok");
                } else {
                    onLoadFailed(null, model, target, isFirstResource);
                    LocalLogManager.getInstance().e("LVF", "initVideoData thumb init fail");
                }
                return false;
            }
        });
        LocalLogManager.getInstance().d("LVF", "initVideoData thumb init start:" + thumbUrl);
        roomType = roomModel.olstatus;
        if (!isEmbed) {
            titleBar.setVisibility(View.VISIBLE);
        }
        LocalLogManager.getInstance().d("LVF", "initVideoData init video url prepare, room type:" + roomType);
        // For live rooms, the isAgora path empties both address lists, so startPlayback takes only
        // the layout route. Other live rooms copy the addresses, and live type 0 tells the view it
        // is a live stream.
        if (roomType == 1) {
            isAgora = false;
            if (roomModel.iLiveSdkType == 1) {
                rtmp.clear();
                streamInfoList.clear();
                isAgora = true;
            } else {
                // The view becomes visible only while the fragment is started and not paused by
                // the user.
                if (!isStopped && !isUserPaused) {
                    videoView.setVisibility(View.VISIBLE);
                }
                rtmp.clear();
                rtmp.addAll(roomModel.rtmp);
                videoView.setLiveType(0);
                streamInfoList.clear();
                streamInfoList.addAll(roomModel.streamInfo);
            }

            // In fullscreen a live room hides the viewer count and keeps the controller invisible;
            // otherwise the count shows and the controller is removed from layout.
            if (isFullscreen) {
                viewCountLayout.setVisibility(View.GONE);
                mediaController.setVisibility(View.INVISIBLE);
            } else {
                viewCountLayout.setVisibility(View.VISIBLE);
                mediaController.setVisibility(View.GONE);
            }
            onRoomModelRefresh(roomModel);
        } else if (roomType == 2) {
            if (!isStopped && !isUserPaused) {
                videoView.setVisibility(View.VISIBLE);
            }
            rtmp.clear();
            rtmp.addAll(roomModel.rtmp);
            videoView.setLiveType(1);
            streamInfoList.clear();
            streamInfoList.addAll(roomModel.streamInfo);

            mediaController.setVisibility(View.VISIBLE);
            viewCountLayout.setVisibility(View.GONE);
            onRoomModelRefresh(roomModel);
        } else if (roomType == 3) {
            if (!isStopped && !isUserPaused) {
                videoView.setVisibility(View.VISIBLE);
            }
            rtmp.clear();
            rtmp.addAll(roomModel.rtmp);
            videoView.setLiveType(1);
            streamInfoList.clear();
            streamInfoList.addAll(roomModel.streamInfo);

            mediaController.setVisibility(View.VISIBLE);
            viewCountLayout.setVisibility(View.GONE);
            onRoomModelRefresh(roomModel);
            // A deleted history room counts as user-paused, so no lifecycle callback starts it,
            // and the title bar is reset.
            if (roomModel.historyDeleted) {
                isUserPaused = true;
                resetTitleBar();
            }
        }
        // Live rooms get the setting icon, which opens a popup; other rooms get the report icon,
        // which reports directly.
        if (settingButton != null) {
            if (roomType == 1) {
                settingButton.setImageResource(R.drawable.ic_live_title_setting);
            } else {
                settingButton.setImageResource(R.drawable.ic_live_title_report);
            }
        }
    }

    /**
     * retryCount is reset for every newly loaded room, so showVideoError allows one address
     * refresh again. A room model from the host goes to the presenter first, then through
     * initVideoData.
     */
    public final void initLiveRoomData() {
        if (callback != null) {
            LiveRoomModel liveRoomModel = callback.getLiveRoomModel();
            if (liveRoomModel != null) {
                retryCount = 0;
                LocalLogManager.getInstance().d("LVF", "initLiveRoomData start, type:liveroom");
                ((LiveVideoView) getPresenter()).onVideoRoomChanged(liveRoomModel);
                initVideoData(liveRoomModel);
            } else {
                LocalLogManager.getInstance().d("LVF", "initLiveRoomData start, type:embedded");
                if (embedCallback != null) {
                    List<String> rtmp = embedCallback.getRtmpList();
                    List<String> streamInfos = embedCallback.getStreamInfoList();
                    String title = embedCallback.getTitle();
                    retryCount = 0;
                    // Embedded play through the presenter needs at least one address and a nonzero
                    // room id. Otherwise getAgoraInfo is called, and its return value is not used
                    // here.
                    if (rtmp != null && rtmp.size() > 0 && embedCallback.getRoomId() != 0) {
                        LocalLogManager.getInstance().d("LVF", "initLiveRoomData rtmp play");
                        ((LiveVideoView) getPresenter()).showPkInfo(embedCallback.getRoomId(), 0, rtmp, streamInfos, title);
                    } else {
                        embedCallback.getAgoraInfo();
                    }
                }
            }
        }
    }

    /**
     * The report only goes to the host when the presenter has a room model.
     */
    final void onClickReport() {
        LiveRoomModel liveRoomModel = ((LiveVideoView) getPresenter()).getLiveRoomModel();
        if (liveRoomModel != null) {
            callback.onClickReport();
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Taps anywhere on the video area are passed to the host with the readiness and title bar
        // state; the fragment itself toggles nothing.
        if (viewId == R.id.ivv_video || viewId == R.id.rl_live_video || viewId == R.id.fl_agora_live) {
            if (callback != null) {
                callback.onClickVideo(isVideoReady, titleBar.getVisibility() == View.VISIBLE);
            }
            return;
        }
        if (viewId == R.id.btn_config) {
            // checkLoginOrPrompt(true) gates the resolution action; roomType 3 also reports a
            // statistics event first.
            if (callback != null && checkLoginOrPrompt(true)) {
                if (roomType == 3) {
                    StatisticsAgent.getInstance().onEvent("01011200");
                }
                callback.onClickConfig();
            }
            return;
        } else if (viewId == R.id.btn_setting) {
            // Live rooms open a popup with report and feedback entries. The popup stays in
            // settingPopup until it is dismissed, so a second tap while it is set does nothing.
            // While it is open, toggleControls will not hide the controls and the host is told to
            // keep the fade.
            if (roomType == 1) {
                if (settingPopup == null) {
                    View popupView = LayoutInflater.from(getContext()).inflate(R.layout.layout_live_title_bar_setting_popup, null, false);
                    popupView.findViewById(R.id.tv_report).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onClickReport();
                            if (settingPopup != null) {
                                settingPopup.dismiss();
                            }
                        }
                    });
                    popupView.findViewById(R.id.tv_feedback).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LiveRoomModel liveRoomModel = ((LiveVideoView) getPresenter()).getLiveRoomModel();
                            if (liveRoomModel != null) {
                                if (callback != null) {
                                    callback.onClickFeedback();
                                }
                            }

                            if (settingPopup != null) {
                                settingPopup.dismiss();
                            }
                        }
                    });
                    settingPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    settingPopup.setOutsideTouchable(true);
                    settingPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    settingPopup.showAsDropDown(settingButton, 0, 0);
                    settingPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            settingPopup = null;
                            if (callback != null) {
                                callback.changeFadeOut(false);
                            }
                        }
                    });
                    if (callback != null) {
                        callback.changeFadeOut(true);
                    }
                }
            } else {
                onClickReport();
            }
            return;
        } else if (viewId == R.id.iv_live_full) {
            if (callback != null) {
                callback.changeActivityScreen(!isFullscreen);
            }
        } else if (viewId == R.id.btn_hidechat) {
            if (callback != null) {
                callback.videoChangeHideChat();
            }
            return;
        } else if (viewId == R.id.btn_chatconfig) {
            if (callback != null) {
                // The dialog shows the host's current chat config and screen orientation helper.
                // Any change updates the icon, reports one of two statistics events, and saves the
                // new value through the presenter.
                FilterSwitchDialog filterSwitchDialog = new FilterSwitchDialog();
                filterSwitchDialog.show(getHostActivity(), callback.getChatConfig(), new FilterSwitchDialog.FilterSwitchListener() {
                    @Override
                    public void onSwitchChanged(long switchChange) {
                        if (switchChange != 0) {
                            StatisticsAgent.getInstance().onEvent("01010157");
                            chatConfigButton.setImageResource(R.drawable.ic_live_chat_config_en);
                        } else {
                            StatisticsAgent.getInstance().onEvent("01010158");
                            chatConfigButton.setImageResource(R.drawable.ic_live_chat_config);
                        }
                        ((LiveVideoView) getPresenter()).saveChatConfig(switchChange);
                    }
                }, callback.getOrientionHelper());
            }
            return;
        } else if (viewId == R.id.iv_live_playing_control) {
            // Resuming a live room rebuilds the stream through startPlayback. Other rooms continue
            // in place, and a video that played to the end is reset first, so it starts over.
            if (isUserPaused) {
                if (roomType == 1) {
                    startPlayback();
                } else {
                    if (videoView.isCompleted()) {
                        videoView.reset();
                    }
                    videoView.start();
                    mediaController.start();
                    if (callback != null) {
                        callback.onVideoInited();
                    }
                }
                isUserPaused = false;
                updatePlayButton(true);
                return;
            } else {
                StatisticsAgent.getInstance().onEvent("01010104");
                // Pausing stops a live stream outright and resets retryIndex, so resume reconnects
                // from the first address; other rooms only pause. When nothing plays through
                // videoView but agoraLayout is visible, the presenter pauses it instead.
                if (videoView != null && videoView.isPlaying()) {
                    if (roomType == 1) {
                        videoView.stopPlayback();
                        retryIndex = 0;
                    } else {
                        videoView.pause();
                    }
                    isUserPaused = true;
                    updatePlayButton(false);
                    return;
                } else if (agoraLayout.getVisibility() == View.VISIBLE) {
                    ((LiveVideoView) getPresenter()).setVideoPaused(true);
                    isUserPaused = true;
                    updatePlayButton(false);
                    return;
                }
            }
        } else if (viewId == R.id.btn_follow) {
            if (callback != null) {
                // The button hides at once, but a follow request is sent only when a room model
                // exists and reports isfollow 0.
                followButton.setVisibility(View.GONE);
                LiveRoomModel liveRoomModel = ((LiveVideoView) getPresenter()).getLiveRoomModel();
                if (liveRoomModel != null && liveRoomModel.isfollow == 0) {
                    callback.followUser(liveRoomModel.userid, liveRoomModel.wgusername, 1);
                }
            }
            return;
        } else if (viewId == R.id.btn_share) {
            if (callback != null) {
                callback.onClickShare();
            }
            return;
        } else if (viewId == R.id.btn_crop) {
            if (checkLoginOrPrompt(true) && callback != null) {
                callback.onClickClip();
            }
            return;
        } else if (viewId == R.id.rl_title_bar_back) {
            if (callback != null) {
                callback.onClickBack();
            }
            return;
        } else if (viewId == R.id.btn_book) {
            if (callback != null) {
                callback.onClickBook();
            }
            return;
        }
    }

    /**
     * Non-null while the live setting popup is open. toggleControls reads it to keep the controls
     * visible, and the dismiss listener clears it.
     */
    PopupWindow settingPopup;

    /**
     * Fullscreen hides the fullscreen button and uses the 48 dp control bar; otherwise the button
     * shows with a 40 dp bar. Room type 1 then swaps the viewer count and controller the same way
     * initVideoData does, and room type 3 always shows the controller.
     */
    public final void setFullscreen(boolean isFull) {
        isFullscreen = isFull;
        if (isFullscreen) {
            fullscreenButton.setVisibility(View.GONE);
            setPlayBgHeight(48);
        } else {
            fullscreenButton.setVisibility(View.VISIBLE);
            setPlayBgHeight(40);
        }
        playBgView.setBackgroundColor(getResources().getColor(R.color.live_fullscreen_title_bg));
        updateRevButton();
        if (roomType == 1) {
            if (isFullscreen) {
                viewCountLayout.setVisibility(View.GONE);
                mediaController.setVisibility(View.INVISIBLE);
            } else {
                viewCountLayout.setVisibility(View.VISIBLE);
                mediaController.setVisibility(View.GONE);
            }
        } else if (roomType == 3) {
            mediaController.setVisibility(View.VISIBLE);
            viewCountLayout.setVisibility(View.GONE);
        }
    }

    /**
     * True after onStop or any user or forced pause.
     */
    public final boolean isPausedOrStopped() {
        return isStopped || isUserPaused;
    }

    /**
     * Index of the next rtmp entry to try after an error. It is reset to 0 by release, prepare,
     * live pause and retryTask, and startRtmpPlay raises it after playing index 0.
     */
    int retryIndex = 0;

    /**
     * height is in dp; the title bar and its button row get the same pixel height, so the buttons
     * stay aligned.
     */
    private void setTitleBarHeight(int height) {
        int heightPx = DisplayUtil.dp2px(height);
        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) titleBar.getLayoutParams();
        titleParams.height = heightPx;
        titleBar.setLayoutParams(titleParams);

        ViewGroup.LayoutParams titleButtonsLayoutParam = titleButtonsLayout.getLayoutParams();
        titleButtonsLayoutParam.height = heightPx;
        titleButtonsLayout.setLayoutParams(titleButtonsLayoutParam);
    }

    public final void toggleControls(boolean show, boolean quickly) {
        if (show) {
            // Showing with animation is skipped when the controls are already visible.
            // quickly=true shows them at once without animation, even if they are already visible.
            if (!quickly && playBgView.getVisibility() == View.VISIBLE) {
                return;
            }
            fadeOutAnimation.cancel();
            fadeInAnimation.cancel();
            playBgView.clearAnimation();
            titleBar.clearAnimation();
            if (!quickly) {
                playBgView.startAnimation(fadeInAnimation);
                titleBar.startAnimation(fadeInAnimation);
            }
            playBgView.setVisibility(View.VISIBLE);
            titleBar.setVisibility(View.VISIBLE);
        } else {
            // The controls stay up while the fragment is stopped, paused by the user, or the
            // setting popup is open. A non-quick hide is skipped when they are already hidden.
            if (isStopped || isUserPaused || (!quickly && (playBgView.getVisibility() == View.INVISIBLE)) || (settingPopup != null)) {
                return;
            }
            // controls are shown now and about to be hidden.
            fadeOutAnimation.cancel();
            fadeInAnimation.cancel();
            playBgView.clearAnimation();
            titleBar.clearAnimation();
            if (!quickly) {
                playBgView.startAnimation(fadeOutAnimation);
                titleBar.startAnimation(fadeOutAnimation);
            }
            titleBar.setVisibility(View.GONE);
            playBgView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Thumbnail URL for the loading background; the load callbacks reset it to null.
     */
    private String thumbUrl;

    // status: 1 loading, 2 live is over, 3 live video shown, 4 history video shown,
    // 5 faded off, 6 offline without the over text, 7 loading without indicator, 8 unavailable
    public final void setViewStatue(int status) {
        // Without a host activity, not even viewStatus is updated.
        if (getHostActivity() == null) {
            return;
        }
        viewStatus = status;
        if (status == 5) {
            loadingBg.setVisibility(View.VISIBLE);
            networkEffectView.hide();
        } else if (status == 1) {
            loadingBg.setVisibility(View.VISIBLE);
            playBgView.setVisibility(View.INVISIBLE);

            if (!isEmbed) {
                fullTitle.setVisibility(View.GONE);
                titleBar.setBackgroundColor(Color.TRANSPARENT);
                titleBar.clearAnimation();
                titleBar.setVisibility(View.VISIBLE);
            }
            networkEffectView.showLoading();
        } else if (status == 7) {
            loadingBg.setVisibility(View.VISIBLE);
            playBgView.setVisibility(View.INVISIBLE);
            if (!isEmbed) {
                fullTitle.setVisibility(View.GONE);
                titleBar.setBackgroundColor(Color.TRANSPARENT);
                titleBar.clearAnimation();
                titleBar.setVisibility(View.VISIBLE);
            }
            networkEffectView.hide();
        } else if (status == 2) {
            videoView.setVisibility(View.GONE);
            loadingBg.setVisibility(View.VISIBLE);
            playBgView.setVisibility(View.INVISIBLE);
            networkEffectView.hide();

            if (!isEmbed) {
                titleBar.setVisibility(View.VISIBLE);
                marqueeTitle.setText("");
                titleBar.setBackgroundColor(Color.TRANSPARENT);
                fullTitle.setVisibility(View.VISIBLE);
                fullTitle.setText(R.string.live_scene_txt_liveisover);
                hideChatButton.setVisibility(View.GONE);
                chatConfigButton.setVisibility(View.GONE);
                followButton.setVisibility(View.GONE);
                configButton.setVisibility(View.GONE);
                shareButton.setVisibility(View.VISIBLE);
                cropButton.setVisibility(View.GONE);
                settingButton.setVisibility(View.GONE);
                bookButton.setVisibility(View.GONE);
            }
        } else if (status == 6) {
            this.videoView.setVisibility(View.VISIBLE);
            loadingBg.setVisibility(View.VISIBLE);
            playBgView.setVisibility(View.INVISIBLE);
            networkEffectView.hide();

            if (!isEmbed) {
                titleBar.setVisibility(View.VISIBLE);
                marqueeTitle.setText("");
                titleBar.setBackgroundColor(Color.TRANSPARENT);
                fullTitle.setVisibility(View.GONE);
                hideChatButton.setVisibility(View.GONE);
                chatConfigButton.setVisibility(View.GONE);
                followButton.setVisibility(View.GONE);
                configButton.setVisibility(View.GONE);
                shareButton.setVisibility(View.VISIBLE);
                cropButton.setVisibility(View.GONE);
                settingButton.setVisibility(View.GONE);
                bookButton.setVisibility(View.GONE);
            }
        } else if (status == 3) {
            // The video view is only forced visible when agoraLayout is not the one showing the
            // picture.
            if (agoraLayout.getVisibility() != View.VISIBLE) {
                this.videoView.setVisibility(View.VISIBLE);
            }

            if (!isEmbed) {
                fullTitle.setVisibility(View.GONE);
            }
            loadingBg.setVisibility(View.GONE);

            // The network view stays up while the player is still buffering.
            if (videoView == null || !videoView.isBuffering) {
                networkEffectView.hide();
            }
            waitingText.setVisibility(View.GONE);

            // The play button icon follows isUserPaused rather than the player's real state.
            updatePlayButton(!isUserPaused);
            titleBar.setBackgroundColor(getResources().getColor(R.color.live_fullscreen_title_bg));
        } else if (status == 4) {
            this.videoView.setVisibility(View.VISIBLE);
            loadingBg.setVisibility(View.GONE);
            playBgView.setVisibility(View.INVISIBLE);
            waitingText.setVisibility(View.GONE);
            followButton.setVisibility(View.GONE);
            networkEffectView.hide();
            titleBar.setBackgroundColor(getResources().getColor(R.color.live_fullscreen_title_bg));
        } else if (status == 8) {
            this.videoView.setVisibility(View.VISIBLE);
            loadingBg.setVisibility(View.VISIBLE);
            waitingText.setVisibility(View.GONE);

            if (!isEmbed) {
                titleBar.setVisibility(View.VISIBLE);
                titleBar.setBackgroundColor(Color.TRANSPARENT);
                fullTitle.setVisibility(View.GONE);
            }
        }
    }

    /**
     * How many times showVideoError has asked for a new address for the current room. The first
     * error asks, and any later one gives up with status 8.
     */
    int retryCount = 0;

    final void updatePlayButton(boolean isPlaying) {
        if (isPlaying) {
            playControlButton.setImageResource(R.drawable.ic_live_profile_pause);
        } else {
            playControlButton.setImageResource(R.drawable.ic_live_profile_play);
        }
    }

    private void startRtmpPlay() {
        // An already playing view only has its status corrected, to 3 for live rooms or 4 for
        // roomType 3, without restarting the stream.
        if (videoView.isPlaying()) {
            Logger.e("LVF", "already playing");
            if (roomType == 1 && viewStatus != 3) {
                setViewStatue(3);
            }
            if (roomType == 3 && viewStatus != 4) {
                setViewStatue(4);
            }
            return;
        }
        // A view that is still preparing is left alone, so a second start does not interrupt it.
        if (videoView.isPreparing()) {
            return;
        }
        videoView.resetRender();
        // Status 7, loading without the indicator, is kept instead of being replaced by the normal
        // loading status.
        if (viewStatus != 7) {
            setViewStatue(1);
        }
        videoView.initPlayer(getContext());

        // Plays the first address; the increment makes the error listener try index 1 next, as
        // long as release or prepare set retryIndex to 0 first.
        if (rtmp != null && rtmp.size() > 0 && streamInfoList != null && streamInfoList.size() == rtmp.size()) {
            playUrl(rtmp.get(0), streamInfoList.get(0));
            retryIndex++;
        }
        // A roomType 3 room that is not yet showing its video requests the instream ad once per
        // fragment.
        if (roomType == 3 && viewStatus != 4) {
            if (!adShown) {
                adShown = true;
                initInstreamAd();
            }
        }
    }

    /**
     * When CheckUrl returns null, an error toast shows, the host is told, and its activity is
     * finished. callback must be non-null here. Otherwise the current stream is stopped before the
     * new URI is set.
     */
    final void playUrl(String rtmpPath, String streamInfo) {
        String url = LiveJavaCallC.CheckUrl(rtmpPath);
        if (url == null) {
            Logger.e("LVF", "Error rtmp url");
            showToast(getString(R.string.live_scene_toast_errorcode1));
            callback.onPlayError(isEmbed);
            callback.finishActivity();
            return;
        }
        stopVideo();
        videoView.setEmbedMode(isEmbed);
        videoView.setVideoUri(Uri.parse(url), streamInfo, null);
        // Embedded players are always muted; full players are muted only while initMicDelay is
        // set.
        if (isEmbed) {
            videoView.setMute(true);
        } else {
            if (initMicDelay) videoView.setMute(true);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LocalLogManager.getInstance().d("LVF", "change screen orientation:" + newConfig.orientation);
    }

    /**
     * Shows or hides the waiting text with no message and the loading background.
     */
    public final void showLoading(int visibility) {
        showLoadingText(visibility, "", true);
    }

    /**
     * visibility is a View visibility constant applied directly to the waiting text.
     */
    public final void showLoadingText(int visibility, String text, boolean withBackground) {
        // While this text is visible, onResume does not restart playback, and status 3, 4 and 8
        // hide it again.
        waitingText.setVisibility(visibility);
        waitingText.setText(text);
        if (withBackground) {
            waitingText.setBackgroundResource(R.drawable.bg_video_loading);
        } else {
            waitingText.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public final void updateButtonsForMode(boolean isLive, boolean isLogined, LiveRoomModel liveRoomModel) {
        // Live mode shows the back button, both chat buttons and a 42 dp title bar. The follow
        // button appears only when the user is not following and is not the room's own audience
        // member.
        if (isLive) {
            minimumButton.setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);

            hideChatButton.setVisibility(View.VISIBLE);
            chatConfigButton.setVisibility(View.VISIBLE);
            setTitleBarHeight(42);
            if (liveRoomModel != null && liveRoomModel.isfollow != 1 && !liveRoomModel.selfaudience) {
                followButton.setVisibility(View.VISIBLE);
            } else {
                followButton.setVisibility(View.GONE);
            }
            shareButton.setVisibility(View.VISIBLE);
            bookButton.setVisibility(View.VISIBLE);
        } else {
            // Other modes swap in the minimize button and a 40 dp title bar, and hide follow, chat
            // config and booking.
            backButton.setVisibility(View.GONE);
            minimumButton.setVisibility(View.VISIBLE);
            setTitleBarHeight(40);

            shareButton.setVisibility(View.VISIBLE);
            followButton.setVisibility(View.GONE);

            hideChatButton.setVisibility(View.VISIBLE);
            chatConfigButton.setVisibility(View.GONE);
            bookButton.setVisibility(View.GONE);
        }

        // The crop button is only ever shown here, never hidden; onPlayerPrepared also shows it.
        if (isVideoReady) {
            cropButton.setVisibility(View.VISIBLE);
        }

        settingButton.setVisibility(View.VISIBLE);
        // olstatus 3 rooms hide the chat and follow buttons in either mode.
        if (liveRoomModel != null && liveRoomModel.olstatus == 3) {
            hideChatButton.setVisibility(View.GONE);
            followButton.setVisibility(View.GONE);
            chatConfigButton.setVisibility(View.GONE);
        }
    }

    private void updateRevButton() {
        // The resolution button needs more than one resolution. Live rooms also hide it while
        // initMicDelay is set, and room types other than 1 and 3 never show it.
        if (roomType == 1) {
            if (hasRevList && !initMicDelay) {
                configButton.setVisibility(View.VISIBLE);
            } else {
                configButton.setVisibility(View.GONE);
            }
        } else if (roomType == 3) {
            if (hasRevList) {
                configButton.setVisibility(View.VISIBLE);
            } else {
                configButton.setVisibility(View.GONE);
            }
        } else {
            configButton.setVisibility(View.GONE);
        }
        refreshChatConfigIcon();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetworkEvent event) {
        switch (event) {
            case GPRS_CONNECT:
                if (videoView.isPlaying()) {
                    if (wifiDialog == null) {
                        if (!SystemConfig.getInstance().getBoolean("key_un_wifi_auto_play", false)) {
                            // roomType 3 keeps its position, so resuming seeks back to it after
                            // prepare.
                            if (roomType == 3) {
                                pausePosition = videoView.getCurrentPosition();
                            }
                            // Playback is force-paused before the dialog opens.
                            forcePause();
                            FragmentActivity hostActivity = getHostActivity();
                            if (hostActivity != null) {
                                wifiDialog = DialogUtil.showConfirmDialogRes(hostActivity, R.string.welive_list_txt_nowifitip, R.string.welive_list_title_nowifitip, R.string.welive_list_txt_resumeplay, R.string.welive_list_txt_playstop,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                                                // Resume clears the pause, reloads the room and
                                                // plays again, but only when the presenter still has
                                                // a model; the dialog reference is cleared either
                                                // way.
                                                LiveRoomModel liveRoomModel = ((LiveVideoView) getPresenter()).getLiveRoomModel();
                                                if (liveRoomModel != null) {
                                                    isUserPaused = false;
                                                    initVideoData(liveRoomModel);
                                                    startPlayback();
                                                }
                                                wifiDialog = null;
                                                paramDialogInterface.dismiss();
                                            }
                                        },
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                                                // Stop closes the host activity through the
                                                // callback.
                                                if (callback != null) {
                                                    callback.finishActivity();
                                                }
                                                paramDialogInterface.dismiss();
                                            }
                                        });
                                wifiDialog.show();
                            }
                        }
                        break;
                    } else {
                        Logger.d("LVF", "twice gprs singal");
                    }
                }
                break;
        }
    }

    /**
     * Strips every listener and click handling from the current view, so this fragment stops
     * reacting to it, and removes it from the container. videoView is then replaced with a fresh,
     * unattached view, so later calls here do not touch the handed-over player. Returns null when
     * there is no view or no container.
     */
    public final IjkVideoView detachVideoView() {
        if (videoView == null || videoContainer == null) {
            return null;
        }
        videoView.setOnPreparedListener(null);
        videoView.setPlayError(null);
        videoView.setOnVideoSizeChangedListener(null);
        videoView.setHudView(null);
        videoView.setOnClickListener(null);
        videoView.setClickable(false);

        if (videoView.getParent() == videoContainer) {
            videoContainer.removeView(videoView);
        }

        IjkVideoView videoview = videoView;
        videoView = new IjkVideoView(getHostActivity());
        return videoview;
    }

    private void onPlayerPrepared(IMediaPlayer mp) {
        FragmentActivity context = getHostActivity();
        // A stream that finishes preparing after the host activity is gone is stopped at once.
        if (context == null) {
            LocalLogManager.getInstance().e("LVF", "ijkView prepared but activity finish");
            stopVideo();
            LocalLogManager.getInstance().e("LVF", "ijkView released");
            return;
        }
        PlayerLogger.getInstance().d("LVF", "{PLAYER_PREPARED} TYPE:IJK WIDTH:" + mp.getVideoWidth() + " HEIGHT:" + mp.getVideoHeight());
        // With no room type yet, the status stays as it is. Live rooms go to status 3, and other
        // rooms go to 4 and may seek.
        if (roomType != 0) {
            if (roomType == 1) {
                setViewStatue(3);
            } else {
                setViewStatue(4);

                // The saved position is only applied when it lies before the end. For example,
                // 30000 with a duration of 120000 seeks to 30000; either way it then goes back to
                // -1.
                if (pausePosition != -1) {
                    if (mp.getDuration() > pausePosition) {
                        mp.seekTo(pausePosition);
                    }
                    pausePosition = -1;
                }
                // During an ad, or while the ad still blocks auto play, the prepared video is held
                // paused; otherwise the controller starts.
                if (inAd || !canAutoPlay) {
                    videoView.pause();
                } else {
                    mediaController.start();
                }
            }
        }

        mVideoWidth = mp.getVideoWidth();
        mVideoHeight = mp.getVideoHeight();
        if (mVideoHeight != 0 && mVideoWidth != 0) {
            if (mVideoWidth > mVideoHeight) {
                // 横版视频
                isPortrait = false;
            } else {
                // 竖版视频
                isPortrait = true;
            }
        }

        // Readiness is reported to the host, and the one-shot toasts and both retry counters are
        // cleared, so the next failure starts again from the first address with a fresh address
        // refresh.
        isVideoReady = true;
        if (callback != null) {
            callback.onVideoInited();
        }

        if (prepareToast != null) {
            ToastUtil.showToast(prepareToast);
        }
        prepareToast = null;
        errorToast = null;
        retryIndex = 0;
        retryCount = 0;
        // The fullscreen button is hidden in landscape or fullscreen, where it would have no
        // effect.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE || isFullscreen) {
            fullscreenButton.setVisibility(View.GONE);
        } else {
            fullscreenButton.setVisibility(View.VISIBLE);
        }

        cropButton.setVisibility(View.VISIBLE);

    }

    /**
     * for ad
     */

    private void initInstreamAd() {
        // Uses the ad space for roomType 3. Without an ad, nothing changes and auto play stays on.
        String adSpaceId = LiveConfigCache.getAdSpaceIdType3();
        instreamAd = AdManager.InstanceHolder.instance.getInstreamAd(getActivity(), adSpaceId);
        if (instreamAd == null) {
            return;
        }
        instreamAdVideo = instreamAd.getVideoController();
        // An ad without video content cannot be shown; only auto play stays on, as for an ad
        // that failed to show.
        if (instreamAdVideo == null || !instreamAdVideo.hasVideoContent()) {
            Logger.d("InstreamAd", "instream ad has no video content");
            instreamAdVideo = null;
            instreamAd.destroy();
            instreamAd = null;
            return;
        }
        // From here until the ad ends, onResume and onPlayerPrepared will not start the video.
        canAutoPlay = false;
        // 设置videoController的视频生命周期回调
        instreamAdVideo.setVideoLifecycleCallbacks(new com.google.android.gms.ads.VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoStart() {
                super.onVideoStart();
                Logger.d("InstreamAd", "onInstreamAdShow");
                // inAd marks the ad as playing, and the show is reported to both statistics
                // services.
                inAd = true;
                StatisticsAgent.getInstance().onEvent("01011318");
                AdStatistics.reportAdEvent("show", LiveConfigCache.getAdSpaceIdType3());
            }

            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
                Logger.d("InstreamAd", "onVideoEnd");
                // When the ad ends, its view is removed and the ad destroyed, then auto play is
                // re-enabled and the video and controller start.
                canAutoPlay = true;
                inAd = false;
                StatisticsAgent.getInstance().onEvent("01011319");
                AdStatistics.reportAdEvent("finish", LiveConfigCache.getAdSpaceIdType3());
                if (instreamAdView != null && instreamAdView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) instreamAdView.getParent()).removeView(instreamAdView);
                }
                instreamAdView = null;
                if (instreamAd != null) {
                    instreamAdVideo = null;
                    instreamAd.destroy();
                    instreamAd = null;
                }
                if (videoView != null) {
                    videoView.start();
                }
                if (mediaController != null) {
                    mediaController.start();
                }
            }
        });
        // The ad plays in its own view laid over the video container.
        instreamAdView = new com.google.android.gms.ads.instream.InstreamAdView(getActivity());
        // The ad view fills the whole container, so it covers the video until onVideoEnd removes
        // it.
        videoContainer.addView(instreamAdView, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        instreamAdView.setInstreamAd(instreamAd);
        instreamAdVideo.play();
    }

    @Override
    public final LifecycleHandler createPresenter() {
        return new LivePlaybackPresenter(new LiveVideoView.LiveVideoListener() {
            @Override
            public void onVideoRoomLoaded(LiveRoomModel room) {
                // A null room is ignored.
                if (room != null) {
                    initVideoData(room);
                }
            }

            @Override
            public void onVideoStop() {
                // No restart happens while the fragment is stopped or paused by the user.
                // Otherwise the player is released and started again 500 ms later on the main
                // thread, unless releasePlayer or a live room's onPause cancels restartTask first.
                retryIndex = 0;

                if (isStopped || isUserPaused) {
                    return;
                }

                releasePlayer();
                mHandler.postDelayed(restartTask, 500);
            }

            @Override
            public void onVideoSizeChanged(boolean success, int width, int height) {
                // On success the presenter's size replaces the stored one and the video counts as
                // ready. On failure, while the host activity is there, the video is still shown
                // with status 3 and the fullscreen button updated, but isVideoReady is left as it
                // was.
                if (success) {
                    isVideoReady = true;
                    mVideoWidth = width;
                    mVideoHeight = height;
                    if (mVideoWidth > mVideoHeight) {
                        isPortrait = false;
                    } else {
                        isPortrait = true;
                    }

                    if (callback != null) {
                        callback.onVideoInited();
                    }
                } else if (getHostActivity() != null) {
                    setViewStatue(3);
                    if (getHostActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE || isFullscreen) {
                        fullscreenButton.setVisibility(View.GONE);
                    } else {
                        fullscreenButton.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onVideoReady() {
                // Only embedded players react, and only under the same conditions onResume uses to
                // start. onPause is called first to stop the current stream, then playback starts
                // again.
                if (isEmbed && !isVideoReady && !isStopped && !isUserPaused && viewStatus != 2 && viewStatus != 8 && viewStatus != 6) {
                    onPause();
                    startPlayback();
                }
            }

            @Override
            public void showVideoError(String text) {
                // After one refresh has already been asked for, the player is released and the
                // fragment shows status 8 with the load-state view; debug builds also show a
                // toast.
                if (retryCount > 0) {
                    if (DebugFlags.isDebug) {
                        ToastUtil.showToast("debug:无法播放当前地址");
                    }
                    releasePlayer();
                    setViewStatue(8);
                    networkEffectView.showLoadState(false);
                    return;
                }

                if (DebugFlags.isDebug) {
                    ToastUtil.showToast("debug:无法播放当前地址，正在尝试获取新地址");
                }

                // The first error is counted, and the presenter shows the tip text.
                retryCount++;
                ((LiveVideoView) getPresenter()).showVideoTip(text);
            }
        });
    }

    /**
     * Implemented by the host screen. It receives clicks and playback events and supplies the room
     * model, chat config, default thumbnail and orientation helper.
     */
    public interface PlayerCallback {
        void finishActivity();

        void onVideoInited();

        void videoChangeHideChat();

        void changeActivityScreen(boolean isFullScreen);

        void onClickVideo(boolean isVideoReady, boolean isTitleVisible);

        void followUser(long uid, String wgusername, int type);

        void onClickBack();

        void onClickConfig();

        void onClickClip();

        void onClickReport();

        void onClickBook();

        void onClickFeedback();

        void onClickShare();

        void onPlayError(boolean isEmbed);

        void changeVideoRev(String revName);

        LiveChatConf getChatConfig();

        boolean isHideChatList();

        OrientationHelper getOrientionHelper();

        LiveRoomModel getLiveRoomModel();

        String getDefaultVideoThumb();

        void changeFadeOut(boolean isOut);

    }

    /**
     * Supplies addresses, stream info, title and room id for an embedded player when
     * PlayerCallback gives no room model; getRtmpList and getStreamInfoList are expected to be
     * index-aligned.
     */
    public interface EmbedDataSource {
        List<String> getRtmpList();

        List<String> getStreamInfoList();

        String getTitle();

        AgoraInfo getAgoraInfo();

        long getRoomId();
    }
}
