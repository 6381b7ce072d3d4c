/*
 * Forwards a tap on an offline follower row to the adapter's listener, passing the user name of
 * the item captured at bind time; the listener is read at tap time, and a null listener ignores
 * the tap.
 */
package com.syvitia.android.gamelive.ui.follower.adapter;

import android.view.View;

import com.syvitia.android.aidlbean.model.FollowLiveInfo;

final class OfflineItemClickListener implements View.OnClickListener {
    private final OfflineFollowerAdapter adapter;
    private final FollowLiveInfo item;

    public OfflineItemClickListener(OfflineFollowerAdapter adapter, FollowLiveInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        final OfflineFollowerAdapter.OnUserClickListener listener = adapter.listener;
        if (listener != null) {
            listener.onUserClick(item.pcUserName);
        }
    }
}
