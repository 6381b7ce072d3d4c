/*
 * Keeps one floating video window over other content: show creates a FloatVideoView and adds it to
 * the window manager, bindLiveRoom hands it a room and a player, and hide stops playback, removes
 * the view and clears the static reference. All state lives in the static floatView field, so show
 * does nothing while a view exists and the other calls do nothing until show has succeeded. Both
 * show and hide first resolve an activity context and return quietly if there is none.
 */
package com.syvitia.app.live.ui.widget.floatwindow;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.syvitia.app.framework.util.permission.overlay.PermissionUtil;
import com.syvitia.app.live.core.model.LiveRoomModel;
import com.syvitia.app.live.ui.widget.videoview.IjkVideoView;
import com.syvitia.util.ActivityContextUtil;
import com.syvitia.util.DisplayUtil;

public final class FloatWindowManager {

    /**
     * Null whenever no floating window is attached; isShowing reports exactly this, while
     * isVisible also checks the view's visibility.
     */
    public static FloatVideoView floatView;

    public static void show(Context context) {
        Context activity = ActivityContextUtil.getActivityContext(context);
        if (activity == null) {
            return;
        }
        if (floatView == null) {
            WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                floatView = new FloatVideoView(activity);
                WindowManager.LayoutParams layoutParams = createLayoutParams(activity);
                windowManager.addView(floatView, layoutParams);
            }
        }
    }

    /**
     * Anchors the window at the top left and then offsets it; the integer division runs first, so
     * on a 1080 by 1920 portrait screen x is 1080/5 = 216 times 4 = 864 and y is 1920/4 = 480. The
     * flags keep the window from taking focus or catching touches outside it.
     */
    private static WindowManager.LayoutParams createLayoutParams(Context context) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        int screenWidth = DisplayUtil.getScreenWidth();
        int screenHeight = DisplayUtil.getScreenHeight();
        params.type = PermissionUtil.getFloatWindowType(context);
        params.format = PixelFormat.RGBA_8888;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.width = FloatVideoView.homeWidth;
        params.height = FloatVideoView.homeHeight;
        params.x = screenWidth / 5 * 4;
        params.y = screenHeight / 4;
        int orientation = context.getResources().getConfiguration().orientation;
        if (orientation != Configuration.ORIENTATION_PORTRAIT) {
            // In any orientation other than portrait, x is screenHeight minus the window width and
            // y is half of screenWidth minus the window height; for example, 1920 - 300 = 1620 for
            // a window 300 pixels wide.
            params.x = screenHeight - params.width;
            params.y = screenWidth / 2 - params.height;
        }
        return params;
    }

    public static void bindLiveRoom(LiveRoomModel liveRoomModel, int rotate, IjkVideoView videoView) {
        if (floatView != null) {
            floatView.bindVideo(liveRoomModel, rotate, videoView);
        }
    }

    public static void makeVisible(boolean isResch) {
        if (floatView != null) {
            floatView.setVisibility(View.VISIBLE);
        }
    }

    public static boolean isVisible() {
        return floatView != null && floatView.getVisibility() == View.VISIBLE;
    }

    public static void hide(Context context) {
        Context activity = ActivityContextUtil.getActivityContext(context);
        if (activity == null || floatView == null) {
            return;
        }
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            try {
                floatView.setVisibility(View.GONE);
                floatView.stopPlaybackTasks();
                floatView.clearCache();
                windowManager.removeView(floatView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared even when removal threw, so a later show builds a fresh window; it stays set
            // only when no window manager was found.
            floatView = null;
        }
    }

    public static boolean isShowing() {
        return floatView != null;
    }
}
