/*
 * Presenter contract for paged records. loadRecords fetches a page for a type, with clear choosing
 * between replacing and appending. RecordsListener gets the error, the data, clear and whether
 * everything has been loaded; getUserInfo is also exposed.
 */
package com.syvitia.app.live.ui.profile.betbalance.presenter;

import com.syvitia.android.aidlbean.model.PointCouponsRecord;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.im.core.dao.model.UserInfo;

import java.util.List;

public interface RecordsView extends LifecycleHandler {

    void loadRecords(long betType, boolean clear);

    interface RecordsListener {
        void onRecordsLoaded(int error, List<PointCouponsRecord> data, boolean clear, boolean loadedAll);
    }

    UserInfo getUserInfo();
}
