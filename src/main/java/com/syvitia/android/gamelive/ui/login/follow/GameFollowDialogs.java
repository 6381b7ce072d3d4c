package com.syvitia.android.gamelive.ui.login.follow;

import com.syvitia.android.aidlbean.model.UserGameItem;

import java.util.List;

public final class GameFollowDialogs {
    public interface OnGamesSelectedListener {
        void onGamesSelected(List<UserGameItem> games);
    }
}
