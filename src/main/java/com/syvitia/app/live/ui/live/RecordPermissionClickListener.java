/*
 * Accept button for a VoIP invitation to a given room. After logging a statistics event, it
 * accepts through the presenter at once when RECORD_AUDIO is already held. Otherwise it requests
 * the permission and hands the dialog to a RecordPermissionCallback, which dismisses it and
 * accepts only on a grant.
 */
package com.syvitia.app.live.ui.live;

import android.app.Activity;
import android.content.DialogInterface;

import com.syvitia.android.aidlbean.model.VoipRoomInfo;
import com.syvitia.app.framework.util.permission.PermissionManager;
import com.syvitia.app.live.ui.live.presenter.LiveChatView;

final class RecordPermissionClickListener implements DialogInterface.OnClickListener {
    final LiveCenterProfileListener listener;
    final Activity activity;
    final VoipRoomInfo roomInfo;

    RecordPermissionClickListener(final LiveCenterProfileListener listener, final Activity activity, final VoipRoomInfo roomInfo) {
        this.listener = listener;
        this.activity = activity;
        this.roomInfo = roomInfo;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int i) {
        com.syvitia.libstatistics.StatisticsAgent.getInstance().onEvent("06020105");
        if (PermissionManager.getInstance().hasPermission(activity, "android.permission.RECORD_AUDIO")) {
            dialogInterface.dismiss();
            ((LiveChatView) listener.fragment.getPresenter()).acceptVoip(roomInfo);
        } else {
            // The dialog stays open while the permission request is pending.
            PermissionManager.getInstance().requestPermissions(listener.fragment.getHostActivity(), new String[]
                    {"android.permission.RECORD_AUDIO"}, new RecordPermissionCallback(this, dialogInterface));
        }
    }
}
