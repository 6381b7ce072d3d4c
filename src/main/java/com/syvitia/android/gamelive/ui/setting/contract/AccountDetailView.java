package com.syvitia.android.gamelive.ui.setting.contract;

import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.im.core.dao.model.AccountInfo;

public interface AccountDetailView extends LifecycleHandler {

    void setDetailText(String text);

     void updateDetailField(String str, int type);

    AccountInfo getAccountInfo();

    interface AccountDetailCallback{
        void onDetailUpdated(int what, long result);
        /**
         * onDetailChanged reports a type, an error code and a length. onDetailUpdated reports a
         * what and result pair.
         */
        void onDetailChanged(int type, int errCode, long len);
    }
}
