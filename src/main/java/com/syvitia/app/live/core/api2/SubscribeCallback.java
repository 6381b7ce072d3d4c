/*
 * Callback for the subscribe-anchor reply that notifies listeners through the owning API's
 * dispatch before the SimpleApiCallback delivers the reply to the caller.
 */
package com.syvitia.app.live.core.api2;

import com.syvitia.android.aidlbean.response.SubscribeAnchorResponse;
import com.syvitia.app.live.core.listener.LiveCallback;
import com.syvitia.im.core.api.callback.SimpleApiCallback;
import com.syvitia.im.core.listeners.ContactDelegate;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.task.EntityTask;

public final class SubscribeCallback extends SimpleApiCallback<SubscribeAnchorResponse> {
    final LiveRoomApi api;
    public SubscribeCallback(LiveRoomApi api, RequestCallback<SubscribeAnchorResponse> callback) {
        super(callback);
        this.api = api;
    }

    @Override
    public void onResult(final int errCode, String errMsg, int cmdId, SubscribeAnchorResponse response) {
        // On success, listeners are told onLiveStateChanged(false) before the reply goes on to super.
        // Error replies notify no listener.
        if (errCode == 0 && response != null) {
            // The task casts each delegate it is handed to LiveCallback, so a delegate of any
            // other type makes handleItem throw ClassCastException. The notification is queued
            // before super.onResult runs.
            api.dispatch(new EntityTask() {
                @Override
                public void handleItem(ContactDelegate callbackObj)
                        throws Exception {
                    ((LiveCallback) callbackObj).onLiveStateChanged(false);
                }
            });
        }
        super.onResult(errCode, errMsg, cmdId, response);
    }
}
