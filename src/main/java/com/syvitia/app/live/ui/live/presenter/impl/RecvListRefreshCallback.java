/*
 * Handles the answer to a request that refreshes the room's list of receive resolutions. A failed
 * request shows the error for ret, reports a failed refresh to the view and, when
 * DebugFlags.debugEnabled is set, shows an extra toast. A successful one replaces the resolution
 * list and names. For the first entry whose name matches the requested one, it then appends that
 * entry's play address and stream info and reports success.
 */
package com.syvitia.app.live.ui.live.presenter.impl;

import com.syvitia.android.aidlbean.model.RecvRtmpResolution;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.live.cache.PlayerLogger;
import com.syvitia.app.live.core.api2.LiveRoomApi;
import com.syvitia.app.live.model.RevResult;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.callback.CallbackRegistry;
import com.syvitia.util.DebugFlags;

import java.util.Arrays;

final class RecvListRefreshCallback extends RequestCallback {
    final LiveRoomPresenter presenter;
    /**
     * Requested resolution name; it is stored as currRevNameLocal even when no entry matches it.
     */
    final String resolutionName;

    RecvListRefreshCallback(LiveRoomPresenter presenter, CallbackRegistry moduleManager, String resolutionName) {
        super(moduleManager);
        this.presenter = presenter;
        this.resolutionName = resolutionName;
    }

    @Override
    public final void deliver(int ret, Object mode) {
        RevResult model = (RevResult)mode;
        // With no room model, even a failure is ignored: there is no error message and no view
        // call.
        if (this.presenter.roomModel != null) {
            if (ret != 0 || model == null) {
                ErrorMessages.showError(ret);
                if (this.presenter.viewCallback != null) {
                    this.presenter.viewCallback.onRecvListRefreshed(false);
                }
                if (DebugFlags.debugEnabled) {
                    ToastUtil.showToast("debug:token超时刷新播放列表失败");
                    return;
                }
                return;
            }
            // A null list from the server leaves the room model as it was and sends no view
            // callback.
            if (model.revenalist != null) {
                this.presenter.roomModel.revenalist.clear();
                this.presenter.roomModel.revenalist.addAll(Arrays.asList(model.revenalist));
                this.presenter.roomModel.currRevName = model.curRevName;
                this.presenter.roomModel.currRevNameLocal = this.resolutionName;
                // Runs after the list and the current names are replaced, so the model it receives
                // already holds the new entries.
                LiveRoomApi.initResolutionDesc(this.presenter.getAppContext(), this.presenter.roomModel);
                int play_type;
                for (RecvRtmpResolution revenalist : this.presenter.roomModel.revenalist) {
                    if (revenalist.pcResolutionName != null && revenalist.pcResolutionName.equalsIgnoreCase(this.resolutionName)) {
                        // Example: with olstatus 1 the log line reads TYPE:0, and any other
                        // olstatus gives TYPE:1.
                        play_type = 1;
                        if (this.presenter.roomModel.olstatus == 1) {
                            play_type = 0;
                        }
                        PlayerLogger.getInstance().d("LCPP", "{PLAYING_URL} URL:\"" + revenalist.pcApphls + "\" TYPE:" + play_type + " ACTION:1");
                        // Entries are appended rather than replaced, so rtmp and streamInfo each
                        // gain one entry per successful match.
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
}
