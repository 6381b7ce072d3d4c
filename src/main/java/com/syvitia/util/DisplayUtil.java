/*
 * Converts between dp, sp and pixels and reports screen sizes. Most figures come from
 * getDisplayMetrics, which reads the context that ActivityContextUtil stored or found, so width
 * and height follow the current orientation. The real height and the status bar height are looked
 * up separately, through the window manager and the system resources.
 */
package com.syvitia.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

/**
 * Screen sizes and unit conversion, from the application's display metrics (the system ones
 * before the application is known).
 */
public final class DisplayUtil {

    private DisplayUtil() {
    }

    public static DisplayMetrics getDisplayMetrics() {
        Context context = ActivityContextUtil.appContext();
        Resources resources = context != null ? context.getResources() : Resources.getSystem();
        return resources.getDisplayMetrics();
    }

    /**
     * Adding 0.5 before the int cast rounds non-negative values to the nearest pixel: 10 dp at
     * density 2.75 is 27.5, and 27.5 + 0.5 casts to 28.
     */
    public static int dp2px(float dp) {
        return (int) (dp * getDisplayMetrics().density + 0.5f);
    }

    /**
     * Uses the same rounding: 28 px at density 2.75 is about 10.18, and adding 0.5 still casts to
     * 10.
     */
    public static int px2dp(float px) {
        return (int) (px / getDisplayMetrics().density + 0.5f);
    }

    /**
     * Uses the metrics of the given resources, so their font scale applies, and returns an
     * unrounded float.
     */
    public static float sp2px(Resources resources, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, resources.getDisplayMetrics());
    }

    public static int getScreenWidth() {
        return getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return getDisplayMetrics().heightPixels;
    }

    public static int getDisplayWidth() {
        return getScreenWidth();
    }

    public static int getContainerWidth() {
        return getScreenWidth();
    }

    /** The shorter side of the screen, whatever the orientation. */
    public static int getScreenBaseSize() {
        DisplayMetrics metrics = getDisplayMetrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    /** "width*height" in pixels. */
    public static String getScreenSize() {
        DisplayMetrics metrics = getDisplayMetrics();
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    /** Full height of the display, system bars included. */
    @SuppressWarnings("deprecation")
    public static int getRealScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            // Without a window manager, returns the application metrics height, which may leave
            // out the system bars.
            return getScreenHeight();
        }
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    public static int getStatusBarHeight() {
        Resources system = Resources.getSystem();
        // The platform dimen is looked up by name; an id of 0 means it was not found, and 0 is
        // returned instead of a lookup failing.
        int id = system.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? system.getDimensionPixelSize(id) : 0;
    }
}
