/*
 * Checks LibJavaCallC.isLogined on the main thread, once at the start and then every
 * pollIntervalMs. A true result calls onLoggedIn; after maxRetries failed checks, onLoginTimeout
 * is called instead. Either outcome ends the polling. setListener starts it.
 */
package com.syvitia.app.framework.util;

import android.os.Handler;
import android.os.Looper;

import com.syvitia.android.im.aidl.LibJavaCallC;

public final class LoginPoller {
    int maxRetries;
    int retryCount;
    LoginListener listener;
    Handler mHandler = new Handler(Looper.getMainLooper());
    long pollIntervalMs = 1000L;
    

    Runnable pollTask = new Runnable() {
        @Override
        public final void run() {
            // Clearing pending copies first keeps a single poll chain.
            mHandler.removeCallbacks(pollTask);
            if (!LibJavaCallC.isLogined()) {
                retryCount++;
                // With maxRetries at 5 and a one-second interval, the timeout fires on the fifth
                // failed check, at 0, 1, 2, 3 and 4 s.
                if (retryCount >= maxRetries) {
                    if (listener != null) {
                        listener.onLoginTimeout();
                    }
                    return;
                }
                mHandler.postDelayed(pollTask, pollIntervalMs);
                return;
            }
            if (listener != null) {
                listener.onLoggedIn();
            }
        }
    };

    public LoginPoller(long pollInterval, int maxRetries) {
    	pollIntervalMs = pollInterval;
        this.maxRetries = maxRetries;
    }

    public final void setListener(LoginListener listener) {
        this.listener = listener;
        // retryCount is not reset, so a later setListener continues counting from earlier
        // failures.
        mHandler.removeCallbacks(pollTask);
        mHandler.post(pollTask);
    }

    public interface LoginListener {
        void onLoginTimeout();
        void onLoggedIn();
    }
}
