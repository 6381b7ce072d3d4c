package com.syvitia.app.live.ui.golive.presenter;

import com.syvitia.app.live.core.LiveModule;
import com.syvitia.libstatistics.StatisticsAgent;

/**
 * Callback of the floating gift notice window (flowTipView) shown while the anchor is away from
 * the push screen. Closing it turns gift notices off; thanking starts the chain that sends the
 * anchor's thanks sticker to the gift sender (ResolveUserCallback, StickerInfoListener,
 * StickerSendCallback).
 */
final class FloatMessageHandler implements com.syvitia.app.live.ui.golive.FloatMessageWindow.FloatMessageCallback {
    final GoLivePresenter presenter;

    FloatMessageHandler(GoLivePresenter p) {
        presenter = p;
    }

    @Override
    public final void onClose() {
        StatisticsAgent.getInstance().onEvent("08010405");
        // Closing also turns gift notices off in the room settings, not just on the view.
        LiveModule.getInstance().getLiveSettings().setShowGiftNotice(false);
        if (presenter.flowTipView != null) {
            presenter.flowTipView.dismiss();
        }
    }

    @Override
    public final void onThank() {
        if (presenter.flowTipView == null) {
            return;
        }
        // The sender's id and name were set on the window with the notice; they are read before
        // it is dismissed and start the sticker lookup.
        long userId = presenter.flowTipView.userId;
        String nickname = presenter.flowTipView.userName;
        presenter.flowTipView.dismiss();
        LiveModule.getInstance().getStateModule().resolveUser(userId,
                new ResolveUserCallback(this, presenter.getDelegateHelper(), userId, nickname));
    }
}
