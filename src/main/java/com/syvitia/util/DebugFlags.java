package com.syvitia.util;

/**
 * Build flags. The app runs as a release build: MyApplication sets isDebug false and isRelease
 * true at class load; the other names read the same two states (debug-only behaviour off,
 * release behaviour on). They are plain fields so a test may switch them.
 */
public final class DebugFlags {
    public static boolean isDebug = false;
    public static boolean DEBUG = false;
    public static boolean enabled = false;
    public static boolean debugEnabled = false;
    public static boolean isTest = false;

    public static boolean isRelease = true;
    public static boolean IS_RELEASE = true;
    public static boolean isReleaseBuild = true;

    /** Second argument of ErrorReporter.handleException: end the app after a report (debug only). */
    public static boolean errorReportFlag = false;
    public static boolean ERROR_TAG = false;
    public static boolean errorTag = false;
    public static boolean REPORT_FLAG = false;

    /** Debug-only screens and options. */
    public static boolean keepRtmp = false;
    public static boolean showTokenDebug = false;
    public static boolean showTranslateButton = false;
    public static boolean translateDisabled = false;
    public static boolean hideDebugInfo = true;

    private DebugFlags() {
    }
}
