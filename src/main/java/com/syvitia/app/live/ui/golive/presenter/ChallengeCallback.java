/*
 * Forwards the result of a RelateChallengeResp request to the presenter's live view as a room
 * event, with the same result code whether or not a challenge id came back.
 */
package com.syvitia.app.live.ui.golive.presenter;

import android.text.TextUtils;

import com.syvitia.android.aidlbean.response.RelateChallengeResp;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.callback.CallbackRegistry;

public final class ChallengeCallback extends RequestCallback {
    final GoLivePresenter presenter;

    public ChallengeCallback(GoLivePresenter p, CallbackRegistry c) {
        super(c);
        presenter = p;
    }

    @Override
    public final void deliver(int code, Object response) {
        RelateChallengeResp resp = (RelateChallengeResp) response;
        // A null response or an empty llChallengeId still notifies the view, but with an empty id,
        // so the view can only tell the cases apart by that id; nothing is sent while liveView is
        // null.
        if (resp != null && !TextUtils.isEmpty(resp.llChallengeId)) {
            if (presenter.liveView != null) {
                presenter.liveView.onRoomEvent(code, resp.llChallengeId);
            }
        } else if (presenter.liveView != null) {
            presenter.liveView.onRoomEvent(code, "");
        }
    }
}
