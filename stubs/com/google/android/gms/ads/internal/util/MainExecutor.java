// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): the executor
// that runs tasks on the app's main thread.
package com.google.android.gms.ads.internal.util;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.internal.util.concurrent.ListeningExecutorService;

import java.util.concurrent.Executor;

public class MainExecutor {
    private static final Executor MAIN_THREAD = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            if (Looper.myLooper() == Looper.getMainLooper()) command.run();
            else handler.post(command);
        }
    };
    public static final ListeningExecutorService mainExecutor = new ListeningExecutorService(MAIN_THREAD);
    public static final ListeningExecutorService mainListeningExecutor = mainExecutor;
}
