/*
 * Handles clicks on the body of a non-type-1 game row, passing the game's id, name and icon from
 * UserFollowGameInfo with a follow value of true to the adapter's listener.
 */
package com.syvitia.android.gamelive.ui.follower.adapter;

import android.view.View;

import com.syvitia.im.core.dao.model.UserFollowGameInfo;

final class UserGameFollowClickListener implements View.OnClickListener {
    private final FollowGameAdapter adapter;
    private final UserFollowGameInfo userGame;

    @Override
    public final void onClick(View view) {
        FollowGameAdapter followAdapter = this.adapter;
        UserFollowGameInfo item = this.userGame;
        // A listener that is still null when the click arrives means the click does nothing.
        if (followAdapter.listener != null) {
            followAdapter.listener.onGameClick(item.getIGameId(), item.getPcGameName(), item.getPcIcon(), true);
        }
    }

    public UserGameFollowClickListener(FollowGameAdapter adapter, UserFollowGameInfo userGame) {
        this.adapter = adapter;
        this.userGame = userGame;
    }
}
