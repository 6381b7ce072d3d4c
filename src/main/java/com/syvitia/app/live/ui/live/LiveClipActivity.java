/*
 * Plays one recorded clip in an embedded video player above a two-tab pager that holds a comment
 * tab and an interaction-detail tab, and passes user actions on to a ClipPresenter. onCreate reads
 * the intent extras, wires the views, starts the loading spinner and asks the presenter to start
 * the clip. The presenter answers through showClipList, which fills a LiveRoomModel, updates both
 * tabs and hands the stream URL to the player. Player errors lead to up to two reloads, and a lost
 * network records the position so onClipPause can reload and onVideoPrepared can seek back.
 * orientationState (10 normal, 11 fullscreen) governs the fullscreen toggle and back handling, and
 * the controls auto-hide through a handler message whose what is 1.
 */
package com.syvitia.app.live.ui.live;

import android.content.DialogInterface;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitia.android.aidlbean.model.ClipInfo;
import com.syvitia.android.aidlbean.model.GameLiveRoomItem;
import com.syvitia.android.aidlbean.model.HistoryVideoCommentInfo;
import com.syvitia.android.aidlbean.model.HistoryVideoItem;
import com.syvitia.android.aidlbean.model.InteractInfo;
import com.syvitia.android.aidlbean.model.ReplyCommentInfo;
import com.syvitia.app.common.AppUrls;
import com.syvitia.app.common.util.NumberFormatUtils;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.util.SoftKeyboardListener;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.IndexViewPager;
import com.syvitia.app.framework.wl.ui.widget.PagerSlidingTabStrip;
import com.syvitia.app.framework.wl.ui.widget.TitleBarView;
import com.syvitia.app.live.LiveBridge;
import com.syvitia.app.live.LiveNavigator;
import com.syvitia.app.live.cache.OrientationHelper;
import com.syvitia.app.live.cache.PlayerLogger;
import com.syvitia.app.live.core.api.LiveJavaCallC;
import com.syvitia.app.live.core.model.Gifts;
import com.syvitia.app.live.core.model.LiveRoomModel;
import com.syvitia.app.live.eventbus.model.LiveShareEvent;
import com.syvitia.app.live.model.SendCommentBean;
import com.syvitia.app.live.ui.live.adapter.ReplayTabAdapter;
import com.syvitia.app.live.ui.live.presenter.ClipView;
import com.syvitia.app.live.ui.live.presenter.impl.ClipPresenter;
import com.syvitia.app.live.ui.widget.floatwindow.FloatWindowManager;
import com.syvitia.app.live.ui.widget.videoview.IjkVideoView;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.DisplayUtil;
import com.syvitia.util.KeyboardUtils;
import com.syvitia.util.Logger;
import com.pocketsocial.streamcraft.R;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveClipActivity extends BaseActivity implements View.OnClickListener, ClipView.ClipListener {
    /**
     * Intent extra keys read in onCreate and written by the static start helpers; each launcher
     * must use the same keys, or the extra falls back to its default (0 or false).
     */
    private static final String                 EXTER_CLIP_ID       = "clip_id";
    private static final String                 EXTER_CLIP_INFO     = "clipinfo";
    private static final String                 EXTER_COMMENT_ID    = "comment_id";
    private static final String                 EXTER_REPLY_ID      = "reply_comment_id";
    private static final String                 EXTER_OPEN_COMMENT  = "open_comment";
    private static final String                 EXTER_NEED_RESULT   = "IS_NEED_RESULT";

    /**
     * Public because callers of startForResult read these two keys from the result Intent that
     * finish builds.
     */
    public final static String                  EXTER_INTERACT      = "INTERACT";

    public static final String                  EXTER_CLIP_VIDEO_ID = "CLIP_VIDEO_ID";

    /**
     * The loading spinner turns from 0 to 360 degrees in 2000 ms and restarts forever until
     * loadingAnimator.end() is called.
     */
    private static final float                  Y_LOADING           = 0f;
    private static final float                  Y_LOADING2          = 360f;
    private static final int                    LOADING_DURATION    = 2000;

    ImageView                                   playControlView;
    IjkMediaController                          mediaController;
    ImageView                                   loadingView;
    private Animation                           fadeInAnimation;
    private Animation                           fadeOutAnimation;
    ObjectAnimator                              loadingAnimator;
    private PagerSlidingTabStrip                tabStrip;
    private IndexViewPager                      viewPager;
    private FrameLayout                         videoContainer;

    /**
     * Taken from the intent with a default of 0, and passed to the presenter's onClipStart both at
     * creation and when reloadVideo finds the token time exceeded.
     */
    private long                                clipId;
    /**
     * Set in onVideoPrepared when width is at most height, for example 720x1280 gives true.
     * Fullscreen then only stretches the height instead of rotating to landscape.
     */
    boolean                                     isPortraitVideo;
    /**
     * Mirrors the play/pause button. onPause, the play control click and onVideoPrepared keep it
     * in step with the player and the button icon.
     */
    boolean                                     isPlaying;

    /**
     * Stored in whole seconds from showClipList, so reloadVideo can compare the elapsed seconds
     * with clipInfo.iTimeOutToken.
     */
    private long                                enterTime;                                                                //进入时间，超时后需要重新获取播放token

    View                                        playBgView;
    ImageView                                   fullScreenButton;
    private RelativeLayout                      cropLayout;

    private TitleBarView                        titleBar2;
    private ReplayTabAdapter                    pagerAdapter;
    IjkVideoView                                videoView;
    private RelativeLayout.LayoutParams         videoLayoutParams;
    private SoftKeyboardListener                layoutListener;
    ReplayChatView                            commentFragment;
    private LiveBottomDetailView                interactFragment;
    /**
     * Stays false until the first prepare. Until then, taps on the video container do not toggle
     * the controls.
     */
    boolean                                     isVideoReady;
    /**
     * When true, showClipList opens the comment input once the clip data arrives.
     */
    private boolean                             openComment;

    private View                                failView;

    private ClipInfo                            clipInfo;
    FrameLayout                                 infoView;

    /** 横竖屏状态 10-竖屏  11-横屏 */
    int                                         orientationState    = 10;

    /**
     * Tab badge texts for the two pages. Only index 0 (the comment count) is ever written, and the
     * array length also sets the pager's offscreen limit, so both tabs stay alive.
     */
    private String[]                            commentCounts       = new String[2];

    /**
     * True only when started through startForResult. finish checks it before setting a result.
     */
    private boolean                             needResult;

    /**
     * Set by the error listener when playback fails with no network, and consumed once by
     * onClipPause, which reloads the video.
     */
    boolean                                     needReload;
    /** 屏幕宽 */
    private int                                 mWidth;
    /** 屏幕高 */
    private int                                 mHeight;
    /**
     * The only message used is what 1, which hides the controls. scheduleHideControls posts it,
     * and onFinish removes it so it cannot fire after teardown.
     */
    private Handler mHandler = new Handler() {
        @Override
        public final void handleMessage (Message msg) {
            if (msg.what == 1) {
                // hide controls
                hideControls(false);
            }
        }
    };
    /**
     * -1 means no pending seek. Otherwise it holds the player position saved before a reload, and
     * onVideoPrepared restores it.
     */
    long seekPosition       = -1;
    /**
     * Counts reloads caused by non-zero error codes. Since the check is retryCount <= 1, the first
     * and second errors reload and the third shows a toast. onVideoPrepared resets it to 0.
     */
    int  retryCount         = 0;

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_crop);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (FloatWindowManager.isVisible()) {
            FloatWindowManager.hide(this);
        }

        // Both values may be missing when launched some other way: clipId then becomes 0 and
        // clipInfo null. Later code such as reloadVideo expects clipInfo to have been set by
        // showClipList.
        clipId = getIntent().getLongExtra(EXTER_CLIP_ID, 0);
        clipInfo = getIntent().getParcelableExtra(EXTER_CLIP_INFO);

        openComment = getIntent().getBooleanExtra(EXTER_OPEN_COMMENT, false);
        needResult = getIntent().getBooleanExtra(EXTER_NEED_RESULT, false);

        ((ClipView) getPresenter()).showClipInfo(clipInfo);

        mWidth = DisplayUtil.getScreenWidth();
        mHeight = DisplayUtil.getScreenHeight();
        fullScreenButton = (ImageView) findViewById(R.id.iv_full);
        playControlView = (ImageView) findViewById(R.id.iv_live_playing_control);
        titleBar2 = (TitleBarView) findViewById(R.id.layout_title_bar);

        viewPager = (IndexViewPager) findViewById(R.id.pager);

        cropLayout = (RelativeLayout) findViewById(R.id.rl_crop);
        videoContainer = (FrameLayout) findViewById(R.id.fl_video);
        playBgView = findViewById(R.id.v_play_bg);

        videoView = (IjkVideoView) findViewById(R.id.ivv_video);
        mediaController = (IjkMediaController) findViewById(R.id.imc_controller);

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.view_pager_strip);
        failView = findViewById(R.id.ll_fail);

        infoView = (FrameLayout) findViewById(R.id.fl_info);
        loadingView = (ImageView) findViewById(R.id.iv_loading);
        loadingAnimator = ObjectAnimator.ofFloat(loadingView, "rotation", Y_LOADING, Y_LOADING2);
        loadingAnimator.setDuration(LOADING_DURATION);
        loadingAnimator.setInterpolator(new LinearInterpolator());
        loadingAnimator.setRepeatCount(Animation.INFINITE);
        loadingAnimator.setRepeatMode(ValueAnimator.RESTART);
        initTitlebar();

        // The order matters: ReplayTabAdapter gets these listeners in order, and its tabs[0] and
        // tabs[1] are cast below to ReplayChatView and LiveBottomDetailView, so index 0 must be
        // the comment callback and index 1 the interact callback.
        LiveBottomBaseView.LiveBottomBaseListener[] listeners = new LiveBottomBaseView.LiveBottomBaseListener[2];
        listeners[0] = new CommentCallback();
        listeners[1] = new InteractCallback();

        pagerAdapter = new ReplayTabAdapter(this, 728, listeners);
        commentFragment = (ReplayChatView) pagerAdapter.tabs[0];
        interactFragment = (LiveBottomDetailView) pagerAdapter.tabs[1];

        // Both default to 0 when no target comment was passed, as with startClip.
        long commentId = getIntent().getLongExtra(EXTER_COMMENT_ID, 0);
        long replyId = getIntent().getLongExtra(EXTER_REPLY_ID, 0);
        commentFragment.setTargetComment(commentId, replyId);

        // The counts are set before setAdapter so the tab strip can read them when it first builds
        // its titles.
        pagerAdapter.setCounts(commentCounts);
        viewPager.setOffscreenPageLimit(commentCounts.length);
        viewPager.setAdapter(pagerAdapter);

        tabStrip.setViewPager(viewPager);
        tabStrip.setIndicatorHeight(0);
        viewPager.setCurrentItem(0);

        // Gives the video area a 16:9 height from the screen width captured above. For example,
        // 1080 px wide gives 1080 * 9 / 16 = 607 px with integer division. exitFullScreen restores
        // the same value.
        videoLayoutParams = (RelativeLayout.LayoutParams) videoContainer.getLayoutParams();
        videoLayoutParams.height = mWidth * 9 / 16;
        videoContainer.setLayoutParams(videoLayoutParams);

        fullScreenButton.setVisibility(View.GONE);
        playBgView.setVisibility(View.GONE);
        fullScreenButton.setOnClickListener(this);
        playControlView.setOnClickListener(this);
        videoContainer.setOnClickListener(this);
        fadeOutAnimation = new AlphaAnimation(1, 0);
        fadeOutAnimation.setDuration(500);
        fadeInAnimation = new AlphaAnimation(0, 1);
        fadeInAnimation.setDuration(500);
        // Passing true shows the title bar and background without the fade-in that taps use.
        showControls(true);
        // The keyboard listener is attached to the pager. onFinish removes it from the pager's
        // ViewTreeObserver.
        layoutListener = new SoftKeyboardListener(viewPager);
        layoutListener.listener = new ClipChangeListener(this);
        ((ClipView) getPresenter()).onClipStart(clipId);
        // The info overlay and spinner cover the video until onVideoPrepared hides them, or until
        // showClipList shows the fail view.
        infoView.setVisibility(View.VISIBLE);
        failView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        loadingAnimator.start();
        videoView.initVideoView(this);
        videoView.setOnPreparedListener(new ClipPreparedListener(this));
        // Error handling has three paths: a non-zero code retries, a zero code without network
        // defers a reload, and any other zero code just marks playback as stopped.
        videoView.setPlayError(new IjkVideoView.PlayErrorListener() {
            @Override
            public final void onPlayError (int code) {
                // A non-zero code reloads at most twice in a row. A later failure only shows a
                // toast and leaves the player as it is.
                if (code != 0) {
                    if (retryCount <= 1) {
                        retryCount++;
                        reloadVideo();
                        return;
                    }
                    ToastUtil.showToastRes(R.string.sc_live_txt_failed);
                    return;
                }
                // The current position is kept so the reload triggered by onClipPause can resume
                // near the same spot.
                if (!com.syvitia.util.NetworkUtil.isNetworkAvailable()) {
                    // 网络恢复后重新加载
                    seekPosition = videoView.getCurrentPosition();
                    needReload = true;
                    return;
                }
                // A zero code while the network is up only flips the play button back to its play
                // icon.
                isPlaying = false;
                playControlView.setImageResource(R.drawable.ic_live_profile_play);
            }

            @Override
            public final void onBufferingChanged(boolean loading) {
                // The spinner follows the buffering state. end() is used, not cancel, so the
                // rotation stops at its final value.
                if (loading) {
                    loadingView.setVisibility(View.VISIBLE);
                    loadingAnimator.start();
                    return;
                }
                loadingView.setVisibility(View.GONE);
                loadingAnimator.end();
            }
        });

        videoView.setLiveType(2);
        // The media controller drives the player through the callback the video view returns, so
        // it must be set after initVideoView.
        mediaController.mediaPlayer = videoView.getControllerCallback();
        playBgView.setVisibility(View.GONE);
    }

    /**
     * Sets up the inherited title bar. Back first leaves fullscreen when orientationState is 11
     * and otherwise finishes; the right image button logs a statistics event and then shares the
     * clip.
     */
    private void initTitlebar () {
        TitleBarView barView = titleBar;
        barView.setTitleRightImage(R.drawable.ic_live_share_btn);
        barView.setTitleBarResId(R.color.transparent);
        barView.setTitleBackBtnImage(R.drawable.ic_live_crop_back);
        barView.setBackClickListener(v -> {
            if (orientationState == 11) {
                exitFullScreen();
                return;
            }
            finish();
        });
        barView.setTitleRightImageBtnClickListener(v -> {
            StatisticsAgent.getInstance().onEvent("01011333");
            shareClip();
        });
    }

    @Override
    public void onPause () {
        // Playback is paused but nothing resumes it on return, so the user presses play again.
        // isPlaying is cleared so the play control's next click starts playback.
        super.onPause();
        if (isPlaying){
            isPlaying = false;
            videoView.pause();
            playControlView.setImageResource(R.drawable.ic_live_profile_play);
        }
    }

    @Override
    public void onStart () {
        super.onStart();
        // EventBus registration is paired with onStart and onStop, so share events arrive only
        // while the activity is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop () {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread (LiveShareEvent event) {
        if (event == null) {
            return;
        }

        ((ClipView) getPresenter()).onInteractReceived(3, event.videoId, null);
    }

    /**
     * Returns silently for a null fragment. clipInfo must not be null, since its id is read here.
     * Marking the result as needed makes finish return the updated interaction data.
     */
    public static void startForResult (Fragment fragment, ClipInfo clipInfo, boolean openComment, int requestCode) {
        if (fragment == null)
            return;
        Intent intent = new Intent(fragment.getActivity(), LiveClipActivity.class);
        intent.putExtra(EXTER_CLIP_ID, clipInfo.iClipId)
                .putExtra(EXTER_CLIP_INFO, clipInfo)
                .putExtra(EXTER_OPEN_COMMENT, openComment)
                .putExtra(EXTER_NEED_RESULT, true);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens a clip without a target comment, so both comment ids are 0.
     */
    public static void startClip(Context context, ClipInfo clipInfo){
        startInternal(context, clipInfo, false, 0, 0);
    }

    public static void startWithComment (Context context, ClipInfo clipInfo, long commentId, long replyId) {
        startInternal(context, clipInfo, false, commentId, replyId);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is added when the context is not an Activity, because Android
     * requires it for starting an activity from a non-activity context such as a service or
     * application context.
     */
    private static void startInternal (Context context, ClipInfo clipInfo, boolean openComment, long commentId, long replyId) {
        Intent intent = new Intent(context, LiveClipActivity.class);
        intent.putExtra(EXTER_CLIP_ID, clipInfo.iClipId);
        intent.putExtra(EXTER_CLIP_INFO, clipInfo);
        intent.putExtra(EXTER_OPEN_COMMENT, false);
        intent.putExtra(EXTER_COMMENT_ID, commentId);
        intent.putExtra(EXTER_REPLY_ID, replyId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public final LifecycleHandler createPresenter () {
        return new ClipPresenter(this);
    }

    /**
     * 释放资源
     */
    @Override
    public final void onFinish () {
        super.onFinish();
        if (layoutListener != null) {
            final View view = layoutListener.view;
            final ViewTreeObserver obs = view.getViewTreeObserver();
            obs.removeOnGlobalLayoutListener(layoutListener);
        }

        mHandler.removeMessages(1);
        videoView.stopPlayback();
        videoView.destroyDrawingCache();
    }

    /**
     * The old message is removed before the new one is posted, so only one 5000 ms timer is live;
     * each call restarts the countdown.
     */
    final void scheduleHideControls() {
        Message message = mHandler.obtainMessage(1);
        mHandler.removeMessages(1);
        mHandler.sendMessageDelayed(message, 5000);
    }

    // 处理edittext以外的地方键盘问题
    @Override
    public boolean dispatchTouchEvent (MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                View v = getCurrentFocus();
                if (v instanceof EditText) {
                    View pv = (View) v.getParent();
                    boolean blsHide = true;
                    if (pv != null && pv instanceof LinearLayout && pv.getId() == R.id.ll_edit) {
                        int[] location = { 0, 0 };
                        pv.getLocationInWindow(location);
                        int nHeight = pv.getHeight();
                        int nLeft = location[0];
                        int nRight = nLeft + pv.getWidth();
                        int nUp = location[1];
                        int nBottom = nUp + nHeight;
                        if (ev.getX() > nLeft && ev.getX() < nRight && ev.getY() > nUp && ev.getY() < nBottom) {
                            blsHide = false;
                        }
                    } else {
                        // Focus in an EditText whose parent is not ll_edit never clears focus
                        // here.
                        blsHide = false;
                    }
                    if (blsHide) {
                        v.clearFocus();
                        return false;
                    }
                }
                return super.dispatchTouchEvent(ev);
            default:
                    break;
        }
        // Actions other than ACTION_DOWN follow the default Activity path: the window first, then
        // onTouchEvent.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    @Override
    public final void showClipList (int status, final ClipInfo clipinfo) {
        LiveRoomModel model = new LiveRoomModel();
        clipInfo = clipinfo;
        model.avtar = clipInfo.pcAnchorHeadImg;
        model.nickname = clipInfo.pcAnchorNickName;
        model.title = clipInfo.pcVideoTitle;
        model.totalViewCount = clipInfo.iViewCount;
        model.createTime = clipInfo.iCreateTime;
        model.interactInfo = clipInfo.tInteractInfo;
        model.curVideoId = clipInfo.iVideoId;
        model.clipId = clipInfo.iClipId;
        model.anchorLinkId = clipInfo.pcAnchorLinkId;
        model.fanscount = clipInfo.iAnchorFansCount;
        model.sex = clipInfo.iAnchorSex;
        model.studioid = clipInfo.iRoomId;
        model.wgusername = clipInfo.pcAnchorUserName;
        model.livestatus = clipInfo.iStudioStatus;
        enterTime = System.currentTimeMillis() / 1000;

        // isfollow is 1 only when the follow-contact module holds an entry for the anchor's
        // username.
        model.isfollow = ModuleManager.getInstance().getFollowContactModule().getFollowContact(clipInfo.pcAnchorUserName) != null ? 1 : 0;

        AccountInfo tmp = ModuleManager.getInstance().getAccountInfo();
        boolean blsOwner = false;
        // The viewer counts as the owner only when a logged-in account has a non-empty link id
        // equal to the anchor's link id. A missing account leaves it false.
        if (null != tmp && !TextUtils.isEmpty(tmp.getPcLinkId())) {
            blsOwner = tmp.getPcLinkId().equals(model.anchorLinkId);
        }
        interactFragment.updateRoom(model, blsOwner);
        interactFragment.updateFansAndSex(model.fanscount, model.sex);

        if (status == 0) {
            playUrl(clipInfo.pcApphls, clipInfo.pcStreamcraftInfo);
            failView.setVisibility(View.GONE);
        } else {
            titleBar.setTitleRightImageVisibility(View.GONE);
            infoView.setVisibility(View.VISIBLE);
            failView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            loadingAnimator.end();
        }

        // This expects tInteractInfo to be present in the clip data, because the comment count is
        // read from it directly.
        updateCommentCount(model.interactInfo.iCommentCount);
        commentFragment.setRoomModel(model);
        if (openComment) {
            commentFragment.showCommentInput();
        }
    }


    /**
     * Called once the player has prepared. It resets the retry counter, reveals the controls and
     * starts playback unless the activity is paused, in which case it pauses at once.
     * isPortraitVideo changes only when both dimensions are non-zero, so an unknown size keeps the
     * earlier value.
     */
    final void onVideoPrepared(IMediaPlayer player) {
            retryCount = 0;
            int videoWidth = player.getVideoWidth();
            int videoHeight = player.getVideoHeight();
            if (videoHeight != 0 && videoWidth != 0) {
                isPortraitVideo = videoWidth <= videoHeight;
            }
            isVideoReady = true;
            scheduleHideControls();
            playBgView.setVisibility(View.VISIBLE);
            fullScreenButton.setVisibility(View.VISIBLE);
            mediaController.setVisibility(View.VISIBLE);
            if (!paused) {
                mediaController.start();
                isPlaying = true;
            } else {
                videoView.pause();
                playControlView.setImageResource(R.drawable.ic_live_profile_play);
            }
            loadingAnimator.end();
            loadingView.setVisibility(View.GONE);
            infoView.setVisibility(View.GONE);
            // 重新加载后回到之前的播放位置
            if (seekPosition != -1) {
                long duration = player.getDuration();
                if (duration > seekPosition) {
                    player.seekTo(seekPosition);
                }
                seekPosition = -1;
            }
        }

    @Override
    public final void showClipTip (String value) {
        DialogUtil.showDialogWithTitle(this, getString(R.string.live_profile_pop_follow2),
                getString(R.string.live_profile_pop_follow1), R.string.btn_ok, R.string.btn_cancel,
                new ClipDialogClickListener(this), null).show();
    }

    /**
     * Closes the dialog before asking the presenter to follow, passing 1 as the argument.
     */
    final void onFollowConfirm(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    ((ClipView) getPresenter()).requestFollow(1);
    }

    @Override
    public final void onClipPageChanged (int index, int accountId) {
        interactFragment.onFollowResult(index, accountId);
    }

    @Override
    public final void onCommentResult (SendCommentBean bean, long count) {
        commentFragment.showCommentSuccess(bean);
        updateCommentCount(count);
    }

    @Override
    public final void showClipComments (long count, List<HistoryVideoCommentInfo> list, boolean first, boolean clear) {
        commentFragment.onHistoryLoaded(list, first, clear);
        updateCommentCount(count);
    }

    @Override
    public final void showReplies (List<ReplyCommentInfo> list, long commentId, long replyId, long curCount) {
        commentFragment.onRepliesLoaded(list, commentId, replyId, curCount);
    }

    @Override
    public final void showHistoryItem (HistoryVideoItem history) {
        showWaitingDialog(false);
        if (null != history) {
            StatisticsAgent.getInstance().onEvent("01010306");
            int followStat = (ModuleManager.getInstance().getFollowContactModule().getFollowContact(history.pcAdminUserName) != null) ? 1 : 0;
            LiveNavigator.openWithWifiCheck(this, LiveBundles.createHistoryBundle(history, followStat), new LiveCenterLaunchCallback());
            finish();
        }
    }

    @Override
    public final void showGameRoom (GameLiveRoomItem room) {
        showWaitingDialog(false);
        if (room != null) {
            StatisticsAgent.getInstance().onEvent("01010306");
            LiveNavigator.openLiveCenterById(this, room.iRoomID, room.pcAdminHeadImg, room.pcAdminNickName, room.pcRoomCover);
            finish();
        }
    }

    @Override
    public final void onClipPlay () {
        titleBar.setTitleRightImageVisibility(View.GONE);
        failView.setVisibility(View.VISIBLE);
        infoView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onClipPause () {
        if (needReload) {
            needReload = false;
            reloadVideo();
        }
    }

    /**
     * Rebuilds the player from scratch, then chooses a source by token age. For example, entering
     * at 1000 s with iTimeOutToken 300 and reloading at 1400 s gives 400 > 300, so the presenter
     * starts the clip again and showClipList resets enterTime; at 1200 s the cached URL is
     * replayed.
     */
    final void reloadVideo () {
        infoView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        loadingAnimator.start();
        videoView.stopPlayback();
        videoView.resetPlayer();
        videoView.initVideoView(this);

        long passTime = System.currentTimeMillis() / 1000 - enterTime;
        if (passTime > clipInfo.iTimeOutToken) {
            ((ClipView) getPresenter()).onClipStart(clipId);
        } else {
            playUrl(clipInfo.pcApphls, clipInfo.pcStreamcraftInfo);
        }
    }

    @Override
    public void finish () {
        if (needResult && clipInfo != null) {
            Intent data = new Intent();
            data.putExtra(EXTER_INTERACT, clipInfo.tInteractInfo);
            data.putExtra(EXTER_CLIP_VIDEO_ID, clipInfo.iClipId);
            setResult(740, data);
        }
        super.finish();
    }

    /**
     * 用户与直播的交互更新
     */
    @Override
    public final void onInteractUpdated (int type, InteractInfo info) {
        if (null != clipInfo && null != info) {
            clipInfo.tInteractInfo.iUin = info.iUin;
            clipInfo.tInteractInfo.iVideoType = info.iVideoType;
            clipInfo.tInteractInfo.iVideoId = info.iVideoId;
            clipInfo.tInteractInfo.iLikeCount = info.iLikeCount;
            clipInfo.tInteractInfo.iCollectCount = info.iCollectCount;
            clipInfo.tInteractInfo.iShareCount = info.iShareCount;
            clipInfo.tInteractInfo.iCommentCount = info.iCommentCount;
            clipInfo.tInteractInfo.iLikeFlag = info.iLikeFlag;
            clipInfo.tInteractInfo.iCollectFlag = info.iCollectFlag;
        }

        if (null != interactFragment) {
            interactFragment.updateInteraction(type, info);
        }

    }

    /**
     * Keeps clipInfo's comment count and the first tab badge in step. Resetting the counts array
     * on the adapter refreshes the tab title.
     */
    private void updateCommentCount (long count) {
        if (null != clipInfo) {
            clipInfo.tInteractInfo.iCommentCount = count;
        }
        commentCounts[0] = NumberFormatUtils.format(count);
        pagerAdapter.setCounts(commentCounts);
    }

    /**
     * The URL is logged before the empty check. An empty URL returns with no source set, so the
     * loading overlay stays visible.
     */
    private void playUrl (String url, String tenStream) {
        PlayerLogger.getInstance().d("LiveCropActivity", "{PLAYING_URL}" + " URL:\"" + url + "\" TYPE:2" + " ACTION:0");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        setVideoSource(url, tenStream);
    }

    /**
     * Strings starting with "http", including https, are parsed as URIs and must pass
     * LiveJavaCallC.CheckUrl; a null result logs and aborts. Any other string is treated as a
     * local file path.
     */
    private void setVideoSource (String url, String streamInfo) {
        Uri uri;
        if (url.startsWith("http")) {
            uri = Uri.parse(url);
            if (LiveJavaCallC.CheckUrl(url) == null) {
                Logger.e("LiveCropActivity", "Error uri");
                return;
            }
        } else {
            uri = Uri.fromFile(new File(url));
        }
        videoView.setEmbedMode(false);
        videoView.setVideoUri(uri, streamInfo, null);
        videoView.setMute(false);
    }

    /**
     * Undoes fullscreen. Only landscape videos were rotated, so only they are forced back to
     * portrait. The 16:9 height from onCreate is restored and the state returns to 10.
     */
    final void exitFullScreen () {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        if (!isPortraitVideo) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        videoLayoutParams.height = mWidth * 9 / 16;
        videoContainer.setLayoutParams(videoLayoutParams);
        fullScreenButton.setVisibility(View.VISIBLE);
        orientationState = 10;
    }

    @Override
    public boolean onKeyDown (int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (orientationState == 11) {// 全屏状态下先退出全屏
                exitFullScreen();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick (View v) {
        int vId = v.getId();
        if (vId == R.id.iv_full) {
            if (orientationState != 11) {
                scheduleHideControls();
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                if (isPortraitVideo) {
                    videoLayoutParams.height = mHeight;
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    videoLayoutParams.height = mWidth;
                }

                videoContainer.setLayoutParams(videoLayoutParams);

                fullScreenButton.setVisibility(View.GONE);
                cropLayout.bringChildToFront(titleBar2);
                cropLayout.updateViewLayout(titleBar2, titleBar2.getLayoutParams());
                orientationState = 11;
                KeyboardUtils.hideSoftInput(commentFragment.inputEdit);
            }
        } else if (vId == R.id.fl_video) {
            if (isVideoReady) {
                if (titleBar2.getVisibility() == View.VISIBLE) {
                    hideControls(false);
                } else {
                    showControls(false);
                    scheduleHideControls();
                }
            }
        } else if (vId == R.id.iv_live_playing_control) {
            if (isPlaying) {
                isPlaying = false;
                videoView.pause();
                playControlView.setImageResource(R.drawable.ic_live_profile_play);
            } else {
                isPlaying = true;
                if (videoView.isCompleted()) {
                    videoView.reset();
                }
                videoView.start();
                mediaController.start();

                playControlView.setImageResource(R.drawable.ic_live_profile_pause);
            }
        }
    }

    /**
     * onCreate passes true, so the controls just become visible. Taps pass false, which cancels
     * any running fade and fades both views in over 500 ms before making them visible.
     */
    private void showControls(boolean showAnimation) {
        if (!showAnimation) {
            fadeOutAnimation.cancel();
            fadeInAnimation.cancel();
            playBgView.clearAnimation();
            playBgView.startAnimation(fadeInAnimation);
            titleBar2.clearAnimation();
            titleBar2.startAnimation(fadeInAnimation);
        }
        titleBar2.setVisibility(View.VISIBLE);
        playBgView.setVisibility(View.VISIBLE);
    }

    /**
     * Always fades both views out over 500 ms. The background becomes INVISIBLE and keeps its
     * space, while titleBar2 becomes GONE, and onClick reads that visibility to choose show or
     * hide.
     */
    public final void hideControls(boolean showAnimation) {
        fadeOutAnimation.cancel();
        fadeInAnimation.cancel();
        playBgView.clearAnimation();
        playBgView.startAnimation(fadeOutAnimation);
        titleBar2.clearAnimation();
        titleBar2.startAnimation(fadeOutAnimation);

        playBgView.setVisibility(View.INVISIBLE);
        titleBar2.setVisibility(View.GONE);
    }
    /**
     * Reads the clip from the presenter rather than the clipInfo field. The share link is the app
     * video URL with the clip id appended. Any exception is printed and otherwise ignored, so
     * sharing failures never close the screen.
     */
    final void shareClip () {
        try {
            ClipInfo clipInfo = ((ClipView) getPresenter()).getClipInfo();
            if (clipInfo != null) {
                StatisticsAgent.getInstance().onEvent("01010305");
                LiveBridge.startClipShare(this, clipInfo.iVideoId, clipInfo.iClipId, clipInfo.iRoomId,
                        clipInfo.pcAnchorLinkId, clipInfo.pcAnchorHeadImg, clipInfo.pcAnchorNickName,
                        clipInfo.pcVideoCover, clipInfo.pcVideoTitle, true, AppUrls.getVideoUrl() + clipInfo.iClipId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bridges the comment tab to the presenter. Each request is forwarded one to one, and
     * setLoadMoreEnabled shows or hides the waiting dialog. getOrientionHelper returns null for
     * this screen.
     */
    public final class CommentCallback extends BaseLiveCallback implements ReplayChatView.ReplayChatListener {

        @Override
        public boolean sendComment (SendCommentBean commentInfo) {
            return ((ClipView) getPresenter()).sendComment(commentInfo);
        }

        @Override
        public void loadComments (long videoid, boolean more) {
            ((ClipView) getPresenter()).onClipFollowChanged(videoid, more);
        }

        @Override
        public void loadCommentsFrom (long commentId, long replyId) {
            ((ClipView) getPresenter()).onLiveTimeChanged(commentId, replyId);
        }

        @Override
        public void loadMoreReplies (long commentId, long replyId, long videoid) {
            ((ClipView) getPresenter()).onClipCount(commentId, replyId, videoid);
        }

        @Override
        public void setLoadMoreEnabled (boolean enable) {
            showWaitingDialog(enable);
        }

        @Override
        public OrientationHelper getOrientionHelper () {
            return null;
        }
    }

    /**
     * Bridges the interaction tab to the presenter. Opening a replay or a live room shows the
     * waiting dialog until showHistoryItem or showGameRoom closes it. Booking, gifts and purchases
     * are reported as unavailable, and the remaining hooks do nothing.
     */
    public final class InteractCallback extends BaseLiveCallback implements LiveBottomDetailView.LiveBottomDetailListener {

        @Override
        public void onOpenReplay (long videoid) {
            showWaitingDialog(true);
            ((ClipView) getPresenter()).onClipEnd(videoid);
        }

        @Override
        public boolean isBooked () {
            return false;
        }

        @Override
        public void onWatchLive (long roomId, String nickname, long pushid) {
            showWaitingDialog(true);
            ((ClipView) getPresenter()).onClipSeek(roomId, nickname, pushid);
        }

        @Override
        public boolean canSendGift () {
            return false;
        }

        @Override
        public boolean canShowPurchase () {
            // A clip has no fan club purchase.
            return false;
        }

        @Override
        public void onBookClick () {
        }

        @Override
        public void onGiftSent (Gifts gift, int status, boolean all) {
        }

        @Override
        public void onInteract (int roomId, long videoId, InteractInfo info) {
            ((ClipView) getPresenter()).onInteractReceived(roomId, videoId, info);
        }

        @Override
        public void onShare (LiveRoomModel model) {
            shareClip();
        }

        @Override
        public void onGiftToggle (boolean show) {
        }

        @Override
        public void onAnchorLoaded (String nickname) {
        }
    }

    /**
     * Shared by both callbacks. Only follow requests do work, and they pass just the anchor id to
     * the presenter's requestFollow.
     */
    public class BaseLiveCallback implements LiveBottomBaseView.LiveBottomBaseListener {

        @Override
        public void onTabSwitch (int index) {
        }

        @Override
        public void onFollowRequest (String username, long infoid, int anchorId, boolean follow) {
            ((ClipView) getPresenter()).requestFollow(anchorId);
        }

        @Override
        public void onSeek (long seek) {
        }

    }

}
