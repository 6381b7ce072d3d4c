/*
 * Handles clicks on the follow button of a type-1 game row, passing the bound game's id, name and
 * cover, a follow value of true and the row position to the adapter's listener.
 */
package com.syvitia.android.gamelive.ui.follower.adapter;

import android.view.View;

import com.syvitia.app.live.core.model.LookLiveGameBean;

final class GameFollowClickListener implements View.OnClickListener {
    private final FollowGameAdapter adapter;
    private final LookLiveGameBean game;
    private final int position;

    @Override
    public final void onClick(View view) {
        FollowGameAdapter followAdapter = this.adapter;
        LookLiveGameBean item = this.game;
        int pos = this.position;
        // The listener is read at click time, so a null listener turns the click into a no-op.
        if (followAdapter.listener != null) {
            followAdapter.listener.onGameFollowClick(item.gameId, item.gameName, item.gameCover, true, pos);
        }
    }

    public GameFollowClickListener(FollowGameAdapter adapter, LookLiveGameBean game, int position) {
        this.adapter = adapter;
        this.game = game;
        this.position = position;
    }
}
