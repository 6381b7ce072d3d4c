/*
 * Routes the tab view's refresh callback back into the deep-link activity, so each refresh re-runs
 * handleDeepLink on that activity.
 */
package com.syvitia.android.gamelive.ui.main;

import com.syvitia.android.gamelive.ui.main.contract.ExtraTabView;

final class DeepLinkCallbackAdapter implements ExtraTabView.Listener {
    private final DeepLinkDistributeActivity activity;

    public DeepLinkCallbackAdapter(DeepLinkDistributeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        activity.handleDeepLink();
    }
}
