/*
 * Wires startup events to a ResultView.Listener and drives the first-login follow flow.
 * onInitialized registers a sync listener that reports every status except 201 to view.onSuccess,
 * and a login progress listener that asks for fine location when login starts and forwards login
 * errors. The static helpers reset the cellular autoplay setting, start the online report and
 * submit chosen games, whose reply chains BroadcasterFollowCallback and then UserFollowListener.
 */
package com.syvitia.android.gamelive.ui.main.startup;

import com.syvitia.im.core.util.OnLineEventUtil;
import android.Manifest;
import android.app.Activity;
import android.content.Context;

import com.syvitia.android.gamelive.ui.main.contract.ResultView;
import com.syvitia.app.framework.util.permission.PermissionCallback;
import com.syvitia.app.framework.util.permission.PermissionManager;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.im.core.listeners.contact.ProgressAdapter;
import com.syvitia.im.core.listeners.sync.SyncAdapter;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.util.DebugFlags;

import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * 启动加载逻辑
 */
public final class StartupPresenter extends BaseLifecycleHandler
        implements ResultView {

    /**
     * Also cast to Activity for the permission request, so it must be an Activity when login
     * starts.
     */
    ResultView.Listener view;

    public ExecutorService cacheExecutor;

    /**
     * 自动清理缓存功能缓存限制
     */
    static int cacheLimitMb = DebugFlags.DEBUG ? 2 : 300;

    /**
     * 启动加载逻辑
     */
    public StartupPresenter(ResultView.Listener view) {
        this.view = view;
    }

    @Override
    public final void onInitialized() {
        super.registerWithType(ModuleManager.getInstance().getSystemService(), new SyncAdapter() {
            @Override
            public void onStatus(int status, String desc) {
                // Only status 201 is filtered out; every other status goes to onSuccess with its
                // description.
                if (status != 201) {
                    if (view != null) {
                        view.onSuccess(status, desc);
                    }
                }
            }
        }, 0);

        super.registerWithType(ModuleManager.getInstance().getLoginModule(), new ProgressAdapter() {

            @Override
            public void onStart() {
                if (view == null) {
                    return;
                }
                // The login module hears the location outcome either way: true when the permission
                // is granted, false when it is denied.
                PermissionManager.getInstance().requestPermissions((Activity) view, new String[] {
                        Manifest.permission.ACCESS_FINE_LOCATION
                }, new PermissionCallback() {
                    @Override
                    public void onPermissionDenied(String permission) {
                        ModuleManager.getInstance().getLoginModule().requestLocation(false);
                    }

                    @Override
                    public void onAllPermissionsGranted() {
                        ModuleManager.getInstance().getLoginModule().requestLocation(true);
                    }
                });
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (view != null) {
                    view.onError(errorCode, errorMsg);
                }
            }
        }, 2);
    }

    @Override
    public final void onResume() {
        super.onResume();
        
    }

    /**
     * 取消记住蜂窝设置
     */
    public static void clearWifiAutoPlaySetting() {
        // Writes false and commits at once, so the next read of key_un_wifi_always_play sees the
        // reset.
        SystemConfig.getInstance().putBoolean("key_un_wifi_always_play", false);
        SystemConfig.getInstance().commit();
    }

    /**
     * Starts the periodic online report when the main screen opens with a stored account. After a
     * fresh login (fromLogin) the login path has already restarted it.
     */
    public static void checkIsLoginOnlineStatus(boolean fromLogin) {
        if (!fromLogin) {
            OnLineEventUtil.getInstance().startForegroundEvent();
        }
    }

    /**
     * Submits the chosen games and then offers broadcaster recommendations.
     */
    static void followSelectedGames(StartupPresenter presenter, List list, Context context) {
        // The reply goes to a BroadcasterFollowCallback registered with the presenter's delegate
        // helper, which turns the returned recommendations into the broadcaster dialog.
        ModuleManager.getInstance().getLoginModule().setUserGames(list, 1L,
                new BroadcasterFollowCallback(presenter, presenter.getDelegateHelper(), context));
    }

}
