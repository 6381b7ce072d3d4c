/*
 * Confirm handler for the block dialog opened from the profile menu. It logs a statistics event,
 * asks the presenter to toggle follow, and closes the dialog.
 */
package com.syvitia.android.gamelive.ui.profile;

import android.content.DialogInterface;

import com.syvitia.android.gamelive.ui.profile.presenter.ProfilePresenter;
import com.syvitia.libstatistics.StatisticsAgent;

final class BlockDialogListener implements DialogInterface.OnClickListener {

    private final ProfileFriendActivity activity;

    BlockDialogListener(ProfileFriendActivity profileFriendActivity) {
        activity = profileFriendActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        StatisticsAgent.getInstance().onEvent("04010221");
        // The waiting dialog is shown only when toggleFollow(true) returns true, meaning a request
        // was started; the dialog is dismissed either way.
        if (((ProfilePresenter) activity.getPresenter()).toggleFollow(true)) {
            activity.showWaitingDialog(true);
        }
        dialog.dismiss();
    }

}
