package com.syvitia.app.live.ui.profile.profit.presenter.impl;

import com.syvitia.android.aidlbean.model.IncomeRecord;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.ui.profile.profit.presenter.IncomeRecordsView;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.dao.model.UserInfo;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.ModuleManager;

import java.util.List;

/**
 * Loads income records through the live room API as record type 4, in pages of 25. loadFirstPage
 * starts at sequence 0 and loadMore uses the caller's sequence, and each reply goes to the
 * callback as a page or an error code. It also supplies the signed-in user's details from the
 * contact manager.
 */
public final class IncomeRecordsPresenter extends BaseLifecycleHandler implements IncomeRecordsView {

    IncomeRecordsCallback view;

    public IncomeRecordsPresenter(IncomeRecordsCallback view) {
        this.view = view;
    }

    @Override
    public void loadFirstPage() {
        RequestCallback listener = new RequestCallback(getDelegateHelper()) {
            @Override
            public final void deliver(int errCode, Object data) {
                @SuppressWarnings("unchecked")
                List<IncomeRecord> records = (List<IncomeRecord>) data;
                // On an error the view gets only the code; the message is always empty.
                if (errCode != 0) {
                    view.onError(errCode, "");
                    return;
                }

                // Page size 25 marks the end: for example, 24 records means last, while exactly 25
                // leads the host to request another page.
                boolean isLast = records.size() < 25;
                view.onFirstPage(records, isLast);
            }
        };

        // Type 4, start 0 and size 25 must stay in step with loadMore and the isLast checks.
        LiveModule.getInstance().getLiveRoomApi()
                .getAccountRecord(4, 0, 25, listener);
    }

    @Override
    public void loadMore(int startSeq) {
        RequestCallback listener = new RequestCallback(getDelegateHelper()) {
            @Override
            public final void deliver(int errCode, Object data) {
                @SuppressWarnings("unchecked")
                List<IncomeRecord> records = (List<IncomeRecord>) data;
                if (errCode != 0) {
                    view.onError(errCode, "");
                    return;
                }

                boolean isLast = records.size() < 25;
                view.onMorePages(records, isLast);
            }
        };

        // startSeq comes from the caller unchanged; the size 25 must match the isLast test above.
        LiveModule.getInstance().getLiveRoomApi()
                .getAccountRecord(4, startSeq, 25, listener);
    }

    @Override
    public UserInfo getUserInfo() {
        AccountInfo accountInfo = ModuleManager.getInstance().getAccountService().getAccountInfo();
        // Looks up the user by the account's user name.
        return ModuleManager.getInstance().getContactManager().getUserInfoWithDetails(accountInfo.getUserName());
    }
}
