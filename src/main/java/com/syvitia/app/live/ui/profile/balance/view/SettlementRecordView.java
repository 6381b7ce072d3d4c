/*
 * Contract for paged loading of settlement records: the first page starts the list, later indexes
 * add more, and every page or failure returns through the nested callback.
 */
package com.syvitia.app.live.ui.profile.balance.view;

import com.syvitia.android.aidlbean.model.SettlementRecord;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;

import java.util.List;

public interface SettlementRecordView extends LifecycleHandler {
    void loadFirstPage();
    void loadNextPage(int index);

    interface SettlementRecordCallback {
        void onFirstPageLoaded(List<SettlementRecord> list, boolean isEmpty);
        void onNextPageLoaded(List<SettlementRecord> list, boolean isEmpty);
        void onLoadFailed(int code, String msg);
    }
}
