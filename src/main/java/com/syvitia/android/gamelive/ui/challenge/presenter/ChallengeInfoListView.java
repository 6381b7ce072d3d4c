/*
 * Contract for a plain paged list of challenges under one tag. The caller passes only whether to
 * load more, not an offset, so the implementation keeps the paging state.
 */
package com.syvitia.android.gamelive.ui.challenge.presenter;

import com.syvitia.android.aidlbean.model.ChallengeInfo;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;

import java.util.List;

public interface ChallengeInfoListView extends LifecycleHandler {
    void loadChallenges(String tagId, boolean isLoadMore);
    interface ChallengeInfoListListener {
        void onChallengesLoaded(int error, List<ChallengeInfo> list, boolean isLoadMore, boolean hasMore);
    }
}
