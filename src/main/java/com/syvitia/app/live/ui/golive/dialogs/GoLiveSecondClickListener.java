package com.syvitia.app.live.ui.golive.dialogs;

import android.view.View;

/**
 * Same as the first listener, but forwards clicks to handleLevelBtn1Click with the owner.
 */
final class GoLiveSecondClickListener implements View.OnClickListener{

    private final ClarityDialog owner;

    public GoLiveSecondClickListener(ClarityDialog owner){
        this.owner=owner;
    }

    @Override
    public final void onClick(View view) {
        ClarityDialog.handleLevelBtn1Click(owner,view);
    }
}
