/*
 * Handles the list's load-more gesture: when checkLoginOrPrompt(true) passes, it asks the
 * presenter for challenges for the activity's userName with true as the second argument; otherwise
 * it ends loading with load-more turned off.
 */
package com.syvitia.app.live.ui.golive;

import com.syvitia.app.live.ui.golive.model.ChallengeView;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class ChallengeLoadMoreListener implements LoadMoreHandler {

    final ChallengeTaskReadyActivity activity;

    ChallengeLoadMoreListener(ChallengeTaskReadyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onLoadMore(final LoadMoreContainer view) {
        if (activity.checkLoginOrPrompt(true)) {
            ((ChallengeView) activity.getPresenter()).setChallengeSelected(activity.userName, true);
        } else {
            activity.finishLoading(false);
        }
    }
}
