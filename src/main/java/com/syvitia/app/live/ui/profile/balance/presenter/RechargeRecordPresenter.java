/*
 * Loads recharge records page by page through getAccountRecord with record type 0 and a page size
 * of 15, and passes each page to the callback. The first page is always index 0, while later pages
 * use the index the caller supplies. A non-zero code in either goes to onLoadFailed with an empty
 * message.
 */
package com.syvitia.app.live.ui.profile.balance.presenter;

import com.syvitia.android.aidlbean.model.RechargeRecord;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.ui.profile.balance.view.RechargeRecordView;
import com.syvitia.im.core.listeners.RequestCallback;

import java.util.List;

public final class RechargeRecordPresenter extends BaseLifecycleHandler implements RechargeRecordView {
    RechargeRecordCallback callback;

    public RechargeRecordPresenter(RechargeRecordCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void loadFirstPage() {
        LiveModule.getInstance().getLiveRoomApi().getAccountRecord(0, 0, 15, new RequestCallback(getDelegateHelper()) {
            @Override
            public final void deliver(int errCode, Object data) {
                List<RechargeRecord> list = (List) data;
                if (errCode != 0) {
                    callback.onLoadFailed(errCode, "");
                } else {
                    // The page size 15 doubles as the end test: 15 records give false so more may
                    // follow, while 6 give true and mark the last page.
                    boolean isEmpty = list.size() < 15;
                    callback.onFirstPageLoaded(list, isEmpty);
                }
            }
        });
    }

    @Override
    public final void loadNextPage(int index) {
        LiveModule.getInstance().getLiveRoomApi().getAccountRecord(0, index, 15, new RequestCallback(getDelegateHelper()) {
            @Override
            public final void deliver(int errCode, Object data) {
                List<RechargeRecord> list = (List) data;
                if (errCode != 0) {
                    callback.onLoadFailed(errCode, "");
                } else {
                    boolean isEmpty = list.size() < 15;
                    callback.onNextPageLoaded(list, isEmpty);
                }
            }
        });
    }
}
