/*
 * Holds one FollowLiveInfo. On click it passes its pcUserName to onUserClick on the
 * FollowerAdapter's listener, read at click time; a null listener makes the click do nothing.
 */
package com.syvitia.android.gamelive.ui.follower.adapter;

import android.view.View;

import com.syvitia.android.aidlbean.model.FollowLiveInfo;

final class LiveUserClickListener  implements View.OnClickListener {

    private final FollowerAdapter adapter;
    private final FollowLiveInfo liveInfo;

    public LiveUserClickListener(FollowerAdapter adapter, FollowLiveInfo liveInfo) {
        this.adapter = adapter;
        this.liveInfo = liveInfo;
    }

    @Override
    public final void onClick(View v) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onUserClick(liveInfo.pcUserName);
        }
    }
}
