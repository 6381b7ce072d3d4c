/*
 * Receives the answer to a contribution-list request and hands a list to the presenter's view. On
 * status 0 it first copies the list held by the live room API into the presenter. On other
 * statuses it sends the list the presenter already had, which may be null.
 */
package com.syvitia.android.gamelive.ui.profile.presenter;

import com.syvitia.app.live.core.LiveModule;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.callback.CallbackRegistry;

final class ContributionsCallback extends RequestCallback {
    final ProfilePresenter presenter;

    ContributionsCallback(ProfilePresenter responder, CallbackRegistry callbackRegistry) {
        super(callbackRegistry);
        this.presenter = responder;
    }

    @Override
    public final void deliver(int status, Object result) {
        if (status == 0) {
            presenter.contributionList = LiveModule.getInstance().getLiveRoomApi().contributionList;
        }
        presenter.view.onContributionsLoaded(presenter.contributionList);
    }
}
