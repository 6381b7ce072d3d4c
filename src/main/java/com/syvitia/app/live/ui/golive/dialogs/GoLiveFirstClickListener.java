package com.syvitia.app.live.ui.golive.dialogs;

import android.view.View;

/**
 * Forwards each click to ClarityDialog.handleLevelBtn0Click, passing the owning dialog instance.
 */
final class GoLiveFirstClickListener implements View.OnClickListener{
    private final ClarityDialog owner;

    public GoLiveFirstClickListener(ClarityDialog owner){
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        ClarityDialog.handleLevelBtn0Click(owner,view);

    }
}
