/*
 * Splash screen that decides where the app goes after launch: the main screen, pre-login, a
 * deep-link target, or the page tied to a tapped start image. onCreate builds the full-screen
 * layout, records any deep link and lets the StartPagePresenter, used through the JumpView
 * interface, show an optional start page whose listener reports countdown ticks, success, failure
 * and start. handleResume runs once the IM socket service is initialised; it either starts at once
 * or waits for re-authentication with a 5-second timeout, and it reports the install channel.
 * Navigation goes through startApp, which waits while the start page shows or privacy consent is
 * missing, then routes and finishes.
 */
package com.syvitia.android.gamelive.ui.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.SAPJumpParam;
import com.syvitia.android.gamelive.ui.browser.BrowserWebActivity;
import com.syvitia.android.gamelive.ui.login.LoginNavigator;
import com.syvitia.android.gamelive.ui.main.contract.JumpView;
import com.syvitia.android.gamelive.ui.main.startup.StartPagePresenter;
import com.syvitia.android.gamelive.util.deeplink.DeepLinkManager;
import com.syvitia.app.bundle.chat.ui.download.DownloadHelper;
import com.syvitia.app.bundle.chat.ui.message.ChatItemRouter;
import com.syvitia.app.common.AppUrls;
import com.syvitia.app.framework.util.ClipboardUtil;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.ImageViewCrop;
import com.syvitia.app.tracking.EventRouter;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.account.LoginModule;
import com.syvitia.im.core.module.system.IMSocketServiceModule;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.im.core.report.ChannelReport;
import com.syvitia.im.core.report.StartPageClickReport;
import com.syvitia.imageshow.ImageShow;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.DisplayUtil;
import com.syvitia.util.Logger;
import com.syvitia.util.NetworkUtil;
import com.pocketsocial.streamcraft.R;

public class LoadingActivity extends BaseActivity implements View.OnClickListener {

    final String TAG = LoadingActivity.class.getSimpleName();
    ImageViewCrop startImage;
    TextView skipText;
    /**
     * Set when the start image is tapped, so startApp follows the presenter's jump parameter
     * instead of the deep link or the main-or-login choice.
     */
    private boolean startImageClicked = false;
    private Runnable timeoutRunnable;//auto login 5秒内连不上时的超时任务
    private Handler mHandler = new Handler();
    Dialog privacyDialog;
    /**
     * Non-null only when the launching intent carried data; its presence is what sends startApp to
     * routeTo.
     */
    private DeepLinkManager deepLinkHandler;
    /**
     * Makes handleResume run its body once, although it is reached from both onResume and the
     * presenter's onJumpStart.
     */
    private boolean initialized = false;

    /**
     * The uri becomes the intent data, which onCreate treats as a deep link to route once startup
     * finishes.
     */
    public static void launch(Context context, Uri uri) {
        Intent intent  = new Intent(context, LoadingActivity.class);
        intent.setData(uri);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 相当于直接不走相同 taskId 的 root 了
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            // A copy started from the launcher that is not the root of its task closes at once, so
            // only the root instance runs the startup flow.
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }


        // Initialization errors are logged and not rethrown so the splash screen still loads.
        try {
            DownloadHelper.init(this,0);
        } catch (Exception e) {
            Log.e(TAG, "DownloadHelper init failed", e);
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_loading);
        startImage = (ImageViewCrop) findViewById(R.id.iv_startpage);
        skipText = (TextView) findViewById(R.id.tv_skip);
        skipText.setOnClickListener(this);
        skipText.setVisibility(View.GONE);

        // The link is routed by startApp instead of opening main or login.
        if (getIntent().getData() != null) {
            deepLinkHandler = DeepLinkManager.SingletonHolder.getInstance();
            deepLinkHandler.handleIntent(getIntent());
        }
        // The real screen height is saved only while the stored value is still 0, so the first
        // launch writes it and later launches keep it.
        if (SystemConfig.getInstance().getInt("STARTPAGE_ORIGNALHEIGHT", 0) == 0) {
            SystemConfig.getInstance().putInt("STARTPAGE_ORIGNALHEIGHT", DisplayUtil.getRealScreenHeight(this));
            SystemConfig.getInstance().commit();
        }
        /*
         * 显示启动页图片
         */
        if (((JumpView) getPresenter()).hasStartPage()) {
            startImage.setAlignMode(1);
            startImage.viewWidth = DisplayUtil.getScreenWidth();
            startImage.viewHeight = DisplayUtil.getScreenHeight();
            ImageShow.getInstance().displayImage(this, ((JumpView) getPresenter()).getJumpUrl(), startImage, R.color.transparent);
            ((JumpView) getPresenter()).showJumpPage();
        }
    }

    @Override
    public void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        Log.d(TAG, "onNewIntent: ");
    }

    @Override
    public void onResume() {
        super.onResume();
        handleResume();
    }

    /**
     * Returns early if already done or if the IM socket service is not initialised; in the second
     * case initialized stays false, so a later onResume or onJumpStart tries again.
     */
    final void handleResume() {
        Logger.d(TAG, "onResume");
        if (initialized) {
            Logger.e(TAG, "doResume inited");
            return;
        }
        if (!IMSocketServiceModule.isInited()) {
            Logger.e(TAG, "onResume Jni not loaded");
            return;
        }
        connectAndStart();
        //channel还没有上报则立即就直接上报
        ChannelReport channel = new ChannelReport();
        channel.from = SystemConfig.getChannel();
        StatisticsAgent.getInstance().onEvent(channel);
        // The channel event is sent on every first successful resume; channelOnInstall is tracked
        // only while the is_report_channel flag in SystemConfig is still false.
        if (!SystemConfig.getInstance().getBoolean("is_report_channel", false)) {
            EventRouter.track("channelOnInstall", 1, null);
        }
        initialized = true;
        Logger.d(TAG, "onResume End");
    }

    /**
     * Three cases: no stored account starts at once; a logged-in account starts after the
     * no-network check; an account not yet logged in starts only if offline, otherwise asks the
     * service to re-authenticate and arms a 5000 ms LoadingRunnable.
     */
    private void connectAndStart() {
        LoginModule loginModule = ModuleManager.getInstance().getLoginModule();
        if (!LoginModule.hasCurrentAccount()) {
            Logger.d(TAG, "initConnect_startApp");
            startApp();
        } else {
            if (!loginModule.isLogined()) {
                Logger.d(TAG, "notlogin_startApp");
                startOfflineIfNoNetwork();
                //再次调用重连
                loginModule.callServiceReauth();
                // The null check keeps at most one timeout pending; cancelTimeout clears the field
                // so another can be posted.
                if (null == timeoutRunnable) {
                    timeoutRunnable = new LoadingRunnable(LoadingActivity.this);
                    mHandler.postDelayed(timeoutRunnable, 5000);
                }
            } else {
                Logger.d(TAG, "initConnect_startApp");
                startOfflineIfNoNetwork();
                startApp();
            }
        }
    }

    /**
     * Returns true while consent is missing, which stops startApp; an existing dialog is reused
     * instead of inflating a second one, and since it cannot be cancelled, startup resumes through
     * onAgreePrivacy.
     */
    private boolean showPrivacyDialogIfNeeded() {
        final SystemConfig config = SystemConfig.getInstance();
        boolean hasAgree = config.getBoolean("key_has_agree_privacy", false);
        if(hasAgree) {
            return false;
        } else if(privacyDialog != null){
            return true;
        }
        View root = LayoutInflater.from(this).inflate(R.layout.dialog_agree_privacy, null);
        privacyDialog = DialogUtil.createViewDialog(this, root,true);
        privacyDialog.setCancelable(false);
        root.findViewById(R.id.tv_service_terms).setOnClickListener(new LoadingClickListener(this));
        root.findViewById(R.id.tv_privacy).setOnClickListener(new LoadingRetryClickListener(this));
        root.findViewById(R.id.tv_agree).setOnClickListener(new LoadingStatsClickListener(this, config));
        privacyDialog.show();
        return true;
    }

    /** Privacy dialog: the terms-of-service link. */
    final void openServiceTerms(View view) {
        BrowserWebActivity.start(this, getString(R.string.login_txt_service_terms_title),
                AppUrls.getCommonUrl("STREAMCRAFT_TERMS_OF_SERVICE", SystemConfig.getLanguage()), true, false);
    }

    /** Privacy dialog: the privacy-policy link. */
    final void openPrivacyPolicy(View view) {
        BrowserWebActivity.start(this, getString(R.string.login_txt_privacyclause),
                AppUrls.getCommonUrl("PRIVACY_POLICY", SystemConfig.getLanguage()), true, false);
    }

    /**
     * Privacy dialog: "agree" stores the consent and starts the app. The null check ignores a
     * repeated tap after the dialog was already dismissed and cleared.
     */
    final void onAgreePrivacy(SystemConfig config, View view) {
        if (privacyDialog != null) {
            config.putBoolean("key_has_agree_privacy", true);
            config.commit();
            privacyDialog.dismiss();
            privacyDialog = null;
            startApp();
        }
    }

    /**
     * Guards run in order: a finished activity, a start page still showing, or missing privacy
     * consent stops navigation; skipSplash, the presenter callbacks and onAgreePrivacy call this
     * again later.
     */
    final void startApp() {
        Logger.d(TAG, "startApp");
        if (finished) {
            return;
        }
        if (((JumpView) getPresenter()).isShowingJumpPage()) {
            return;
        }
        if (showPrivacyDialogIfNeeded()) {
            return;
        }

        // Priority: a tapped start image wins over a pending deep link, which wins over the
        // main-or-login choice made by hasLoginAccount.
        if (startImageClicked) {
            // 点击就跳转
            handleJump(((JumpView) getPresenter()).getJumpParam(), this);
        } else if (deepLinkHandler != null) {
            // defer handleDeepLink
            deepLinkHandler.routeTo(this);
        } else {
            //判断是否登陆不同的界面跳转
            if(((JumpView) getPresenter()).hasLoginAccount()) {
                MainActivityLauncher.startMainClearTop(this);
            } else {
                LoginNavigator.startPreLogin(this);
            }
        }
        // Every branch that gets here finishes the splash, even when handleJump did nothing for
        // its parameter.
        finish();
    }

    /**
     * iType 2 routes to an in-app page by iPageId and the two string params, only with a current
     * account; 1 opens pcUrl in the browser; 3 copies pcUrl to the clipboard. Any other type, or a
     * null argument, does nothing.
     */
    public static void handleJump(SAPJumpParam jumpParam, Activity startActivity) {
        if (jumpParam == null || startActivity == null) {
            return;
        }

        if (jumpParam.iType == 2L) {
            //跳到某个界面
            ModuleManager.getInstance().getLoginModule();
            if (LoginModule.hasCurrentAccount()) {
                ChatItemRouter.getInstance();
                ChatItemRouter.route(startActivity, (int) jumpParam.iPageId, jumpParam.pcParam1, jumpParam.pcParam2);
            }
        } else if (jumpParam.iType == 1L) {
            //进入web界面
            BrowserWebActivity.start(startActivity, null, jumpParam.pcUrl, true, true);
        } else if (jumpParam.iType == 3L) {
            //复制信息
            ClipboardUtil.copyText(startActivity, jumpParam.pcUrl);
        }
    }

    /** 没有网络时直接启动 */
    private void startOfflineIfNoNetwork() {
        // Checks connectivity on the application context; when offline any pending timeout is
        // cleared before starting.
        if (!NetworkUtil.isNetworkConnected(getApplicationContext())) {
            cancelTimeout();
            startApp();
        }
    }

    private void cancelTimeout() {
        if (null != timeoutRunnable) {
            mHandler.removeCallbacks(timeoutRunnable);
            timeoutRunnable = null;
        }
    }

    @Override
    public void onPause() {
        // Dropping the pending runnable keeps the re-auth timeout from firing while the activity
        // is in the background.
        super.onPause();
        cancelTimeout();
    }

    @Override
    public final void onFinish() {
        // Clears the timeout and forwards the finish to the presenter.
        super.onFinish();
        cancelTimeout();
        ((JumpView) getPresenter()).onFinish();
    }

    private void skipSplash() {
        Logger.e(TAG, "skipStartApp");
        ((JumpView) getPresenter()).hideJumpPage();

        // This works only because the jump page was hidden just above; startApp returns early
        // while it still shows.
        startApp();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_startpage: {
                // Without a jump parameter the tap is ignored. The click report is skipped only
                // for type 2 without a login account, the case handleJump would not route.
                if (!((JumpView) getPresenter()).hasJumpParam()) {
                    return;
                }
                if (((JumpView) getPresenter()).getJumpParam().iType != 2L
                        || ((JumpView) getPresenter()).hasLoginAccount()) {//点击了以后做一次跳转的统计
                    String jumpValue = String.valueOf(((JumpView) getPresenter()).getLiveId());
                    StartPageClickReport clickStart = new StartPageClickReport();
                    clickStart.id = jumpValue;
                    StatisticsAgent.getInstance().onEvent(clickStart);

                }
                // Setting the flag before skipSplash makes startApp call handleJump.
                startImageClicked = true;
                skipSplash();
            }
            break;
            case R.id.tv_skip: {
                // The skip text hides the start page and starts the app without setting
                // startImageClicked.
                skipSplash();
            }
            break;
        }
    }



    @Override
    public final LifecycleHandler createPresenter() {
        // Each callback returns once the activity is finished, since the presenter can still call
        // back after navigation.
        return new StartPagePresenter(new JumpView.Listener() {
                    @Override
                    public void onJumpStart() {
                        Logger.e(TAG, "onDoResume");
                        if (finished) {
                            return;
                        }
                        // A started jump page triggers the same once-only startup as onResume.
                        handleResume();
                    }

                    @Override
                    public void onJumpSuccess() {
                        if (finished) {
                            return;
                        }
                        startImage.setVisibility(View.VISIBLE);
                        startImage.setOnClickListener(LoadingActivity.this);
                    }

                    @Override
                    public void onJumpStep(int time) {
                        if (finished) {
                            return;
                        }
                        // Milliseconds are shown as whole seconds: time 3500 gives the skip label
                        // followed by " 3 s".
                        skipText.setText(getResources().getString(R.string.common_skip) + " " + (time / 1000) + " s");
                        skipText.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onJumpFail() {
                        Logger.e(TAG, "onStartApp");
                        if (finished) {
                            return;
                        }
                        // A failed start page goes straight to navigation.
                        startApp();
                    }
                }
        );

    }

    @Override
    public final boolean isStatusBarTintEnabled() {
        return false;
    }
}
