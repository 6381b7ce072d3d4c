/*
 * Dialog button handler that closes the dialog and then opens the bet-coin screen from the owning
 * detail view's activity. showQuizDialog installs it on the quiz prompt.
 */
package com.syvitia.app.live.ui.live;

import android.content.DialogInterface;

import com.syvitia.app.live.ui.profile.betbalance.GetBetCoinActivity;

final class BetCoinDialogListener implements DialogInterface.OnClickListener {

    private final LiveBottomDetailView owner;

    public BetCoinDialogListener(LiveBottomDetailView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        GetBetCoinActivity.start(owner.activity);
    }
}
