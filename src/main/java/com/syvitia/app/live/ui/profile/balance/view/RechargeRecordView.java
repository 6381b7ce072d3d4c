/*
 * Contract for paged loading of recharge records: the first page starts the list, later indexes
 * extend it, and results or failures return through the nested callback.
 */
package com.syvitia.app.live.ui.profile.balance.view;

import com.syvitia.android.aidlbean.model.RechargeRecord;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;

import java.util.List;

public interface RechargeRecordView extends LifecycleHandler {
    void loadFirstPage();
    void loadNextPage(int index);

    interface RechargeRecordCallback {
        void onFirstPageLoaded(List<RechargeRecord> list, boolean isEmpty);
        void onNextPageLoaded(List<RechargeRecord> list, boolean isEmpty);
        void onLoadFailed(int code, String msg);
    }
}
