/*
 * Colours or clears the status bar depending on API level. From API 21 it sets the window's status
 * bar colour directly. On API 19 and 20 it makes the bar translucent and puts a coloured view of
 * the status bar's height, found again by a fixed id, into the view tree, so later calls reuse it.
 * Content children are then set to fit system windows so they start below that view. Below API 19
 * the status bar methods change nothing, and the boolean ones return false.
 */
package com.syvitia.app.framework.util.statusbar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.pocketsocial.streamcraft.R;

public final class StatusBarUtils {

    /**
     * Ids used to find views this class added before, so repeated calls reuse one view per window.
     */
    public static final int translucentViewId = R.id.statusbarutil_translucent_view;
    public static final int fakeStatusBarViewId = R.id.statusbarutil_fake_status_bar_view;

    public static void setBackgroundAlpha(View view, float alpha) {
        if (view != null) {
            Drawable background = view.getBackground();
            if (background != null) {
                // mutate() gives this view its own drawable state, so changing alpha does not also
                // change other views that share the drawable.
                background = background.mutate();
                // Alpha is clamped to 0..1 and then scaled to 0..255; for example, 0.5 gives
                // Math.round(127.5) = 128.
                if (alpha > 1.0f) {
                    alpha = 1.0f;
                } else if (alpha < 0.0f) {
                    alpha = 0.0f;
                }
                background.setAlpha(Math.round(alpha * 255));
            }
        }
    }

    public static void setStatusBarColor(Context context, Window window, int statusColor, int alpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The status bar colour shows only when the window draws system bar backgrounds and
            // the translucent status flag is cleared.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(statusColor);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // API 19 and 20 cannot colour the bar, so the bar is made translucent and a view
            // behind it supplies the colour.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup decorView = (ViewGroup) window.getDecorView();
            View fakeStatusBarView = decorView.findViewById(fakeStatusBarViewId);
            if (fakeStatusBarView != null) {
                // A view set to GONE is shown again before being recoloured.
                if (fakeStatusBarView.getVisibility() == View.GONE) {
                    fakeStatusBarView.setVisibility(View.VISIBLE);
                }
                fakeStatusBarView.setBackgroundColor(statusColor);
            } else {
                decorView.addView(createStatusBarView(context, statusColor));
            }
            // Without this, content would be drawn under the translucent bar and the added view.
            fitChildrenToWindow(window);
        }
    }

    public static boolean setTranslucentStatusBar(Activity activity, int statusColor, View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTransparentForWindow(activity.getWindow());
            // This is the content view (android.R.id.content), not the window's decor view; the
            // transparent view is added to it.
            ViewGroup decorView = (ViewGroup) activity.findViewById(android.R.id.content);
            View translucentView = decorView.findViewById(translucentViewId);
            if (translucentView != null) {
                if (translucentView.getVisibility() == View.GONE) {
                    translucentView.setVisibility(View.VISIBLE);
                }
                // Color.argb(0, 0, 0, 0) is fully transparent, so the view only takes up the
                // status bar's height.
                translucentView.setBackgroundColor(Color.argb(0, 0, 0, 0));
            } else {
                decorView.addView(createTranslucentStatusBarView(activity, Color.argb(0, 0, 0, 0)));
            }
            // true means the window was changed, which happens on API 19 and up.
            return true;
        }
        return false;
    }

    private static void setTransparentForWindow(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.TRANSPARENT);
            // LAYOUT_FULLSCREEN together with LAYOUT_STABLE lets content lay out behind the now
            // transparent status bar.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    private static void fitChildrenToWindow(Window window) {
        ViewGroup view = (ViewGroup) window.getDecorView().findViewById(android.R.id.content);
        // Only direct ViewGroup children of the content view are changed; plain views are skipped.
        if (view != null && view.getChildCount() > 0) {
            int count = view.getChildCount();
            for (int i = 0; i < count; i++) {
                View childView = view.getChildAt(i);
                if (childView instanceof ViewGroup) {
                    // fitsSystemWindows pads the child by the status bar inset, and clipToPadding
                    // keeps its drawing inside that padding.
                    childView.setFitsSystemWindows(true);
                    ((ViewGroup) childView).setClipToPadding(true);
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static View createTranslucentStatusBarView(Activity activity, int statusBarAlpha) {
        View mStatusBarView = new View(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getStatusBarHeight(activity));
        mStatusBarView.setLayoutParams(params);
        // statusBarAlpha is used as the alpha (0-255) of black; the caller shown passes 0, so the
        // view is transparent.
        mStatusBarView.setBackgroundColor(Color.argb(statusBarAlpha, 0, 0, 0));
        mStatusBarView.setId(translucentViewId);
        return mStatusBarView;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static View createStatusBarView(Context context, int color) {
        View mStatusBarView = new View(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getStatusBarHeight(context));
        mStatusBarView.setLayoutParams(params);
        mStatusBarView.setBackgroundColor(color);
        mStatusBarView.setId(fakeStatusBarViewId);
        return mStatusBarView;
    }

    private static int getStatusBarHeight(Context context) {
        int result = 0;
        Resources res = context.getResources();
        // Reads the platform's status_bar_height dimension; if the lookup fails, 0 is returned and
        // the added view has zero height.
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = res.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static boolean setSystemUiFlags(Activity activity, int systemUiVisibility) {
        // The flags are applied only on API 21 and up; the return value tells the caller whether
        // they were applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);
            return true;
        } else {
            return false;
        }
    }
}
