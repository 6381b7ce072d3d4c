/*
 * Finishes the challenge selection screen when its title-bar back view is tapped.
 */
package com.syvitia.app.live.ui.golive;

import android.view.View;

class ChallengeBackClickListener implements View.OnClickListener {

    final ChallengeTaskReadyActivity activity;

    ChallengeBackClickListener(ChallengeTaskReadyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        activity.finish();
    }
}
