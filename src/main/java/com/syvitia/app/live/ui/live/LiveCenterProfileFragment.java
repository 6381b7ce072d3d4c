/*
 * Runs one live-room or replay screen. It puts a video child fragment above a portrait detail
 * bottom fragment, and on landscape it swaps in a full-screen bottom fragment. Callbacks from the
 * children (bottomCallback, videoCallback, clipCallback) are forwarded to the presenter, cast to
 * LiveChatView. A main-looper handler drives three things: hiding the controls five seconds after
 * they were shown, clip-save requests, and per-second watch-time counting fed by a Timer thread.
 * Gift animations wait in giftQueue and play one at a time through APNG listener callbacks. On
 * leaving the room, a still-running live stream may be handed to a floating window before the
 * screen finishes.
 */
package com.syvitia.app.live.ui.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.StudioAddMsg;
import com.syvitia.android.aidlbean.response.ClipVideoResponse;
import com.syvitia.apng.cache.ApngLoader;
import com.syvitia.apng.lib.ApngDrawable;
import com.syvitia.apng.lib.ApngDrawer;
import com.syvitia.apng.lib.ApngListener;
import com.syvitia.app.common.AppUrls;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.util.permission.overlay.PermissionUtil;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseFragment;
import com.syvitia.app.live.LiveBridge;
import com.syvitia.app.live.cache.FreeGiftManager;
import com.syvitia.app.live.cache.OrientationHelper;
import com.syvitia.app.live.core.im.bean.respones.EndBroadcastResponse;
import com.syvitia.app.live.core.im.bean.respones.GiftBagResponse;
import com.syvitia.app.live.core.model.ChatMsgBean;
import com.syvitia.app.live.core.model.LiveRoomModel;
import com.syvitia.app.live.core.util.LivePrefs;
import com.syvitia.app.live.eventbus.model.LiveRoomEvent;
import com.syvitia.app.live.model.GiftBelong;
import com.syvitia.app.live.ui.golive.dialogs.AnchorProfileDialog;
import com.syvitia.app.live.ui.live.dialog.ResolutionDialog;
import com.syvitia.app.live.ui.live.presenter.LiveChatView;
import com.syvitia.app.live.ui.live.presenter.LiveRoomView;
import com.syvitia.app.live.ui.live.presenter.impl.LiveRoomPresenter;
import com.syvitia.app.live.ui.live.presenter.model.LiveChatConf;
import com.syvitia.app.live.ui.live.presenter.model.RecvGiftModel;
import com.syvitia.app.live.ui.live.presenter.model.SimpleVideoCallback;
import com.syvitia.app.live.ui.widget.GiftBagSuccessDialog;
import com.syvitia.app.live.ui.widget.GravityEffectView;
import com.syvitia.app.live.ui.widget.LiveRecommendView;
import com.syvitia.app.live.ui.widget.VipEffectView;
import com.syvitia.app.live.ui.widget.floatwindow.FloatWindowManager;
import com.syvitia.app.live.ui.widget.report.ReportInputDialog;
import com.syvitia.app.live.ui.widget.videoview.IjkVideoView;
import com.syvitia.app.tracking.EventRouter;
import com.syvitia.im.core.dao.model.UserInfo;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.im.core.util.LanguageUtil;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.ActivityContextUtil;
import com.syvitia.util.DisplayUtil;
import com.syvitia.util.KeyboardUtils;
import com.syvitia.util.Logger;
import com.pocketsocial.streamcraft.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Also serves as the click listener for the gift bag button, the screen-lock icon and the gift
 * mask view.
 */
public class LiveCenterProfileFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Handler message codes: MSG_IDLE hides the controls, MSG_STREAM_CHANGE starts a clip save
     * from the current playback point, and MSG_TIMER adds one second of watch time.
     */
    private static final int MSG_IDLE = 1;
    private static final int MSG_STREAM_CHANGE = 3;
    private static final int MSG_TIMER = 4;

    /**
     * Preference key for whether the float-window permission prompt may still be offered; a
     * missing value reads as true, so the first exit without permission shows it.
     */
    private static final String KEY_FLOAT_VIDEO_FIRST_DIALOG = "key_float_video_first_dialog";

    /**
     * True when this fragment's own activity hosts it. In that case finish() finishes the
     * activity, no LiveRoomEvent is posted, and onDetach leaves the child fragments attached.
     */
    private boolean fromActivity;

    private long intoStudioStatus = 0;
    /**
     * Nonzero means a replay opened with a prebuilt model; zero means a live room loaded by studio
     * id. It decides the child "oltype" argument, whether the watch timer runs and, in portrait,
     * whether gift animations show.
     */
    private long videoId = 0;

    /**
     * onCreateView assigns this only on the replay path. handleBack, exitLiveRoom, showControls
     * and the resolution callbacks read it directly, while most other code asks the presenter for
     * its model.
     */
    LiveRoomModel liveRoomModel;
    String defaultRevolution;

    private String thumb;
    private String nickName;
    private String avtar;
    /**
     * watchTotalSeconds starts from the value stored under "live_watch_total" and is saved back in
     * onFinish, so it spans visits. watchOnceSeconds starts at zero for each fragment instance.
     * MSG_TIMER increments both.
     */
    private long watchTotalSeconds = 0;
    private long watchOnceSeconds = 0;

    /**
     * Gifts waiting to animate. The entry currently playing stays at its position and is also held
     * in currentGift until its animation ends or fails.
     */
    List<GiftBelong> giftQueue = new ArrayList<>();

    private Animation fadeOutAnimation;
    private Animation fadeInAnimation;

    /**
     * Cleared when a gift-bag click's addChatMessage(null) returns true, which makes later
     * gift-bag clicks do nothing.
     */
    boolean giftEnabled = true;
    private boolean firstShow = true;

    /**
     * finished makes onFinish run its cleanup once, since finish(), onDetach and other paths may
     * all reach it. inForeground must be true before onResume or onVideoInited will enable
     * orientation sensing.
     */
    boolean finished;
    boolean inForeground;

    /**
     * Builds the page in order: window setup, argument reading, child fragments in a single
     * transaction, gift-bag decorations, then the room load path chosen by the arguments. The
     * OrientationHelper is created at the end and left disabled until the video reports it is
     * ready.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mView = inflater.inflate(R.layout.fragment_live_center_profile, container, false);

        Activity activity = getHostActivity();
        // Starts in portrait; landscape is entered only through switchScreenMode or the
        // orientation helper after the video is ready.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Keeps the screen awake while watching; onFinish clears the flag again.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Saves the navigation bar color and system UI visibility so clearFullscreenFlags can
        // restore them after landscape. The test is strictly greater than LOLLIPOP, so on API 21
        // and lower both stay 0.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            savedNavigationBarColor = activity.getWindow().getNavigationBarColor();
            savedSystemUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
        }

        Bundle bundle = getArguments();
        // A visible floating player is hidden because this page now plays the stream itself.
        if (FloatWindowManager.isVisible()) {
            FloatWindowManager.hide(getHostActivity());
        }
        if (bundle != null) {
            fromActivity = bundle.getBoolean("fromactivity");
        }

        // Event type 1 is also posted when the stream moves into the floating window; onDetach
        // posts type 5.
        postLiveRoomEvent(1);

        // Comment ids are forwarded to the children only for replays (videoId != 0) and default to
        // 0 without arguments.
        long commentId;
        long replyCommentId;
        if (bundle != null) {
            thumb = bundle.getString("thumb");
            nickName = bundle.getString("nick_name");
            avtar = bundle.getString("avtar");
            videoId = bundle.getLong("videoid", 0);
            intoStudioStatus = bundle.getLong("intostudiostatus", 0);
            defaultRevolution = bundle.getString("default_rev");
            commentId = bundle.getLong("comment_id", 0);
            replyCommentId = bundle.getLong("reply_comment_id", 0);
        } else {
            commentId = 0;
            replyCommentId = 0;
        }

        giftAnimationView = (ImageView) mView.findViewById(R.id.iv_gift_animation);
        giftMonkView = mView.findViewById(R.id.v_gift_monk);
        RelativeLayout.LayoutParams monkLayoutParams = (RelativeLayout.LayoutParams) giftMonkView.getLayoutParams();
        // Gift mask height is the 16:9 video height plus 43dp. For example, a 1080 px wide screen
        // gives 1080 * 9 / 16 = 607 (integer division) plus 43dp converted to pixels.
        monkLayoutParams.height = DisplayUtil.getScreenWidth() * 9 / 16 + DisplayUtil.dp2px(43);
        giftMonkView.setLayoutParams(monkLayoutParams);
        giftMonkView.setVisibility(View.GONE);

        // The same argument bundle is handed to both the video fragment and the detail bottom
        // fragment.
        Bundle childArguments = new Bundle();
        if (!TextUtils.isEmpty(thumb)) {
            childArguments.putString("thumb", thumb);
        }
        childArguments.putBoolean("fromactivity", fromActivity);
        childArguments.putLong("intostudiostatus", intoStudioStatus);
        if (videoId != 0) {
            // oltype 3 flags a replay to the children, matching the olstatus 3 set on the replay
            // model further down.
            childArguments.putInt("oltype", 3);
            childArguments.putLong("comment_id", commentId);
            childArguments.putLong("reply_comment_id", replyCommentId);
        }

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // A full-screen bottom fragment restored by the child FragmentManager is detached, so the
        // page always starts with only the detail bottom showing.
        Fragment oldFullScreenFragment = fragmentManager.findFragmentByTag(LiveBottomFullScreenFragment.class.getSimpleName());
        if (oldFullScreenFragment != null) {
            transaction.detach(oldFullScreenFragment);
        }
        // Portrait sizing: the video container takes the 16:9 height of the display width.
        adjustVideoLayout(false);

        recommendLayout = (FrameLayout) mView.findViewById(R.id.fl_live_recommend);
        RelativeLayout.LayoutParams recommendLayoutParams = (RelativeLayout.LayoutParams) recommendLayout.getLayoutParams();
        // The recommendation overlay uses the same 16:9 height as the video so it covers the
        // player area exactly.
        recommendLayoutParams.height = DisplayUtil.getScreenWidth() * 9 / 16;
        recommendLayout.setLayoutParams(recommendLayoutParams);

        videoLayout = (FrameLayout) mView.findViewById(R.id.fl_video);
        liveVideoFragment = new LiveVideoFragment();
        liveVideoFragment.setArguments(childArguments);
        transaction.replace(R.id.fl_video, liveVideoFragment, "video");

        clipLayout = (FrameLayout) mView.findViewById(R.id.fl_live_clip);
        clipLayout.setVisibility(View.GONE);

        detailBottomFragment = new LiveBottomDetailFragment();
        detailBottomFragment.setArguments(childArguments);
        detailBottomFragment.setListener(bottomCallback);
        // Stays true until the new bottom fragment calls attachFragment. While it is true,
        // onConfigurationChanged skips its swap logic so it does not act on a bottom fragment that
        // is not attached yet.
        replacingBottom = true;
        transaction.replace(R.id.fl_detail_bottom, detailBottomFragment, LiveBottomDetailFragment.class.getSimpleName());
        // Both child fragments go in with one commit. commitAllowingStateLoss avoids the
        // IllegalStateException a plain commit throws once state has been saved.
        transaction.commitAllowingStateLoss();
        // The commit only schedules the transaction, so this callback is set before the video
        // fragment's lifecycle methods run.
        liveVideoFragment.callback = videoCallback;

        detailBottomContainer = mView.findViewById(R.id.fl_detail_bottom);
        // Watches window height changes under the bottom container to detect the soft keyboard
        // opening and closing; onFinish removes it.
        detailBottomContainer.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);

        giftView = mView.findViewById(R.id.rl_gift);
        vipEffectView = (VipEffectView) mView.findViewById(R.id.rl_vip);
        unreadCountView = (TextView) mView.findViewById(R.id.tv_unread_count);
        smallGiftBagBg = (ImageView) mView.findViewById(R.id.iv_small_gift_bag_bg);
        smallGiftBagClose = (ImageView) mView.findViewById(R.id.iv_smal_gift_bag_close);
        smallGiftStarView = (ImageView) mView.findViewById(R.id.iv_small_gift_bag_star);
        Context context = mView.getContext();
        // The glow behind the gift bag and the bag's close icon animate continuously from
        // creation.
        Animation smallGiftBgAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_anim);
        smallGiftBagBg.startAnimation(smallGiftBgAnimation);

        Animation smallGiftCloseAnimation = AnimationUtils.loadAnimation(context, R.anim.gift_bag_anim);
        smallGiftBagClose.startAnimation(smallGiftCloseAnimation);
        // Kept so giftBagBlinkRunnable can replay this rotation on the close icon every two
        // seconds.
        giftBagRotateAnimation = AnimationUtils.loadAnimation(context, R.anim.gift_bag_ratate);

        // An AnimationDrawable does not run on its own, so it is started right after being set on
        // the view.
        AnimationDrawable starAnimationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.star_small_anim);
        smallGiftStarView.setImageDrawable(starAnimationDrawable);
        starAnimationDrawable.start();

        lockEffectView = (GravityEffectView) mView.findViewById(R.id.gev_lock);
        lockIconView = lockEffectView.findViewById(R.id.ll_lock_icon);
        lockIconView.setOnClickListener(this);

        giftMonkView.setOnClickListener(this);

        // Starts the two-second blink loop; the runnable reposts itself.
        mHandler.postDelayed(giftBagBlinkRunnable, 2000);

        giftView.setVisibility(View.GONE);
        giftView.setOnClickListener(this);

        fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeOutAnimation.setDuration(500);

        fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnimation.setDuration(500);

        // Three outcomes when arguments exist: no account finishes the page, videoId 0 loads a
        // live room by studio id, and any other videoId builds a replay model from the arguments.
        if (bundle != null) {
            long studioId = bundle.getLong("studioid", 0);
            if (((LiveChatView) getPresenter()).getAccountInfo() == null) {
                finish();
            } else if (videoId == 0) {
                // Per-second counting runs only while the stored total is at most 3600 seconds.
                // For example, with 3000 stored, ticks begin after one second and the 60-minute
                // milestone is reached 600 ticks later; with 3601 stored, no timer runs this
                // visit.
                watchTotalSeconds = SystemConfig.getInstance().getLong("live_watch_total", 0);
                if (watchTotalSeconds <= 3600) {
                    // 超出一个小时，特殊记录停止。
                    timer.schedule(timerTask, 1000, 1000);
                }
                EventRouter.track("enter_liveroom_1", 1, null);
                EventRouter.track("enter_liveroom_1", 2, null);
                ((LiveChatView) getPresenter()).onRoomLoaded(studioId, null);
            } else {
                // Replay model built from the arguments. String fields are copied only when
                // non-empty, so an empty argument leaves the model's own default in place.
                LiveRoomModel model = new LiveRoomModel();
                String modelThumb = bundle.getString("thumb");
                String nick_name = bundle.getString("nick_name");
                String modelAvtar = bundle.getString("avtar");
                String liveUrl = bundle.getString("url");
                String userName = bundle.getString("username");
                String title = bundle.getString("title");
                int viewer = bundle.getInt("browse_num", 0);
                int isfollow = bundle.getInt("follow", 0);
                int alv = bundle.getInt("level", 0);
                long modelVideoId = bundle.getLong("videoid", 0);
                long modelStudioId = bundle.getLong("studioid", 0);
                long gameid = bundle.getLong("gameid", 0);
                model.studioid = modelStudioId;
                model.totalViewCount = viewer;
                model.isfollow = isfollow;
                model.alv = alv;
                model.curVideoId = modelVideoId;
                model.title = title;
                model.gameid = gameid;
                if (!TextUtils.isEmpty(userName)) {
                    model.wgusername = userName;
                }
                if (!TextUtils.isEmpty(liveUrl)) {
                    model.m3u8 = liveUrl;
                }
                if (!TextUtils.isEmpty(modelAvtar)) {
                    model.avtar = modelAvtar;
                }
                if (!TextUtils.isEmpty(nick_name)) {
                    model.nickname = nick_name;
                }
                if (!TextUtils.isEmpty(modelThumb)) {
                    model.thumb = modelThumb;
                }
                // olstatus 3 marks a replay. showControls, openShare and exitLiveRoom branch on
                // it, and exitLiveRoom offers the floating window only for olstatus 1.
                model.olstatus = 3;
                // Playback resume position taken from the "fromposition" argument, 0 if absent.
                model.pausetime = bundle.getLong("fromposition", 0);
                liveRoomModel = model;
                ((LiveChatView) getPresenter()).onRoomLoaded(studioId, liveRoomModel);
            }
        }

        // Disabled here; onVideoInited enables it once the video is ready and the page is in the
        // foreground.
        orientationHelper = new OrientationHelper(activity);
        orientationHelper.listener = new ProfileOrientationCallback(this);
        orientationHelper.disable();

        return mView;
    }

    @Override
    public void onResume() {
        // FreeGiftManager runs only between onResume and onPause.
        super.onResume();
        isPaused = false;
        FreeGiftManager.getInstance(getContext()).start();
        // Orientation sensing needs the foreground flag, an initialised video, a hidden clip panel
        // and a video fragment. onPause clears videoInited, so after a pause this does not
        // re-enable it; that waits for the next onVideoInited.
        if (inForeground) {
            if (videoInited) {
                if (clipLayout.getVisibility() == View.GONE) {
                    if (liveVideoFragment != null) {
                        orientationHelper.enable();
                    }
                }
            }
        }
        // Brings back the gift animation that onPause hid, but only where shouldShowGiftBag allows
        // it.
        if (giftAnimating && shouldShowGiftBag()) {
            giftAnimationView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        FreeGiftManager.getInstance(getContext()).stop();
        orientationHelper.disable();
        // Forces a fresh onVideoInited before orientation sensing can resume.
        videoInited = false;
        if (giftAnimating) {
            giftAnimationView.setVisibility(View.GONE);
        }
        isPaused = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        ((LiveChatView) getPresenter()).onLeaveRoom();
    }

    @Override
    public void onStart() {
        super.onStart();
        ((LiveChatView) getPresenter()).onReturnRoom();
    }

    /**
     * Completes the bottom fragment swap after a real rotation. Detail-to-landscape hides the
     * detail container and fills the screen with video; full-screen-to-portrait restores it. Any
     * other pairing means the bottom already matches the orientation and returns early. Shared
     * cleanup follows: the clip panel closes, open panels and the gift mask hide, and the report
     * dialog is dismissed.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Logger.e("LiveCenterProfileFragment", "LiveCenterProfileFragment onConfigurationChanged:");
        // Gift visibility is re-evaluated because shouldShowGiftBag depends on the new
        // orientation.
        if (shouldShowGiftBag()) {
            giftAnimationView.setVisibility(View.VISIBLE);
        } else {
            giftAnimationView.setVisibility(View.GONE);
        }
        // Re-applies the saved locale to the host activity as part of handling the configuration
        // change.
        LanguageUtil.applySavedLocale(getHostActivity());

        // A bottom replacement is still pending, so a swap now would act on a fragment that has
        // not attached.
        if (replacingBottom) {
            Logger.e("LiveCenterProfileFragment", "replacing bottom, return");
            super.onConfigurationChanged(newConfig);
            return;
        }

        if (currentBottomFragment == detailBottomFragment && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            detailBottomContainer.setVisibility(View.GONE);
            adjustVideoLayout(true);
        } else if (currentBottomFragment == fullScreenBottomFragment && newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            detailBottomContainer.setVisibility(View.VISIBLE);
            adjustVideoLayout(false);
        } else {
            Logger.e("LiveCenterProfileFragment", "double changed phone model, return");
            super.onConfigurationChanged(newConfig);
            return;
        }
        // Re-apply the video size so playback resumes with the right aspect after rotation.
        if (liveVideoFragment != null && liveVideoFragment.roomType == 1 && liveVideoFragment.videoView != null) {
            liveVideoFragment.videoView.refreshVideoSize();
        }
        // Rotation closes an open clip panel and restores orientation sensing, which is enabled
        // only while the clip panel is hidden.
        if (clipLayout != null && clipLayout.getVisibility() == View.VISIBLE) {
            clipLayout.setVisibility(View.GONE);
            orientationHelper.enable();
        }

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // The first landscape entry creates the full-screen bottom lazily and hands the presenter
        // the detail fragment's room view first. The new fragment becomes currentBottomFragment
        // only when it calls attachFragment; later entries just show the existing one.
        if (currentBottomFragment == detailBottomFragment) {
            if (fullScreenBottomFragment == null) {
                ((LiveChatView) getPresenter()).setLiveRoomView(detailBottomFragment.getPresenter());
                fullScreenBottomFragment = new LiveBottomFullScreenFragment();
                fullScreenBottomFragment.setListener(bottomCallback);
                replacingBottom = true;
                transaction.replace(R.id.fl_bottom, fullScreenBottomFragment, LiveBottomFullScreenFragment.class.getSimpleName());
            } else {
                currentBottomFragment = fullScreenBottomFragment;
                transaction.show(currentBottomFragment);
            }
            if (!detailBottomFragment.isHidden()) {
                // Resetting lastWindowHeight makes the layout listener take a new baseline instead
                // of reading the rotation as a keyboard event.
                lastWindowHeight = 0;
                detailBottomFragment.hideKeyboard();
                transaction.hide(detailBottomFragment);
                // Second argument false leaves the video fragment's button update in its
                // rotation-driven mode, unlike the in-place switch in switchScreenMode.
                applyScreenMode(true, false);
            }
        } else {
            currentBottomFragment = detailBottomFragment;
            transaction.show(currentBottomFragment);
            if (!fullScreenBottomFragment.isHidden()) {
                fullScreenBottomFragment.hideKeyboard();
                transaction.hide(fullScreenBottomFragment);
                applyScreenMode(false, false);
            }
        }
        transaction.commitAllowingStateLoss();
        if (liveVideoFragment != null) {
            liveVideoFragment.setFullscreen(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
        }

        if (currentBottomFragment != null) {
            // Closes whatever panel the new bottom fragment might show.
            currentBottomFragment.onPageHidden();
        }

        if (giftMonkView.getVisibility() == View.VISIBLE) {
            giftMonkView.setVisibility(View.GONE);
        }

        // 输入举报信息时，切换屏幕方向，关闭弹框
        if (reportView != null) {
            reportView.dismiss();
        }

        // Re-enables keyboard detection that switchScreenMode suppressed before requesting the
        // rotation.
        ignoreLayoutChange = false;
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Releases everything this page holds, once. It saves the watch total and stops the timer,
     * removes the layout listener, releases the player and presenter, drains the handler, and
     * restores the window flags.
     */
    @Override
    public final void onFinish() {
        if (!finished) {
            // Exceptions from saving or cancelling are swallowed so the rest of the cleanup still
            // runs.
            try {
                SystemConfig.getInstance().putLong("live_watch_total", watchTotalSeconds);
                SystemConfig.getInstance().save();
                timer.cancel();
            } catch (Exception ignored) {
            }

            if (globalLayoutListener != null && detailBottomContainer != null) {
                // At API 16 and below the older method name removeGlobalOnLayoutListener is used.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                    detailBottomContainer.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
                } else {
                    detailBottomContainer.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
                }
            }

            if (liveVideoFragment != null) {
                liveVideoFragment.releasePlayer();
            }
            ((LiveChatView) getPresenter()).onRelease();

            cancelHideControls();
            mHandler.removeCallbacks(idleRunnable);
            mHandler.removeCallbacks(giftBagBlinkRunnable);
            mHandler.removeMessages(MSG_IDLE);
            // Drops every pending message and runnable on this handler, including MSG_TIMER ticks
            // and queued clip requests.
            mHandler.removeCallbacksAndMessages(null);

            finished = true;

            Activity activity = getHostActivity();
            if (activity != null) {
                // setFlags(0, mask) clears only the keep-screen-on bit.
                activity.getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                clearFullscreenFlags();
            }
        }
    }

    private void postLiveRoomEvent(int eventType) {
        // Nothing is posted when the fragment runs inside its own activity.
        if (!fromActivity) {
            LiveRoomEvent prEvent = new LiveRoomEvent();
            prEvent.eventType = eventType;
            EventBus.getDefault().post(prEvent);
        }
    }

    /**
     * 检测是否现在礼物动画
     */
    final boolean shouldShowGiftBag() {
        // True in landscape, or in any orientation for a live room (videoId 0); so only a replay
        // in portrait keeps the gift animation hidden.
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                || videoId == 0;
    }

    private void adjustVideoLayout(boolean fullscreen) {
        // Full-screen makes the video fill its parent; otherwise it takes the 16:9 height of the
        // display width, for example 720 * 9 / 16 = 405 px.
        View videoLayout = mView.findViewById(R.id.fl_video);
        ViewGroup.LayoutParams videoLayoutParams = videoLayout.getLayoutParams();
        if (fullscreen) {
            videoLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            videoLayoutParams.height = DisplayUtil.getDisplayWidth() * 9 / 16;
        }
        videoLayout.setLayoutParams(videoLayoutParams);

        // Returns before touching the gift views if either has not been looked up yet.
        if (giftAnimationView == null || giftMonkView == null) {
            return;
        }
        // In full-screen the gift animation centers vertically. In portrait it sits just below the
        // gift mask, plus 70dp when bottomPadded is set, the same offset setOrientationLocked
        // applies.
        if (fullscreen) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) giftAnimationView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            layoutParams.topMargin = 0;
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) giftAnimationView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            ViewGroup.LayoutParams monkLayoutParams = giftMonkView.getLayoutParams();
            if (bottomPadded) {
                layoutParams.topMargin = monkLayoutParams.height + DisplayUtil.dp2px(70);
            } else {
                layoutParams.topMargin = monkLayoutParams.height;
            }
        }
        giftAnimationView.requestLayout();
    }

    /**
     * Two strategies. When there is no video fragment or its video is not portrait-shaped, the
     * bottom is hidden, window flags change and the activity rotates; onConfigurationChanged then
     * does the swap. For a portrait-shaped video the activity does not rotate: the bottom
     * fragments are swapped and the video resized in place.
     */
    public final void switchScreenMode(boolean landscape) {
        Activity activity = getHostActivity();
        if (activity == null) {
            return;
        }
        if (liveVideoFragment == null || !liveVideoFragment.isPortrait) {
            // Suppresses keyboard detection while the rotation reshapes the window;
            // onConfigurationChanged clears it.
            ignoreLayoutChange = true;
            if (currentBottomFragment != null) {
                FragmentManager fragmentManager = getChildFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // Hides the keyboard first so it does not stay open over the rotated layout.
                KeyboardUtils.hideSoftInput(getHostActivity().getCurrentFocus());
                transaction.hide(currentBottomFragment);
                transaction.commitAllowingStateLoss();
            }
            applyScreenMode(landscape, false);
            if (landscape) {
                lastWindowHeight = 0;
                // Stores the forced orientation in the helper before requesting it from the
                // activity.
                orientationHelper.lockedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setPortrait(activity);
            }
        } else {
            if (landscape) {
                FragmentManager fm = getChildFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                adjustVideoLayout(true);
                // Same lazy creation as in onConfigurationChanged: the new fragment becomes
                // current when it attaches.
                if (fullScreenBottomFragment == null) {
                    ((LiveChatView) getPresenter()).setLiveRoomView(detailBottomFragment.getPresenter());
                    fullScreenBottomFragment = new LiveBottomFullScreenFragment();
                    fullScreenBottomFragment.setListener(bottomCallback);
                    transaction.hide(detailBottomFragment);
                    replacingBottom = true;
                    transaction.replace(R.id.fl_bottom, fullScreenBottomFragment, LiveBottomFullScreenFragment.class.getSimpleName());
                } else {
                    currentBottomFragment = fullScreenBottomFragment;
                    transaction.hide(detailBottomFragment);
                    transaction.show(fullScreenBottomFragment);
                }
                transaction.commitAllowingStateLoss();
            } else {
                FragmentManager fm = getChildFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                adjustVideoLayout(false);
                currentBottomFragment = detailBottomFragment;
                transaction.hide(fullScreenBottomFragment);
                transaction.show(detailBottomFragment);
                transaction.commitAllowingStateLoss();
            }
            // applyToButtons is true here so the video fragment updates its buttons for the
            // in-place mode.
            applyScreenMode(landscape, true);
            liveVideoFragment.setFullscreen(landscape);
        }
    }

    /**
     * Apply appropriate UI changes for full screen presentation mode
     */
    final void applyScreenMode(boolean fullscreen, boolean applyToButtons) {
        // Lets the video fragment adjust its buttons, then shows or clears immersive full-screen
        // window state.
        LiveRoomModel model = ((LiveChatView) getPresenter()).getLiveRoomModel();
        if (liveVideoFragment != null) {
            liveVideoFragment.updateButtonsForMode(fullscreen, applyToButtons, model);
        }
        if (fullscreen) {
            setFullscreenUi(true);
        } else {
            clearFullscreenFlags();
        }
    }

    /**
     * Restore the system UI visibility and navigation bar color saved on creation.
     */
    private void clearFullscreenFlags() {
        // Also cancels any pending re-hide and removes the visibility listener so the bars are not
        // hidden again after leaving full-screen.
        Activity activity = getHostActivity();
        if (activity != null) {
            mHandler.removeCallbacks(hideSystemUiRunnable);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                final View decorView = activity.getWindow().getDecorView();
                decorView.setOnSystemUiVisibilityChangeListener(null);
                decorView.setSystemUiVisibility(savedSystemUiVisibility);
            }
            activity.getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                activity.getWindow().setNavigationBarColor(savedNavigationBarColor);
            }
        }
    }

    /**
     * Filled in onCreateView from the window before any full-screen change; both stay 0 on API 21
     * and lower.
     */
    private int savedNavigationBarColor;
    private int savedSystemUiVisibility;

    /**
     * Apply or clear the full-screen flags by changing the system UI visibility
     */
    private void setFullscreenUi(boolean fullscreen) {
        // Entering full-screen sets immersive flags and a listener. Whenever the navigation bar
        // comes back while the full-screen bottom is current, the video is landscape-shaped and
        // its viewStatus is 3 or 4, the bars are hidden again after three seconds. Leaving
        // full-screen clears only these bits and keeps the other visibility flags. In both cases
        // the navigation bar color is set to 0.
        final Activity activity = getHostActivity();
        if (activity != null) {
            mHandler.removeCallbacks(hideSystemUiRunnable);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (fullscreen) {
                    final View decorView = activity.getWindow().getDecorView();
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

                    decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {

                        @Override
                        public void onSystemUiVisibilityChange(int i) {
                            // The HIDE_NAVIGATION bit being cleared means the user brought the
                            // bars back.
                            if ((i & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
                                if (currentBottomFragment != null && liveVideoFragment != null) {
                                    if (currentBottomFragment == fullScreenBottomFragment
                                            && !liveVideoFragment.isPortrait
                                            && (liveVideoFragment.viewStatus == 3
                                            || liveVideoFragment.viewStatus == 4)) {
                                        // Removing first keeps a single pending re-hide, so
                                        // repeated reveals restart the three-second wait.
                                        mHandler.removeCallbacks(hideSystemUiRunnable);
                                        mHandler.postDelayed(hideSystemUiRunnable, 3000);
                                    }
                                }
                            }
                        }
                    });
                } else {
                    final View decorView = activity.getWindow().getDecorView();
                    decorView.setOnSystemUiVisibilityChangeListener(null);
                    decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~(View.SYSTEM_UI_FLAG_IMMERSIVE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION));
                }
            }
            if (!fullscreen) {
                activity.getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                activity.getWindow().setNavigationBarColor(0);
            }
        }
    }

    /**
     * Re-applies the same immersive flag set that setFullscreenUi uses.
     */
    private Runnable hideSystemUiRunnable = new Runnable() {
        @Override
        public void run() {
            Activity activity = getHostActivity();
            if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        }
    };

    public final void setPortrait(Activity activity) {
        // Stores the portrait lock in the helper as well as requesting it from the activity.
        orientationHelper.lockedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public final void showControls(boolean animated) {
        // Controls stay hidden for an ended live room (not a replay), while the mini
        // recommendation window is visible, while the video status is 1 or 8 or the video is not
        // ready, and when there is no room model or the fragment is detached.
        if (liveRoomModel != null && liveRoomModel.olstatus != 3 && liveRoomModel.isendlive) {
            return;
        }

        if (miniWindow != null && miniWindow.isContainerVisible()) {
            return;
        }
        if (liveVideoFragment != null && (liveVideoFragment.viewStatus == 1 || liveVideoFragment.viewStatus == 8
                || !liveVideoFragment.isVideoReady)) {
            return;
        }

        if (((LiveChatView) getPresenter()).getLiveRoomModel() == null || isDetached()) {
            return;
        }

        // Each call restarts the five-second auto-hide. Calls at 0 s and 3 s hide the controls at
        // 8 s, because the earlier MSG_IDLE is removed before the new one is queued.
        Message message = mHandler.obtainMessage(MSG_IDLE);
        mHandler.removeMessages(MSG_IDLE);
        mHandler.sendMessageDelayed(message, 5000);
        setControlsVisible(true, animated);
    }

    public final void hideControls(boolean animated) {
        // Hides without animation whatever animated is; the room model and attachment checks match
        // showControls.
        if (((LiveChatView) getPresenter()).getLiveRoomModel() == null || isDetached()) {
            return;
        }

        setControlsVisible(false, false);
    }

    final void setControlsVisible(boolean visible, boolean animated) {
        // Landscape here means the full-screen bottom is current. Its panels move opposite to the
        // video controls, but only while the video is not paused or stopped; the video controls
        // are toggled in every case.
        boolean landscape = currentBottomFragment != null && currentBottomFragment == fullScreenBottomFragment;
        if (landscape && (liveVideoFragment == null || !liveVideoFragment.isPausedOrStopped())) {
            fullScreenBottomFragment.toggleBottomPanels(!visible, animated);
        }
        if (liveVideoFragment != null) {
            liveVideoFragment.toggleControls(visible, animated);
        }
    }

    public final void cancelHideControls() {
        mHandler.removeMessages(MSG_IDLE);
    }

    /**
     * Back is handled in priority order: close an open bottom panel, close the clip panel, leave
     * full-screen, confirm leaving an active voice link, then exit. With no room model it finishes
     * directly; SDK type 1 releases the player before exiting.
     */
    public final void handleBack() {
        if (currentBottomFragment != null && currentBottomFragment.getFlag() != currentBottomFragment.getDefaultViewStatus()) {
            currentBottomFragment.onPageHidden();
        } else if (liveClipFragment != null && clipLayout.getVisibility() == View.VISIBLE) {
            clipLayout.setVisibility(View.GONE);
            orientationHelper.enable();
            liveClipFragment.resetView();
        } else if (currentBottomFragment == fullScreenBottomFragment) {
            switchScreenMode(false);
        } else if (((LiveChatView) getPresenter()).isVoipEnabled()) {
            DialogUtil.showNoticeDialogRes(getHostActivity(),
                    R.string.gamelive_conmic_txt_minandstoptips,
                    R.string.btn_yes, R.string.btn_cancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            exitLiveRoom();
                            dialog.dismiss();
                        }
                    }, null).show();
        } else if (this.liveRoomModel == null) {
            finish();
        } else if (this.liveRoomModel.iLiveSdkType == 1) {
            if (liveVideoFragment != null) {
                liveVideoFragment.releasePlayer();
            }
            exitLiveRoom();
        } else {
            exitLiveRoom();
        }
    }

    /**
     * Only an unended live stream (olstatus 1) can move into the floating window. With overlay
     * permission the video view is detached from the player fragment and bound to the window
     * before finishing. Without permission the prompt appears only the first time; every other
     * case simply finishes.
     */
    private void exitLiveRoom() {
        final Context context = getHostActivity();
        if (context == null) {
            finish();
            return;
        }
        boolean showFloatWindow =
                liveRoomModel != null && liveRoomModel.olstatus == 1 && !liveRoomModel.isendlive;
        if (showFloatWindow) {
            // 当前直播返回判断如果开通浮窗就显示悬浮窗
            if (PermissionUtil.hasFloatPermission(context)) {
                // A floating window already showing is hidden first, then shown again and bound to
                // this room.
                if (FloatWindowManager.isShowing()) {
                    FloatWindowManager.hide(context);
                }
                if (liveRoomModel != null) {
                    postLiveRoomEvent(1);
                    FloatWindowManager.show(context);
                    FloatWindowManager.makeVisible(true);
                    FloatWindowManager.bindLiveRoom(liveRoomModel, 1, liveVideoFragment.detachVideoView());
                }
                finish();
                return;
            }
            if (LivePrefs.getBoolPref(context, KEY_FLOAT_VIDEO_FIRST_DIALOG, true)) {
                // The prompt is offered once; later exits without the permission just finish.
                LivePrefs.putPref(context, KEY_FLOAT_VIDEO_FIRST_DIALOG, false);
                FloatPermissionDialog.show(context, new FloatPermissionDialog.Callback() {
                    @Override
                    public void onConfirm() {
                        PermissionUtil.requestFloatPermission(context);
                    }

                    @Override
                    public void onCancel() {
                        LiveCenterProfileFragment.this.finish();
                    }
                });
                return;
            }
            finish();
            return;
        }
        finish();
    }

    /**
     * If the main activity is not running, the live home is opened and the host activity finished
     * so back does not leave the app. Otherwise an own-activity host is finished, while an
     * embedded fragment only runs onFinish cleanup.
     */
    final void finish() {
        // A clip still in progress is abandoned, and the user is told so with a toast.
        if (((LiveChatView) getPresenter()).isChatOpen()) {
            ToastUtil.showToastRes(R.string.live_txt_clip_cancelled);
        }
        Activity activity = getHostActivity();
        if (activity != null && !LiveBridge.isMainActivityRunning()) {
            LiveBridge.openLiveHome(ActivityContextUtil.getActivityContext(activity));
            activity.finish();
            return;
        }
        if (this.fromActivity) {
            Activity liveActivity = getHostActivity();
            if (liveActivity != null) {
                liveActivity.finish();
            }
        } else {
            onFinish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_gift:
                // Needs a logged-in user. A true result from addChatMessage(null) turns
                // giftEnabled off, which blocks repeat clicks.
                if (checkLoginOrPrompt(true) && giftEnabled) {
                    StatisticsAgent.getInstance().onEvent("01010101");
                    giftEnabled = !((LiveChatView) getPresenter()).addChatMessage(null);
                }
                break;
            case R.id.ll_lock_icon:
                // Toggles the screen lock. The helper's locked flag, the presenter state and the
                // lock effect view are kept in step.
                LiveChatView presenter = (LiveChatView) getPresenter();
                if (presenter.isScreenLocked()) {
                    orientationHelper.locked = false;
                    presenter.setScreenLocked(false);
                    lockEffectView.showLockState(false);
                } else {
                    orientationHelper.locked = true;
                    presenter.setScreenLocked(true);
                    lockEffectView.showLockState(true);
                }
                break;
            case R.id.v_gift_monk:
                // Tapping the gift mask closes the panel the bottom fragment has open.
                if (currentBottomFragment != null) {
                    currentBottomFragment.onPageHidden();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Starts the head of giftQueue unless a gift is already playing. Null entries and gifts
     * without a swf url are dropped and the loop continues. A gift from a blocked sender clears
     * the whole queue. For example, [null, g1 without url, g2] removes both and plays g2 with
     * currentGift = g2. An empty queue hides the animation view.
     */
    final void playNextGift() {
        String url;
        while (true) {
            if (giftQueue == null || giftQueue.size() <= 0) {
                hideGiftAnimation();
                return;
            } else if (currentGift != null) {
                return;
            }
            currentGift = giftQueue.get(0);
            if (currentGift == null) {
                giftQueue.remove(0);
            } else if (((LiveChatView) getPresenter()).isBlocked(currentGift.uin)) {
                this.currentGift = null;
                giftQueue.clear();
                hideGiftAnimation();
                return;
            } else {
                url = currentGift.gifts.swf;
                if (url != null) {
                    break;
                }
                giftQueue.remove(currentGift);
                currentGift = null;
            }
        }

        // Marked animating before loading so onPause and onResume treat the view as in use;
        // apngCallback clears it on end or error.
        giftAnimating = true;
        ApngLoader.load(url, giftAnimationView, 1, apngLoader);
        // The load runs either way, but the view is shown only where shouldShowGiftBag allows; for
        // a replay in portrait it plays out of sight.
        if (shouldShowGiftBag()) {
            giftAnimationView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The gift bag icon shows while unopened bags wait; the count badge appears only above 1.
     */
    final void updateGiftBagButton(int count) {
        // Any nonzero count shows the icon; for example 3 shows the badge "3" and 1 shows the icon
        // alone.
        if (count != 0) {
            giftView.setVisibility(View.VISIBLE);
            if (count > 1) {
                unreadCountView.setVisibility(View.VISIBLE);
                unreadCountView.setText(String.valueOf(count));
            } else {
                unreadCountView.setVisibility(View.GONE);
            }
        } else {
            giftView.setVisibility(View.GONE);
        }
    }

    /**
     * The mic link has ended: an open invitation is closed and the bottom bar drops the linked
     * user's avatar.
     */
    final void handleMicOff() {
        // Closes the stop-link confirmation if it is still showing, then asks the bottom bar to
        // refresh through onLiveStart.
        if (stopDialog != null && stopDialog.isShowing()) {
            stopDialog.dismiss();
        }
        if (currentBottomFragment != null) {
            currentBottomFragment.onLiveStart();
        }
    }

    private void hideGiftAnimation() {
        // Stops the APNG and drops its drawable before hiding, so a later gift starts from an
        // empty view.
        ApngLoader.stopAnimation(giftAnimationView);
        giftAnimationView.setImageDrawable(null);
        giftAnimationView.setVisibility(View.GONE);
    }

    /**
     * Runs onFinish if nothing else has. Event 5 is posted unless the floating window is visible.
     * An embedded fragment also detaches its children, unless the child manager is already
     * destroyed, where a new transaction would fail.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        Logger.e("LiveCenterProfileFragment", "LiveCenterProfileFragment onDetach");
        if (!finished) {
            onFinish();
        }
        if (!FloatWindowManager.isVisible()) {
            postLiveRoomEvent(5);
        }
        if (!fromActivity && getHostActivity() != null) {
            FragmentManager fragmentManager = getChildFragmentManager();
            if (fragmentManager.isDestroyed()) {
                return;
            }
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.detach(liveVideoFragment);
            if (liveClipFragment != null) {
                transaction.detach(liveClipFragment);
            }
            if (fullScreenBottomFragment != null) {
                transaction.detach(fullScreenBottomFragment);
            }
            transaction.detach(detailBottomFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The handler is not drained here; only pendingRunnable is removed.
        if (pendingRunnable != null) {
            mHandler.removeCallbacks(pendingRunnable);
        }
    }

    /**
     * Share data comes from the presenter's model, and the auto-hide is cancelled so the controls
     * stay up. Replays (olstatus 3) start a video share. Live rooms start a live share only when
     * LiveBridge.service exists.
     */
    public final void openShare(Activity activity) {
        if (activity == null) {
            return;
        }
        cancelHideControls();
        LiveRoomModel model = ((LiveChatView) getPresenter()).getLiveRoomModel();
        if (model != null) {
            boolean isReplay = model.olstatus == 3;
            if (isReplay) {
                StatisticsAgent.getInstance().onEvent("01011326");
                LiveBridge.startVideoShare(activity, model.curVideoId, model.m3u8, model.studioid, model.anchorLinkId, model.thumb
                        , model.nickname, model.avtar, model.viewer, model.isfollow, model.wgusername, model.alv, model.title, model.gameid, String.valueOf(model.userid), model.link);
            } else {
                // relay is -1 for an ended live, 1 when studioid equals relayid, otherwise 0; for
                // example studioid 10 with relayid 10 gives 1.
                int relay = model.isendlive ? -1 : (model.studioid == model.relayid ? 1 : 0);

                long fromId = model.userid;  //主播id
                long roomID = model.studioid;  //直播间id
                String username = model.anchorLinkId;
                String avatar = model.avtar;
                String nickName = model.nickname;
                String coverUrl = model.thumb;
                String title = model.title;
                boolean fromGameMonkey = model.selfaudience;
                long gameId = model.gameid;
                String shareUrl = model.link;
                long olStatus = model.livestatus;
                if (LiveBridge.service != null) {
                    LiveBridge.service.startLiveShare(activity, fromId, roomID, username, avatar, nickName, coverUrl, title,
                            fromGameMonkey, gameId, shareUrl, olStatus, relay);
                }
            }
        }
    }

    /**
     * Bottom fragments call back into the page through this listener. Most calls forward to the
     * presenter; others adjust full-screen UI, controls or gift layout.
     */
    LiveBottomFragment.FragmentListener bottomCallback = new LiveBottomFragment.FragmentListener() {
        @Override
        public boolean onChatMessageClicked(ChatMsgBean msg) {
            return ((LiveChatView) LiveCenterProfileFragment.this.getPresenter()).addChatMessage(msg);
        }

        @Override
        public void onActivityReady(Activity activity) {
            openShare(activity);
        }

        @Override
        public boolean isUserBanned(long uin) {
            return ((LiveChatView) LiveCenterProfileFragment.this.getPresenter()).isBlocked(uin);
        }

        @Override
        public void onRecvGift(RecvGiftModel recvGiftModel) {
            ((LiveChatView) LiveCenterProfileFragment.this.getPresenter()).showRecvGift(recvGiftModel);
        }

        @Override
        public void onStudioMsg(StudioAddMsg event) {
            ((LiveChatView) LiveCenterProfileFragment.this.getPresenter()).onStudioMessage(event);
        }

        @Override
        public void onGiftBagLoaded(GiftBagResponse response) {
            ((LiveChatView) LiveCenterProfileFragment.this.getPresenter()).showGiftBagInfo(response);
        }

        // Only the full-screen bottom may switch immersive mode; in portrait the request is
        // ignored.
        @Override
        public void setChatEnabled(boolean enabled) {
            if (currentBottomFragment == fullScreenBottomFragment) {
                setFullscreenUi(enabled);
            }
        }

        @Override
        public LiveRoomView getPresenter() {
            // Returns the presenter's room view, which may be null.
            LiveRoomView liveRoomView = ((LiveChatView) LiveCenterProfileFragment.this.getPresenter()).getLiveRoomView();
            if (liveRoomView != null) {
                return liveRoomView;
            }
            return null;
        }

        @Override
        public void setGiftEnabled(boolean enabled) {
            if (enabled) {
                giftMonkView.setVisibility(View.VISIBLE);
            } else {
                giftMonkView.setVisibility(View.GONE);
            }
        }

        // The visible flag is not read; any call restarts the controls with animation.
        @Override
        public void setFollowVisible(boolean visible) {
            showControls(true);
        }

        @Override
        public void onLiveEnded() {
            cancelHideControls();
        }

        // Only slot mode 1 marks the helper as followed.
        @Override
        public void onSlotChanged(int mode) {
            if (floatWindowHelper != null && mode == 1) {
                floatWindowHelper.markFollowed();
            }
        }

        @Override
        public OrientationHelper getOrientionHelper() {
            return orientationHelper;
        }

        @Override
        public void onPrepareLive() {
            ((LiveChatView) LiveCenterProfileFragment.this.getPresenter()).setVoipVisible(true);
        }

        @Override
        public void onIndexSelected(int mIndex) {
            if (liveVideoFragment != null) {
                liveVideoFragment.updateFollowButton(mIndex);
            }
        }

        // During a voice link the user must confirm stopping. Confirming posts idleRunnable, and
        // any earlier dialog is dismissed first so only one is kept in stopDialog. Without a link,
        // a toast names the room title when one exists.
        @Override
        public void onCloseRequested() {
            LiveChatView presenter = (LiveChatView) LiveCenterProfileFragment.this.getPresenter();
            if (presenter.isVoipEnabled()) {
                if (stopDialog != null && stopDialog.isShowing()) {
                    stopDialog.dismiss();
                }
                stopDialog = DialogUtil.showNoticeDialogRes(getHostActivity(), R.string.gamelive_conmic_txt_stopselfcmtips,
                        R.string.btn_yes, R.string.btn_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mHandler.post(idleRunnable);
                            }
                        }, null);
                stopDialog.show();
            } else if (!TextUtils.isEmpty(presenter.getRoomTitle())) {
                ToastUtil.showToast(String.format(getHostActivity().getResources().getString(R.string.gamelive_conmic_txt_sbiscning), presenter.getRoomTitle()));
            }
        }

        @Override
        public void setPanelsEnabled(boolean first, boolean second) {
            if (liveVideoFragment != null) {
                liveVideoFragment.updateBookButton(first, second);
            }
        }

        @Override
        public LiveChatConf getChatConfig() {
            return ((LiveChatView) LiveCenterProfileFragment.this.getPresenter()).getChatConfig();
        }

        // The point where a newly created bottom fragment becomes current; clearing
        // replacingBottom lets onConfigurationChanged swap again.
        @Override
        public void attachFragment(LiveBottomFragment fragment) {
            currentBottomFragment = fragment;
            replacingBottom = false;
        }

        // The argument is ignored. Only the full-screen bottom can ask to return to portrait; from
        // the detail bottom this does nothing.
        @Override
        public void changeActivityScreen(boolean sufacePortrait) {
            if (currentBottomFragment == detailBottomFragment) {
                return;
            }
            switchScreenMode(false);
        }

        @Override
        public void onRefreshRequested() {
            showControls(true);
        }

        // Stores the padding state for later adjustVideoLayout calls and applies it at once: the
        // gift animation top margin becomes the mask height, plus 70dp when locked.
        @Override
        public void setOrientationLocked(boolean locked) {
            bottomPadded = locked;

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) giftAnimationView.getLayoutParams();
            ViewGroup.LayoutParams monkLayoutParams = giftMonkView.getLayoutParams();
            if (locked) {
                layoutParams.topMargin = monkLayoutParams.height + DisplayUtil.dp2px(70);
            } else {
                layoutParams.topMargin = monkLayoutParams.height;
            }
            giftAnimationView.requestLayout();
        }

        @Override
        public void onUserInfoLoaded(UserInfo userInfo) {
            StatisticsAgent.getInstance().onEvent("01011328");
            // The constructor shows the dialog itself.
            new AnchorProfileDialog(getHostActivity(), userInfo, orientationHelper);
        }
    };

    /**
     * The listener given to the presenter wraps this fragment, so presenter results come back
     * here.
     */
    @Override
    public final LifecycleHandler createPresenter() {
        return new LiveRoomPresenter(new LiveCenterProfileListener(this));
    }

    /**
     * stopDialog holds the stop-link confirmation so it can be replaced or dismissed by
     * handleMicOff.
     */
    Dialog stopDialog;
    Dialog pendingDialog;
    Runnable pendingRunnable;

    /**
     * Bound to the main looper so MSG_TIMER, sent from the Timer thread, is handled on the UI
     * thread alongside the auto-hide and clip messages.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_IDLE:
                    hideControls(false);
                    break;
                case MSG_STREAM_CHANGE:
                    // An open clip request blocks a new one; the user only sees the waiting toast
                    // again.
                    if (((LiveChatView) getPresenter()).isChatOpen()) {
                        ToastUtil.showToastRes(R.string.sc_clip_txt_waiting);
                        return;
                    }
                    long position = 0;
                    String localPath = null;
                    if (liveVideoFragment != null) {
                        if (liveVideoFragment.videoView != null) {
                            // The clip is cut from the current position and the transport-stream
                            // segment the player is on; without a video view it uses 0 and null.
                            position = liveVideoFragment.videoView.getCurrentPosition();
                            localPath = liveVideoFragment.videoView.getCurrTsSegment();
                        }
                    }
                    ToastUtil.showToastRes(R.string.sc_clip_txt_waiting);
                    ((LiveChatView) getPresenter()).saveClip(false, null, false, position, localPath);
                    break;
                case MSG_TIMER:
                    // One tick per second while watching a live room.
                    watchTotalSeconds++;
                    watchOnceSeconds++;
                    // Milestones use exact equality, so each fires once, on the tick that reaches
                    // it. A total of 299 stored from an earlier visit fires the five-minute event
                    // on the first tick, and a milestone passed in an earlier visit is not fired
                    // again.
                    if (watchTotalSeconds == 5 * 60) {
                        EventRouter.track("watch_total_5min", 1, null);
                        EventRouter.track("watch_total_5min", 2, null);
                    } else if (watchTotalSeconds == 15 * 60) {
                        EventRouter.track("watch_total_15min", 1, null);
                        EventRouter.track("watch_total_15min", 2, null);
                    } else if (watchTotalSeconds == 30 * 60) {
                        EventRouter.track("watch_total_30min", 1, null);
                        EventRouter.track("watch_total_30min", 2, null);
                    } else if (watchTotalSeconds == 60 * 60) {
                        EventRouter.track("watch_total_60min", 1, null);
                        EventRouter.track("watch_total_60min", 2, null);
                    }
                    // The per-visit counter has a single five-minute milestone.
                    if (watchOnceSeconds == 5 * 60) {
                        EventRouter.track("watch_once_5min", 1, null);
                        EventRouter.track("watch_once_5min", 2, null);
                    }
                    break;
            }
        }
    };

    /**
     * Replays the rotation on the close icon and reposts itself every two seconds until the
     * fragment is detached; onFinish also removes it.
     */
    Runnable giftBagBlinkRunnable = new Runnable() {
        @Override
        public void run() {
            if (giftBagRotateAnimation != null) {
                smallGiftBagClose.startAnimation(giftBagRotateAnimation);
            }
            if (!isDetached()) {
                mHandler.postDelayed(this, 2000);
            }
        }
    };

    /**
     * replacingBottom is true from a bottom replacement until that fragment attaches.
     * ignoreLayoutChange is true from a rotation request until onConfigurationChanged ends, so the
     * layout listener ignores the resize.
     */
    private boolean replacingBottom = false;
    private boolean ignoreLayoutChange = false;

    /**
     * Detects the soft keyboard from the visible window height. The first measurement only sets a
     * baseline, and changes of 200 px or less are ignored with the baseline kept. In landscape it
     * reacts only while the baseline is no taller than the screen's shorter side. Any exception is
     * caught and printed.
     */
    ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        // Reused for every measurement to avoid allocating on each layout pass.
        Rect r = new Rect();

        @Override
        public void onGlobalLayout() {

            if (isDetached() || !isAdded()) {
                return;
            }

            if (ignoreLayoutChange) {
                return;
            }
            try {
                detailBottomContainer.getWindowVisibleDisplayFrame(r);
                int currentWindowHeight = r.height();
                if (lastWindowHeight == 0) {
                    lastWindowHeight = currentWindowHeight;
                    return;
                } else if (lastWindowHeight == currentWindowHeight) {
                    return;
                }
                int screenHeight = DisplayUtil.getScreenHeight();
                int screenWidth = DisplayUtil.getScreenWidth();
                int desiredHeight = screenHeight >= screenWidth ? screenWidth : screenHeight;

                int orientation = getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_PORTRAIT || (orientation == Configuration.ORIENTATION_LANDSCAPE && lastWindowHeight <= desiredHeight)) {
                    // Shrinking by more than 200 px means the keyboard opened. For example, a 1920
                    // px baseline measured at 1200 px passes offset 720; in landscape the gift bag
                    // button also hides.
                    if ((lastWindowHeight - currentWindowHeight) > 200) {
                        int offset = lastWindowHeight - currentWindowHeight;
                        lastWindowHeight = currentWindowHeight;
                        if (currentBottomFragment != null) {
                            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                giftView.setVisibility(View.GONE);
                            }
                            currentBottomFragment.onAudienceStateChanged(true, offset);
                        }
                    } else if ((currentWindowHeight - lastWindowHeight) > 200) {
                        lastWindowHeight = currentWindowHeight;

                        if (currentBottomFragment != null) {
                            int unreadMsgCount = ((LiveChatView) getPresenter()).getSeatCount();
                            if (unreadMsgCount != 0) {
                                giftView.setVisibility(View.VISIBLE);
                                if (unreadMsgCount > 1) {
                                    unreadCountView.setVisibility(View.VISIBLE);
                                    unreadCountView.setText(String.valueOf(unreadMsgCount));
                                } else {
                                    unreadCountView.setVisibility(View.GONE);
                                }
                            } else {
                                giftView.setVisibility(View.GONE);
                            }
                            currentBottomFragment.onAudienceStateChanged(false, 0);
                        }
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    };

    GiftBagSuccessDialog floatWindowHelper;

    VipEffectView vipEffectView;

    /**
     * Loaded in onCreateView and replayed by giftBagBlinkRunnable.
     */
    private Animation giftBagRotateAnimation;

    private GiftBelong currentGift;

    ImageView giftAnimationView;
    private ImageView smallGiftBagBg, smallGiftBagClose;
    private ImageView smallGiftStarView;

    /**
     * True while an APNG gift is loading or playing; onResume and onPause use it to restore or
     * hide the view.
     */
    boolean giftAnimating;

    /**
     * Moves the gift queue forward. On end the finished gift is removed and the next one starts,
     * or the view hides when nothing is queued. On error the queue advances the same way; with
     * nothing queued the view is left as it is.
     */
    ApngListener apngCallback = new ApngListener() {

        @Override
        public void onAnimationStart(ApngDrawable apngDrawable) {
            giftAnimating = true;
        }

        @Override
        public void onAnimationEnd(ApngDrawable apngDrawable) {
            giftAnimating = false;
            if (giftQueue.size() > 0 && currentGift != null) {
                giftQueue.remove(currentGift);
                currentGift = null;
                playNextGift();
            } else {
                hideGiftAnimation();
            }
        }

        @Override
        public void onError(int msg) {
            giftAnimating = false;
            if (giftQueue.size() > 0 && currentGift != null) {
                giftQueue.remove(currentGift);
                currentGift = null;
                playNextGift();
            }
        }

        @Override
        public void onAnimationRepeat(ApngDrawable apngDrawable) {
        }
    };

    /**
     * The drawer passed to every ApngLoader.load call, so each gift reports back through
     * apngCallback.
     */
    ApngDrawer apngLoader = new ApngDrawer(apngCallback);

    View mView;

    /**
     * Player events come in through this callback and are turned into control visibility,
     * screen-mode changes, clip and share actions, and resolution switches.
     */
    LiveVideoFragment.PlayerCallback videoCallback = new SimpleVideoCallback() {
        @Override
        public void onClickVideo(boolean visible, boolean isLandscape) {
            // Taps count only while the recommendation overlay is gone. In landscape a tap closes
            // an open bottom panel, or otherwise hides the controls; in portrait it shows them.
            if (visible && currentBottomFragment != null && recommendLayout.getVisibility() == View.GONE) {
                if (isLandscape) {
                    if (currentBottomFragment.getFlag() != currentBottomFragment.getDefaultViewStatus()) {
                        currentBottomFragment.onPageHidden();
                    } else {
                        hideControls(false);
                    }
                } else {
                    showControls(false);
                }
            }
        }

        @Override
        public void onVideoInited() {
            // Orientation sensing starts here when in the foreground. keepEnabled follows whether
            // the video is portrait-shaped, and the full-screen button becomes usable.
            videoInited = true;
            if (inForeground && videoInited) {
                showControls(true);
                orientationHelper.keepEnabled = liveVideoFragment.isPortrait;
                orientationHelper.enable();
                liveVideoFragment.fullscreenButton.setEnabled(true);
            }
        }

        @Override
        public void videoChangeHideChat() {
            // Flips the presenter's chat-list visibility and updates the video button to match.
            boolean isHideChat = !((LiveChatView) getPresenter()).isHideChatList();
            ((LiveChatView) getPresenter()).setChatVisible(isHideChat);
            if (null != liveVideoFragment) {
                liveVideoFragment.updateHideChatButton();
            }
        }

        @Override
        public LiveRoomModel getLiveRoomModel() {
            return ((LiveChatView) getPresenter()).getLiveRoomModel();
        }

        @Override
        public void endBroadcast() {
            ((LiveChatView) getPresenter()).onEndBroadcast(null);
        }

        @Override
        public void changeActivityScreen(boolean sufacePortrait) {
            switchScreenMode(sufacePortrait);
        }

        @Override
        public void finishActivity() {
            finish();
        }

        @Override
        public void followUser(long userId, String pcUsername, int alv) {
            if (currentBottomFragment != null) {
                currentBottomFragment.followUser(userId, pcUsername, alv);
            }
        }

        @Override
        public void onClickShare() {
            openShare(getHostActivity());
        }

        // A second click closes an open clip panel. Otherwise a clip save is queued through
        // MSG_STREAM_CHANGE: from landscape the page first returns to portrait and waits 1000 ms,
        // else 0 ms, and an earlier queued request is replaced.
        @Override
        public void onClickClip() {
            StatisticsAgent.getInstance().onEvent("01010301");
            if (clipLayout.getVisibility() == View.VISIBLE) {
                clipLayout.setVisibility(View.GONE);
                orientationHelper.enable();
                if (liveClipFragment != null) {
                    liveClipFragment.resetView();
                }
            } else {
                int delay = 0;
                if (currentBottomFragment == fullScreenBottomFragment) {
                    switchScreenMode(false);
                    delay = 1000;
                }
                Message message = mHandler.obtainMessage(MSG_STREAM_CHANGE);
                mHandler.removeMessages(MSG_STREAM_CHANGE);
                mHandler.sendMessageDelayed(message, delay);
            }
        }

        @Override
        public void onClickBack() {
            handleBack();
        }

        // enable cancels the auto-hide so controls stay up; false restarts the five-second timer.
        @Override
        public void changeFadeOut(boolean enable) {
            if (enable) {
                cancelHideControls();
            } else {
                showControls(true);
            }
        }

        // The chosen resolution is recorded, then the player is released and shown in loading
        // status 7 with a changing message. For SDK type other than 1, success and failure texts
        // are set and the presenter is told the resolution name.
        @Override
        public void onClickConfig() {
            FragmentActivity activity = getHostActivity();
            if (activity == null) {
                return;
            }
            LiveRoomModel model = liveRoomModel;
            ResolutionDialog.ResolutionListener listener = new ResolutionDialog.ResolutionListener() {
                @Override
                public void onResolutionSelected(Dialog dialog, String revNameLocal) {
                    switch (revNameLocal) {
                        case "hd":
                            StatisticsAgent.getInstance().onEvent("01011203");
                            break;
                        case "fhd":
                            StatisticsAgent.getInstance().onEvent("01011202");
                            break;
                        case "original":
                            StatisticsAgent.getInstance().onEvent("01011201");
                            break;
                        case "sd":
                            StatisticsAgent.getInstance().onEvent("01011204");
                            break;
                    }
                    if (liveVideoFragment != null) {
                        liveVideoFragment.setLiveRoomModel(liveRoomModel);
                        liveVideoFragment.releasePlayer();
                        showControls(true);
                        cancelHideControls();
                        liveVideoFragment.setViewStatue(7);
                        liveVideoFragment.showLoadingText(View.VISIBLE, getString(R.string.screenrec_setclarity_txt_changing), false);
                        if (liveRoomModel.iLiveSdkType != 1) {
                            liveVideoFragment.setPlayInfo(getString(R.string.screenrec_setclarity_txt_success), getString(R.string.screenrec_setclarity_txt_fail));
                            ((LiveChatView) getPresenter()).onStudioTip(revNameLocal);
                        }
                    }
                }
            };
            ResolutionDialog.show(activity, model, listener, orientationHelper);
        }

        // A submit the presenter accepts opens the waiting dialog; the dialog is kept in
        // reportView so rotation can dismiss it.
        @Override
        public void onClickReport() {
            reportView = new ReportInputDialog();
            reportView.show(getActivity(), new ReportInputDialog.OnFeedbackListener() {
                @Override
                public void onSubmit(int violationType, String content) {
                    if (((LiveChatView) getPresenter()).reportLive(violationType, content)) {
                        showWaitingDialog(true);
                    }
                }
            }, orientationHelper);
        }

        @Override
        public void onClickFeedback() {
            LiveRoomModel liveRoomModel = getLiveRoomModel();
            if (liveRoomModel != null) {
                LiveFeedbackActivity.start(getActivity(), liveRoomModel.userid, liveRoomModel.eventid);
            }
        }

        // Same reload sequence as the resolution dialog, without the dialog or statistics.
        @Override
        public void changeVideoRev(String revNameLocal) {
            if (liveVideoFragment != null) {
                liveVideoFragment.releasePlayer();
                showControls(true);
                cancelHideControls();
                liveVideoFragment.setViewStatue(7);
                liveVideoFragment.showLoadingText(View.VISIBLE, getString(R.string.screenrec_setclarity_txt_changing), false);
                if (liveRoomModel.iLiveSdkType != 1) {
                    liveVideoFragment.setPlayInfo(getString(R.string.screenrec_setclarity_txt_success), getString(R.string.screenrec_setclarity_txt_fail));
                    ((LiveChatView) getPresenter()).onStudioTip(revNameLocal);
                }
            }
        }

        @Override
        public boolean isHideChatList() {
            return ((LiveChatView) getPresenter()).isHideChatList();
        }

        @Override
        public void onClickBook() {
            if (currentBottomFragment != null) {
                currentBottomFragment.showBookProfileDialog(0);
            }
        }

        @Override
        public OrientationHelper getOrientionHelper() {
            return orientationHelper;
        }

        @Override
        public LiveChatConf getChatConfig() {
            return ((LiveChatView) getPresenter()).getChatConfig();
        }
    };

    LiveVideoFragment liveVideoFragment;
    LiveBottomFragment currentBottomFragment;

    LiveRecommendView miniWindow;
    /**
     * Set by onVideoInited and cleared in onPause; gates orientation sensing in onResume.
     */
    boolean videoInited;
    OrientationHelper orientationHelper;

    long hasStarted = 0;
    long lastTick = 0;

    /**
     * The clip panel talks to the page through this listener. Save and share need a clip video
     * from the presenter and show the waiting dialog before saving.
     */
    LiveClipFragment.ClipListener clipCallback = new LiveClipFragment.ClipListener() {
        @Override
        public void onSave(boolean isShareLink, String editUrl) {
            if (((LiveChatView) getPresenter()).getClipVideo() != null) {
                showWaitingDialog(true);
                StatisticsAgent.getInstance().onEvent("01010302");
                ((LiveChatView) getPresenter()).saveClip(true, editUrl, false, 0, null);
            }
        }

        @Override
        public void onCancel() {
            // Closing the clip panel restores orientation sensing and resets the panel for next
            // time.
            if (clipLayout != null && clipLayout.getVisibility() == View.VISIBLE) {
                clipLayout.setVisibility(View.GONE);
                orientationHelper.enable();
                if (liveClipFragment != null) {
                    liveClipFragment.resetView();
                }
            }
        }

        @Override
        public void onShare(String editUrl) {
            if (((LiveChatView) getPresenter()).getClipVideo() != null) {
                showWaitingDialog(true);
                ((LiveChatView) getPresenter()).saveClip(true, editUrl, true, 0, null);
            }
        }

        @Override
        public void onShareEdited() {
            LiveRoomModel roomModel = ((LiveChatView) getPresenter()).getLiveRoomModel();
            ClipVideoResponse clip = ((LiveChatView) getPresenter()).getClipVideo();
            // The edited-clip share needs a room model, a clip and a non-empty clip name. Its link
            // is the video URL base followed by the clip id.
            if (roomModel != null && clip != null && !TextUtils.isEmpty(clip.pcClipName)) {
                LiveBridge.startClipShare(getHostActivity(), clip.iVideoId, clip.iClipId, clip.iRoomId, roomModel.anchorLinkId, roomModel.avtar, roomModel.nickname, clip.pcClipCover, clip.pcClipName, true, AppUrls.getVideoUrl() + clip.iClipId);
            }
        }
    };

    LiveBottomFullScreenFragment fullScreenBottomFragment;
    LiveBottomDetailFragment detailBottomFragment;

    // 底部礼物数量显示
    View giftView;
    TextView unreadCountView;

    FrameLayout videoLayout;

    FrameLayout recommendLayout;
    LiveClipFragment liveClipFragment;
    FrameLayout clipLayout;

    /**
     * Ticks start in onCreateView only when the stored total allows it; onFinish cancels the
     * timer.
     */
    Timer timer = new Timer();
    private View giftMonkView;
    /**
     * Runs on the Timer thread, so it only posts MSG_TIMER to the main-looper handler, with a new
     * Message each second.
     */
    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            Message message = new Message();
            message.what = MSG_TIMER;
            mHandler.sendMessage(message);
        }
    };

    /**
     * Posted when the user confirms stopping the voice link. It removes itself, starts the
     * presenter's recording step and disables the book button and detail panels.
     */
    Runnable idleRunnable = new Runnable() {
        @Override
        public void run() {
            mHandler.removeCallbacks(idleRunnable);
            ((LiveChatView) getPresenter()).startRecording();
            LiveVideoFragment videoFragment = liveVideoFragment;
            if (videoFragment != null) {
                videoFragment.updateBookButton(false, true);
            }

            if (detailBottomFragment != null) {
                detailBottomFragment.setPanelsEnabled(false);
            }
        }
    };

    /**
     * 0 means no baseline yet; the layout listener's next measurement becomes the baseline.
     */
    int lastWindowHeight;
    View detailBottomContainer;

    boolean isPaused;

    /**
     * Set by setOrientationLocked and read by adjustVideoLayout to add the extra 70dp below the
     * gift mask.
     */
    private boolean bottomPadded = false;

    GravityEffectView lockEffectView;
    private View lockIconView;

    /**
     * Kept so a rotation during report input can dismiss the dialog.
     */
    ReportInputDialog reportView;
}
