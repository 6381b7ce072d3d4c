/*
 * Loads cash records through the live room API as record type 1, in pages of 15. loadFirstPage
 * starts at sequence 0 and loadMore uses the caller's sequence. Each reply goes to the callback as
 * a page or as an error code. On initialization it also subscribes to the API's cash-result events
 * and forwards each one to the same callback.
 */
package com.syvitia.app.live.ui.profile.profit.presenter.impl;

import com.syvitia.android.aidlbean.model.CashRecord;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.listener.LiveCallback;
import com.syvitia.app.live.ui.profile.profit.presenter.CashRecordsView;
import com.syvitia.im.core.listeners.RequestCallback;

import java.util.List;

public final class CashRecordsPresenter extends BaseLifecycleHandler implements CashRecordsView {

    CashRecordsCallback view;

    public CashRecordsPresenter(CashRecordsCallback view) {
        this.view = view;
    }

    @Override
    public final void onInitialized() {
        super.onInitialized();

        // After the base handling, passes each cash result to the view so the host can react to
        // it.
        LiveCallback subCallback = new LiveCallback() {
            @Override
            public void onCashResult(long changedValue, String tradeNo) {
                super.onCashResult(changedValue, tradeNo);
                view.onCashResult(changedValue, tradeNo);
            }
        };

        super.registerWithType(LiveModule.getInstance().getLiveRoomApi(), subCallback, 0);
    }

    @Override
    public void loadFirstPage() {
        RequestCallback callback = new RequestCallback(getDelegateHelper()) {
            @Override
            public final void deliver(int errCode, Object data) {
                @SuppressWarnings("unchecked")
                List<CashRecord> records = (List<CashRecord>) data;
                if (errCode != 0) {
                    // Only the code reaches the view; the message is always empty here.
                    view.onError(errCode, "");
                    return;
                }

                // A short page ends the list. For example, 14 records marks the last page, while
                // 15 leads the host to ask for more, and a later empty page then ends it.
                boolean isLast = records.size() < 15;
                view.onFirstPage(records, isLast);
            }
        };

        // Type 1 and page size 15 must match loadMore and the isLast checks.
        LiveModule.getInstance().getLiveRoomApi()
                .getAccountRecord(1, 0, 15, callback);
    }

    @Override
    public void loadMore(int startSeq) {
        RequestCallback callback = new RequestCallback(getDelegateHelper()) {
            @Override
            public final void deliver(int errCode, Object data) {
                @SuppressWarnings("unchecked")
                List<CashRecord> records = (List<CashRecord>) data;
                if (errCode != 0) {
                    view.onError(errCode, "");
                    return;
                }

                boolean isLast = records.size() < 15;
                view.onMorePages(records, isLast);
            }
        };

        // startSeq is passed unchanged; the caller is responsible for computing where the next
        // page starts.
        LiveModule.getInstance().getLiveRoomApi()
                .getAccountRecord(1, startSeq, 15, callback);
    }
}
