/*
 * Transparent step that takes a screen-capture live stream from permission checks to its start.
 * start() puts the stream parameters into extras, which onCreate copies into fields before it asks
 * for camera and microphone access. Once both are granted, the shared GoLivePresenter starts a
 * session. Its adapter's getLiveIntent launches the system screen-capture consent at most once.
 * onActivityResult stores the consent result and, if the presenter's countdown is paused, queues a
 * countdown on a main-thread Handler that ends in startScreenLive and finish. If the activity
 * stops before that, onStop clears the presenter singleton and sets a flag so queued countdown
 * messages are ignored.
 */
package com.syvitia.app.live.ui.golive;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.util.ExToast;
import com.syvitia.app.framework.util.permission.PermissionCallback;
import com.syvitia.app.framework.util.permission.PermissionManager;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.live.ui.golive.occlusion.OcclusionWindow;
import com.syvitia.app.live.ui.golive.model.LiveRoomView;
import com.syvitia.app.live.ui.golive.presenter.GoLivePresenter;
import com.syvitia.app.live.ui.golive.push.PushRecordService;
import com.syvitia.app.live.ui.widget.floatwindow.FloatCameraManager;
import com.syvitia.app.live.ui.widget.floatwindow.goliveassist.GoLiveFloatManager;
import com.syvitia.util.Logger;
import com.pocketsocial.streamcraft.R;

public class GoLiveProfileEmptyActivity extends BaseActivity {
    /**
     * The request code links startActivityForResult in getLiveIntent to the check in
     * onActivityResult.
     */
    private static final int REQ_LIVE_PROJECTION = 100;
    /**
     * The countdown length in seconds, which is also the first number shown.
     */
    private static final int COUNTDOWN = 3;
    private static final int MSG_COUNTDOWN_TICK = 1;
    private static final int MSG_COUNTDOWN_DONE = 2;
    /**
     * Stream parameters copied from the extras; if a key is missing, they fall back to 480x720, 20
     * fps and bitrate 1000.
     */
    int mWidth;
    int mHeight;
    int bitrate;
    int fps;
    String title;
    String thumbUrl;
    String gameId;
    int acrossMode;
    String rtmpUrl;
    long studioId;
    int sdkMode;
    MediaProjectionManager projectionManager;
    /**
     * Holds the screen-capture consent result; it stays null until consent is granted, and
     * getLiveIntent returns it as is.
     */
    protected Intent resultIntent;
    /**
     * Set only when the countdown finishes, so onStop does not tear down a stream that has just
     * started.
     */
    private boolean liveStarted;
    /**
     * Set in onStop, because messages already queued with sendMessageDelayed still arrive
     * afterwards and must be dropped.
     */
    private boolean stopped;
    private ExToast loadingToast;
    private boolean taskFlag = false;

    public static void start(Context context, long studioId, String gameId, String title, String thumbUrl, int across, int width, int height, int fps, int bitrate, String rtmpUrl, boolean task, int sdkMode) {
        Intent intent = new Intent(context, GoLiveProfileEmptyActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start this, SINGLE_TOP reuses an
        // instance already on top, and EXCLUDE_FROM_RECENTS keeps it out of the recents list.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.putExtra("studio", studioId);
        intent.putExtra("game_id", gameId);
        intent.putExtra("across", across);
        intent.putExtra("title", title);
        intent.putExtra("thumb", thumbUrl);
        intent.putExtra("width", width);
        intent.putExtra("height", height);
        intent.putExtra("fps", fps);
        intent.putExtra("bitrate", bitrate);
        intent.putExtra("rtmp", rtmpUrl);
        intent.putExtra("sdk_mode", sdkMode);
        intent.putExtra("task", false);
        // The shared projection intent is cleared before launch; onCreate sets it again only when
        // the extras are present.
        PushRecordService.projectionIntent = null;
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trans);
        // This keeps a touch outside the window from closing the activity in the middle of the
        // flow.
        setFinishOnTouchOutside(false);
        // The float window stays disabled while this activity lives; onDestroy turns it back on.
        GoLiveFloatManager.getInstance().setFloatEnabled(false);
        Intent intent = getIntent();
        // The fields are filled only when the launch carried "studio"; otherwise they keep their
        // Java defaults of 0 and null.
        if (intent != null && intent.hasExtra("studio")) {
            gameId = intent.getStringExtra("game_id");
            acrossMode = intent.getIntExtra("across", 0);
            title = intent.getStringExtra("title");
            thumbUrl = intent.getStringExtra("thumb");
            mWidth = intent.getIntExtra("width", 480);
            mHeight = intent.getIntExtra("height", 720);
            fps = intent.getIntExtra("fps", 20);
            bitrate = intent.getIntExtra("bitrate", 1000);
            rtmpUrl = intent.getStringExtra("rtmp");
            studioId = intent.getLongExtra("studio", 0);
            sdkMode = intent.getIntExtra("sdk_mode", 1);
            taskFlag = intent.getBooleanExtra("task", false);
            PushRecordService.projectionIntent = intent;
        }
        // The session starts only after both camera and microphone are granted.
        PermissionManager.getInstance().requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                new PermissionCallback() {
                    @Override
                    public void onAllPermissionsGranted() {
                        ((GoLivePresenter) getPresenter()).startSession(studioId, gameId, title, thumbUrl, acrossMode, mWidth, mHeight, fps, bitrate, rtmpUrl, sdkMode);
                    }

                    @Override
                    public void onPermissionDenied(String s) {
                        // The dialog cannot be cancelled, so its OK button is the only way out: it
                        // stops the live, finishes, and removes the occlusion popup and the float
                        // camera.
                        Dialog dialog = DialogUtil.showSimpleDialog(GoLiveProfileEmptyActivity.this, getString(R.string.chat_videocall_msg_limitstips), R.string.btn_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                GoLiveProfileEmptyActivity activity = GoLiveProfileEmptyActivity.this;
                                ((GoLivePresenter) activity.getPresenter()).stopLiveNormally();
                                activity.finish();
                                OcclusionWindow.getInstance().hidePopupWindow();
                                FloatCameraManager.removeFloatView(activity);
                            }
                        });
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQ_LIVE_PROJECTION) {
            if (resultCode == RESULT_OK) {
                resultIntent = data;
                // A paused countdown means the session is waiting for consent; otherwise the extra
                // float view is removed and the activity simply closes.
                if (((GoLivePresenter) getPresenter()).countdownPaused) {
                    ((GoLivePresenter) getPresenter()).logSessionStart();
                    // one tick per second from COUNTDOWN down to 1, then start the live
                    for (int i = COUNTDOWN; i >= 0; --i) {
                        Message msg = Message.obtain();
                        if (i != 0) {
                            msg.what = MSG_COUNTDOWN_TICK;
                            msg.arg1 = i;
                        } else {
                            msg.what = MSG_COUNTDOWN_DONE;
                        }
                        // With COUNTDOWN 3, ticks 3, 2 and 1 are posted at 0, 1000 and 2000 ms,
                        // and the done message at 3000 ms.
                        mHandler.sendMessageDelayed(msg, (COUNTDOWN - i) * 1000);
                    }
                } else {
                    GoLiveFloatManager.getInstance().removeExtraView();
                    loadingToast = null;
                    finish();
                }
            } else {
                // When consent is refused or cancelled, the presenter singleton is dropped so the
                // next launch builds a new one.
                if (getPresenter() != null) {
                    GoLivePresenter.clearInstance();
                }
                finish();
            }
        }
    }

    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The stopped check drops countdown messages that were queued before onStop.
            if (stopped) {
                return;
            }
            switch (msg.what) {
                case MSG_COUNTDOWN_TICK:
                    // The toast is created on the first tick, which also removes the extra float
                    // view; later ticks only update the number.
                    if (loadingToast == null) {
                        loadingToast = new ExToast(GoLiveProfileEmptyActivity.this);
                        loadingToast.initView();
                        loadingToast.show();
                        GoLiveFloatManager.getInstance().removeExtraView();
                    }
                    loadingToast.updateCountdown(msg.arg1, R.anim.anim_toast_alpha);
                    break;
                case MSG_COUNTDOWN_DONE:
                    hideLoading();
                    ((GoLivePresenter) getPresenter()).countdownPaused = false;
                    loadingToast = null;
                    ((GoLivePresenter) getPresenter()).startScreenLive(resultIntent, acrossMode, true, false);
                    GoLiveFloatManager.getInstance().onPause();
                    // liveStarted is set before finish() so that the onStop that follows skips the
                    // teardown.
                    liveStarted = true;
                    finish();
                    break;
            }
        }
    };

    private void hideLoading() {
        // Setting the field to null makes repeated calls harmless and lets a later tick create a
        // new toast.
        if (loadingToast != null) {
            loadingToast.hide();
            loadingToast = null;
        }
    }

    @Override
    public final void onFinish() {
        super.onFinish();
    }

    @Override
    public void onStop() {
        super.onStop();
        // If the activity stops before the countdown ends, the whole attempt is cancelled: the
        // overlay is removed, the presenter is cleared and the activity finishes.
        if (!liveStarted) {
            Logger.d("GLPEA", "stop before startLive");
            GoLiveFloatManager.getInstance().removeExtraView();
            if (getPresenter() != null) {
                GoLivePresenter.clearInstance();
            }
            hideLoading();
            stopped = true;
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d("GLPEA", "destroy");
        GoLiveFloatManager.getInstance().setFloatEnabled(true);
    }

    @Override
    public final LifecycleHandler createPresenter() {
        // GoLivePresenter.getInstance returns a shared instance, which clearInstance in onStop and
        // onActivityResult drops.
        return GoLivePresenter.getInstance(new LiveRoomView.LiveRoomViewAdapter() {
            @Override
            public Intent getLiveIntent() {
                // The consent screen is requested only while there is no result yet and no
                // MediaProjectionManager has been fetched, and only on Lollipop or later. It
                // therefore opens at most once per activity, and this method returns null until
                // onActivityResult stores the result.
                if (resultIntent == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                        && projectionManager == null) {
                    projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                    if (null != projectionManager) {
                        Intent intent = projectionManager.createScreenCaptureIntent();
                        startActivityForResult(intent, REQ_LIVE_PROJECTION);
                    }
                }
                return resultIntent;
            }
        });
    }
}
