package com.syvitia.app.live.ui.live.dialog;

import com.syvitia.android.aidlbean.model.LiveSubscribeInfo;

/**
 * Holds only the callback fired when a subscription purchase is confirmed.
 */
public final class LiveSubscribeDialog {
    public interface SubscribeCallback {
        void onConfirm(LiveSubscribeInfo item, boolean follow);
    }
}
