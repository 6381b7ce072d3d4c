/*
 * Contract for a paged live list. refreshLive and loadMoreLive fetch data, and hasMoreLive and
 * isLoading let callers hold back further loads. The listener reports errors and follow changes
 * for a row by its position.
 */
package com.syvitia.android.gamelive.ui.profile.contract;

import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.live.core.model.LiveListBean;

import java.util.List;

public interface LiveListView extends LifecycleHandler{
    void refreshLive();

    void loadMoreLive();

    boolean hasMoreLive();

    boolean isLoading();

    List<LiveListBean> getLiveList();

    void setLiveList(List<LiveListBean> list);

    public interface LiveListViewListener {
        void onError(int code);
        void onItemFollowChanged(int position, boolean follow);
    }
}
