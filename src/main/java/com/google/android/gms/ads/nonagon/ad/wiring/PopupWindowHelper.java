/*
 * Hosts a view in a 1x1 PopupWindow shown at the top-left corner of an Activity's window, off the
 * screen, for API 19 and later. createOffscreenPopup wraps the view in a match-parent FrameLayout
 * and returns the shown popup, or null when no window is available, the Activity is destroyed, or
 * showing throws. The public context and popupWindow fields are not set by that static method.
 */
package com.google.android.gms.ads.nonagon.ad.wiring;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.google.android.gms.ads.internal.util.bd;

import javax.annotation.Nullable;

@TargetApi(19)
public final class PopupWindowHelper {
    @Nullable
    public Context context;
    @Nullable
    public PopupWindow popupWindow;

    /* 在屏幕外显示 1x1 弹窗；无可用 Activity 窗口、Activity 已销毁或显示失败时返回 null */
    public static PopupWindow createOffscreenPopup(Context context, View view) {
        Window window = null;
        if (context instanceof Activity) {
            window = ((Activity) context).getWindow();
        }
        // A non-Activity context leaves window null, so only an Activity with a decor view gets
        // past here; the Activity cast below depends on this check.
        if (window == null || window.getDecorView() == null) {
            return null;
        }
        // Activity.isDestroyed needs API 17, which the API 19 target covers.
        if (((Activity) context).isDestroyed()) {
            return null;
        }
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        frameLayout.addView(view, -1, -1);
        PopupWindow popupWindow = new PopupWindow(frameLayout, 1, 1, false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(false);
        bd.cN("Displaying the 1x1 popup off the screen.");
        try {
            // Gravity 0 with offsets -1 and -1 anchors the popup at the decor view's top-left
            // corner; any exception from showing is swallowed and reported as a null return.
            popupWindow.showAtLocation(window.getDecorView(), 0, -1, -1);
            return popupWindow;
        } catch (Exception e) {
            return null;
        }
    }
}
