/*
 * Sets up the app process in two phases. MyApplication.attachBaseContext calls initCore, which
 * installs crash reporting, the bolts unobserved-exception handler, context holders and logging.
 * In processes whose name has no colon, onCreate then calls initServices, which builds the service
 * locator, the image cache, chat event wiring, navigation bridges, version bookkeeping, the socket
 * connection and third-party SDKs. The static flag appInited, set by initServices, gates
 * onConfigChanged. The lifecycle callbacks registered there call initActivityAds for each created
 * activity, while logoutAndRestart, stopServices and openMain reset the activity stack and
 * services.
 */
package com.syvitia.android.gamelive;

import com.syvitia.app.tracking.LanguageCodes;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import bolts.Task;

import com.google.android.gms.ads.MobileAds;

import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.request.GetCommConfigureRequest;
import com.syvitia.android.gamelive.global.ImageLoader2;
import com.syvitia.android.gamelive.keeplive.AccountSyncCallable;
import com.syvitia.android.gamelive.keeplive.AccountSyncScheme;
import com.syvitia.android.gamelive.navigation.ActivityCallbacksImpl;
import com.syvitia.android.gamelive.navigation.AppNavigatorImpl;
import com.syvitia.android.gamelive.navigation.NotificationProvider;
import com.syvitia.android.gamelive.receiver.IMNetConnectChange;
import com.syvitia.android.gamelive.service.MsgService;
import com.syvitia.android.gamelive.ui.login.LoginNavigator;
import com.syvitia.android.gamelive.ui.login.PreLoginActivity;
import com.syvitia.android.gamelive.ui.main.MainActivityLauncher;
import com.syvitia.android.gamelive.util.CrashHandlerUtil;
import com.syvitia.app.bundle.chat.ChatBundleFacade;
import com.syvitia.app.bundle.chat.ChatEventListener;
import com.syvitia.app.bundle.chat.MsgTipHelperInstaller;
import com.syvitia.app.bundle.chat.core.send.ChatMsgSender;
import com.syvitia.im.core.ModuleRegistry;
import com.syvitia.app.bundle.chat.core.ChatCoreService;
import com.syvitia.app.bundle.chat.notify.NotifierManager;
import com.syvitia.app.bundle.chat.ui.export.ExportFileUtil;
import com.syvitia.app.common.AppUrls;
import com.syvitia.app.common.util.AppPaths;
import com.syvitia.app.framework.util.ActivityStack;
import com.syvitia.app.framework.util.LanguageUtil;
import com.syvitia.app.framework.util.LocalLogManager;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.GameIdUtil;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.live.CoreInitTask;
import com.syvitia.app.live.LiveBridge;
import com.syvitia.app.live.ad.AdLoader;
import com.syvitia.app.live.ad.AdManager;
import com.syvitia.app.live.ad.InstreamAdLoader;
import com.syvitia.app.live.ad.NativeAdLoader;
import com.syvitia.app.live.ad.NoOpNativeAdListener;
import com.syvitia.app.live.ad.RewardedAdLoader;
import com.syvitia.app.live.ad.RewardedVideoAdLoader;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.api2.CommConfigModule;
import com.syvitia.app.live.core.api2.ConfigFetchCallback;
import com.syvitia.app.live.core.util.LiveConfigCache;
import com.syvitia.app.live.ui.golive.occlusion.OcclusionWindow;
import com.syvitia.app.tracking.EventRouter;
import com.syvitia.util.ActivityContextUtil;
import com.syvitia.util.DebugFlags;
import com.syvitia.util.DeviceUtil;
import com.syvitia.util.Logger;
import com.syvitia.im.core.EventCenter;
import com.syvitia.im.core.ServiceLocator;
import com.syvitia.im.core.api.ApiManager;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.module.EventModule;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.system.IMSocketServiceModule;
import com.syvitia.im.core.module.system.SocketConnectModule;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.im.core.module.system.syncData.SyncDataDispatcher;
import com.syvitia.im.core.task.AppInitTask;
import com.syvitia.imageshow.ImageShow;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.PackageChecker;
import com.pocketsocial.streamcraft.R;
import com.twitter.sdk.android.core.Twitter;

import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.acra.ACRA;

public final class AppInitializer {

    /** set when the installed version differs from the one of the last launch */
    public static boolean isNewVersion = false;

    /**
     * Set at the start of initServices; until then onConfigChanged does nothing, so a process that
     * skips initServices never reapplies the language on configuration changes.
     */
    private static boolean appInited;
    private static boolean started;
    /**
     * Set by the first initActivityAds call, so the ad SDK setup and loader registration run once
     * per process; access is unsynchronized, and the callers here are activity lifecycle
     * callbacks.
     */
    private static boolean adsInitialized;
    /**
     * Holds the native ad listener strongly, since the loader keeps only a weak reference.
     */
    private static NoOpNativeAdListener nativeAdListener;

    /**
     * Runs before onCreate, so crash reporting and the bolts handler are in place for everything
     * initServices does. A failing ACRA.init is only logged, so startup continues without crash
     * reports. Logger.setLogPath reads its directories from AppPaths, so it comes after
     * AppPaths.setContext.
     */
    public static void initCore(Application app) {
        try {
            ACRA.init(app);
        } catch (Throwable throwable) {
            Logger.e(throwable.getMessage());
        }
        Task.setUnobservedExceptionHandler(ErrorHandler.instance);
        AppPaths.setContext(app);
        ErrorMessages.appContext = app;
        ToastUtil.setContext(app);
        Logger.setContext(app);
        Logger.setLogPath(AppPaths.getUiLogDir(), AppPaths.getUiLogFile());

        CrashHandlerUtil.installCrashHandler();
        app.setTheme(R.style.LinkLiveAppTheme);
    }

    public static void initServices(Application app) {

        // Set first, so onConfigChanged starts reapplying the language even if a later step here
        // throws.
        appInited = true;
        ServiceLocator.getInstance().init(app);

        // check if running emulator
        PackageChecker packageChecker = PackageChecker.create(app)
            .addPackage("com.bluestacks")
            .addPackage("com.mumu.launcher")
            .addPackage("com.microvirt.launcher");
        packageChecker.checkBuildInfo = true;
        // EmulatorCheckListener combines the package-name result with its own scan of launcher
        // apps and stores the outcome under key_is_emulator.
        packageChecker.check(new EmulatorCheckListener(app));

        // pre-load WebView
        Task.delay(1000L).continueWith(new WarmUpContinuation(app), Task.UI_THREAD_EXECUTOR, null );


        // The language is applied here synchronously and again by warmUpWebView, which the line
        // above queues on the UI thread one second later.
        try {
            LanguageUtil.applyLanguage(app, SystemConfig.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // Registered before any activity is created, so initActivityAds also runs for the first
        // activity.
        app.registerActivityLifecycleCallbacks(new ActivityCallbacks());

        ServiceLocator.getInstance().init(app);
        ModuleManager.getInstance();
        SyncDataDispatcher.setErrorStringResId(R.string.general_abnormal_uninstall_txt);

        ServiceLocator.getInstance().setConfig(new ImageLoader2());
        ImageShow imageShow = ImageShow.getInstance();
        String imagesCacheDir = AppPaths.getImagesCacheDir();
        ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // Example: with a 192 MB class, 192*1024*1024/6 is 32 MB. With a 48 MB class it is 8 MB,
        // and the 10 MB floor wins. The large memory class is used only when DeviceUtil reports
        // large-heap support and the app's FLAG_LARGE_HEAP bit is set. The third argument is a
        // fixed 200 MB.
        int memoryClass = activityManager.getMemoryClass();
        // memory cache: a sixth of the app heap, at least 10 MB
        imageShow.init(
                imagesCacheDir,
                Math.max(10 * 1024 * 1024,
                        (DeviceUtil.supportsLargeHeap() && (app.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0
                                ? activityManager.getLargeMemoryClass() : memoryClass) * 1024 * 1024 / 6),
                200 * 1024 * 1024);

        ActivityCallbacksImpl activityCallbacks = new ActivityCallbacksImpl();
        Logger.e("FwUtils init ");
        GameIdUtil.activityCallbacks = activityCallbacks;
        ChatBundleFacade.delegate = new NotificationProvider();

        // register the chat listener under the event type of its generic interface
        EventModule eventModule = ChatCoreService.getEventModule();
        // The listener is put straight into the EventCenter map, keyed by the first type argument
        // of its first generic interface; for a class implementing Listener<X>, eventType is X.
        ChatEventListener chatListener = new ChatEventListener(app);
        EventCenter eventCenter = eventModule.eventCenter;
        Class<?> eventType;
        try {
            // If the class implements no interface, this index throws and the catch sets eventType
            // to null. A raw interface or a type-variable argument also gives null, and then the
            // listener is not registered at all.
            Type type = chatListener.getClass().getGenericInterfaces()[0];
            if (type instanceof ParameterizedType) {
                Type argument = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (argument instanceof Class) {
                    eventType = (Class<?>) argument;
                } else {
                    eventType = null;
                }
            } else {
                eventType = null;
            }
        } catch (Exception e) {
            eventType = null;
        }
        if (eventType != null) {
            // The shared listeners map is locked while it is read and updated; the contains check
            // stops an equal listener from being added twice to an existing list.
            synchronized (eventCenter.listeners) {
                ArrayList<EventCenter.Listener> list = eventCenter.listeners.get(eventType);
                if (list != null) {
                    if (!list.contains(chatListener)) {
                        list.add(chatListener);
                    }
                } else {
                    ArrayList<EventCenter.Listener> newList = new ArrayList<>();
                    newList.add(chatListener);
                    eventCenter.listeners.put(eventType, newList);
                }
            }
        }
        // the chat sender gets its tip strings (a recall's notice) when it loads
        ArrayList<ModuleRegistry.ModuleListener> senderListeners = new ArrayList<>();
        senderListeners.add(new MsgTipHelperInstaller(app));
        ModuleRegistry registry = ChatCoreService.getInstance().core;
        synchronized (registry.listeners) {
            // put replaces any listener list already registered for ChatMsgSender, leaving only
            // the tip installer.
            registry.listeners.put(ChatMsgSender.class, senderListeners);
        }
        LiveBridge.service = new AppNavigatorImpl();

        // CoreInitTask runs on a background thread and is not awaited; the steps below carry on
        // without waiting for it.
        Task.callInBackground(CoreInitTask.INSTANCE);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            IMNetConnectChange.register(app);
        }
        ServiceLocator.getInstance().start();
        // The stored IP status is applied to AppUrls only in non-release builds; MyApplication's
        // static block sets isRelease to true.
        if (!DebugFlags.isRelease) {
            initIpStatus();
        }

        initStatistics(app);
        Task.callInBackground(new AppInitTask(app));

        SystemConfig systemConfig = SystemConfig.getInstance();
        // The default of 0 means a first install never matches the current version code, so it
        // counts as new. The value is stored and committed below, so a later launch of the same
        // build takes no action.
        int oldVersionCode = systemConfig.getInt("app_last_login_version", 0);
        int currentVersionCode = ActivityContextUtil.getVersionCode(app);
        if (oldVersionCode != currentVersionCode) {
            // new installed or updated to new version
            AppInitializer.isNewVersion = true;
            // Failures here are only logged, so the new version code is still stored even if the
            // login or config update throws.
            try {
                // After an install or update the stored session is not reused: the next reauth
                // does a full login.
                ModuleManager.getInstance().getLoginModule().setSessionValid(true);
                SystemConfig.getInstance().remove("app_update_checktime");
            } catch (Throwable throwable) {
                Logger.e("jsmith, doNewVersion :" + throwable.getMessage());
            }

            systemConfig.putInt("app_last_login_version", currentVersionCode);
            systemConfig.commit();
        }

        // try to connect socket server
        AccountInfo account = ModuleManager.getInstance().getAccountInfo();
        // The connect timer starts only when a stored account has a non-empty user name;
        // getSystemService returns the SocketConnectModule, as its use in initActivityAds shows.
        if (account != null && !TextUtils.isEmpty(account.getUserName())) {
            ModuleManager.getInstance().getSystemService();
            SocketConnectModule.startConnectTimer();
        }

        Twitter.initialize(app);
        com.vk.api.sdk.VK.initialize(app);
        // The result string from EventRouter slot 1 goes to DeepLinkCallback, which treats it as a
        // deep link; slot 2 gets no callback.
        EventRouter.init(1, DeepLinkCallback.instance);
        EventRouter.init(2, null);
        AccountSyncScheme accountSyncScheme = AccountSyncScheme.getInstance(app);
        Log.d("AccountSyncScheme", "AccountSyncScheme::enable()");
        // Account sync is enabled on a background thread, so its work stays off the main thread.
        Task.callInBackground(new AccountSyncCallable(accountSyncScheme));
    }
    
    /**
     * Called through WarmUpContinuation on the UI thread. It constructs and destroys a WebView to
     * pre-load it, and reapplies the language in finally whether or not construction threw. Errors
     * are printed, not rethrown, and the task argument is ignored.
     */
    static Void warmUpWebView(Application app, Task task) throws Exception {
        try {
            WebView wv = new WebView(app);
            wv.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                LanguageUtil.applyLanguage(app, SystemConfig.getInstance());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Reinitializes the locator with the app and reapplies the language. Unlike in initServices,
     * an exception from applyLanguage is not caught here.
     */
    public static void onConfigChanged(Application app, Configuration config) {
        if (appInited) {
            ServiceLocator.getInstance().init(app);
            LanguageUtil.applyLanguage(app, SystemConfig.getInstance());
        }
    }

    /**
     * Initializes the statistics agent with the submit URL, the context's language id and the
     * channel; initServices calls it after ServiceLocator.start.
     */
    public static void initStatistics(Context context) {
        StatisticsAgent.getInstance().init(context, AppUrls.getSubmitTextUrl(), LanguageCodes.getIggLanguageId(context), SystemConfig.getChannel());
        StatisticsAgent.getInstance().configureNetwork(true, 15_000, 10);
    }

    /**
     * Reads key_curr_ip_status from SystemConfig, or 0 if absent, and passes it to AppUrls.init.
     */
    public static void initIpStatus() {
        int ipStatus = SystemConfig.getInstance().getInt("key_curr_ip_status", 0);
        AppUrls.init(ipStatus);
    }

    /**
     * Only two callbacks do work: creation runs the ad and config setup, and destruction passes
     * the activity to CrashHandlerUtil.
     */
    static final class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {
        private ActivityCallbacks() {
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            initActivityAds(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            CrashHandlerUtil.fixSamsungActivityLeak(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }

    /**
     * Pre-login is started before the activity stack is cleared, with PreLoginActivity passed as
     * the class to keep. The stack is cleared after the logs are uploaded and the services
     * restarted, and the occlusion popup is hidden last.
     */
    public static void logoutAndRestart(Context context, boolean isShowPreLogin) {
        LocalLogManager.getInstance().uploadLog();
        if (isShowPreLogin) {
            LoginNavigator.startPreLogin(context);
        }
        stopServices(context);
        ActivityStack.getInstance().finishAllActivitiesExceptClass(PreLoginActivity.class);
        try {
            // A failure while clearing export files is ignored, so the popup is still hidden.
            ExportFileUtil.clear(context, 0);
        } catch (Exception e) {

        }
        OcclusionWindow.getInstance().hidePopupWindow();
    }

    /**
     * Cancels chat notifications, then stops and starts MsgService again; each step has its own
     * try, so one failure does not skip the rest.
     */
    public static void stopServices(Context context) {
        try {
            NotifierManager.getInstance(context).chatNotifier.cancelAllNotifications();
        } catch (Exception e) {

        }
        try {
            MsgService.stop(context);
        } catch (Exception e) {

        }
        try {
            MsgService.start(context);
        } catch (Exception e) {
            
        }
    }

    /**
     * Every activity on the stack is finished before the main activity is launched.
     */
    public static void openMain(Context context) {
        ActivityStack.getInstance().finishAllActivities();
        MainActivityLauncher.startMainActivity(context);
    }

    /**
     * Runs for each created activity. The ad block runs only on the first call. After that, cached
     * live config shows its entries at once; otherwise, if the socket module is initialized, a
     * medal config request is sent. If neither is initialized, nothing happens.
     */
    public static void initActivityAds(Activity activity) {
        if (!adsInitialized) {
            adsInitialized = true;
            AdManager adManager = AdManager.InstanceHolder.instance;
            String admobAppId = activity.getString(R.string.admob_app_id);

            // initialize the mobile ads settings once
            MobileAds.initialize(activity, admobAppId);

            // Loaders are keyed 1 to 4; the native loader at key 1 is the one that gets the click
            // listener below.
            adManager.loaders.put(1, new NativeAdLoader());
            adManager.loaders.put(2, new RewardedVideoAdLoader());
            adManager.loaders.put(3, new RewardedAdLoader());
            adManager.loaders.put(4, new InstreamAdLoader());

            // onAdClicked keeps the base behaviour and also records a statistics event.
            NoOpNativeAdListener adListener = nativeAdListener = new NoOpNativeAdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    StatisticsAgent.getInstance().onEvent("01011322");
                }
            };
            AdLoader nativeLoader = adManager.loaders.get(1);
            if (nativeLoader instanceof NativeAdLoader) {
                ((NativeAdLoader) nativeLoader).listener = new WeakReference<>(adListener);
            }
        }

        if (LiveConfigCache.isInited()) {
            LiveModule.getInstance().getCommConfigModule().showEntries(activity);

        } else if (IMSocketServiceModule.isInited()) {
            CommConfigModule commConfigModule = LiveModule.getInstance().getCommConfigModule();
            SocketConnectModule socketConnectModule =ModuleManager.getInstance().getSystemService();
            // With the socket down, it starts a connect and returns without fetching; the fetch is
            // left to a later call.
            if (!socketConnectModule.isSocketConnected()) {
                socketConnectModule.connectServer();
                return;
            }
            // The callback holds the activity weakly, so a pending request does not keep a
            // finished activity in memory.
            WeakReference<Activity> activityRef = new WeakReference<>(activity);
            GetCommConfigureRequest request = new GetCommConfigureRequest();
            request.iConfigureType = CommConfigModule.typeMedal;
            ApiManager.getInstance().callApi(NetCmd.MM_GetCommConfigure, request, new ConfigFetchCallback(commConfigModule, null, activityRef));
        }
    }
}
