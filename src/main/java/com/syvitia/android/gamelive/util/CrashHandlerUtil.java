/*
 * Provides two static crash helpers. One clears ActivityManager's static mContext field on Samsung
 * devices when it refers to the given activity. The other installs DelegatingExceptionHandler as
 * the process-wide default handler, and that handler calls isGoogleServicesCrash to decide which
 * exceptions reach the previous handler.
 */
package com.syvitia.android.gamelive.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.syvitia.util.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Installs a global uncaught exception handler and works around a Samsung activity leak.
 */
public final class CrashHandlerUtil {

    /**
     * Computed once when the class loads; below Ice Cream Sandwich it is always false.
     */
    private static final boolean isSamsung = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ?
            "samsung".equalsIgnoreCase(Build.MANUFACTURER) : false;

    public static void fixSamsungActivityLeak(Activity activity) {
        if (isSamsung) {
            try {
                ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
                if (am != null) {
                    Field contextField = am.getClass().getDeclaredField("mContext");
                    // OR-ing in STATIC leaves the modifiers unchanged only when the field is
                    // already static, so get(null) and set(null, null) run only on a static field.
                    if ((contextField.getModifiers() | Modifier.STATIC) == contextField.getModifiers()) {
                        contextField.setAccessible(true);
                        Object ams = contextField.get(null);
                        // The field is cleared only when it refers to this exact activity, and is
                        // left alone otherwise.
                        if (ams == activity) {
                            contextField.set(null, null);
                        }
                    }
                }
            } catch (NoSuchFieldException ex) {
                // Both catches log and return without rethrowing, so callers never see a
                // reflection failure.
                Logger.e("Samsung activity leak fix has to be removed as ActivityManager field has changed");
            } catch (IllegalAccessException ex) {
                Logger.e("Samsung activity leak fix did not work, probably activity has leaked");
            }
        }
    }

    public static void installCrashHandler() {
        // The previous default handler is captured before replacement so the new handler can
        // delegate to it; a second call wraps the first wrapper.
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new DelegatingExceptionHandler(defaultHandler));
    }

    static boolean isGoogleServicesCrash(Thread t, Throwable e) {
        if (e == null || t.getId() == 1) { // only background threads are checked
            return false;
        }

        try {
            // A null message throws NullPointerException here, which the Throwable catch below
            // absorbs, so the method returns false.
            if (e.getMessage().contains("Results have already been set")) {
                StackTraceElement[] stackTrace = e.getStackTrace();
                if (stackTrace == null) {
                    return false;
                }
                // Returns true at the first frame whose text mentions the com.google.android.gms
                // package.
                for (StackTraceElement frame : stackTrace) {
                    if (frame.toString().contains("com.google.android.gms")) {
                        return true;
                    }
                }
            }
        } catch (Throwable t2) {
            t2.printStackTrace();
        }

        return false;
    }
}
