package com.syvitia.android.gamelive.ui.challenge.view;

import com.syvitia.android.aidlbean.model.ChallengeTag;
import com.syvitia.android.gamelive.ui.challenge.ChallengeListByTagActivity;
import com.syvitia.app.bundle.chat.ui.download.OnItemSelectListener;

import java.util.List;

/**
 * Tag selection callback holding the detail view, tag list and user id given at creation.
 */
public final class ChallengeDetailView$1 implements OnItemSelectListener.OnSpanClickListener {
    final ChallengeDetailView val$detailView;
    final List val$tags;
    final long val$userId;

    public ChallengeDetailView$1(ChallengeDetailView detailView, List tags, long userId) {
        this.val$detailView = detailView;
        this.val$tags = tags;
        this.val$userId = userId;
    }

    @Override
    public final void onSpanClick(int position, String text) {
        // position must index into val$tags and that item must be a ChallengeTag; otherwise the
        // get or the cast throws.
        ChallengeTag tag = (ChallengeTag)this.val$tags.get(position);
        ChallengeListByTagActivity.start(this.val$detailView.mContext, tag.llTagId, text, this.val$userId);
    }
}
