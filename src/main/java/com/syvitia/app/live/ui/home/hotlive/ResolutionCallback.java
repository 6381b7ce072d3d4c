/*
 * Handles the play-address lookup for a live hot room. It scans the returned resolutions for the
 * one named by curRevName. It then appends that resolution's HLS and streamcraft addresses to the
 * presenter's URL lists. Only the first match is taken, and a failed or empty result adds nothing.
 */
package com.syvitia.app.live.ui.home.hotlive;

import com.syvitia.android.aidlbean.model.RecvRtmpResolution;
import com.syvitia.app.live.model.RevResult;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.callback.CallbackRegistry;

final class ResolutionCallback extends RequestCallback {
    final LiveHomeHotPresenter presenter;

    ResolutionCallback(LiveHomeHotPresenter presenter, CallbackRegistry callbackRegistry) {
        super(callbackRegistry);
        this.presenter = presenter;
    }

    @Override
    public void deliver(int rc, Object o) {
        RevResult result = (RevResult) o;
        if (rc == 0 && result != null) {
            if (result.revenalist != null && result.revenalist.length > 0 && result.curRevName != null) {
                for (RecvRtmpResolution res : result.revenalist) {
                    // Appends rather than replaces, relying on RefreshCallback having cleared both
                    // lists before it sent the request.
                    if (result.curRevName.equals(res.pcResolutionName)) {
                        presenter.hlsUrls.add(res.pcApphls);
                        presenter.streamcraftUrls.add(res.pcStreamcraftInfo);
                        break;
                    }
                }

                if (presenter.hlsUrls.size() > 0) {
                    return;
                }
            }
        }
    }
}
