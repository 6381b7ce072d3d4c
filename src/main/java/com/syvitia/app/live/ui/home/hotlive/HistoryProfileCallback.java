/*
 * Handles the history video profile fetched for a hot room that is not live. It searches the
 * resolution list for the entry whose name equals the default resolution name. It then makes that
 * entry's HLS and streamcraft addresses the only items in the presenter's two URL lists. The first
 * match wins, and the method returns right after it.
 */
package com.syvitia.app.live.ui.home.hotlive;

import com.syvitia.android.aidlbean.model.RecvRtmpResolution;
import com.syvitia.android.aidlbean.response.GetHistoryVideoProfileResponse;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.callback.CallbackRegistry;

final class HistoryProfileCallback extends RequestCallback {
    final LiveHomeHotPresenter presenter;

    HistoryProfileCallback(LiveHomeHotPresenter presenter, CallbackRegistry callbackRegistry) {
        super(callbackRegistry);
        this.presenter = presenter;
    }

    @Override
    public void deliver(int rc, Object o) {
        GetHistoryVideoProfileResponse response = (GetHistoryVideoProfileResponse) o;
        if (rc == 0 && response != null) {
            if (response.tVideoInfo != null) {
                if (response.tVideoInfo.ptRecvRtmpResolutionList != null) {
                    for (RecvRtmpResolution item : response.tVideoInfo.ptRecvRtmpResolutionList) {
                        if (item.pcResolutionName.equals(response.tVideoInfo.pcDefaultRecvRtmpResolution)) {
                            // Clearing both lists before adding keeps them paired, with one
                            // address each at index 0.
                            presenter.hlsUrls.clear();
                            presenter.streamcraftUrls.clear();
                            presenter.hlsUrls.add(item.pcApphls);
                            presenter.streamcraftUrls.add(item.pcStreamcraftInfo);
                            return;
                        }
                    }
                }
                if (presenter.view != null) {
                }
            }
        }
    }
}
