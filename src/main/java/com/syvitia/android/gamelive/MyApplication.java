/*
 * Application subclass that drives startup through AppInitializer: core crash and logging setup in
 * attachBaseContext, full service setup in onCreate for the main process only, and a language
 * reapply on configuration change. The ACRA annotation chooses the report fields and the custom
 * sender factory.
 */
package com.syvitia.android.gamelive;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.support.multidex.MultiDex;

import com.syvitia.android.gamelive.global.CustomACRACrashSend;
import com.syvitia.util.ActivityContextUtil;
import com.syvitia.util.DebugFlags;
import com.syvitia.util.Logger;

import org.acra.ReportField;
import org.acra.annotation.AcraCore;

@AcraCore(
    reportContent = {ReportField.REPORT_ID, ReportField.APP_VERSION_CODE, ReportField.APP_VERSION_NAME, ReportField.PACKAGE_NAME, ReportField.FILE_PATH, ReportField.PHONE_MODEL, ReportField.BRAND, ReportField.PRODUCT, ReportField.ANDROID_VERSION, ReportField.TOTAL_MEM_SIZE, ReportField.AVAILABLE_MEM_SIZE, ReportField.IS_SILENT, ReportField.STACK_TRACE, ReportField.CRASH_CONFIGURATION, ReportField.USER_APP_START_DATE, ReportField.USER_CRASH_DATE, ReportField.DUMPSYS_MEMINFO, ReportField.LOGCAT},
    reportSenderFactoryClasses = CustomACRACrashSend.class,
    buildConfigClass = ReportSenderFactory2.class)
public class MyApplication extends Application {

    static {
        // The static initializer runs when the class loads, before attachBaseContext, so initCore
        // and initServices read debug as off and release as on.
        DebugFlags.isDebug = false;
        DebugFlags.isRelease = true;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed before initCore, so classes it loads from secondary dex files can
        // be found.
        MultiDex.install(base);
        AppInitializer.initCore(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AppInitializer.onConfigChanged(this, newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        String packName = ActivityContextUtil.getProcessName(this);
        // secondary processes skip the initialization
        if (packName != null && packName.contains(":")) {
            return;
        }
        Logger.e("StreamCraft, Application parse: 2.4.0 (5722)");

        AppInitializer.initServices(this);
    }
}
