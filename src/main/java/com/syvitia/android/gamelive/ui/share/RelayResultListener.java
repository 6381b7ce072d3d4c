/*
 * Passes each relay result code, together with the relay flag that was requested, from
 * LiveSharePresenter to the activity's onRelayResult unchanged.
 */
package com.syvitia.android.gamelive.ui.share;

import com.syvitia.android.gamelive.ui.share.presenter.LiveSharePresenter;

final class RelayResultListener implements LiveSharePresenter.RelayResultCallback {
    private final LiveShareActivity activity;

    public RelayResultListener(final LiveShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRelayResult(final int code, final boolean relayed) {
        this.activity.onRelayResult(code, relayed);
    }
}
