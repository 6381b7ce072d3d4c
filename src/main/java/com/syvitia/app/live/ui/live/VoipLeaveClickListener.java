/*
 * Reject button for a VoIP invitation: logs a statistics event, dismisses the dialog, then has the
 * presenter, cast to LiveChatView, reject the given room.
 */
package com.syvitia.app.live.ui.live;

import android.content.DialogInterface;

import com.syvitia.android.aidlbean.model.VoipRoomInfo;
import com.syvitia.app.live.ui.live.presenter.LiveChatView;

final class VoipLeaveClickListener implements DialogInterface.OnClickListener {
    final LiveCenterProfileListener listener;
    final VoipRoomInfo roomInfo;

    VoipLeaveClickListener(final LiveCenterProfileListener listener, final VoipRoomInfo roomInfo) {
        this.listener = listener;
        this.roomInfo = roomInfo;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        com.syvitia.libstatistics.StatisticsAgent.getInstance().onEvent("06020106");
        // Dismissal comes before the reject call, so the dialog is already closed if rejecting
        // throws.
        dialog.dismiss();
        ((LiveChatView) listener.fragment.getPresenter()).rejectVoip(roomInfo);
    }
}
