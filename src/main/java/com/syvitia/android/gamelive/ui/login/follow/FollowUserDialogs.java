package com.syvitia.android.gamelive.ui.login.follow;

import com.syvitia.android.aidlbean.model.FollowUser;

public final class FollowUserDialogs {

    public interface OnFollowUsersSelectedListener {
        void onFollowUsersSelected(FollowUser[] followUsers);
    }
}
