/*
 * Handles the answer to a history video profile request for a LiveRoomPresenter. On failure it
 * shows the error for ret and tells the view that the receive list refresh failed. On success it
 * replaces the room's resolution list and records both the server default and the requested
 * resolution name. It then takes the first entry matching the requested name, appends that entry's
 * play address and stream info to the room model, and reports success.
 */
package com.syvitia.app.live.ui.live.presenter.impl;

import com.syvitia.android.aidlbean.model.RecvRtmpResolution;
import com.syvitia.android.aidlbean.response.GetHistoryVideoProfileResponse;
import com.syvitia.app.framework.util.LocalLogManager;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.live.core.api2.LiveRoomApi;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.callback.CallbackRegistry;

import java.util.Arrays;

final class HistoryProfileCallback extends RequestCallback {
    /**
     * Presenter whose room model and view callback are updated in place.
     */
    final LiveRoomPresenter presenter;
    /**
     * Resolution the caller asked for, compared case-insensitively with each entry's name.
     */
    final String resolutionName;

    HistoryProfileCallback(LiveRoomPresenter presenter, CallbackRegistry moduleManager, String resolutionName) {
        super(moduleManager);
        this.presenter = presenter;
        this.resolutionName = resolutionName;
    }

    @Override
    public final void deliver(int ret, Object mode) {
        GetHistoryVideoProfileResponse r = (GetHistoryVideoProfileResponse)mode;
        // A response without video info counts as a failure, just like a non-zero ret.
        if (ret != 0 || r == null || r.tVideoInfo == null) {
            ErrorMessages.showError(ret);
            if (this.presenter.viewCallback != null) {
                this.presenter.viewCallback.onRecvListRefreshed(false);
                return;
            }
            return;
        }
        // When the list is null, nothing in the room model changes and the view hears nothing.
        if (r.tVideoInfo.ptRecvRtmpResolutionList != null) {
            this.presenter.roomModel.revenalist.clear();
            this.presenter.roomModel.revenalist.addAll(Arrays.asList(r.tVideoInfo.ptRecvRtmpResolutionList));
            this.presenter.roomModel.currRevName = r.tVideoInfo.pcDefaultRecvRtmpResolution;
            this.presenter.roomModel.currRevNameLocal = this.resolutionName;
            LiveRoomApi.initResolutionDesc(this.presenter.getAppContext(), this.presenter.roomModel);
            // Only the first matching entry is used; if none matches, the list and names are still
            // replaced, but rtmp is untouched and no success is reported.
            for (RecvRtmpResolution revenalist : this.presenter.roomModel.revenalist) {
                if (revenalist.pcResolutionName != null && revenalist.pcResolutionName.equalsIgnoreCase(this.resolutionName)) {
                    int play_type;
                    play_type = 1;
                    // The logged play type is 0 when olstatus equals 1, and 1 for any other value.
                    if (this.presenter.roomModel.olstatus == 1) {
                        play_type = 0;
                    }
                    LocalLogManager.getInstance().d("LCPP", "{PLAYING_URL} URL:\"" + revenalist.pcApphls + "\" TYPE:" + play_type + " ACTION:1");
                    this.presenter.roomModel.rtmp.add(revenalist.pcApphls);
                    this.presenter.roomModel.streamInfo.add(revenalist.pcStreamcraftInfo);
                    this.presenter.roomModel.currRevNameLocal = this.resolutionName;
                    if (this.presenter.viewCallback != null) {
                        this.presenter.viewCallback.onRecvListRefreshed(true);
                    }
                    break;
                }
            }
        }
    }
}
