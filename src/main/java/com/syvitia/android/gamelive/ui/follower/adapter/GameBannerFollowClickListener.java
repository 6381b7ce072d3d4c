/*
 * Holds one recommended anchor. On click it asks the GameBannerAdapter's current listener to
 * follow that anchor's pcUserName, always passing true, and does nothing while the listener is
 * null.
 */
package com.syvitia.android.gamelive.ui.follower.adapter;

import android.view.View;

import com.syvitia.android.aidlbean.model.RecommendAnchorItem;

final class GameBannerFollowClickListener  implements View.OnClickListener {

    private final GameBannerAdapter adapter;
    private final RecommendAnchorItem anchor;

    public GameBannerFollowClickListener(GameBannerAdapter adapter, RecommendAnchorItem anchorItem) {
        this.adapter = adapter;
        this.anchor = anchorItem;
    }

    @Override
    public final void onClick(View v) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onFollowClick(anchor.pcUserName, true);
        }
    }
}
