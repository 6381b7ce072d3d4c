/*
 * Callback for the emulator check started in AppInitializer.initServices. It starts from the
 * package-name result, then scans launcher activities for two lists of helper packages. It logs
 * every launcher package and stores the final flag under key_is_emulator in SystemConfig.
 */
package com.syvitia.android.gamelive;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.syvitia.util.Logger;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.util.PackageChecker;

import java.util.Arrays;
import java.util.List;

final class EmulatorCheckListener implements PackageChecker.Callback {
    private final Context context;

    public EmulatorCheckListener(Context context) {
        this.context = context;
    }

    @Override
    public void onResult(boolean isPackageNameFit, boolean isBuildInfoFit) {
        // The result only moves from false to true: any matching launcher package sets it, and
        // nothing resets it.
        boolean isEmulator = isPackageNameFit;
        Intent main = new Intent(Intent.ACTION_MAIN, null);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> appList = context.getPackageManager().queryIntentActivities(main,0);
        List<String> vPhoneApps = Arrays.asList(
                "com.vphone.launcher",
                "com.vphone.helper",
                "com.bignox.app.store.hd",
                "com.bignox.google.installer"
        );
        List<String> blueStackApps = Arrays.asList(
                "com.bluestacks.appmart",
                "com.bluestacks.filemanager",
                "com.bluestacks.settings"
        );

        StringBuilder mAppInfo = new StringBuilder();
        mAppInfo.append("==============app info start==================\n");
        // A package counts only if it is in one of the two lists and contains neither com.google.
        // nor com.android.; a package with several launcher activities is checked and logged once
        // per activity.
        for (ResolveInfo resolveInfo : appList) {
            String packName = resolveInfo.activityInfo.packageName;
            mAppInfo.append(packName).append("\n");
            // ignore GMS or system packages
            if(!packName.contains("com.google.")
                    && !packName.contains("com.android.")
                    && (vPhoneApps.contains(packName) || blueStackApps.contains(packName))) {
                isEmulator = true;
            }
        }
        mAppInfo.append("==============app info end==================");

        Logger.d("EmulatorDetect", "isEmulator : " + isEmulator + "\n" + mAppInfo.toString());
        // The flag is put and then committed, so it persists beyond this process.
        SystemConfig.getInstance().putBoolean("key_is_emulator", isEmulator);
        SystemConfig.getInstance().commit();
    }
}
