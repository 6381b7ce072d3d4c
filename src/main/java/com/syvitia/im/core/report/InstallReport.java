/*
 * One-time install report, gated by the "is_installed" flag in SystemConfig, which onSuccess sets.
 * Device details are captured in the constructor only while the flag is still false.
 */
package com.syvitia.im.core.report;

import android.content.Context;
import android.os.Build;

import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.libstatistics.report.ReportBase;
import com.syvitia.util.DisplayUtil;
import com.syvitia.util.NetworkUtil;

public final class InstallReport extends ReportBase {
    private final String type = "install";
    private String os = "android";
    private String osVersion;
    private String deviceModel;
    private String size;
    private String androidId;
    private String syslang;

    public InstallReport(Context context) {
        // Once installed is recorded, these fields stay null, and a body built anyway would print
        // "null" for each of them.
        if (shouldReport(context)) {
            osVersion = Build.VERSION.RELEASE;
            deviceModel = Build.MODEL;
            size = DisplayUtil.getScreenSize();
            androidId = NetworkUtil.getAndroidId(context);
            syslang = SystemConfig.getLanguage();
        }
    }

    @Override
    public final boolean shouldReport(Context context) {
        // True until a successful send has stored is_installed = true.
        return !SystemConfig.getInstance().getBoolean("is_installed", false);
    }

    @Override
    public final String buildBody(Context context) {
        // The time is taken when the body is built, not when the object was constructed.
        return "type=" + type +
                ";osVersion=" + osVersion +
                ";deviceType=" + deviceModel +
                ";size=" + size +
                ";androidId=" + androidId +
                ";time=" + System.currentTimeMillis() +
                ";syslang=" + syslang +
                ";";
    }

    @Override
    public final void onSuccess(Context context) {
        SystemConfig.getInstance().putBoolean2("is_installed", true);
        SystemConfig.getInstance().commit();
    }

    @Override
    public final void onError(Context context, String msg) {

    }
}
