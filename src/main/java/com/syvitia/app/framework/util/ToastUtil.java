/*
 * Shows toasts from any thread by storing the text in a static field and sending a message, whose
 * what is the duration, to a main-looper Handler that builds and shows the toast. setContext must
 * be called first, and suppressToasts blocks new toasts until resumeToasts is called.
 */
package com.syvitia.app.framework.util;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.syvitia.app.framework.compat.CompatToast;
import com.syvitia.util.DebugFlags;
import com.syvitia.util.Logger;
import com.pocketsocial.streamcraft.R;

public final class ToastUtil {

    private static Context context;
    private static String message;
    private static Toast toast;
    private static volatile boolean toastSuppressed;

    private static volatile Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Blank text or the literal "null" is dropped. Because message is one shared field,
            // two calls made before this runs both show the later text.
            if (message == null || TextUtils.isEmpty(message.trim()) || "null".equals(message)) {
                return;
            }

            final int duration = msg.what;

            // The previous toast is cancelled first, so only the newest one stays visible.
            if (null != toast) {
                toast.cancel();
            }

            if (context == null) {
                return;
            }

            if (DebugFlags.isDebug) {
                Logger.e("ToastUtil: " + message);
            }

            if (!toastSuppressed) {
                toast = makeToast(context, message, duration);
                toast.show();
            }
        }

    };

    /**
     * Clears the static reference after hiding the toast, so the next show builds a new one.
     */
    private static Runnable cancelToastTask = new Runnable() {

        @Override
        public final void run() {
            if (toast != null) {
                toast.cancel();
                toast = null;
            }
        }

    };

    public static void setContext(Context ctx) {
        context = ctx;
    }

    private static void displayToast(String text, int duration) {
        // Removing the earlier cancel task gives each new toast a full 5 seconds before
        // cancelToastTask hides it.
        handler.removeCallbacks(cancelToastTask);
        message = text;
        handler.sendEmptyMessage(duration);
        handler.postDelayed(cancelToastTask, 5000);
    }

    public static void showNetworkError() {
        showToastRes(R.string.common_txt_neterror, Toast.LENGTH_SHORT);
    }

    private static Toast makeToast(Context context, String text, int duration) {
        final Toast result;
        /* Android 7.1 上通过CompatToast创建Toast */
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            CompatToast view = new CompatToast(context);
            result = Toast.makeText(view, text, duration);
            view.view = result;
        } else {
            result = Toast.makeText(context, text, duration);
        }
        return result;
    }

    public static void suppressToasts() {
        toastSuppressed = true;
        cancelCurrentToast();
    }

    public static void cancelCurrentToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    public static void resumeToasts() {
        toastSuppressed = false;
    }

    public static void showToastRes(int resId, int duration) {
        // Without a context the resource string cannot be resolved, so nothing is shown.
        if (context != null) {
            displayToast(context.getString(resId), duration);
        }
    }

    public static void showToast(String text) {
        displayToast(text, Toast.LENGTH_SHORT);
    }

    public static void showToastRes(int resId) {
        showToastRes(resId, Toast.LENGTH_SHORT);
    }

    public static void showToastWithDuration(String text, int duration) {
        displayToast(text, duration);
    }

}
