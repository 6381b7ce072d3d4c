package com.syvitia.app.live.ui.golive.presenter;

import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.ui.golive.FloatMessageWindow;
import com.syvitia.libstatistics.StatisticsAgent;

final class FloatMessageHandler implements FloatMessageWindow.FloatMessageCallback {
    final GoLivePresenter presenter;

    FloatMessageHandler(GoLivePresenter p) {
        presenter = p;
    }

    @Override
    public final void onCancel() {
        StatisticsAgent.getInstance().onEvent("08010405");
        // Cancelling also turns tips off in the room module, not just on the view.
        LiveModule.getInstance().getRoomModule().setTipEnabled(false);
        presenter.flowTipView.cancel();
    }

    @Override
    public final void onConfirm() {
        // userId and nickname are read after confirm(), so confirm must leave them set. They start
        // the resolve, sticker and audience chain.
        presenter.flowTipView.confirm();
        long userId = presenter.flowTipView.userId;
        String nickname = presenter.flowTipView.nickname;
        LiveModule.getInstance().getBaseModule().resolveUser(userId, new ResolveUserCallback(this, presenter.getDelegateHelper(), nickname));
    }
}
