/*
 * Registry-bound request callback that forwards a fans contribution result to the
 * FollowerPresenter's view, the same hand-off that FollowerPresenter.loadFansContribution makes
 * inline.
 */
package com.syvitia.android.gamelive.ui.follower.presenter;

import com.syvitia.android.aidlbean.response.GetFansContributionListResp;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.callback.CallbackRegistry;

public final class ContactFetchTask extends RequestCallback {

    final FollowerPresenter presenter;
    public ContactFetchTask(FollowerPresenter presenter,CallbackRegistry registry) {
        super(registry);
        this.presenter = presenter;
    }

    @Override
    public void deliver(int errCode, Object data) {
        // The cast assumes the request delivers a GetFansContributionListResp; null data passes
        // through as a null response, and nothing is delivered when the presenter has no view.
        GetFansContributionListResp resp = (GetFansContributionListResp) data;
        if (presenter.view != null) {
            presenter.view.onFansContribution(errCode,resp);
        }
    }
}
