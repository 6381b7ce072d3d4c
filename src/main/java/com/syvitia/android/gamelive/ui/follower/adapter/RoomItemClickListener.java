/*
 * Handles a tap on a live room row by passing the whole bound item to LiveRoomAdapter's listener,
 * which is looked up at tap time and skipped when null.
 */
package com.syvitia.android.gamelive.ui.follower.adapter;

import android.view.View;

import com.syvitia.android.aidlbean.model.GameLiveRoomItem;

final class RoomItemClickListener implements View.OnClickListener {
    private final LiveRoomAdapter adapter;
    private final GameLiveRoomItem item;

    public RoomItemClickListener(LiveRoomAdapter adapter, GameLiveRoomItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        final LiveRoomAdapter adapter = this.adapter;
        final GameLiveRoomItem item = this.item;
        if (adapter.listener != null) {
            adapter.listener.onRoomClick(item);
        }
    }
}
