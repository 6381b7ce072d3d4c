/*
 * Enables the confirm view only while the followed-game id array is non-empty, and rechecks this
 * on each change the adapter reports.
 */
package com.syvitia.android.gamelive.ui.login.follow;

import android.widget.TextView;

import com.syvitia.android.gamelive.ui.login.attention.AttentionGameAdapter;

public final class ConfirmEnablingGameListener implements AttentionGameAdapter.GameFollowListener {
    final TextView confirmView;

    public ConfirmEnablingGameListener(TextView confirmView) {
        this.confirmView = confirmView;
    }

    @Override
    public final void onGameIdsChanged(long[] gameIds) {
        confirmView.setEnabled(gameIds.length > 0);
    }
}
