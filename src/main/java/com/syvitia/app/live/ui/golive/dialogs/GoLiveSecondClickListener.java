package com.syvitia.app.live.ui.golive.dialogs;

import android.view.View;

/**
 * Same as the first listener, but forwards fps option clicks to onFpsSelected with the owner.
 */
final class GoLiveSecondClickListener implements View.OnClickListener{

    private final ClarityDialog owner;

    public GoLiveSecondClickListener(ClarityDialog owner){
        this.owner=owner;
    }

    @Override
    public final void onClick(View view) {
        ClarityDialog.onFpsSelected(owner, view);
    }
}
