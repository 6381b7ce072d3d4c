/*
 * Supplies device and store values asynchronously by submitting a PlayStoreInfoTask. It also holds
 * static package-manager helpers that the task uses to resolve intents and to build version
 * strings for installed store apps. Both version helpers return null instead of throwing when the
 * package or activity can't be found.
 */
package com.google.android.gms.ads.nonagon.signals;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.google.android.gms.ads.internal.util.concurrent.ListenableFuture;
import com.google.android.gms.ads.internal.util.concurrent.ListeningExecutorService;
import com.google.android.gms.common.wrappers.Wrappers;

final class PlayStoreInfoProvider implements SignalProvider<DeviceBundleFiller> {
    private final ListeningExecutorService executor;
    final Context context;

    public PlayStoreInfoProvider(ListeningExecutorService executor, Context context) {
        this.executor = executor;
        this.context = context;
    }

    @Override
    public final ListenableFuture<DeviceBundleFiller> getSignals() {
        return this.executor.submitListenableCallable(new PlayStoreInfoTask(this));
    }

    static String getVendingVersion(Context context) {
        try {
            // Flag 128 is PackageManager.GET_META_DATA. The result joins versionCode and package
            // name with a dot; for example, 80 with com.android.vending gives
            // 80.com.android.vending.
            PackageInfo packageInfo = Wrappers.packageManager(context).getPackageInfo("com.android.vending", 128);
            if (packageInfo == null) {
                return null;
            }
            return packageInfo.versionCode + "." + packageInfo.packageName;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Finds the app that would open a market details link and reports that app's versionCode
     * joined to its package name. It returns null when nothing resolves, the activity info is
     * absent, or the package lookup fails.
     */
    static String getMarketAppVersion(Context context, PackageManager packageManager) {
        ResolveInfo resolveActivity = resolveActivity(packageManager, "market://details?id=com.google.android.gms.ads");
        if (resolveActivity == null) {
            return null;
        }
        ActivityInfo activityInfo = resolveActivity.activityInfo;
        if (activityInfo == null) {
            return null;
        }
        try {
            PackageInfo packageInfo = Wrappers.packageManager(context).getPackageInfo(activityInfo.packageName, 0);
            return packageInfo != null ? packageInfo.versionCode + "." + activityInfo.packageName : null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    static ResolveInfo resolveActivity(PackageManager packageManager, String str) {
        // Flag 65536 is PackageManager.MATCH_DEFAULT_ONLY, so only activities that accept the
        // default category count as handlers.
        return packageManager.resolveActivity(new Intent("android.intent.action.VIEW", Uri.parse(str)),
                                              65536);
    }
}
