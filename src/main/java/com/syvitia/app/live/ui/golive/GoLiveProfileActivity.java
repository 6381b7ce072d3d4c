/*
 * Runs the host's screen-broadcast control screen. It reads stream settings from the launch
 * intent, asks for camera and microphone permission, and then has the shared GoLivePresenter start
 * a session. When getLiveIntent is called with no capture grant, it launches the system
 * screen-capture request. A granted result is stored in the static mediaProjectionIntent and
 * starts a three-second countdown on mHandler, whose last message calls startScreenLive. The
 * remaining callbacks take presenter events and apply them to the top, bottom and video fragments,
 * the chat list, the gift-bag entry and a set of dialogs. State shared with other code includes
 * the presenter singleton's liveStatus and countdownPaused fields and the PushRecordService static
 * fields.
 */
package com.syvitia.app.live.ui.golive;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.StudioAddMsg;
import com.syvitia.app.common.util.AppPaths;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.util.ExToast;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.util.permission.PermissionCallback;
import com.syvitia.app.framework.util.permission.PermissionManager;
import com.syvitia.app.framework.util.permission.overlay.PermissionUtil;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.live.LiveBridge;
import com.syvitia.app.live.LiveNavigator;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.api2.LiveRoomApi;
import com.syvitia.app.live.core.api2.LiveSettings;
import com.syvitia.app.live.core.im.bean.model.GiftBagItem;
import com.syvitia.app.live.core.im.bean.respones.ConnectMicVoipMsg;
import com.syvitia.app.live.core.model.ChatMsgBean;
import com.syvitia.app.live.core.model.LiveRoomModel;
import com.syvitia.app.live.core.model.RoomAudienceModel;
import com.syvitia.app.live.core.util.LivePrefs;
import com.syvitia.app.live.core.util.NumberFormatUtil;
import com.syvitia.app.live.core.util.RoomHelper;
import com.syvitia.app.live.eventbus.model.LiveEvent;
import com.syvitia.app.live.receiver.HeadsetReceiver;
import com.syvitia.app.live.ui.golive.dialogs.MemberDialogs;
import com.syvitia.app.live.ui.golive.model.LiveRoomView;
import com.syvitia.app.live.ui.golive.presenter.GoLivePresenter;
import com.syvitia.app.live.ui.golive.presenter.ChallengeCallback;
import com.syvitia.app.live.ui.golive.occlusion.OcclusionWindow;
import com.syvitia.app.live.ui.golive.occlusion.OcclusionOrientationListener;
import com.syvitia.app.live.ui.golive.occlusion.OcclusionImageListener;
import com.syvitia.app.live.ui.golive.popups.AudienceActions;
import com.syvitia.app.live.ui.golive.popups.GiftBagActions;
import com.syvitia.app.live.ui.golive.push.PushRecordService;
import com.syvitia.app.live.ui.live.adapter.ChatAdapter;
import com.syvitia.app.live.ui.widget.VipEffectView;
import com.syvitia.app.live.ui.widget.floatwindow.FloatCameraManager;
import com.syvitia.app.live.ui.widget.floatwindow.goliveassist.GoLiveFloatManager;
import com.syvitia.im.core.ServiceLocator;
import com.syvitia.im.core.util.ConvertUtil;
import com.syvitia.imageshow.ImageShow;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.ActivityContextUtil;
import com.syvitia.util.DateTimeUtils;
import com.syvitia.util.DisplayUtil;
import com.syvitia.util.FileUtil;
import com.syvitia.util.KeyboardUtils;
import com.syvitia.util.Logger;
import com.syvitia.util.NetworkUtil;
import com.pocketsocial.streamcraft.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Acts as the live-room listener for the presenter and as the host for the three fragments. Each
 * callback either updates one fragment or opens a dialog whose button stops the live and closes
 * the screen.
 */
public class GoLiveProfileActivity extends BaseActivity implements View.OnClickListener, GoLiveBottomFragment.LiveControlCallback, GoLiveTopFragment.HostProvider, GoLiveVideoFragment.Host, LiveRoomView.LiveRoomListener {
    public static final String TAG = "GoLiveProfileActivity";
    /**
     * Static, so a capture grant outlives this instance and the next getLiveIntent call can reuse
     * it. It is set only from a granted request-100 result and cleared by onLiveStopped.
     */
    protected static Intent mediaProjectionIntent;
    /**
     * What values for mHandler. Ticks carry the seconds left in arg1, and the finish message
     * starts the screen live.
     */
    private final static int MSG_UPDATE_TIMER = 1;
    private final static int MSG_COUNTDOWN_FINISHED = 2;
    String title;
    String thumb;
    /**
     * Screen mode read from the "across" extra. When capture is granted, the presenter's
     * screenMode overwrites it before it is passed to startScreenLive.
     */
    int across;
    View bottomContainer;
    View continuePlayLayout;
    TextView continueTimeTip;
    View giftView;
    /**
     * Holds whether the gift-bag entry should be visible. The keyboard and landscape handling hide
     * the view for a while and use this flag to bring it back.
     */
    boolean giftVisible;
    /**
     * Set when the float-assist dialog has to send the user to the overlay permission screen.
     * onResume consumes it on return and starts the countdown.
     */
    boolean permissionGranted;
    /**
     * Baseline height of the visible window frame, used to detect the soft keyboard. 0 means no
     * layout pass has measured it yet.
     */
    int rootViewVisibleHeight;
    String gameId;
    long studioId;
    /**
     * fps, bitrate, size and SDK mode default to 20, 1000, 480x720 and 1 when the extras are
     * absent.
     */
    int fps;
    int bitrate;
    String rtmpUrl;
    int sdkMode;
    int mHeight;
    int mWidth;
    /**
     * True when launched with the "task" extra. It is reset after the one-time challenge prompt
     * shown in onResume, and again in onFinish.
     */
    private boolean taskMode = false;
    /**
     * Counts onResume calls for this instance. The challenge prompt fires when it reaches exactly
     * 3.
     */
    private int resumeCount = 0;
    private Dialog exitDialog;
    private Animation alphaAnim;
    private Animation rotateAnim;
    private MediaProjectionManager mediaProjectionManager;
    private LiveRoomModel liveRoomModel;
    private Dialog headsetDialog;
    private View giftBagBg;
    private View giftBagCloseView;
    private ImageView giftBagStarView;
    private AudienceActions giftBagSender;
    private TextView unreadCountView;
    private GiftBagActions giftBagHandler;
    private VipEffectView vipEffectView;
    private ExToast loadingToast;
    /**
     * Decides whether suspending shows the continue-live layout and starts the keep-live timer. It
     * survives recreation through the saved instance state.
     */
    private boolean showSuspendIcon = true;
    /**
     * Cleared when openGiftBag reports success, so repeated taps do nothing until
     * setGiftBagBtnEnable turns it back on.
     */
    private boolean giftBtnEnabled = true;
    private HeadsetReceiver headsetReceiver = null;
    /**
     * Created without an explicit looper, so it uses the looper of the thread that constructs the
     * activity. The countdown messages and blinkRunnable run there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public final void handleMessage(Message message) {
            // Countdown protocol: MSG_UPDATE_TIMER messages create the toast on first use and show
            // the remaining seconds. MSG_COUNTDOWN_FINISHED ends the countdown and starts pushing.
            switch (message.what) {
                case MSG_UPDATE_TIMER:
                    // The toast is created lazily, so only the first tick creates it and later
                    // ticks reuse the same instance.
                    if (GoLiveProfileActivity.this.loadingToast == null) {
                        GoLiveProfileActivity.this.loadingToast = new ExToast(GoLiveProfileActivity.this.getApplicationContext());
                        GoLiveProfileActivity.this.loadingToast.initView();
                        GoLiveProfileActivity.this.loadingToast.show();
                    }
                    GoLiveProfileActivity.this.loadingToast.updateCountdown(message.arg1, R.anim.anim_toast_alpha);
                    break;
                case MSG_COUNTDOWN_FINISHED:
                    GoLiveProfileActivity.this.hideLoadingToast();
                    ((GoLivePresenter) GoLiveProfileActivity.this.getPresenter()).countdownPaused = false;
                    GoLiveProfileActivity.this.loadingToast = null;
                    ((GoLivePresenter) GoLiveProfileActivity.this.getPresenter()).startScreenLive(GoLiveProfileActivity.mediaProjectionIntent, GoLiveProfileActivity.this.across, true, false);
                    // Once pushing starts, the floating assistant is enabled.
                    GoLiveFloatManager.getInstance().onPause();
                    GoLiveFloatManager.getInstance().setFloatEnabled(true);
                    break;
            }
        }
    };

    /**
     * Hides the countdown toast and drops the reference, so the next tick creates a fresh one.
     */
    private void hideLoadingToast() {
        if (loadingToast != null) {
            loadingToast.hide();
            loadingToast = null;
        }
    }

    /**
     * Launches the broadcast screen with every stream parameter as an extra. REORDER_TO_FRONT
     * brings an existing instance forward, and that instance receives the intent through
     * onNewIntent.
     */
    public static void startGoLive(Context context, long studio_id, String game_id, String title, String thumb, int across, int width, int height, int fps, int bitrate, String rtmp, boolean task_mode, int sdkMode) {
        Intent intent = new Intent(context, GoLiveProfileActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).putExtra("studio", studio_id).putExtra("game_id", game_id).putExtra("across", across).putExtra("title", title).putExtra("thumb", thumb).putExtra("width", width).putExtra("height", height).putExtra("fps", fps).putExtra("bitrate", bitrate).putExtra("rtmp", rtmp).putExtra("sdk_mode", sdkMode).putExtra("task", task_mode);
        // The stored projection intent is cleared before launch. onCreate stores the new launch
        // intent there again when it carries "studio".
        PushRecordService.projectionIntent = null;
        context.startActivity(intent);
    }

    /**
     * Launchers that carry only a sid extra. They have no "studio" extra, so onCreate keeps field
     * defaults and handleDeepLink handles the sid.
     */
    public static void startLiveBySid(Context context, String sid) {
        context.startActivity(new Intent(context, GoLiveProfileActivity.class).putExtra("live_sid", sid));
    }

    public static void startVideoBySid(Context context, String sid) {
        context.startActivity(new Intent(context, GoLiveProfileActivity.class).putExtra("video_sid", sid));
    }

    public static void startClipBySid(Context context, String sid) {
        context.startActivity(new Intent(context, GoLiveProfileActivity.class).putExtra("clip_sid", sid));
    }

    /**
     * Builds a three-part message: the ban notice, the ban time and the reason. An end_time of 0
     * reads as forever; any other value is cast to int and formatted as a time.
     */
    public static void showBanDialog(Context context, String reason, long end_time, DialogInterface.OnClickListener callback, boolean overlay) {
        StringBuilder content = new StringBuilder();
        content.append(context.getString(R.string.gamelive_app_txt_bannedlive));
        content.append("\n");
        content.append(context.getString(R.string.gamelive_app_txt_bantime));
        if (end_time == 0) {
            content.append(context.getString(R.string.live_liveroom_txt_forever));
        } else {
            content.append(DateTimeUtils.formatTime((int) end_time, true));
        }
        content.append("\n");
        content.append(context.getString(R.string.live_liveroom_txt_banreason));
        content.append(reason);
        Dialog dialog = DialogUtil.showSimpleDialog(context, content, R.string.btn_ok, callback);
        // When overlay is set, the dialog gets DialogUtil's overlay window type.
        if (overlay) {
            DialogUtil.setOverlayWindowType(dialog);
        }
        // Not cancelable, so the supplied callback on the OK button is the only way out.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onCreate(Bundle saved_state) {
        super.onCreate(saved_state);
        // A presenter flagged keepLiveEnded finishes this screen before any layout or receiver is
        // set up.
        if (((GoLivePresenter) getPresenter()).keepLiveEnded) {
            finish();
            return;
        }
        setContentView(R.layout.activity_golive_center_profile);
        // The headset receiver is registered here and unregistered in onFinish.
        headsetReceiver = new HeadsetReceiver();
        giftBagSender = new AudienceActions(this, false);
        giftBagHandler = new GiftBagActions(this, false);
        IntentFilter filter = new IntentFilter("android.intent.action.HEADSET_PLUG");
        registerReceiver(headsetReceiver, filter);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Restores the suspend-icon choice after recreation. It defaults to true when the key is
        // absent.
        if (saved_state != null) {
            showSuspendIcon = saved_state.getBoolean("show.suspend.icon", true);
        }
        Intent intent = getIntent();
        // Only intents built by startGoLive carry "studio". For sid-only intents the stream fields
        // stay at their Java defaults.
        if (intent != null && intent.hasExtra("studio")) {
            gameId = intent.getStringExtra("game_id");
            across = intent.getIntExtra("across", 0);
            title = intent.getStringExtra("title");
            thumb = intent.getStringExtra("thumb");
            mWidth = intent.getIntExtra("width", 480);
            mHeight = intent.getIntExtra("height", 720);
            fps = intent.getIntExtra("fps", 20);
            bitrate = intent.getIntExtra("bitrate", 1000);
            rtmpUrl = intent.getStringExtra("rtmp");
            studioId = intent.getLongExtra("studio", 0);
            sdkMode = intent.getIntExtra("sdk_mode", 1);
            taskMode = intent.getBooleanExtra("task", false);
            PushRecordService.projectionIntent = intent;
        }
        // unusedFlag lets exactly one creation through and is consumed at once. Otherwise, with no
        // live heartbeat, the screen opens the live home, opens any deep link at once without a
        // prompt, and finishes before views are set up.
        if (PushRecordService.unusedFlag) {
            PushRecordService.unusedFlag = false;
        } else if (!PushRecordService.isHeartbeatAlive(this)) {
            Logger.i(TAG, "startMainActivity");
            LiveBridge.openLiveHome(this);
            handleDeepLink(getIntent(), true);
            finish();
            return;
        }

        continuePlayLayout = findViewById(R.id.ll_continue_play);
        continueTimeTip = (TextView) findViewById(R.id.tv_continue_time_tip);
        unreadCountView = (TextView) findViewById(R.id.tv_unread_count);
        giftBagBg = findViewById(R.id.iv_small_gift_bag_bg);
        giftBagCloseView = findViewById(R.id.iv_smal_gift_bag_close);
        giftBagStarView = ((ImageView) findViewById(R.id.iv_small_gift_bag_star));
        vipEffectView = ((VipEffectView) findViewById(R.id.rl_vip));

        // The gift-bag background and close icon start looping animations immediately. rotateAnim
        // is only loaded here and played by blinkRunnable.
        Animation intBalance = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        giftBagBg.startAnimation(intBalance);

        Animation giftBagAnim = AnimationUtils.loadAnimation(this, R.anim.gift_bag_anim);
        giftBagCloseView.startAnimation(giftBagAnim);

        rotateAnim = AnimationUtils.loadAnimation(this, R.anim.gift_bag_ratate);

        AnimationDrawable animationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.star_small_anim);
        giftBagStarView.setImageDrawable(animationDrawable);
        animationDrawable.start();

        alphaAnim = AnimationUtils.loadAnimation(this, R.anim.alpha_anim);

        // Starts the 2-second cycle that replays rotateAnim. It runs until onFinish clears the
        // handler.
        mHandler.postDelayed(blinkRunnable, 2000);

        // The gift-bag entry stays hidden until onLevelChanged reports a nonzero count.
        giftView = findViewById(R.id.rl_gift);
        giftView.setVisibility(View.GONE);
        giftView.setOnClickListener(this);

        continuePlayLayout.setVisibility(View.GONE);
        continueTimeTip.setVisibility(View.GONE);
        findViewById(R.id.tv_continue_golive).setOnClickListener(this);

        // The top and bottom fragments share one argument bundle whose "across" is always 0. Only
        // the video fragment gets the real mode and thumbnail.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Bundle args = new Bundle();
        args.putInt("across", 0);
        args.putString("title", title);
        // gameId is passed through ConvertUtil.toLong, and that long becomes the fragments'
        // "game_id" argument.
        args.putLong("game_id", ConvertUtil.toLong(gameId));
        topFragment = new GoLiveTopFragment();
        topFragment.setArguments(args);
        fragmentTransaction.replace(R.id.fl_top, topFragment, "top");
        bottomFragment = new GoLiveBottomFragment();
        bottomFragment.setArguments(args);
        fragmentTransaction.replace(R.id.fl_bottom, bottomFragment, "bottom");
        // On a fresh instance videoFragment is always null here, so a new one is built. The
        // identity check then skips a replace when that fragment already occupies fl_video.
        if (videoFragment == null) {
            Bundle videoArgs = new Bundle();
            videoArgs.putInt("across", across);
            videoArgs.putString("thumb", thumb);
            videoFragment = new GoLiveVideoFragment();
            videoFragment.setArguments(videoArgs);
        }
        if (videoFragment != null && videoFragment != getSupportFragmentManager().findFragmentById(R.id.fl_video)) {
            fragmentTransaction.replace(R.id.fl_video, videoFragment, "video");
        }
        // commitAllowingStateLoss lets the transaction go through even if state has already been
        // saved.
        fragmentTransaction.commitAllowingStateLoss();

        bottomContainer = findViewById(R.id.fl_bottom);
        // Detects the soft keyboard by comparing the window's visible frame height with the stored
        // baseline on each layout pass. The keyboard height is passed to the bottom fragment.
        bottomContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public final void onGlobalLayout() {
                Rect r = new Rect();
                bottomContainer.getWindowVisibleDisplayFrame(r);
                int currVisibleHeight = r.height();
                // The first pass only records the baseline, and passes with an unchanged height
                // return early.
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = currVisibleHeight;
                    return;
                }
                if (rootViewVisibleHeight == currVisibleHeight) {
                    return;
                }
                int screenWidth = DisplayUtil.getScreenWidth();
                int screenHeight = DisplayUtil.getScreenHeight();
                // Shorter and longer screen sides, independent of rotation.
                int screenMinLen = (screenHeight < screenWidth) ? screenHeight : screenWidth;
                int screenMaxLen = (screenHeight > screenWidth) ? screenHeight : screenWidth;
                int orientation = getResources().getConfiguration().orientation;
                Logger.d(TAG, new StringBuilder().append(TAG).append(" rootViewVisibleHeight:" + rootViewVisibleHeight).append(" visibleHeight:").append(currVisibleHeight).append(" screenWidth:" + screenWidth).append(" screenHeight:" + screenHeight).append(" minScreen:" + screenMinLen).append(" maxScreen:" + screenMaxLen).append(" orientation").toString());
                // Portrait is always checked. Landscape is checked only when the baseline is at
                // most the short side or within 100 px of the long side.
                if ((orientation == Configuration.ORIENTATION_PORTRAIT) || (orientation == Configuration.ORIENTATION_LANDSCAPE && (rootViewVisibleHeight <= screenMinLen || rootViewVisibleHeight + 100 >= screenMaxLen))) {
                    // Normalizes a landscape height near the long side down to the short side. For
                    // a 1080x1920 screen with a baseline of 1900, 1900+100 >= 1920, so the
                    // baseline becomes 1080.
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE && rootViewVisibleHeight + 100 >= screenMaxLen) {
                        rootViewVisibleHeight = screenMinLen;
                    }
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE && currVisibleHeight + 100 >= screenMaxLen) {
                        currVisibleHeight = screenMinLen;
                    }
                    // A shrink of more than 200 px counts as the keyboard opening, unless the
                    // bottom fragment's coin dialog is showing. For example, a baseline of 1080
                    // and a current height of 600 give a keyboard height of 480, and the baseline
                    // moves to 600.
                    if ((rootViewVisibleHeight - currVisibleHeight) > 200 && bottomFragment != null && !(bottomFragment.coinDialog != null && bottomFragment.coinDialog.isShowing())) {
                        int keyboardHeight2 = rootViewVisibleHeight - currVisibleHeight;
                        rootViewVisibleHeight = currVisibleHeight;
                        if (bottomFragment != null) {
                            // Switches the bottom panel to state 3, the input state onBackPressed
                            // checks, and hides the continue-live views while typing.
                            switchPage(3);
                            continuePlayLayout.setVisibility(View.GONE);
                            continueTimeTip.setVisibility(View.GONE);
                            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                giftView.setVisibility(View.GONE);
                            }
                            if (bottomFragment != null) {
                                bottomFragment.onKeyboardStateChanged(true, keyboardHeight2);
                            }
                        }
                    } else if (currVisibleHeight - rootViewVisibleHeight > 200) {
                        rootViewVisibleHeight = currVisibleHeight;
                        updateLiveStatusUi(((GoLivePresenter) getPresenter()).liveStatus);
                        if (orientation == Configuration.ORIENTATION_LANDSCAPE && giftVisible) {
                            giftView.setVisibility(View.VISIBLE);
                        }
                        if (bottomFragment != null) {
                            bottomFragment.onKeyboardStateChanged(false, 0);
                        }
                    }
                }
            }
        });
        // Intents arriving with a sid while this screen is live get a confirmation dialog, because
        // onlyInMainThread is false.
        handleDeepLink(getIntent(), false);
        // The session starts only after both camera and microphone are granted. A denial shows
        // showDialog, whose button stops the live and closes the screen.
        PermissionManager.getInstance().requestPermissions(this, new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"}, new PermissionCallback() {
            @Override
            public final void onAllPermissionsGranted() {
                ((GoLivePresenter) getPresenter()).startSession(studioId, gameId, title, thumb, across, mWidth, mHeight, fps, bitrate, rtmpUrl, sdkMode);
            }

            @Override
            public final void onPermissionDenied(String permission) {
                showDialog(getString(R.string.chat_videocall_msg_limitstips), R.string.btn_ok);
            }
        });
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("show.suspend.icon", showSuspendIcon);
    }

    @Override
    public final boolean shouldDestroyPresenter() {
        GoLivePresenter p = (GoLivePresenter) getPresenter();
        return p == null || p.liveView == null || this.equals(p.liveView);
    }

    @Override
    public final void onFinish() {
        Logger.e(TAG + " onFinish ");
        hideLoadingToast();
        if (headsetReceiver != null) {
            unregisterReceiver(headsetReceiver);
        }
        if (loadingToast != null) {
            loadingToast.hide();
            loadingToast = null;
        }
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
        // A null token removes every message and callback, including the self-reposting
        // blinkRunnable.
        this.mHandler.removeCallbacksAndMessages(null);
        taskMode = false;
        resumeCount = 0;
        super.onFinish();
    }

    /**
     * Makes the focus handling run only on the first focus gain of this instance.
     */
    private boolean focusHandled = false;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && !focusHandled) {
            focusHandled = true;
            // After the countdown has already finished, the first focus gain reapplies the
            // presenter's current live status to the views.
            if (!isFirst()) {
                updateLiveStatusUi(((GoLivePresenter) getPresenter()).liveStatus);
            }
        }
    }

    @Override
    public final void onLiveStarted() {
        finish();
    }

    @Override
    public final void onLiveStopped() {
        // Dropping the static grant makes the next getLiveIntent call on a new instance ask for
        // screen capture again.
        mediaProjectionIntent = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeCount++;
        Logger.d(TAG, new StringBuilder().append("--onResume num: ").append(resumeCount).toString());
        if (taskMode && resumeCount == 3) {
            taskMode = false;
            // Confirming shows a waiting dialog and sends relateChallenge with the presenter's
            // studio id. ChallengeCallback receives the presenter and its delegate helper.
            DialogUtil.showNoticeDialogRes(this, R.string.wg_h5_txt_autoassociation1, R.string.wg_h5_btn_autoassociation2, R.string.btn_cancel, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    showWaitingDialog(true);
                    GoLivePresenter p = (GoLivePresenter) getPresenter();
                    LiveRoomApi.relateChallenge(p.studioId, new ChallengeCallback(p, p.getDelegateHelper()));
                    dialog.dismiss();
                }
            }, null).show();
        }
        // Returning from the overlay permission screen enables float assist only if permission was
        // actually granted. The countdown starts either way.
        if (permissionGranted) {
            permissionGranted = false;
            if (PermissionUtil.hasFloatPermission(getApplicationContext())) {
                LiveModule.getInstance().getLiveSettings().setShowFloatAssist(true);
            }
            startCountdown();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // While this screen is visible, share screens from LiveBridge.service are finished and the
        // floating assistant is hidden.
        if (LiveBridge.service != null) {
            // Closes share screens left open behind this one.
            LiveBridge.service.finishShareScreens();
        }
        GoLiveFloatManager.getInstance().hide();
    }

    @Override
    public void onStop() {
        super.onStop();
        GoLiveFloatManager.getInstance().setReddotVisibility(false);
    }

    @Override
    public final void onStudioMsgAdded(StudioAddMsg msg, boolean atSelf, String address) {
        if (RoomHelper.hasFlagBit16(msg.iGlobalIDFlag)) {
            vipEffectView.setUserInfo(msg.pcFromNickName, address);
            vipEffectView.show();
        } else if (atSelf || RoomHelper.hasFlagBit16Alt(msg.iStudioIDFlag)) {
            if (bottomFragment != null) {
                bottomFragment.comeEffectView.show(msg);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (bottomFragment != null) {
            switchPage(1);
        }
        if (MemberDialogs.moreDialog != null) {
            MemberDialogs.moreDialog.dismiss();
        }
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && giftVisible) {
            giftView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleDeepLink(intent, false);
    }

    /**
     * 处理深度链接
     */
    private void handleDeepLink(Intent intent, boolean onlyInMainThread) {
        if (intent == null) {
            return;
        }
        // 直播页面
        final String liveSid = intent.getStringExtra("live_sid");
        // 历史视频
        final String videoSid = intent.getStringExtra("video_sid");
        // 剪辑
        final String clipSid = intent.getStringExtra("clip_sid");
        if (TextUtils.isEmpty(liveSid) && TextUtils.isEmpty(videoSid) && TextUtils.isEmpty(clipSid)) {
            return;
        }
        if (onlyInMainThread) {
            openDeepLink(liveSid, videoSid, clipSid);
            return;
        }
        DialogUtil.showDialogWithTitle(this, getString(R.string.wg_deeplink_txt_end), "", R.string.btn_ok, R.string.btn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dlg, int flag) {
                dlg.dismiss();
                ((GoLivePresenter) getPresenter()).stopLiveNormally();
                openDeepLink(liveSid, videoSid, clipSid);
                finish();
            }
        }, null).show();
    }

    /**
     * Only one target opens, in the order live, video, clip. A sid that is not a valid long, such
     * as "12a", throws NumberFormatException, which is caught and printed, so nothing opens.
     */
    private void openDeepLink(String liveSid, String videoSid, String clipSid) {
        try {
            if (!TextUtils.isEmpty(liveSid)) {
                LiveNavigator.openLiveCenterById(this, Long.parseLong(liveSid), "", "", "");
            } else if (!TextUtils.isEmpty(videoSid)) {
                LiveNavigator.openHistoryVideo(getApplicationContext(), Long.parseLong(videoSid), 0, 0);
            } else if (!TextUtils.isEmpty(clipSid)) {
                LiveNavigator.openClipProfile(getApplicationContext(), Long.parseLong(clipSid), 0, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int v_id = v.getId();
        if (v_id == R.id.tv_continue_golive) {
            startLive();
        } else if (v_id != R.id.rl_gift) {
        } else if (!checkLoginOrPrompt(true)) {
        } else if (giftBtnEnabled) {
            giftBtnEnabled = !((GoLivePresenter) getPresenter()).openGiftBag((ChatMsgBean) null);
        }
    }

    @Override
    public void onBackPressed() {
        if ((this.bottomFragment == null) || (this.bottomFragment.flagState != 3)) {
            closeBottom();
            return;
        }
        this.bottomFragment.setFlagStatus(1);
    }

    @Override
    public final void closeBottom() {
        DialogInterface.OnClickListener callback = new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dlg, int flag) {
                long studio_id = ((GoLivePresenter) getPresenter()).studioId;
                int event_id = ((GoLivePresenter) getPresenter()).eventId;
                dlg.dismiss();
                ((GoLivePresenter) getPresenter()).stopLiveNormally();
                finish();
                OcclusionWindow.getInstance().hidePopupWindow();
                FloatCameraManager.removeFloatView(GoLiveProfileActivity.this);
                GoLiveFloatManager.getInstance().releaseViews();
                LiveAchievementActivity.start(GoLiveProfileActivity.this, studio_id, event_id);
            }
        };
        boolean check_login = checkLoginOrPrompt(false);
        if (check_login) {
            exitDialog = DialogUtil.showNoticeDialogRes(this, R.string.gamelive_app_txt_appendtips, R.string.btn_yes, R.string.btn_cancel, callback, null);
        } else {
            exitDialog = DialogUtil.showNoticeDialogRes(this, R.string.gamelive_app_txt_appendtips2, R.string.gamelive_app_btn_forcedexit, R.string.btn_cancel, callback, null);
        }
        exitDialog.show();
    }

    @Override
    public final void switchPage(int flag) {
        if (bottomFragment != null) {
            bottomFragment.setFlagStatus(flag);
        }
    }

    @Override
    public final void onRoomChanged(LiveRoomModel room) {
        if (room == null || topFragment == null) {
            return;
        }
        liveRoomModel = room;
        LiveRoomModel current_room = topFragment.host.getLiveState().roomModel;
        if (current_room != null && !TextUtils.isEmpty(current_room.title)) {
            topFragment.nickNameView.setText(current_room.title);
        }
        if (current_room != null && current_room.viewer != 0) {
            topFragment.setOnlineCount((int) current_room.viewer);
        }
        topFragment.setCoins(NumberFormatUtil.formatDecimalTrim(room.totalincome));
    }

    @Override
    public final void onNoticeChanged(String notice) {
        if (topFragment == null) {
            return;
        }
        if (!TextUtils.isEmpty(notice)) {
            topFragment.timeView.setText(notice);
        }
    }

    @Override
    public final Intent getLiveIntent() {
        if (mediaProjectionIntent == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && mediaProjectionManager == null) {
            mediaProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            Logger.e(TAG, "initRecord");
            startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), 100);
        }
        return mediaProjectionIntent;
    }

    @Override
    public final void onTagChanged(String hint) {
        Dialog dialog = DialogUtil.showTitledDialog(this, hint, getString(R.string.gametool_multiaccounts_name_warm), R.string.btn_ok, null);
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public final void onViewerCountChanged(final int count) {
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if (topFragment != null) {
                    topFragment.setOnlineCount(count);
                }
            }
        });
    }

    @Override
    public final void onChatMessages(List<ChatMsgBean> messages) {
        if (bottomFragment == null || bottomFragment.chatAdapter == null) {
            return;
        }
        if (messages == null) {
            bottomFragment.chatAdapter.notifyDataSetChanged();
            return;
        }
        bottomFragment.chatAdapter.appendItems(messages);
        int max_len = 200;
        int slice_len = 100;
        int chat_count = bottomFragment.chatAdapter.getItemCount();
        if (chat_count > max_len) {
            List<ChatMsgBean> newItems = new ArrayList<>();
            List<ChatMsgBean> oldItems = bottomFragment.chatAdapter.items;
            newItems.addAll(oldItems.subList((chat_count - slice_len), chat_count));
            bottomFragment.chatAdapter.setItems(newItems);
        }
        // Removing the pending scroll before reposting it collapses a burst of batches into one
        // scroll, 100 ms after the last batch.
        bottomFragment.mHandler.removeCallbacks(bottomFragment.scrollToBottomTask);
        bottomFragment.mHandler.postDelayed(bottomFragment.scrollToBottomTask, 100);
    }

    @Override
    public final void onRequestTimeout(String reason, long ban_end_time) {
        if (GoLiveFloatManager.getInstance().isFloatVisible()) {
            finish();
            return;
        }
        showBanDialog(this, reason, ban_end_time, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dlg, int which) {
                dlg.dismiss();
                finish();
            }
        }, false);
    }

    @Override
    public final void onCoverChanged(String text) {
        if (GoLiveFloatManager.getInstance().isFloatVisible()) {
            ((GoLivePresenter) getPresenter()).stopLiveNormally();
            finish();
        } else {
            showDialog(text, R.string.btn_ok);
        }
    }

    @Override
    public final void onPauseLive() {
        finish();
    }

    /**
     * Only runs while countdownPaused is set. It logs the session start and queues four messages
     * at 0, 1000, 2000 and 3000 ms: ticks with arg1 3, 2, 1, then MSG_COUNTDOWN_FINISHED. For i =
     * 3 the delay is (3-3)*1000 = 0; for i = 0 it is 3000.
     */
    public final void startCountdown() {
        if (isFirst()) {
            ((GoLivePresenter) getPresenter()).logSessionStart();
            int windowSeconds = 3;
            for (int i = windowSeconds; i >= 0; i--) {
                Message message = Message.obtain();
                if (i != 0) {
                    message.what = MSG_UPDATE_TIMER;
                    message.arg1 = i;
                } else {
                    message.what = MSG_COUNTDOWN_FINISHED;
                }
                mHandler.sendMessageDelayed(message, (windowSeconds - i) * 1000);
            }
        }
    }

    @Override
    public final void onFansCountChanged(final int errorCode) {
        Logger.e(TAG, "onErrorStatus");
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                onRankChanged(1);
                ((GoLivePresenter) getPresenter()).liveStatus = 1;
                if (videoFragment != null) {
                    GoLiveVideoFragment fragment = videoFragment;
                    if (fragment.host.getLiveState() != null) {
                        GoLivePresenter presenter = fragment.host.getLiveState();
                        if (presenter.mHandler != null) {
                            presenter.mHandler.removeMessages(100);
                        }
                    }
                    int tipRes = R.string.gamelive_app_txt_unusualtips;
                    if (errorCode == 4097) {
                        tipRes = R.string.sc_live_txt_404;
                    }
                    fragment.joinTextView.setText(tipRes);
                    ToastUtil.showToastWithDuration(getString(tipRes), 1);
                }
            }
        });
    }

    @Override
    public final void onNetworkChanged(int eventId, int status) {
        if (eventId != 0) {
            Logger.e(TAG, new StringBuilder().append("onChangeLiveStatus ret = ").append(eventId).toString());
        }
    }

    @Override
    public final void onMuteChanged(boolean timeOut, String countdown) {
        if (continueTimeTip != null) {
            continueTimeTip.setText(getString(R.string.gamelive_app_txt_autoovertips, countdown));
        }
        if (timeOut) {
            ToastUtil.showToastRes(R.string.gamelive_app_txt_timeovertips);
            ((GoLivePresenter) getPresenter()).stopLiveNormally();
            finish();
            // 显示/隐藏画面遮蔽
            OcclusionWindow.getInstance().hidePopupWindow();
            FloatCameraManager.removeFloatView(GoLiveProfileActivity.this);
            GoLiveFloatManager.getInstance().releaseViews();
            EventBus.getDefault().post(new LiveEvent(1000042));
        }
    }

    @Override
    public final void onBalanceChanged(double balance) {
        if (topFragment != null) {
            topFragment.setCoins(NumberFormatUtil.formatDecimalTrim(balance));
        }
    }

    @Override
    public final void onLevelChanged(int level) {
        if (level == 0) {
            giftVisible = false;
            giftView.setVisibility(View.GONE);
        } else {
            giftVisible = true;
            giftView.setVisibility(View.VISIBLE);
            if (level > 1) {
                unreadCountView.setVisibility(View.VISIBLE);
                unreadCountView.setText(String.valueOf(level));
            } else {
                unreadCountView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onGiftBagUpdated(GiftBagItem gift) {
        giftBagHandler.showReceiveDialog(gift);
    }

    @Override
    public final void onGiftBagRemoved(GiftBagItem gift) {
        giftBagHandler.openGiftDetail(gift);
    }

    @Override
    public final void onGiftBagSent(GiftBagItem gift, long gift_id, int level, String gift_name) {
        giftBagHandler.showGiftPopup(gift, gift_id, level, gift_name);
    }

    /**
     * A push error ends the live; the reason is shown as its error message.
     */
    @Override
    public final void onLiveError(int reason) {
        ErrorMessages.showError(reason);
    }

    @Override
    public final void onScoreChanged(int gift_score) {
        giftBagHandler.closeGiftPopup(gift_score);
    }

    @Override
    public final void onUserKicked(String user_name, long user_id, int user_level) {
        giftBagHandler.confirmFollow(user_name, user_id, user_level);
    }

    @Override
    public final void setGiftBagBtnEnable(int giftbag_count) {
        giftBtnEnabled = true;
        onLevelChanged(giftbag_count);
    }

    @Override
    public final void onResumeLive() {
        if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
            showDialog(getString(R.string.common_net_connect_error), R.string.btn_cancel);
        } else {
            showDialog(getString(R.string.common_playing_interrupt), R.string.btn_cancel);
        }
        onMicOn();
    }

    /**
     * Non-cancelable message dialog whose button stops the live, finishes, and removes the
     * occlusion window, floating camera and floating assistant views. flag is the button's string
     * resource.
     */
    final void showDialog(String text, int flag) {
        Dialog dlg = DialogUtil.showSimpleDialog(this, text, flag, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dlg, int flag) {
                dlg.dismiss();
                ((GoLivePresenter) getPresenter()).stopLiveNormally();
                finish();
                // 显示/隐藏画面遮蔽
                OcclusionWindow.getInstance().hidePopupWindow();
                FloatCameraManager.removeFloatView(GoLiveProfileActivity.this);
                GoLiveFloatManager.getInstance().releaseViews();
            }
        });
        dlg.setCancelable(false);
        dlg.show();
    }

    @Override
    public final void onPrepareLive() {
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if (bottomFragment != null) {
                    bottomFragment.showConnectMicViews();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int request_code, final int resultCode, final Intent data) {
        if (request_code == 100) {
            GoLivePresenter p = (GoLivePresenter) getPresenter();
            int count;
            if (resultCode != RESULT_OK) {
                GoLivePresenter.clearInstance();
                finish();
            } else {
                mediaProjectionIntent = data;
                if (p != null) {
                    // The presenter's screenMode overrides the intent's mode for the coming
                    // startScreenLive call.
                    across = p.screenMode;
                }
                LiveSettings settings = LiveModule.getInstance().getLiveSettings();
                // The first-time float-assist flag comes from loaded settings, or from user prefs
                // when the settings are not loaded. count is 1 or 0.
                if (settings.ensureSettingsLoaded()) {
                    count = settings.showFloatAssistNew ? 1 : 0;
                } else {
                    count = LivePrefs.getUserBoolPref(settings.getContext(), "show_float_assist_new_", false) ? 1 : 0;
                }
                // Every exit from the prompt leads to the countdown. OK without overlay permission
                // defers it to onResume through permissionGranted, and Cancel or the back key
                // start it directly.
                if (count != 0) {
                    View view = View.inflate(this, R.layout.dialog_float_golive_assist_new, null);
                    ((TextView) view.findViewById(R.id.tv_message)).setText(R.string.sc_livecontro_txt_frist);
                    Dialog dlg = DialogUtil.showCustomViewDialog(this, null, getString(R.string.dlg_title_notice), view, R.string.btn_ok, R.string.btn_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dlg, int flag) {
                            if (PermissionUtil.hasFloatPermission(getApplicationContext())) {
                                LiveModule.getInstance().getLiveSettings().setShowFloatAssist(true);
                                startCountdown();
                            } else {
                                permissionGranted = true;
                                PermissionUtil.requestFloatPermission(GoLiveProfileActivity.this);
                            }
                            dlg.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dlg, int flag) {
                            startCountdown();
                            dlg.dismiss();
                        }
                    });
                    dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public final void onCancel(DialogInterface dialog) {
                            startCountdown();
                        }
                    });
                    dlg.show();
                    // The flag is cleared in prefs and in memory right after showing, so the
                    // prompt appears at most once per user.
                    LiveSettings roomSettings = LiveModule.getInstance().getLiveSettings();
                    LivePrefs.putUserPref(roomSettings.getContext(), "show_float_assist_new_", Boolean.FALSE);
                    roomSettings.showFloatAssistNew = false;
                }
                // With no prompt the countdown starts immediately. The prompt path starts it from
                // its own callbacks.
                if (count == 0) {
                    startCountdown();
                }
            }
        } else if (resultCode == RESULT_OK && request_code == 101) {
            // The result extra chooses between showing and hiding the occlusion overlay. If the
            // image file is missing from the temp dir, the overlay is hidden instead.
            if (data.getBooleanExtra("result_is_show", false)) {
                OcclusionWindow occlusionWindow = OcclusionWindow.getInstance();
                String imageName = occlusionWindow.getImageName();
                if (!FileUtil.exists(AppPaths.getTempDir() + imageName)) {
                    occlusionWindow.hidePopupWindow();
                } else if (!occlusionWindow.showing || occlusionWindow.paused) {
                    // Add the occlusion image as a full-screen overlay window
                    occlusionWindow.mContext = ActivityContextUtil.getContext(this);
                    if (occlusionWindow.mContext != null && PermissionUtil.hasFloatPermission(occlusionWindow.mContext)) {
                        occlusionWindow.showing = true;
                        occlusionWindow.paused = false;
                        Logger.i(OcclusionWindow.LOG_TAG, "showPopupWindow");
                        occlusionWindow.windowManager = (WindowManager) occlusionWindow.mContext.getSystemService("window");
                        Logger.i(OcclusionWindow.LOG_TAG, "setUp view");
                        View view = LayoutInflater.from(this).inflate(R.layout.layout_window_occlusion, null);
                        occlusionWindow.imageView = (ImageView) view.findViewById(R.id.iv_occ);
                        occlusionWindow.imageView.setScaleType(ImageView.ScaleType.MATRIX);
                        String imagePath = AppPaths.getTempDir() + occlusionWindow.getImageName();
                        // Loads the image from the temp directory, skipping the memory cache.
                        // OcclusionImageListener receives the load result.
                        ImageShow.getInstance().displayLocalImageByNoMemoryCache(occlusionWindow.mContext, imagePath, occlusionWindow.imageView, new OcclusionImageListener(occlusionWindow));
                        occlusionWindow.mView = view;
                        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                        params.type = PermissionUtil.getFloatWindowType(this);
                        params.flags = 440;
                        params.format = PixelFormat.TRANSLUCENT;
                        params.width = WindowManager.LayoutParams.MATCH_PARENT;
                        params.height = WindowManager.LayoutParams.MATCH_PARENT;
                        params.gravity = Gravity.CENTER;
                        // Records the starting orientation as 1 for portrait and 0 otherwise.
                        occlusionWindow.mOrientation = occlusionWindow.portrait ? 1 : 0;
                        occlusionWindow.windowManager.addView(occlusionWindow.mView, params);
                        occlusionWindow.orientationListener = new OcclusionOrientationListener(occlusionWindow, occlusionWindow.mContext, 3);
                        occlusionWindow.orientationListener.enable();
                        // rotationReceiver is registered on the overlay's context for
                        // configuration changes and system-dialog closes, and the orientation
                        // listener is enabled alongside it.
                        IntentFilter filter = new IntentFilter();
                        filter.addAction("android.intent.action.CONFIGURATION_CHANGED");
                        filter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
                        occlusionWindow.mContext.registerReceiver(occlusionWindow.rotationReceiver, filter);
                    }
                }
            } else {
                OcclusionWindow.getInstance().hidePopupWindow();
            }
            // After the occlusion screen, pushing resumes if the live was playing before.
            // startLive itself returns early when the status is already 1.
            if (((GoLivePresenter) getPresenter()).lastLiveStatus == 1) {
                startLive();
            }
        } else if (request_code == 102) {
            if (((GoLivePresenter) getPresenter()).lastLiveStatus == 1) {
                startLive();
            }
        } else if (request_code == 7569) {
            if (((GoLivePresenter) getPresenter()).lastLiveStatus == 1) {
                startLive();
            }
        } else {
            finish();
        }
    }

    /**
     * True until the countdown's final message clears the presenter's countdownPaused flag.
     */
    private boolean isFirst() {
        return ((GoLivePresenter) getPresenter()).countdownPaused;
    }

    @Override
    public final void onRankChanged(final int live_status) {
        updateLiveStatusUi(live_status);
        GoLivePresenter q = (GoLivePresenter) getPresenter();
        if (live_status == 2) {
            if (showSuspendIcon) {
                q.keepLiveStartTime = (SystemClock.uptimeMillis() + 1000);
                q.keepLiveTick = 0;
                q.keepLiveCountdown = 300;

                q.mHandler.sendEmptyMessageAtTime(101, q.keepLiveStartTime);
                if (q.liveView != null) {
                    // The post-decrement formats 300 for the first report and leaves
                    // keepLiveCountdown at 299 for the next one.
                    q.liveView.onMuteChanged(false, DateTimeUtils.formatTime(q.keepLiveCountdown--, false));
                }
            }
        } else {
            q.resetHeartbeat();
        }
        // liveStatus is written only after the UI update and timer setup.
        q.liveStatus = live_status;
        Logger.d(TAG, new StringBuilder().append("onLiveStatusChanged: ").append(live_status).append(" Suspend: ").toString());
    }

    @Override
    public final void onMicOn() {
        showDialog(getString(R.string.network_low_close_tip), R.string.btn_ok);
    }

    /**
     * In the suspended state the continue layout and tip blink through alphaAnim, but only with
     * the suspend icon enabled, and the join view is hidden. Otherwise both are hidden with their
     * animations cleared, and the join view returns only in panel state 1.
     */
    final void updateLiveStatusUi(int live_status) {
        if (live_status == 2) {
            if (showSuspendIcon) {
                continuePlayLayout.setVisibility(View.VISIBLE);
                continueTimeTip.setVisibility(View.VISIBLE);
                continuePlayLayout.startAnimation(alphaAnim);
                continueTimeTip.startAnimation(alphaAnim);
            }
            if (videoFragment != null) {
                videoFragment.setJoinVisibility(View.GONE);
            }
        } else {
            continuePlayLayout.setVisibility(View.GONE);
            continueTimeTip.setVisibility(View.GONE);
            continuePlayLayout.clearAnimation();
            continueTimeTip.clearAnimation();
            if (bottomFragment.flagState == 1) {
                if (videoFragment != null) {
                    videoFragment.setJoinVisibility(View.VISIBLE);
                }
            }
        }
        if (bottomFragment != null) {
            bottomFragment.setLiveStatus(live_status);
        }
    }

    @Override
    public final void setControlsEnabled(boolean show_suspend_icon) {
        if (((GoLivePresenter) getPresenter()).liveStatus == 2) {
            Logger.e(TAG, "mGoLiveStatus == GOLIVE_STATUS_SUSPEND");
            return;
        }
        Logger.e(TAG, "suspend Live");
        showSuspendIcon = show_suspend_icon;
        ((GoLivePresenter) getPresenter()).setLiveStatus(2);
        if (videoFragment != null) {
            GoLiveVideoFragment.pausePush();
        }
        ((GoLivePresenter) getPresenter()).refreshMicOn();
        getPresenter();
        GoLivePresenter.logPauseState(true);
    }

    @Override
    public final void startLive() {
        if (((GoLivePresenter) getPresenter()).liveStatus == 1) {
            Logger.e(TAG, "mGoLiveStatus == GOLIVE_STATUS_PLAYING");
            return;
        }
        Logger.e(TAG, "continueLive");
        ((GoLivePresenter) getPresenter()).setLiveStatus(1);
        if (videoFragment != null) {
            GoLiveVideoFragment.resumePush();
        }
        ((GoLivePresenter) getPresenter()).refreshMicOff();
        getPresenter();
        GoLivePresenter.logPauseState(false);
    }

    @Override
    public final GoLivePresenter getLiveState() {
        return (GoLivePresenter) getPresenter();
    }

    @Override
    public final void onFlagChanged(int flag) {
        if (flag == 1) {
            if (continuePlayLayout.getVisibility() == View.GONE) {
                if (videoFragment != null) {
                    videoFragment.setJoinVisibility(View.VISIBLE);
                }
            }
        } else if (flag == 3 && videoFragment != null) {
            videoFragment.setJoinVisibility(View.GONE);
        }
    }

    @Override
    public final void onStreamStatusChanged(String nick_name, boolean is_online) {
        MemberDialogs.showNameDialog(this, nick_name, giftBagSender, null, true, false);
    }

    @Override
    public final void onAudienceChanged(RoomAudienceModel audience, RoomAudienceModel scored_audience, LiveRoomModel room) {
        if ((giftBagSender.popupDialog == null) || (giftBagSender.popupView == null)) {
            return;
        }
        MemberDialogs.bindMemberView(this, giftBagSender.popupDialog, giftBagSender.popupView, audience, scored_audience, room, giftBagSender, null, true, true, false);
    }

    @Override
    public final void onFollowChanged(boolean success, String error) {
        showWaitingDialog(false);
        if (success) {
            ToastUtil.showToastRes(R.string.profile_msg_report_succ);
        } else if (!TextUtils.isEmpty(error)) {
            ToastUtil.showToast(error);
        } else {
            ToastUtil.showToastRes(R.string.shareinapp_sharepop_hint_faile);
        }
    }

    @Override
    public final void onConnectMicRequest(ConnectMicVoipMsg conn_channel_msg) {
        if (bottomFragment != null) {
            bottomFragment.connectMicButton.setVisibility(View.GONE);
            bottomFragment.connectAvatar.setVisibility(View.VISIBLE);
            if (conn_channel_msg != null) {
                bottomFragment.connectAvatar.setAvatar(conn_channel_msg.HeadImgUrl);
            }
        }
    }

    @Override
    public final void onMicOff() {
        if (bottomFragment != null) {
            bottomFragment.connectMicButton.setVisibility(View.VISIBLE);
            bottomFragment.connectAvatar.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onCameraSwitch() {
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                Dialog dialog = DialogUtil.showOkDialog(GoLiveProfileActivity.this, getString(R.string.chat_voicesim_msg_otheroslowtips), null);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        });
    }

    @Override
    public final void onUserJoined(final String user_id, String nick_name) {
        if (TextUtils.isEmpty(user_id) || TextUtils.isEmpty(nick_name)) {
            return;
        }
        StatisticsAgent.getInstance().onEvent("06020102");
        DialogUtil.showNoticeDialog(this, String.format(getString(R.string.gamelive_conmic_txt_invitect), nick_name), R.string.btn_ok, R.string.btn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dlg, int flag) {
                StatisticsAgent.getInstance().onEvent("06020104");
                ((GoLivePresenter) getPresenter()).inviteChannel(user_id);
                dlg.dismiss();
            }
        }, null).show();
    }

    @Override
    public final void onConnectMicAccepted(ConnectMicVoipMsg conn_channel_msg) {
        if (bottomFragment != null) {
            bottomFragment.showStopMicDialog(conn_channel_msg);
        }
    }

    @Override
    public final void onBeautyChanged() {
        if (!LivePrefs.getBoolPref(this, "golive_headset", false)) {
            if (!ActivityContextUtil.isHeadsetOn(this)) {
                ToastUtil.showToastRes(R.string.gamelive_conmic_txt_headsettips);
            }
            if (headsetDialog != null && headsetDialog.isShowing()) {
                headsetDialog.dismiss();
            }
            headsetDialog = DialogUtil.showNoticeDialogRes(this, R.string.gamelive_conmic_txt_headsettips, R.string.me_txt_assistant_nottips, R.string.btn_ok, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    LivePrefs.putPref(GoLiveProfileActivity.this, "golive_headset", Boolean.TRUE);
                    dialog.dismiss();
                }
            }, null);
            headsetDialog.show();
        }
    }

    @Override
    public final void onRoomEvent(int first, String second) {
        showWaitingDialog(false);
        if (first == 0) {
            ToastUtil.showToastRes(R.string.msg_operated_succ);
        }
    }

    @Override
    public final void onChatMessage(ChatMsgBean message) {
        int count;
        RecyclerView.ViewHolder holder;
        if (bottomFragment != null) {
            count = bottomFragment.chatAdapter.getItemCount() - 1;
            if (count >= 0 && bottomFragment.chatAdapter.items.get(count) == message) {
                holder = bottomFragment.chatList.findViewHolderForAdapterPosition(count);
                if (holder instanceof ChatAdapter.ChatTextHolder) {
                    ((ChatAdapter.ChatTextHolder) holder).contentView.setText(message.getContent());
                }
            }
        }
    }

    @Override
    public final void onTitleChanged(String title) {
        DialogUtil.showSimpleDialog(this, title, R.string.btn_ok, null).show();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                // A touch outside the edit bar drops the focus and closes the keyboard or emoji panel
                View curEditView = (View) v.getParent();
                // A focused field whose parent is not one of the two edit containers yields no
                // bar, so the touch is dispatched normally.
                if (curEditView == null || !(curEditView instanceof LinearLayout) || (curEditView.getId() != R.id.ll_edit && curEditView.getId() != R.id.v_edit)) {
                    curEditView = null;
                }
                boolean is_dismiss = false;
                if (curEditView != null) {
                    if (curEditView.getId() == R.id.v_edit) {
                        curEditView = (View) curEditView.getParent();
                    }
                    if (curEditView != null) {
                        int[] edit_pos = new int[]{0, 0};
                        curEditView.getLocationInWindow(edit_pos);
                        int top = edit_pos[1];
                        int bottom = top + curEditView.getHeight();
                        int right = edit_pos[0] + curEditView.getWidth();
                        // Strict comparisons, so a touch exactly on an edge counts as outside. For
                        // a bar at y 1500 with height 120, a touch at y 1400 dismisses and one at
                        // y 1550 does not.
                        if (ev.getX() > edit_pos[0] && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
                            is_dismiss = false;
                        } else {
                            is_dismiss = true;
                        }
                    } else {
                        // A v_edit container without a parent counts as outside, so the touch
                        // dismisses.
                        is_dismiss = true;
                    }
                }
                if (is_dismiss) {
                    v.clearFocus();
                    if (bottomFragment != null) {
                        if (bottomFragment.popupHint.getVisibility() == View.VISIBLE) {
                            bottomFragment.popupHint.setVisibility(View.GONE);
                        }
                        if (bottomFragment.keyboardShown) {
                            KeyboardUtils.hideSoftInput(bottomFragment.chatEdit);
                        } else if (bottomFragment.emojiShown) {
                            bottomFragment.setFlagStatus(1);
                        }
                    }
                    return false;
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    @Override
    public final LifecycleHandler createPresenter() {
        return GoLivePresenter.getInstance(this);
    }

    private GoLiveTopFragment topFragment;
    private GoLiveVideoFragment videoFragment;
    /**
     * Package-visible, unlike the other two. It is null-checked almost everywhere because
     * presenter callbacks can arrive before onCreate assigns it.
     */
    GoLiveBottomFragment bottomFragment;

    /**
     * Replays the close icon's rotation and reposts itself every 2 seconds. Only onFinish's
     * handler cleanup stops the cycle.
     */
    private Runnable blinkRunnable = new Runnable() {
        @Override
        public final void run() {
            if (rotateAnim != null) {
                GoLiveProfileActivity.this.giftBagCloseView.startAnimation(rotateAnim);
            }
            GoLiveProfileActivity.this.mHandler.postDelayed(this, 2000);
        }
    };

    static {
        // Runs once when the class loads, before any instance exists. It loads the ijkplayer
        // native libraries and starts native profiling for libijkplayer.so.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
    }
}
