package com.syvitia.android.gamelive.ui.challenge.view;

import com.syvitia.android.aidlbean.model.ChallengeTag;
import com.syvitia.android.gamelive.ui.challenge.ChallengeListByTagActivity;
import com.syvitia.app.bundle.chat.ui.download.OnItemSelectListener;

import java.util.List;

/**
 * Tag selection callback holding the detail view, tag list and challenge status given at creation.
 */
public final class ChallengeTagClickListener implements OnItemSelectListener.OnSpanClickListener {
    final ChallengeDetailView detailView;
    final List tags;
    final long challengeStatus;

    public ChallengeTagClickListener(ChallengeDetailView detailView, List tags, long challengeStatus) {
        this.detailView = detailView;
        this.tags = tags;
        this.challengeStatus = challengeStatus;
    }

    @Override
    public final void onSpanClick(int position, String text) {
        // position must index into tags and that item must be a ChallengeTag; otherwise the
        // get or the cast throws.
        ChallengeTag tag = (ChallengeTag)this.tags.get(position);
        ChallengeListByTagActivity.start(this.detailView.mContext, tag.llTagId, text, this.challengeStatus);
    }
}
