/*
 * Looks up the PackageInfo of the package named by an ApplicationInfo, with no extra flags. It
 * returns null instead of throwing when the package manager does not know the name, so callers
 * must check for null.
 */
package com.google.android.gms.ads.nonagon.load;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import javax.annotation.Nullable;

public final class PackageInfoUtil {
    @Nullable
    public static PackageInfo getInstalledPackageInfo(Context context, ApplicationInfo applicationInfo) {
        try {
            return com.google.android.gms.common.wrappers.Wrappers.packageManager(context).getPackageInfo(applicationInfo.packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
