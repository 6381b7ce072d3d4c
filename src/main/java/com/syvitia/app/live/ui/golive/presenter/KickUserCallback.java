/*
 * Handles the result of a kick-out request for one audience member. On success it sets the
 * member's kickTime to -1 and calls removeKickOut for that user on the room API. The outcome is
 * reported on the go-live assist float window when it is showing, or as a toast otherwise.
 */
package com.syvitia.app.live.ui.golive.presenter;

import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.model.RoomAudienceModel;
import com.syvitia.app.live.ui.widget.floatwindow.goliveassist.GoLiveFloatManager;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.callback.CallbackRegistry;
import com.pocketsocial.streamcraft.R;

public final class KickUserCallback extends RequestCallback {
    final GoLivePresenter presenter;
    final RoomAudienceModel audience;

    public KickUserCallback(GoLivePresenter p, CallbackRegistry c, RoomAudienceModel model) {
        super(c);
        presenter = p;
        audience = model;
    }

    @Override
    public final void deliver(int code, Object response) {
        // While the assist window is showing, feedback goes to it through updateCount instead of a
        // toast; the state changes on success are the same in both branches.
        if (GoLiveFloatManager.getInstance().isAssistShowing()) {
            if (code == 0) {
                audience.kickTime = -1L;
                LiveModule.getInstance().getLiveRoomApi().removeKickOut(audience.userid);
                GoLiveFloatManager.getInstance().updateCount(R.string.msg_operated_succ);
            } else {
                GoLiveFloatManager.getInstance().updateCount(R.string.sc_livenotice_txt_operating_failure);
            }
        } else if (code == 0) {
            audience.kickTime = -1L;
            LiveModule.getInstance().getLiveRoomApi().removeKickOut(audience.userid);
            ToastUtil.showToastRes(R.string.msg_operated_succ);
        } else {
            ToastUtil.showToastRes(R.string.sc_livenotice_txt_operating_failure);
        }
    }
}
