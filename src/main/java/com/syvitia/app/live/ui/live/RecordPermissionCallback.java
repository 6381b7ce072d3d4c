/*
 * Result handler for the RECORD_AUDIO request made by a RecordPermissionClickListener. The dialog
 * closes on both outcomes; only a full grant goes on to accept the VoIP room, through the
 * presenter of the fragment reached via the click listener's shared listener.
 */
package com.syvitia.app.live.ui.live;

import android.content.DialogInterface;

import com.syvitia.app.framework.util.permission.PermissionCallback;
import com.syvitia.app.live.ui.live.presenter.LiveChatView;

final class RecordPermissionCallback extends PermissionCallback {
    final RecordPermissionClickListener clickListener;
    final DialogInterface dialog;

    RecordPermissionCallback(final RecordPermissionClickListener clickListener, final DialogInterface dialog) {
        this.clickListener = clickListener;
        this.dialog = dialog;
    }

    @Override
    public final void onAllPermissionsGranted() {
        dialog.dismiss();
        ((LiveChatView) clickListener.listener.fragment.getPresenter()).acceptVoip(clickListener.roomInfo);
    }

    @Override
    public final void onPermissionDenied(final String permission) {
        dialog.dismiss();
    }
}
