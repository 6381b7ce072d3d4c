/*
 * Holds one recommended anchor. On click it calls onFollowClick on the FollowerAdapter's listener
 * with the anchor's pcUserName and true; a null listener at click time makes this a no-op.
 */
package com.syvitia.android.gamelive.ui.follower.adapter;

import android.view.View;

import com.syvitia.android.aidlbean.model.RecommendAnchorItem;

final class RecommendFollowClickListener implements View.OnClickListener {

    private final FollowerAdapter adapter;
    private final RecommendAnchorItem anchor;

    public RecommendFollowClickListener(FollowerAdapter adapter, RecommendAnchorItem anchor) {
        this.adapter = adapter;
        this.anchor = anchor;
    }

    @Override
    public final void onClick(View v) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onFollowClick(anchor.pcUserName, true);
        }
    }
}
