/*
 * Pages through the followed accounts with queryFollows and keeps only the entries whose
 * iLiveRoomFlag is 3, reporting them to the callback. setRefreshing starts a load, and each reply
 * asks for the next page until at least 20 matches have been gathered in this load or no pages
 * remain. A generation counter drops replies that belong to a load that has since been replaced.
 * When refreshing is false the load restarts from offset 0 with an empty list; otherwise it
 * continues from the stored offset and appends to the list.
 */
package com.syvitia.android.gamelive.ui.follower.presenter;

import com.syvitia.android.aidlbean.model.FollowLiveInfo;
import com.syvitia.android.aidlbean.response.QueryFollowsInfoResponse;
import com.syvitia.android.gamelive.ui.follower.contract.OfflineFollowersView;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.ModuleManager;

import java.util.ArrayList;
import java.util.List;

public final class FollowLivePresenter extends BaseLifecycleHandler implements OfflineFollowersView {
    /**
     * Paging offset taken from the last reply's iNextSkip; a value above 0 means more pages exist.
     */
    long nextSkip = -1L;
    List<FollowLiveInfo> followLives = new ArrayList();
    OfflineFollowersView.OfflineFollowersCallback view;
    /**
     * Number of flag-3 entries added during the current load only, so each setRefreshing call
     * gathers up to 20 new entries rather than 20 in total.
     */
    int followLiveCount = 0;
    int loadGeneration = 0;

    public FollowLivePresenter(OfflineFollowersView.OfflineFollowersCallback view) {
        this.view = view;
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        followLiveCount = 0;
        // Bumping the generation makes callbacks still pending from an earlier load return without
        // touching the list.
        loadGeneration++;
        if (!refreshing) {
            nextSkip = 0;
            followLives.clear();
        }
        loadFollowPage(nextSkip);
    }

    public void loadFollowPage(long nextSkip) {
        final int generation = loadGeneration;
        ModuleManager.getInstance().getFollowContactModule().queryFollows(nextSkip, new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(int errCode, Object data) {
                // A stale reply is dropped even if it carries data, so two overlapping loads never
                // append to followLives together.
                if (generation != FollowLivePresenter.this.loadGeneration) {
                    return;
                }
                QueryFollowsInfoResponse response = (QueryFollowsInfoResponse) data;
                if (view != null) {
                    if (errCode == 0 && response != null) {
                        FollowLivePresenter.this.nextSkip = response.iNextSkip;
                        for (FollowLiveInfo info : response.ptFollowList) {
                            if (info.iLiveRoomFlag == 3) {
                                followLives.add(info);
                                followLiveCount++;
                            }
                        }
                        // Example: page one yields 8 matches with iNextSkip 30, so page 30 is
                        // fetched; that page adds 15 more, making 23, so the results are reported
                        // with hasMore true if iNextSkip is still above 0.
                        if (FollowLivePresenter.this.nextSkip > 0 && followLiveCount < 20) {
                            loadFollowPage(FollowLivePresenter.this.nextSkip);
                        } else {
                            // The whole accumulated list is passed, including entries from earlier
                            // pages and earlier non-reset loads.
                            view.onOfflineFollowersLoaded(FollowLivePresenter.this.nextSkip > 0, followLives);
                        }
                    } else {
                        // Entries already appended from earlier pages of this load stay in
                        // followLives after an error.
                        view.onOfflineFollowersError(errCode);
                    }
                }

            }
        });
    }
}
