/*
 * Forwards a configure answer to the wrapped callback first. Then, on success with a response, it
 * queues a ConfigCheckTask on the bolts background executor to cache the answer and preload ads.
 */
package com.syvitia.app.live.core.api2;

import com.syvitia.android.aidlbean.response.GetCommConfigureResponse;
import com.syvitia.im.core.api.callback.SimpleApiCallback;
import com.syvitia.im.core.listeners.RequestCallback;

import java.lang.ref.WeakReference;

import bolts.Task;

public final class ConfigFetchCallback extends SimpleApiCallback<GetCommConfigureResponse> {
    final CommConfigModule module;
    /**
     * Held weakly so the queued task does not keep the activity reachable.
     */
    final WeakReference activityRef;

    public ConfigFetchCallback(CommConfigModule module, RequestCallback requestCallback, WeakReference activity) {
        super(requestCallback);
        this.module = module;
        activityRef = activity;
    }

    @Override
    public final void onResult(int code, String msg, int cmdId, GetCommConfigureResponse resp) {
        super.onResult(code, msg, cmdId, resp);
        if (code == 0 && resp != null) {
            Task.call(new ConfigCheckTask(this, resp, activityRef), Task.BACKGROUND_EXECUTOR);
        }
    }
}
