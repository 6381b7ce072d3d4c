/*
 * Drives the splash flow: at construction it registers sync and login callbacks that move the view
 * to start or to failure, and it reads a scheduled start-page image from SystemConfig, downloading
 * it when it is not yet stored. The view then queries hasStartPage and getJumpParam, and calls
 * showJumpPage to run a main-thread countdown with a logo phase and then a page phase.
 * enterBlocked is the shared gate: it is cleared while a countdown runs and set again when the
 * countdown ends or hideJumpPage is called. finished is read by ReauthTask so that a late logout
 * result reports nothing after onFinish.
 */
package com.syvitia.android.gamelive.ui.main.startup;

import com.syvitia.im.core.module.system.SocketConnectModule;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.syvitia.android.aidlbean.model.SAPJumpParam;
import com.syvitia.android.gamelive.ui.main.contract.JumpView;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.im.core.listeners.contact.ProgressAdapter;
import com.syvitia.im.core.listeners.contact.ReadyCallback;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.account.LoginModule;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.imageshow.ImageShow;
import com.syvitia.util.Logger;

public class StartPagePresenter extends BaseLifecycleHandler
        implements JumpView {
    private final String TAG = StartPagePresenter.class.getSimpleName();

    JumpView.Listener view;

    /**
     * These what codes let mHandler tell the logo countdown apart from the page countdown.
     */
    final private int logoMsgWhat = 7777;
    final private int pageMsgWhat = 8888;
    private boolean reauthFailed = false;
    private String startPageImageUrl;
    private long startPageShowTime;
    private boolean startPageDownloaded = false;
    private boolean showStartPage = false;
    /**
     * Starts true, so isShowingJumpPage is false until showJumpPage runs.
     */
    private boolean enterBlocked = true;
    private SAPJumpParam jumpParam;
    /**
     * Package-private so that ReauthTask can read it; it is set only by onFinish.
     */
    boolean finished;

    public StartPagePresenter(JumpView.Listener view) {
        this.view = view;
        final ModuleManager moduleManager = ModuleManager.getInstance();
        // When sync reports ready, the reconnect timer is stopped before onJumpStart is called,
        // the same order ConnectCallback uses.
        registerWithType(moduleManager.getSyncService(), new ReadyCallback() {
            @Override
            public void onReady() {
                // Connected and synced: the reconnect timer is no longer needed.
                SocketConnectModule.stopConnectTimer();
                view.onJumpStart();
            }
        }, 0);

        registerWithType(moduleManager.getLoginModule(), new ProgressAdapter() {
            @Override
            public void onProgress(int nStatus) {
                Logger.d(TAG, "onLogin() nCode:" + nStatus);
                // Status 0, -1 and the three other listed codes end the start flow with
                // onJumpFail; any other status is only logged.
                if (nStatus == 0 || nStatus == -1 || nStatus == -65534
                        || nStatus == -65538 || nStatus == -65535) {
                    view.onJumpFail();
                }
            }

            @Override
            public void onError(int nCode, String strMsg) {
                Logger.d(TAG, "onReauthResult_nCode:" + nCode + ",strMsg:" + strMsg);
                // Codes outside 0, -1, -65535 and -65534 count as errors here. For -73,
                // reauthFailed is recorded and no view call is made. Any other such code logs out,
                // and through ReauthListener and ReauthTask, onJumpFail is reported later unless
                // onFinish has run. The four listed codes report failure at once.
                if (nCode != 0 && nCode != -1 && nCode != -65535 && nCode != -65534) {
                    if (nCode == -73) {
                        reauthFailed = true;
                        return;
                    }
                    ModuleManager.getInstance().getLoginModule().
                            onLogoutCompleted(new ReauthListener(StartPagePresenter.this));
                    return;
                }
                view.onJumpFail();
            }
        }, 0);

        // Set before the start page setup, because that setup's early returns would skip anything
        // placed after it.
        callbacksEnabled = false;
        /* 闪图初始化 */
        SystemConfig appPref = SystemConfig.getInstance();
        // Seconds since the epoch, the unit in which the begin and end times are compared. If
        // neither key is stored, both default to 0, so any current time is past the end and setup
        // stops here.
        long currentTime = (System.currentTimeMillis() / 1000);

        long startPageBeginTime = appPref.getLong("startpage_begintime", 0);
        long startPageEndTime = appPref.getLong("startpage_endtime", 0);
        if (currentTime < startPageBeginTime || currentTime > startPageEndTime) {
            return;
        }
        startPageImageUrl = appPref.getString("startpage_img_url", "");
        startPageDownloaded = appPref.getBoolean("startpage_is_download", false);
        startPageShowTime = SystemConfig.getInstance().getLong("startpage_showtime", -1);
        // An image that is already downloaded is shown only with a positive show time. Otherwise a
        // download starts that only persists startpage_is_download, so this instance keeps
        // showStartPage false and the image can show on a later construction.
        if (!TextUtils.isEmpty(startPageImageUrl)) {
            if (startPageDownloaded) {
                if (startPageShowTime > 0) {
                    showStartPage = true;
                }
                return;
            }
            // Both listener methods return false. Only a successful load records and commits the
            // download flag, so after a failed download, a later construction inside the time
            // window starts the download again.
            ImageShow.getInstance().downloadImageByFile(getAppContext(), startPageImageUrl, new RequestListener() {
                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    SystemConfig.getInstance().putBoolean("startpage_is_download", true);
                    SystemConfig.getInstance().commit();
                    return false;
                }

                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                    return false;
                }
            });
        }
    }

    @Override
    public boolean hasStartPage() {
        // True only when the constructor found an in-window, downloaded image with a positive show
        // time and a non-empty URL.
        boolean isShow = showStartPage
                && startPageDownloaded
                && startPageShowTime > 0
                && !TextUtils.isEmpty(startPageImageUrl);
        Logger.e(TAG, "isShowStartPage:" + isShow);
        return isShow;
    }

    @Override
    public boolean isShowingJumpPage() {
        // Requires a start page and a countdown in progress: enterBlocked is false only from
        // showJumpPage until the page countdown ends, unless hideJumpPage sets it first.
        boolean isStopEnterApp = hasStartPage() && !enterBlocked;
        Logger.e(TAG, "isStopEnterApp:" + isStopEnterApp);
        return isStopEnterApp;
    }

    @Override
    public String getJumpUrl() {
        return startPageImageUrl;
    }

    @Override
    public boolean hasLoginAccount() {
        ModuleManager.getInstance().getLoginModule();
        return LoginModule.hasCurrentAccount();
    }

    @Override
    public SAPJumpParam getJumpParam() {
        // Built from SystemConfig on the first call and then cached, so this instance does not see
        // later changes to the startpage_ keys.
        if (jumpParam != null) {
            return jumpParam;
        }
        jumpParam = new SAPJumpParam();
        SystemConfig config = SystemConfig.getInstance();
        jumpParam.iType = config.getInt("startpage_type", 0);
        jumpParam.pcUrl = config.getString("startpage_url", null);
        jumpParam.iPageId = config.getLong("startpage_pageid", 0);
        jumpParam.pcParam1 = config.getString("startpage_params1", null);
        jumpParam.pcParam2 = config.getString("startpage_params2", null);
        return jumpParam;
    }

    @Override
    public boolean hasJumpParam() {
        SAPJumpParam param = getJumpParam();
        // Only types 1, 2 and 3 count as a jump; the default 0 from an absent key does not.
        return param.iType == 1 || param.iType == 2 || param.iType == 3;
    }

    @Override
    public long getLiveId() {
        return SystemConfig.getInstance().getLong("STARTPAGE_ADVERTISINGPAGE_ID", 0);
    }

    @Override
    public void showJumpPage() {
        Logger.e(TAG, "startLogoTime");
        enterBlocked = false;
        // Logo countdown in milliseconds. With 2000, the handler sees 2000 after one second and
        // reposts 1000; at 1000, which is not above 1000, it calls onJumpSuccess, so the logo
        // phase lasts about two seconds.
        final int count = 2000;
        Message message = mHandler.obtainMessage();
        message.what = logoMsgWhat;
        message.obj = count;
        mHandler.sendMessageDelayed(message, 1 * 1000);
    }

    @Override
    public void hideJumpPage() {
        enterBlocked = true;
    }

    @Override
    public void onFinish() {
        finished = true;
        try {
            Logger.d(TAG, "onFinish");
            // Removing every pending message stops both countdowns; finished, set just before,
            // also makes a pending ReauthTask skip onJumpFail.
            mHandler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bound to the main looper, so both countdowns and the view calls they make run on the main
     * thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // destroyed is inherited from BaseLifecycleHandler; once it is set, queued ticks are
            // dropped without being reposted.
            if (destroyed) {
                return;
            }
            if (msg.what == logoMsgWhat) {
                // msg.obj holds the remaining milliseconds and is read back through its string
                // form.
                int logoTime = Integer.parseInt(String.valueOf(msg.obj));
                Logger.d(TAG, "handleMessage_logoTime:" + logoTime);
                Message message = Message.obtain();
                message.what = logoMsgWhat;
                message.obj = logoTime - 1000;
                if (logoTime > 1000) {
                    Logger.d(TAG, "sendMessageDelayed_logo");
                    mHandler.sendMessageDelayed(message, 1 * 1000);
                } else {
                    Logger.e(TAG, "startPageTime");
                    // Logo phase done: the gate stays open, the view is told the jump succeeded,
                    // and the page countdown starts one second later with the show time converted
                    // from seconds to milliseconds.
                    enterBlocked = false;
                    if(view != null){
                        view.onJumpSuccess();
                    }
                    Message messagePage = mHandler.obtainMessage();
                    messagePage.what = pageMsgWhat;
                    messagePage.obj = startPageShowTime * 1000;
                    mHandler.sendMessageDelayed(messagePage, 1 * 1000);
                }
            } else if (msg.what == pageMsgWhat) {
                int pageTime = Integer.parseInt(String.valueOf(msg.obj));
                Logger.d(TAG, "handleMessage_pageTime:" + pageTime);
                // onJumpStep gets each remaining value: with a show time of 3 it receives 3000,
                // 2000 and 1000 one second apart. At the 1000 tick, onJumpFail follows in the same
                // pass and the gate closes.
                view.onJumpStep(pageTime);
                Message messagePage = Message.obtain();
                messagePage.what = pageMsgWhat;
                messagePage.obj = pageTime - 1000;
                if (pageTime > 1000) {
                    Logger.d(TAG, "sendMessageDelayed_page");
                    mHandler.sendMessageDelayed(messagePage, 1 * 1000);
                } else {
                    Logger.e(TAG, "onStartApp");
                    enterBlocked = true;
                    view.onJumpFail();
                }
            }
        }
    };
}
