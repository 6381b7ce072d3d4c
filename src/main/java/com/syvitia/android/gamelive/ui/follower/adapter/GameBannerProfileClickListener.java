/*
 * Holds one recommended anchor. When clicked it passes the anchor's pcUserName to onUserClick on
 * the GameBannerAdapter's listener, which is read at click time and skipped while null.
 */
package com.syvitia.android.gamelive.ui.follower.adapter;

import android.view.View;

import com.syvitia.android.aidlbean.model.RecommendAnchorItem;

final class GameBannerProfileClickListener  implements View.OnClickListener {

    private final GameBannerAdapter adapter;
    private final RecommendAnchorItem anchor;

    public GameBannerProfileClickListener(GameBannerAdapter adapter, RecommendAnchorItem anchorItem) {
        this.adapter = adapter;
        this.anchor = anchorItem;
    }

    @Override
    public final void onClick(View v) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onUserClick(anchor.pcUserName);
        }
    }
}
