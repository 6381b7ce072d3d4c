/*
 * Request callback bound to a CallbackRegistry; on delivery it ignores the request id and result
 * and refreshes the live controls of the detail bottom fragment, when that fragment exists.
 */
package com.syvitia.app.live.ui.live;

import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.callback.CallbackRegistry;

final class RefreshControlsCallback extends RequestCallback {
    final LiveCenterProfileListener listener;

    RefreshControlsCallback(final LiveCenterProfileListener listener, final CallbackRegistry registry) {
        super(registry);
        this.listener = listener;
    }

    @Override
    public final void deliver(final int requestId, final Object result) {
        if (listener.fragment.detailBottomFragment != null) {
            listener.fragment.detailBottomFragment.refreshLiveControls();
        }
    }
}
