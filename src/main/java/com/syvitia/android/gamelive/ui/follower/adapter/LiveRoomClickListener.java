/*
 * Holds one FollowLiveInfo. On click it reports the room id, head image, nickname and room name to
 * the FollowerAdapter's listener through onLiveRoomClick, and is skipped while that listener is
 * null.
 */
package com.syvitia.android.gamelive.ui.follower.adapter;

import android.view.View;

import com.syvitia.android.aidlbean.model.FollowLiveInfo;

final class LiveRoomClickListener  implements View.OnClickListener {

    private final FollowerAdapter adapter;
    private final FollowLiveInfo liveInfo;

    public LiveRoomClickListener(FollowerAdapter adapter, FollowLiveInfo liveInfo) {
        this.adapter = adapter;
        this.liveInfo = liveInfo;
    }

    @Override
    public final void onClick(View v) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onLiveRoomClick(liveInfo.iLiveRoomId, liveInfo.pcHeadImg, liveInfo.pcNickName, liveInfo.pcRoomName);
        }
    }
}
