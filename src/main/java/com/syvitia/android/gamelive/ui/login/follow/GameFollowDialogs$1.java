package com.syvitia.android.gamelive.ui.login.follow;

import android.widget.TextView;

import com.syvitia.android.gamelive.ui.login.attention.AttentionGameAdapter;

public final class GameFollowDialogs$1 implements AttentionGameAdapter.GameFollowListener {
    final TextView view;

    public GameFollowDialogs$1(TextView view) {
        this.view = view;
    }

    @Override
    public final void onGameIdsChanged(long[] gameIds) {
        boolean enable = true;
        view.setEnabled(gameIds.length > 0 ? enable : false);
    }
}
