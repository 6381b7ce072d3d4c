/*
 * Contract for paged loading of gift-consumption records: index 0 starts the list, later indexes
 * append, and each page or failure returns through the nested callback.
 */
package com.syvitia.app.live.ui.profile.balance.view;

import com.syvitia.android.aidlbean.model.GiftConsumeRecord;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;

import java.util.List;

public interface GiftConsumeView extends LifecycleHandler {
    void loadFirstPage();
    void loadNextPage(int index);

    interface GiftConsumeCallback {
        void onFirstPageLoaded(List<GiftConsumeRecord> list, boolean isEmpty);
        void onNextPageLoaded(List<GiftConsumeRecord> list, boolean isEmpty);
        void onLoadFailed(int code, String msg);
    }
}
