package com.syvitia.app.live.ui.golive.dialogs;

import android.view.View;

/**
 * Forwards each bitrate option click to ClarityDialog.onBitrateSelected, passing the owning dialog instance.
 */
final class GoLiveFirstClickListener implements View.OnClickListener{
    private final ClarityDialog owner;

    public GoLiveFirstClickListener(ClarityDialog owner){
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        ClarityDialog.onBitrateSelected(owner, view);

    }
}
