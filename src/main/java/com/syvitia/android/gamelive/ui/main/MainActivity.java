/*
 * Hosts the four-tab home screen and runs the app's startup work. onCreate builds one TabButton
 * and one tab object per entry of fragmentClasses. dispatchIntent then picks the first tab from
 * saved state or the intent and drives tabListener, which shows that tab's fragment and hides the
 * others in one transaction. The static currentIndex is shared by the listener,
 * onSaveInstanceState and onActivityResult. onCreate also starts background tasks through the
 * StartupPresenter that createPresenter returns, and it configures the SDK singleton. That setup
 * ends either in an emulator package check or in device-ID registration.
 */
package com.syvitia.android.gamelive.ui.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitia.android.gamelive.ui.main.startup.CacheCheckTask;
import com.syvitia.android.gamelive.ui.main.startup.EmojiInitTask;
import com.syvitia.android.gamelive.ui.main.startup.GameFollowDialogCallback;
import com.syvitia.android.gamelive.ui.main.startup.StartupPresenter;
import com.syvitia.android.gamelive.ui.main.contract.ResultView;
import com.syvitia.android.gamelive.ui.main.recent.FollowerTab;
import com.syvitia.android.gamelive.ui.main.recent.LiveTab;
import com.syvitia.android.gamelive.ui.main.recent.MeTab;
import com.syvitia.android.gamelive.ui.main.recent.RecentChatTab;
import com.syvitia.android.gamelive.ui.view.TitleStatus;
import com.syvitia.android.gamelive.util.InitFinishListener;
import com.syvitia.app.bundle.chat.notify.NotifierManager;
import com.syvitia.app.common.model.CatchedException;
import com.syvitia.app.framework.util.ActivityStack;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.util.permission.PermissionCallback;
import com.syvitia.app.framework.util.permission.PermissionManager;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.tab.BaseTab;
import com.syvitia.app.framework.wl.ui.tab.BaseTab.TabHost;
import com.syvitia.app.framework.wl.ui.widget.TabButton;
import com.syvitia.app.live.LiveNavigator;
import com.syvitia.app.tracking.EventRouter;
import com.syvitia.app.tracking.LanguageCodes;
import com.syvitia.util.DebugFlags;
import com.syvitia.util.Logger;
import com.syvitia.util.NetworkUtil;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.system.SocketConnectModule;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.sdk.AppProfile;
import com.syvitia.sdk.DeviceIdManager;
import com.syvitia.sdk.DeviceStorage;
import com.syvitia.sdk.IGGSDK;
import com.syvitia.sdk.EmulatorCheckCallback;
import com.syvitia.sdk.IGGSDKConstant;
import com.syvitia.sdk.Notification2;
import com.syvitia.sdk.NotificationCenter;
import com.syvitia.sdk.account.LoginSession;
import com.syvitia.sdk.push.GetuiPushStorage;
import com.syvitia.sdk.push.IGGNotificationMessageCenter;
import com.syvitia.sdk.service.request.ServiceRuleManager;
import com.syvitia.util.PackageChecker;
import com.syvitia.widget.ResizeRelativeLayout;
import com.pocketsocial.streamcraft.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.Executors;

import org.acra.ACRA;

/**
 * 新主界面首页，主要功能为4个Fragment页面的切换
 */

public class MainActivity extends BaseActivity implements ResultView.Listener, TabHost {

    /**
     * The array order sets the tab index: 0 live, 1 follower, 2 recent chat, 3 me.
     * getFragmentIndex, tabPages and the "curr_fragment" extra all use these positions.
     */
    public static final Class[]     fragmentClasses = new Class[] { LiveTab.class, FollowerTab.class, RecentChatTab.class, MeTab.class };
    /**
     * Static, so it outlives any one activity instance. -1 means no tab is selected yet, and
     * onCreate resets it to that value.
     */
    public static       int         currentIndex    = -1;

    public TitleStatus        titleStatus;
    public ResizeRelativeLayout rootLayout;
    public LinearLayout       bottomLayout;
    /**
     * Slots are filled in onCreate. A slot stays null if its tab could not be created, so every
     * loop over it checks for null.
     */
    private BaseTab[]                   tabPages     = new BaseTab[4];
    /**
     * Called by each TabButton and by dispatchIntent. Selecting the tab that is already current
     * does not switch fragments; it only toggles the header on a quick second tap.
     */
    private TabButton.OnTabSelectListener tabListener = new TabButton.OnTabSelectListener() {
        @Override
        public final void onTabSelected(int index, boolean animate) {
            if (currentIndex == index) {
                // 500ms内再次点击当前页签视为双击
                long now = System.currentTimeMillis();
                // Example: taps at 1000 ms and 1400 ms give 400 < 500, so the header is shown. A
                // further tap at 2000 ms gives 600, so the header is hidden again.
                boolean doubleTap = (now - mLastTime) < 500;
                mLastTime = now;
                tabPages[currentIndex].setHeaderVisible(doubleTap);
                return;
            }
            // Updated before the fragment work so that the setSelected loop below compares against
            // the new index.
            currentIndex = index;
            if (titleBar.loadingBar != null) {
                titleBar.loadingBar.setVisibility(View.GONE);
            }
            // A single transaction holds the show and hide of all four tabs, so they are applied
            // together on commit.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < 4; i++) {
                boolean checked = (i == index);
                try {
                    BaseTab tabPage = tabPages[i];
                    FragmentManager fm = getSupportFragmentManager();
                    String tag = tabPage.getTag();
                    // The lookup by tag picks up fragments the FragmentManager restored after
                    // recreation. Handing them back to the tab means they are reused rather than
                    // added a second time.
                    Fragment fragment = fm.findFragmentByTag(tag);
                    if (fragment != null) {
                        tabPage.fragment = fragment;
                    }
                    if (checked) {
                        if (fragment == null) {
                            fragment = tabPage.getFragment();
                            // The visible flag stops a second add of the same tab's fragment while
                            // no fragment with that tag has been found yet.
                            if (!tabPage.visible) {
                                transaction.add(R.id.content_frame, fragment, tag);
                                tabPage.visible = true;
                            }
                        }
                        transaction.show(fragment);
                    } else if (fragment != null) {
                        transaction.hide(fragment);
                    }
                } catch (Exception e) {
                    // A failure on one tab is reported through ACRA, and the loop goes on with the
                    // remaining tabs.
                    ACRA.getErrorReporter().handleException(new CatchedException(e), DebugFlags.ERROR_TAG);
                }
            }
            // Allows the commit even after the activity's state has been saved, for example when
            // the listener runs from onNewIntent. The change may then be lost on restore.
            transaction.commitAllowingStateLoss();

            int idx = 0;
            for (BaseTab tabPage : tabPages) {
                if (tabPage != null) {
                    tabPage.setSelected(idx == currentIndex, animate);
                }
                idx++;
            }
        }
    };

    /**
     * Time in milliseconds of the last tap on the current tab, used only for the double-tap check.
     */
    private long mLastTime = 0;
    private final int backPressInterval = 500;

    /**
     * Linear search over fragmentClasses. For example, MeTab.class returns 3, while null or any
     * class not in the array returns -1; dispatchIntent later clamps -1 to tab 0.
     */
    public static int getFragmentIndex(Class fragmentCls) {
        if (fragmentCls != null) {
            for (int i = 0; i < 4; i++) {
                if (fragmentClasses[i].equals(fragmentCls)) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        inBackground = false;
        // Runs before super.onCreate and before the layout below is inflated.
        SystemConfig.applyLanguage(this);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Without account info the activity closes at once. Any throwable from the lookup is
        // swallowed, and startup then carries on.
        try {
            if (ModuleManager.getInstance().getAccountInfo() == null) {
                finish();
                return;
            }
        } catch (Throwable error) {

        }

        LiveNavigator.startGoLiveProfile(this);

        setContentView(R.layout.activity_main);

        titleBar.setTitleBarColor(getResources().getColor(R.color.main_status_bar_bg));

        titleStatus = (TitleStatus) findViewById(R.id.view_main_top_status);
        rootLayout = (ResizeRelativeLayout) findViewById(R.id.rl_root);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
        // Zero width with weight 1 makes the four buttons share the bottom bar's width equally.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        for (int i = 0; i < 4; i++) {
            try {
                // newInstance needs a public no-argument constructor. If it throws, no button is
                // added and the slot stays null; a later failure leaves the button added but the
                // slot null.
                BaseTab item = (BaseTab) fragmentClasses[i].newInstance();
                TabButton button = new TabButton(this);
                bottomLayout.addView(button, params);
                item.bind(button, this, this);
                button.setIcon(item.getIconResource());
                button.onTabSelectListener = tabListener;
                button.setIndex(i);
                button.setTitle(item.getTabName());
                // The tab's own presenter is registered with the activity, so it receives the
                // activity's lifecycle events.
                LifecycleHandler presenter = item.getComponent();
                if (null != presenter) {
                    addPresenter(presenter);
                }
                tabPages[i] = item;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setPresenterVisible(false);
        // Resetting the static index stops a value left from an earlier instance from sending the
        // first dispatch into the reselect branch, which would never add the fragment.
        MainActivity.currentIndex = -1;
        dispatchIntent(getIntent(), savedInstanceState, false);

        EventRouter.track("SIGN_UP", 1, null);
        EventRouter.track("channelOnLogin", 1, null);
        EventRouter.track("COMPLETED_REGISTRATION", 2, null);
        EventRouter.track("IGG_LAUNCH", 2, null);
        ModuleManager.getInstance().getSystemService();
        SocketConnectModule.startConnectTimer();

        // 请求存储权限，被拒绝时提示并退出
        PermissionManager.getInstance().requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionCallback() {
            @Override
            public final void onAllPermissionsGranted() {
            }

            @Override
            public final void onPermissionDenied(String permission) {
                if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                    DialogUtil.showSimpleDialogRes(MainActivity.this, R.string.chat_txt_accessright_sdcard, R.string.btn_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            ActivityStack.getInstance().finishAllActivities();
                        }
                    }).show();
                }
            }
        });

        // The cast holds because createPresenter returns a StartupPresenter. Emoji initialization
        // then runs on a bolts background thread.
        StartupPresenter emojiPresenter = (StartupPresenter) getPresenter();
        Context context = emojiPresenter.getAppContext();
        bolts.Task.callInBackground(new EmojiInitTask(emojiPresenter, context));

        StartupPresenter followPresenter = (StartupPresenter) getPresenter();
        // A nonzero new-user flag fetches the user's games, and the callback can then show the
        // follow dialog.
        if (ModuleManager.getInstance().getLoginModule().getNewUserFlag() != 0L) {
            ModuleManager.getInstance().getLoginModule().getUserGames(0L, new GameFollowDialogCallback(followPresenter, followPresenter.getDelegateHelper(), this));
        }

        // 距上次缓存检查超过7天时重新检查
        StartupPresenter cachePresenter = (StartupPresenter) getPresenter();
        // 604800000 ms = 7 × 24 × 3600 × 1000. A missing key reads as 0, so the first launch
        // always runs the check. The single-thread executor is created once and kept on the
        // presenter.
        long lastCacheCheck = SystemConfig.getInstance().getLong("cache_check", 0L);
        if (System.currentTimeMillis() - lastCacheCheck > 604800000L) {
            if (cachePresenter.cacheExecutor == null) {
                cachePresenter.cacheExecutor = Executors.newSingleThreadExecutor();
            }
            cachePresenter.cacheExecutor.execute(new CacheCheckTask(cachePresenter));
        }

        getPresenter();
        StartupPresenter.clearWifiAutoPlaySetting();
        getPresenter();
        // The flag is true only when the activity was started through startMainFromLogin.
        StartupPresenter.checkIsLoginOnlineStatus(getIntent().getBooleanExtra("bundle_key_is_from_login", false));

        Logger.d("MainActivity ==onCreate==");

        // From here on, the SDK singleton is set up field by field: family, gameId taken from the
        // language, device-ID strategy, secrets, key and data-centre values.
        IGGSDK.getInstance().family = IGGSDKConstant.IGGFamily.IGG;
        IGGSDK sdk = IGGSDK.getInstance();
        String gameId = LanguageCodes.getIggLanguageId(this);
        sdk.gameId = gameId;
        // The application may not be set yet on this pass. The gameId is written to push storage
        // again after the application is assigned below.
        if (sdk.application != null) {
            new GetuiPushStorage(sdk.application).setGameId(sdk.gameId);
        }
        // 这些游戏ID使用旧的设备ID策略
        if ("1051029902,1051019902,1051039902,1051049902,1051059902,1051069902,1051079902,1051089902,1051099902,1051109902,1051119902,1051129902,1051139902,1051149902,1051159902,1051169902,1051179902,1051189902,1051199902,1051209902,1051219902,1051019905,1051029905,1051039905,1051049905,1051059905,1051069905,1051079905,1051089905,1051099905,1051109905,1051119905,1051129905,1051139905,1051149905,1051159905,1051169905,1051179905,1051189905,1051089911"
                .contains(gameId)) {
            Log.i("IGGSDK", "IGGSDKConstant.LO_GAME_IDS.contains(" + gameId + ")");
            sdk.deviceIdStrategy = IGGSDKConstant.DeviceIdStrategy.LEGACY;
        }
        sdk.setParameter("gameId", gameId);

        IGGSDK secretSdk = IGGSDK.getInstance();
        String secretKey = secretSdk.appSecret = LanguageCodes.getTranslateSecretKey(this);
        // appSecret is replaced on every run, but defaultAppSecret is set only the first time it
        // is null.
        if (secretSdk.defaultAppSecret == null) {
            secretSdk.defaultAppSecret = secretKey;
        }
        IGGSDK.getInstance().publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEApEoG4Ng+YpIe5flESmbTUs+aN7TBDvJZNqLM+enN0ZsvtvnMJ7SKxwvP8Y6+BrxSktE4P2gwk044UIlIbfTNq25Xenhd2vnp6jlqgANUAeW6JsaNZ2k/p02w/C/fjVYYAsDAWijzUavBPEuPtUWlIwNM1Kpgdyg1hZtVHkhv/2GyDrlYzsgBhSfxYu9WrNzkjzROnOu0CmQU8CJm7G0pPId/E4lsLaCrPDUYrb8nsbz/81QYlemFZ8JkZu8ngMXD4H18BfUHa3siNL2oUTFHjGmNObzBAkxwvv/JA9vT/qWUhGoKisJkRcT6eY5vKQgk8x/Xs0dhpe2tQYhwafW7iwIDAQAB";
        IGGSDK.getInstance().serviceIdc = IGGSDKConstant.IGGIDC.SND;
        IGGSDK.getInstance().idc = IGGSDKConstant.IGGIDC.SND;
        IGGSDK.getInstance().debugMode = false;

        IGGSDK appSdk = IGGSDK.getInstance();
        Application application = getApplication();
        appSdk.application = application;
        if (appSdk.gameId != null) {
            new GetuiPushStorage(application).setGameId(appSdk.gameId);
        }
        appSdk.packageName = application.getPackageName();

        IGGSDK initSdk = IGGSDK.getInstance();
        IGGSDK.Callback initCallback = new InitFinishListener();
        // Lazily creates the shared profile instance.
        if (AppProfile.instance == null) {
            AppProfile.instance = new AppProfile();
        }
        AppProfile profile = AppProfile.instance;
        // 首次启动时记录创建时间并发送通知
        if (profile.storage.sharedPreferences.contains("created_at")) {
            profile.initialized = false;
        } else {
            String createdAt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
            profile.storage.putString("created_at", createdAt);
            profile.initialized = true;
            NotificationCenter.getInstance().post(new Notification2("FIRST_START_UP", profile));
        }
        Log.i("IGGAppProfile", "Finish initializing");

        IGGNotificationMessageCenter center = IGGNotificationMessageCenter.getInstance();
        Application sdkApplication = initSdk.application;
        // The callback map is replaced on each run. The broadcast receiver is registered only
        // once, guarded by isInitialized.
        center.pushCallbacks = new HashMap<>();
        center.context = sdkApplication;
        if (!center.isInitialized) {
            Log.i("IGGNotificationCenter", "registerReceiver");
            IntentFilter filter = new IntentFilter();
            filter.addAction("action.IGGNotification_message_rceiver");
            center.context.registerReceiver(center.receiver, filter);
            center.isInitialized = true;
        }

        ServiceRuleManager ruleManager = ServiceRuleManager.getInstance();
        NotificationCenter notificationCenter = NotificationCenter.getInstance();
        Log.i("IGGNotificationCenter", "addObserver notificationName:".concat("app_config_notification"));
        // The observer list is created on demand, and the contains check keeps the rule manager
        // from being added twice when onCreate runs again.
        if (!notificationCenter.observers.containsKey("app_config_notification")) {
            notificationCenter.observers.put("app_config_notification", new ArrayList<>());
        }
        if (!notificationCenter.observers.get("app_config_notification").contains(ruleManager)) {
            notificationCenter.observers.get("app_config_notification").add(ruleManager);
        }

        LoginSession session = LoginSession.restoreAsCurrent();
        // One-time flag that defaults to true. The first run clears it with a synchronous commit
        // and blanks the session's access key, which makes that session invalid below.
        if (IGGSDK.getInstance().application.getSharedPreferences("update_device_id.tmp", Context.MODE_PRIVATE).getBoolean("20180511", true)) {
            IGGSDK.getInstance().application.getSharedPreferences("update_device_id.tmp", Context.MODE_PRIVATE).edit().putBoolean("20180511", false)
                    .commit();
            session.setAccessKey("");
        }
        DeviceIdManager deviceIdManager = new DeviceIdManager(initSdk.application);
        deviceIdManager.getUIID();
        DeviceStorage deviceStorage = new DeviceStorage(initSdk.application);
        Log.i("IGGSession", "In isValid");
        boolean sessionValid = false;
        // A session counts as valid only if its login type is not NONE and its access key is not
        // empty.
        if (session.loginType != IGGSDKConstant.IGGLoginType.NONE && !session.accessKey.equals("")) {
            sessionValid = true;
        }
        if (sessionValid) {
            Log.i("IGGSession", "Session is valid");
        } else {
            Log.w("IGGSession", "Session is invalid");
        }
        Log.i("IGGSession", "Out isValid");
        // Invalid session: an emulator check by package prefix runs, and its callback completes
        // device setup and calls initCallback. onCreate returns here.
        if (!sessionValid) {
            PackageChecker checker = PackageChecker.create(IGGSDK.getInstance().application).addPackage("com.bluestacks");
            checker.prefixMatch = true;
            checker.check(new EmulatorCheckCallback(initSdk, deviceIdManager, deviceStorage, initCallback));
            return;
        }
        // Valid session: the device ID info is loaded or created from the stored UID, saved back
        // as JSON and set on the SDK before initCallback.finish.
        String deviceUid = deviceStorage.getDeviceUID();
        IGGSDK.DeviceIdInfo register = IGGSDK.DeviceIdFactory.loadOrCreate(initSdk.application, deviceUid);
        deviceStorage.setDeviceUID(register.toJson());
        initSdk.deviceIdInfo = register;
        initCallback.finish();
        Log.e("IGGSDK", "IGGSDK.sharedInstance().getDeviceRegisterId():" + IGGSDK.getInstance().deviceIdInfo.toJson());
        Log.i("IGGSDK", "auto start currentDeviceUID:" + deviceStorage.getDeviceUID());
    }

    @Override
    public final void onFinish() {
        // Each existing tab is destroyed when the activity finishes.
        for (BaseTab tabPage : tabPages) {
            if (tabPage != null) {
                tabPage.onDestroy();
            }
        }
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void onSaveInstanceState(Bundle outState) {
        // Only the current tab index is saved; dispatchIntent reads it back under the same key.
        outState.putInt("curr_fragment", currentIndex);
    }

    /**
     * Saved state wins over the intent extra, and a missing extra gives 0. The index is clamped to
     * 0..3, so -1 from an unknown class becomes 0 and 7 becomes 3. Each tab then handles the
     * intent, with a flag marking the selected one.
     */
    private void dispatchIntent(Intent intent, Bundle savedInstanceState, boolean isNewIntent) {
        int initIndex;
        if (null != savedInstanceState) {
            initIndex = savedInstanceState.getInt("curr_fragment");
        } else {
            initIndex = intent.getIntExtra("curr_fragment", 0);
        }
        if (initIndex >= 4) {
            initIndex = 3;
        }
        if (initIndex < 0) {
            initIndex = 0;
        }

        // No animation for the selection made by the intent or by restore.
        tabListener.onTabSelected(initIndex, false);
        int idx = 0;
        for (BaseTab tabPage : tabPages) {
            if (tabPage != null) {
                tabPage.handleIntent(intent, isNewIntent, savedInstanceState, initIndex == idx);
            }
            idx++;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back does not destroy the activity. It finishes other MainActivity instances, moves the
        // task to the background and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            ActivityStack.getInstance().finishActivitiesOfClassExcept(getClass(), this);
            if (moveTaskToBack(true)) {
                Logger.d("MainActivity click back , moveTaskToBack(false) return true");
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateTitleStatus();
        for (BaseTab tabPage : tabPages) {
            if (tabPage != null) {
                tabPage.onResume();
            }
        }
        EventRouter.track("IGG_LAUNCH", 1, null);
        EventRouter.track("DAY2_RETENTION", 1, null);
        // Set here and cleared in onPause, so the notifier knows whether this screen is in the
        // foreground.
        NotifierManager.getInstance(this).isTop = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        for (BaseTab tabPage : tabPages) {
            if (tabPage != null) {
                tabPage.onPause();
            }
        }
        NotifierManager.getInstance(this).isTop = false;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Checks in priority order: no network gives 4, a socket connect in progress gives 2, not
     * logged in gives 3, otherwise 1. For example, being offline while logged in still shows 4.
     */
    private void updateTitleStatus() {
        if (titleStatus == null) {
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(this)) {
            titleStatus.setTitle(4);
            return;
        }
        if (SocketConnectModule.isDoConnecting()) {
            titleStatus.setTitle(2);
            return;
        }
        if (!ModuleManager.getInstance().getLoginModule().isLogined()) {
            titleStatus.setTitle(3);
            return;
        }
        titleStatus.setTitle(1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result goes only to the fragment of the tab currently shown.
        BaseTab tab = tabPages[currentIndex];
        if (tab != null && tab.activity != null && tab.activity.getSupportFragmentManager() != null) {
            Fragment fragment = tab.getFragment();
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent. The dispatch passes a null
        // bundle, so the intent's extra picks the tab.
        setIntent(intent);

        LiveNavigator.startGoLiveProfile(this);

        dispatchIntent(intent, null, true);
    }

    @Override
    public final void onSuccess(int id, String userId) {
        updateTitleStatus();
    }

    @Override
    public final void onError(int id, String error) {
        // Only the error with id 0 resets the status to 1; any other id leaves the status
        // unchanged.
        if (id == 0) {
            titleStatus.setTitle(1);
        }
    }

    @Override
    public final LifecycleHandler createPresenter() {
        // Every (StartupPresenter) cast of getPresenter in onCreate depends on this return type.
        return new StartupPresenter(this);
    }

    @Override
    public final int getStatusBarColorRes() {
        return R.color.main_status_bar_bg;
    }
}
