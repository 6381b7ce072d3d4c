/*
 * Holds the one floating camera view in a static field and tears it down. It releases the view's
 * camera first, then detaches the view from the window manager, logging any removal error, and
 * finally clears the field.
 */
package com.syvitia.app.live.ui.widget.floatwindow;

import android.content.Context;
import android.view.WindowManager;

public final class FloatCameraManager {
    public static FloatCameraView currentView;

    public static void removeFloatView(Context context) {
        if (context == null) {
            return;
        }
        if (currentView != null) {
            currentView.releaseCamera();
            try {
                WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                if (windowManager != null) {
                    windowManager.removeView(currentView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            currentView = null;
        }
    }
}
