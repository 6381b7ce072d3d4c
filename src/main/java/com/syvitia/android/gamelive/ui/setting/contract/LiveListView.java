/*
 * Declares a view that shows a loading state and tells whether a live id is already listed. Its
 * callback delivers pages, flagged as load-more and with a next-page flag, or an error code.
 */
package com.syvitia.android.gamelive.ui.setting.contract;

import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.live.core.model.LiveListBean;

import java.util.List;

public interface LiveListView extends LifecycleHandler {

    void setLoading(boolean value);

    boolean isLiveListed(String pcLiveId);

    interface LiveListCallback {
        void onLiveListLoaded(boolean isLoadMore, boolean nextPage, List<LiveListBean> list);

        void onLoadError(int code);
    }
}
