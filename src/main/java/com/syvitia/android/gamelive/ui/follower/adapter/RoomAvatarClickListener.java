/*
 * Handles a tap on a live room's avatar by passing the room admin's user name to LiveRoomAdapter's
 * listener. The adapter and item are fixed at bind time, while listener is looked up on each tap
 * and skipped when null.
 */
package com.syvitia.android.gamelive.ui.follower.adapter;

import android.view.View;

import com.syvitia.android.aidlbean.model.GameLiveRoomItem;

final class RoomAvatarClickListener implements View.OnClickListener {
    private final LiveRoomAdapter adapter;
    private final GameLiveRoomItem item;

    public RoomAvatarClickListener(LiveRoomAdapter adapter, GameLiveRoomItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        final LiveRoomAdapter adapter = this.adapter;
        final GameLiveRoomItem item = this.item;
        if (adapter.listener != null) {
            adapter.listener.onAvatarClick(item.pcAdminUserName);
        }
    }
}
