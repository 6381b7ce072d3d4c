/*
 * Contract for paging income records. The host calls loadFirstPage, then loadMore with a start
 * sequence, and pages or error codes come back through IncomeRecordsCallback; it also offers the
 * current user's details.
 */
package com.syvitia.app.live.ui.profile.profit.presenter;

import com.syvitia.android.aidlbean.model.IncomeRecord;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.im.core.dao.model.UserInfo;

import java.util.List;

public interface IncomeRecordsView extends LifecycleHandler {

    void loadFirstPage();

    void loadMore(int startSeq);

    UserInfo getUserInfo();

    interface IncomeRecordsCallback {

        void onFirstPage(List<IncomeRecord> records, boolean isLast);

        void onMorePages(List<IncomeRecord> records, boolean isLast);

        void onError(int errCode, String errMsg);
    }
}
