/*
 * Defines a lifecycle-bound loader that fetches pages of live show records, keeps them in one
 * growing list and reports through LoadCallback.
 */
package com.syvitia.app.live.ui.profile.livedata.loader;

import com.syvitia.android.aidlbean.model.LiveShowInfo;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;

import java.util.List;

public interface LiveDataLoader extends LifecycleHandler {
    boolean hasMore();

    List<LiveShowInfo> getItems();

    /**
     * Passing loadMore false starts again from the first page. Passing true continues from where
     * the last page ended.
     */
    void loadPage(int type, int count, boolean loadMore);

    public interface LoadCallback
    {
        void onItemsLoaded(boolean hasMore, List<LiveShowInfo> items, boolean clean);

        void onError(int errorCode);
    }
}
