/*
 * Loads contribution pages and follows or unfollows users for the contribution screen, reporting
 * to a ContributionViewCallback. Each request goes through a RequestCallback bound to this
 * handler's delegate helper. Loaded lists are read from the live-room API's contributionList field
 * after the request succeeds, not from the callback result. The blacklist check reads the account
 * info directly.
 */
package com.syvitia.app.live.ui.profile.contribution.presenter;

import com.syvitia.android.aidlbean.model.ContributionInfo;
import com.syvitia.android.aidlbean.model.FollowUserResult;
import com.syvitia.android.aidlbean.response.FollowUserResponse;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.ui.profile.contribution.ContributionView;
import com.syvitia.app.tracking.EventRouter;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.ModuleManager;

import java.util.List;

public final class ContributionPresenter extends BaseLifecycleHandler implements ContributionView {

    ContributionViewCallback callback;

    public ContributionPresenter(ContributionViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void loadContributions(long start,final boolean isFirstPage) {
        LiveModule.getInstance().getLiveRoomApi().getContributionList(start, isFirstPage, new RequestCallback(getDelegateHelper()) {

            @Override
            public final void deliver(int ret, Object result) {
                // On success, result must be a non-null Boolean meaning "more pages follow", and
                // isLastPage is passed as its negation.
                Boolean hasMore = (Boolean) result;
                if (ret == 0) {
                    // The list is taken from shared state on the API object that the request
                    // fills, so it reflects the most recent completed load.
                    List<ContributionInfo> contributions = LiveModule.getInstance().getLiveRoomApi().contributionList;
                    callback.onContributionsLoaded(contributions, !hasMore);
                } else {
                    if(isFirstPage) {
                        // Failures carry an empty message; only the return code distinguishes
                        // them.
                        callback.onFirstPageFailed(ret,"");
                    }else{
                        callback.onNextPageFailed(ret,"");
                    }
                }
            }
        });
    }

    @Override
    public final void follow(String followTargetUserName, final ContributionInfo info, final int position) {
        // Requests a follow when iIsFollowed is not 1 and an unfollow when it is; the returned int
        // reports whether the request could be issued, separately from the later deliver result.
        int ret = ModuleManager.getInstance().getContactManager().followUser(followTargetUserName, info.iIsFollowed != 1L, new RequestCallback(getDelegateHelper()) {
            @Override
            public final void deliver(int ret, Object userObj) {
                final FollowUserResponse response = (FollowUserResponse) userObj;
                if (callback != null) {
                    if (ret == 0 && response != null) {
                        // Only the first per-user result is checked, since a single target user is
                        // sent.
                        final FollowUserResult result = response.ptUserList[0];
                        if (result.iRet != 0) {
                            callback.onFollowFailed(result.iRet);
                            return;
                        }
                        // Op type 1 logs two tracking events before success is reported.
                        if (response.iOpType == 1L) {
                            EventRouter.track("follow", 1, null);
                            EventRouter.track("follow", 2, null);
                        }
                        callback.onFollowSuccess(info,position);
                    } else {
                        callback.onFollowFailed(ret);
                    }
                }
            }
        });
        // A non-zero return code from followUser is reported right away, in addition to anything
        // deliver later reports.
        if(ret != 0){
            callback.onFollowFailed(ret);
        }
    }

    @Override
    public boolean isBlackListed() {
        return ModuleManager.getInstance().getAccountInfo().isBlackListed();
    }
}
