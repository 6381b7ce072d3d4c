/*
 * Contract for paging cash records. The host calls loadFirstPage, then loadMore with a start
 * sequence. Pages, errors and live cash results come back through CashRecordsCallback.
 */
package com.syvitia.app.live.ui.profile.profit.presenter;

import com.syvitia.android.aidlbean.model.CashRecord;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;

import java.util.List;

public interface CashRecordsView extends LifecycleHandler {

    void loadFirstPage();

    void loadMore(int startSeq);

    interface CashRecordsCallback {

        void onFirstPage(List<CashRecord> records, boolean isLast);

        void onMorePages(List<CashRecord> records, boolean isLast);

        void onCashResult(long changedValue, String tradeNo);

        void onError(int errCode, String errMsg);
    }
}
