/*
 * Contract between the ranking screen and its loader: the view calls loadRank and followUser, and
 * the presenter answers through the RankingView callbacks with lists, errors or change notices.
 */
package com.syvitia.app.live.ui.ranking.contract;

import com.syvitia.android.aidlbean.model.RankItem;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;

import java.util.List;

public interface RankingPresenter extends LifecycleHandler {

    interface RankingView {
        void showLoadError(int error);

        void showRankList(List<RankItem> list);

        void onDataChanged();

        void onFollowSuccess(RankItem user, int position);

        void showFollowError(int error);
    }

    void loadRank(int rankCode);

    void followUser(RankItem user, int position, boolean isFollow);

}
