package com.syvitia.android.gamelive.ui.follower;

import com.syvitia.android.gamelive.ui.follower.adapter.OfflineFollowerAdapter;

/**
 * Adapter user-click callback. It forwards the user name to
 * FollowerOffLiveListActivity.openUserProfile on the held activity.
 */
final class FollowerOffLiveListenerImpl  implements OfflineFollowerAdapter.OnUserClickListener {
    private final FollowerOffLiveListActivity activity;
    
    public FollowerOffLiveListenerImpl(final FollowerOffLiveListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onUserClick(final String pcUserName) {
        this.activity.openUserProfile(pcUserName);
    }
}
