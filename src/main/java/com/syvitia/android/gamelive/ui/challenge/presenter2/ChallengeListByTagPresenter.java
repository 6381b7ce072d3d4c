/*
 * Loads a paged challenge list for one tag and status, and toggles a reservation on a challenge.
 * Paging uses nextSkip from the last successful response. The sort type chosen with setFeedType is
 * read when each request is built, so it affects only later loads. Results go to the feed listener
 * after a null check.
 */
package com.syvitia.android.gamelive.ui.challenge.presenter2;

import com.syvitia.android.aidlbean.response.GetChallengeListResponse;
import com.syvitia.android.gamelive.ui.challenge.presenter.ChallengeFeedView;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.challenge.ChallengeManager;

import java.util.Arrays;
import java.util.List;

/**
 * 指定tag 话题列表 presenter
 *
 */
public final class ChallengeListByTagPresenter extends BaseLifecycleHandler implements ChallengeFeedView {
    final ChallengeFeedView.ChallengeFeedListener view;
    /**
     * Sent as the sort type of every feed request (1 by reservations, 2 by challenge time). It starts at 1 and is replaced by setFeedType.
     */
    private long sortType = 1;
    /**
     * Next skip copied from iNextSkip of the last successful list response; it stays at 0 until
     * then.
     */
    long nextSkip;

    public ChallengeListByTagPresenter(ChallengeFeedListener view) {
        this.view = view;
    }

    @Override
    public final void loadFeed(final String tagId, final long status, final boolean loadMore) {
        // loadMore resumes from nextSkip; any other call starts at 0 but leaves the cursor
        // untouched until a response arrives.
        long skip = loadMore ? nextSkip : 0;
        ChallengeManager challengeInfoApi = ModuleManager.getInstance().getChallengeManager();
        // status is passed to the request and echoed back to the listener, so a result can be
        // matched to the status it was requested for.
        ChallengeManager.getChallengeList(skip, tagId, status, sortType,
                new RequestCallback(getDelegateHelper()) {
                    @Override
                    public void deliver(final int errorCode, final Object result) {
                        GetChallengeListResponse resp = (GetChallengeListResponse) result;
                        // A failure reports a null list with more set to false and keeps nextSkip.
                        if(errorCode != 0 || resp == null){
                            if(view != null){
                                view.onFeedLoaded(errorCode, status, null, loadMore, false);
                            }
                            return;
                        }
                        nextSkip = resp.iNextSkip;
                        if(view != null){
                            List list = Arrays.asList(resp.ptChallengeInfoList);
                            // More pages are assumed while the cursor moved, e.g. iSkip 0 with
                            // iNextSkip 20 gives true.
                            boolean more = resp.iSkip != resp.iNextSkip;
                            view.onFeedLoaded(errorCode, status, list, loadMore, more);
                        }
                    }
                });
    }

    @Override
    public final void loadFeedMore(final String challengeId, final long status) {
        // Status 0 sends type 1 and any other status sends type 0; for example, status 0 sends 1
        // and status 2 sends 0.
        int type = status == 0L ? 1 : 0;
        ChallengeManager challengeInfoApi = ModuleManager.getInstance().getChallengeManager();
        challengeInfoApi.reserveChallenge(challengeId, type, new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(final int errorCode, final Object result) {
                if(view != null){
                    // Called for every response, including code 0, with the original status so the
                    // listener can update that entry.
                    view.onFeedError(errorCode, challengeId, status);
                }
            }
        });
    }

    @Override
    public final void setFeedType(int type) {
        // The int is widened to long and used from the next loadFeed call on; pages already shown
        // are not reloaded.
        sortType = type;
    }
}
