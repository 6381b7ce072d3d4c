/*
 * Handles pull-to-refresh on the challenge list: when checkLoginOrPrompt(true) passes, it asks the
 * presenter for challenges for the activity's userName with false as the second argument;
 * otherwise it ends loading and turns load-more off.
 */
package com.syvitia.app.live.ui.golive;

import com.syvitia.app.live.ui.golive.model.ChallengeView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;

class ChallengeRefreshHandler extends PtrDefaultHandler {

    final ChallengeTaskReadyActivity activity;

    ChallengeRefreshHandler(ChallengeTaskReadyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onRefreshBegin(final PtrFrameLayout frame) {
        if (activity.checkLoginOrPrompt(true)) {
            ((ChallengeView)activity.getPresenter()).setChallengeSelected(activity.userName, false);
        } else {
            activity.finishLoading(false);
        }
    }
}
