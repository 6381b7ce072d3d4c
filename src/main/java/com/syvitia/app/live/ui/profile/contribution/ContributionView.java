/*
 * Contract between the contribution screen and its presenter: the presenter loads contribution
 * pages and follows users, and reports back through ContributionViewCallback.
 */
package com.syvitia.app.live.ui.profile.contribution;

import com.syvitia.android.aidlbean.model.ContributionInfo;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;

import java.util.List;

public interface ContributionView extends LifecycleHandler{

    public interface ContributionViewCallback {

        void onFirstPageFailed(int ret, String message);

        void onNextPageFailed(int ret, String message);

        void onContributionsLoaded(List<ContributionInfo> contribution, boolean isLastPage);

        void onFollowFailed(int errorCode);

        void onFollowSuccess(ContributionInfo contributionInfo, int position);
    }

    /**
     * start is the paging offset; first chooses whether a failure goes to onFirstPageFailed or
     * onNextPageFailed.
     */
    void loadContributions(long start, boolean first);

    void follow(String targetUserName, ContributionInfo info, int position);

    boolean isBlackListed();

}
