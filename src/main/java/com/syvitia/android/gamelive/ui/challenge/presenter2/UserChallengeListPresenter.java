/*
 * Pages through the challenge list of one user and reports each page to the listener. nextSkip
 * holds the iNextSkip of the last successful response: loadMore resumes from it, and any other
 * call starts at 0.
 */
package com.syvitia.android.gamelive.ui.challenge.presenter2;

import com.syvitia.android.aidlbean.response.GetUserChallengeListResponse;
import com.syvitia.android.gamelive.ui.challenge.presenter.ChallengeInfoListView;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.ModuleManager;

import java.util.Arrays;
import java.util.List;

public final class UserChallengeListPresenter extends BaseLifecycleHandler implements ChallengeInfoListView {
    final ChallengeInfoListView.ChallengeInfoListListener view;
    /**
     * Stays at 0 until a successful response; failures leave it unchanged.
     */
    long nextSkip;

    public UserChallengeListPresenter(ChallengeInfoListListener view) {
        this.view = view;
    }

    @Override
    public final void loadChallenges(String userName, final boolean loadMore) {
        long skip = loadMore ? nextSkip : 0;
        // Sends the fixed values 2 and 56 around userName and skip; no page size is passed.
        ModuleManager.getInstance().getChallengeManager().getUserChallengeList(2, userName, 56, skip,
                new RequestCallback(getDelegateHelper()) {
                    @Override
                    public void deliver(final int errorCode, final Object result) {
                        GetUserChallengeListResponse resp = (GetUserChallengeListResponse) result;
                        // A failure reports a null list with more set to false.
                        if(errorCode != 0 || resp==null){
                            if(view != null){
                                view.onChallengesLoaded(errorCode, null, loadMore, false);
                            }
                            return;
                        }
                        nextSkip = resp.iNextSkip;
                        if(view != null){
                            // A null ptChallengeInfoList is reported as a null list rather than an
                            // empty one, so the listener must accept null on success as well.
                            List list = resp.ptChallengeInfoList != null ? Arrays.asList(resp.ptChallengeInfoList) : null;
                            // More pages are assumed while the server moved the cursor, e.g. iSkip
                            // 0 with iNextSkip 56 gives true.
                            boolean more = resp.iSkip != resp.iNextSkip;
                            view.onChallengesLoaded(errorCode, list, loadMore, more);
                        }
                    }
                });
    }
}
