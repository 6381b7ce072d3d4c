/*
 * Handles clicks on the body of a type-1 game row, passing the game's id, name and cover with a
 * follow value of false to the adapter's listener when one is set.
 */
package com.syvitia.android.gamelive.ui.follower.adapter;

import android.view.View;

import com.syvitia.app.live.core.model.LookLiveGameBean;

final class GameItemClickListener implements View.OnClickListener {
    private final FollowGameAdapter adapter;
    private final LookLiveGameBean game;

    @Override
    public final void onClick(View view) {
        FollowGameAdapter followAdapter = this.adapter;
        LookLiveGameBean item = this.game;
        if (followAdapter.listener != null) {
            followAdapter.listener.onGameClick(item.gameId, item.gameName, item.gameCover, false);
        }
    }

    public GameItemClickListener(FollowGameAdapter adapter, LookLiveGameBean game) {
        this.adapter = adapter;
        this.game = game;
    }
}
