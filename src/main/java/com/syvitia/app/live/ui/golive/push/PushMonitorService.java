/*
 * Runs alongside a push: started and stopped through two static helpers, it adds a one-pixel-wide,
 * non-focusable text view at the top of the screen when overlays are allowed and subscribes to
 * CallStateMonitor. onDestroy removes the view, if one was added, and the subscription.
 */
package com.syvitia.app.live.ui.golive.push;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.syvitia.app.framework.compat.ServiceCompat;
import com.syvitia.app.framework.util.permission.overlay.PermissionUtil;
import com.syvitia.app.live.cache.CallStateMonitor;
import com.syvitia.util.Logger;

/**
 * Keeps a tiny overlay window while pushing. It pauses or resumes PushRecordService as
 * CallStateMonitor reports state changes.
 */
public class PushMonitorService extends ServiceCompat {

    public static void startService(Context context) {
        startCompat(context, new Intent(context, PushMonitorService.class));
    }

    public static void stopService(Context context) {
        stopCompat(context, new Intent(context, PushMonitorService.class));
    }

    private TextView monitorView;
    private WindowManager windowManager;

    @Override
    public void onCreate() {
        super.onCreate();
        Context context = getApplicationContext();
        Logger.e("PushMonitorService", "service start");
        // Before Android M overlays need no runtime grant; from M on the view is added only if
        // Settings.canDrawOverlays passes, otherwise the service runs without it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)) {
            monitorView = new TextView(context);
            // Minimum and maximum width of 1 keep the view one pixel wide.
            monitorView.setMinWidth(1);
            monitorView.setMaxWidth(1);
            monitorView.setTypeface(null, Typeface.BOLD);
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                PermissionUtil.getFloatWindowType(context),
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
            // FLAG_NOT_FOCUSABLE keeps key input with the app beneath; the window type comes from
            // PermissionUtil for the running Android version.
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            windowManager.addView(monitorView, params);
        }

        // Registered even when no overlay was added, so pausing on calls does not depend on the
        // overlay permission.
        CallStateMonitor.getInstance().addListener(this, stateListener);
    }

    private CallStateMonitor.CallStateListener stateListener = new CallStateMonitor.CallStateListener() {
        @Override
        public void onCallState(int state) {
            // State 0 resumes pushing, states 1 and 2 pause it, and any other value is ignored.
            switch (state) {
                case 0:
                    PushRecordService.resumePush();
                    break;
                case 1:
                case 2:
                    PushRecordService.pause();
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.e("PushMonitorService", "service stop");
        // Both fields are set only in onCreate's overlay branch, so removeView runs only for a
        // view that was actually added.
        if (monitorView != null) {
            if (windowManager != null) {
                windowManager.removeView(monitorView);
                windowManager = null;
            }
            monitorView = null;
        }
        // Removed so no later call-state change reaches PushRecordService after this service ends.
        CallStateMonitor.getInstance().removeListener(stateListener);
    }
}
