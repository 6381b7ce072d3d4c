/*
 * Holds one recommended anchor. A click passes its pcUserName to onUserClick on the
 * FollowerAdapter's listener, which is read on each click and skipped while null.
 */
package com.syvitia.android.gamelive.ui.follower.adapter;

import android.view.View;

import com.syvitia.android.aidlbean.model.RecommendAnchorItem;

final class RecommendProfileClickListener  implements View.OnClickListener {

    private final FollowerAdapter adapter;
    private final RecommendAnchorItem anchor;

    public RecommendProfileClickListener(FollowerAdapter adapter, RecommendAnchorItem anchorItem) {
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
