package com.syvitia.app.live.ui.profile.book.presenter;

import com.syvitia.android.aidlbean.model.SubscribeInfo;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;

import java.util.List;

public interface BookView extends LifecycleHandler {
    boolean isSubscribed();

    /**
     * A true refresh restarts from the first offset. False continues from the last one.
     */
    void loadList(long type, boolean refresh);

    void subscribe();

    public interface BookListCallback {
        void onBookChanged();

        /**
         * errCode 0 means success. nextPage echoes the loadList argument that started this
         * request.
         */
        void onListLoaded(int errCode, boolean nextPage, boolean hasMore, List<SubscribeInfo> list, long totalCount);
    }
}
