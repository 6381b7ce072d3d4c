/*
 * Loads pages of point coupon records and reports each page to a RecordsListener, keeping a
 * server-issued skip cursor between calls. loadRecords with reset=true starts again from skip 0;
 * with reset=false it continues from the cursor saved by the last successful response. getUserInfo
 * looks up the signed-in account's contact record.
 */
package com.syvitia.app.live.ui.profile.betbalance.coupon;

import com.syvitia.android.aidlbean.response.GetPointCouponsRecordResponse;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.api2.LiveBettingApi;
import com.syvitia.app.live.ui.profile.betbalance.presenter.RecordsView;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.dao.model.UserInfo;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.ModuleManager;

import java.util.ArrayList;
import java.util.Collections;

public final class PointCouponPresenter extends BaseLifecycleHandler implements RecordsView {

    RecordsView.RecordsListener callback;
    /**
     * Paging cursor sent as the skip argument; starts at 0, is cleared by a reset and is replaced
     * only by a successful response.
     */
    long  iSkip;

    public PointCouponPresenter(RecordsView.RecordsListener callback) {
        this.callback = callback;
    }

    @Override
    public final UserInfo getUserInfo() {
        AccountInfo accountInfo = ModuleManager.getInstance().getAccountService().getAccountInfo();
        if (accountInfo != null) {
            return ModuleManager.getInstance().getContactManager().getUserInfo(accountInfo.getUserName());
        }
        return null;
    }

    @Override
    public final void loadRecords(long coupon, final boolean reset) {
        // Clearing the cursor before the request makes a reset fetch the first page.
        if (reset) {
            iSkip = 0;
        }
        LiveModule.getInstance().getBettingApi();
        LiveBettingApi.getPointCouponsRecord(coupon, iSkip, new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(int code, Object object) {
                if (callback != null) {
                    GetPointCouponsRecordResponse response = (GetPointCouponsRecordResponse) object;
                    ArrayList records = new ArrayList<>();
                    if (code == 0 && response != null && response.ptList != null) {
                        Collections.addAll(records, response.ptList);
                        boolean isHasMore = false;
                        // More pages exist when the server moves the cursor: with iSkip 0 and
                        // iNextSkip 20, hasMore is true and iSkip becomes 20; a later reply with
                        // iNextSkip 20 again gives hasMore false.
                        if (iSkip != response.iNextSkip) {
                            isHasMore = true;
                        }
                        iSkip = response.iNextSkip;
                        callback.onRecordsLoaded(code, records, reset, isHasMore);
                    } else {
                        // On failure the cursor is left unchanged, so the next non-reset call asks
                        // for the same page again.
                        callback.onRecordsLoaded(code, records, reset, false);
                    }
                }
            }
        });
    }
}
