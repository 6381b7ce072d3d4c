/*
 * Loads a ranking list and follows or unfollows users for a RankingView, with callbacks bound to
 * the lifecycle delegate from getDelegateHelper. Each response goes to one view callback, and
 * every callback checks the view for null first. A successful list load also stores the server's
 * next refresh time in preferences, which the weekly and monthly fragments read for their
 * pull-down titles. After onInitialized, removal events from the follow contact module make the
 * view redraw its list.
 */
package com.syvitia.app.live.ui.ranking.contract.impl;

import com.syvitia.android.aidlbean.model.RankItem;
import com.syvitia.android.aidlbean.response.FollowUserResponse;
import com.syvitia.android.aidlbean.response.GetRankListResp;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.api2.LiveRoomApi;
import com.syvitia.app.live.core.util.LivePrefs;
import com.syvitia.app.live.ui.ranking.contract.RankingPresenter;
import com.syvitia.app.live.ui.ranking.contract.RankingPresenter.RankingView;
import com.syvitia.app.tracking.EventRouter;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.listeners.user.BlacklistCallback;
import com.syvitia.im.core.module.ModuleManager;

import java.util.Arrays;
import java.util.List;

public final class RankingPresenterImpl extends BaseLifecycleHandler implements RankingPresenter {

    RankingView view;

    public RankingPresenterImpl(RankingView view) {
        this.view = view;
    }

    @Override
    public void loadRank(final int rankType) {
        LiveModule.getInstance().getLiveRoomApi();
        LiveRoomApi.getRankList(rankType, new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(int errCode, Object object) {
                GetRankListResp resp = (GetRankListResp) object;
                // A null response is handled like an error, so showLoadError then receives
                // errCode, which can be 0 in that case.
                if (errCode == 0 && resp != null) {
                    // Codes 5, 8 and 3 store the week refresh time and 6, 9 and 3 the month time;
                    // code 3 writes both keys, and any other code stores nothing.
                    if (rankType == 5 || rankType == 8 || rankType == 3) {
                        LivePrefs.putPref(getAppContext(), "live_ranking_refresh_week_time", resp.iNextRefreshTime);
                    }
                    if (rankType == 6 || rankType == 9 || rankType == 3) {
                        LivePrefs.putPref(getAppContext(), "live_ranking_refresh_month_time", resp.iNextRefreshTime);
                    }
                    if (view != null) {
                        // Arrays.asList wraps ptList as a fixed-size list, so the receiver cannot
                        // add or remove elements.
                        view.showRankList(Arrays.asList(resp.ptList));
                    }
                } else {
                    if (view != null) {
                        view.showLoadError(errCode);
                    }
                }
            }
        });
    }

    @Override
    public void followUser(final RankItem user, final int position, final boolean isFollow) {
        ModuleManager.getInstance().getContactManager().followUser(user.pcUserName, isFollow, new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(int errCode, Object object) {
                FollowUserResponse response = (FollowUserResponse) object;
                if (view != null) {
                    if (errCode == 0) {
                        // Only an iOpType of 1 records the two follow tracking events; the view is
                        // told of success either way.
                        if (response.iOpType == 1L) {
                            EventRouter.track("follow", 1, null);
                            EventRouter.track("follow", 2, null);
                        }
                        view.onFollowSuccess(user, position);
                    } else {
                        view.showFollowError(errCode);
                    }
                }
            }
        });
    }


    /**
     * Any names removed from the follow contacts trigger a full list redraw, since the names are
     * not matched to rows here.
     */
    private BlacklistCallback listener = new BlacklistCallback() {
        @Override
        public void onNamesRemoved(List<String> list) {
            if (view != null) {
                view.onDataChanged();
            }
        }
    };

    @Override
    public final void onInitialized() {
        registerWithType(ModuleManager.getInstance().getFollowContactModule(), listener, 2);
    }
}
