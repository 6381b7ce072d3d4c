/*
 * Response handler for the location report; it only logs the return code and ignores the message,
 * command id and payload.
 */
package com.syvitia.im.core.module.account;

import com.syvitia.im.core.api.ResponseCallback;
import com.syvitia.util.Logger;

final class ReportLocationCallback implements ResponseCallback {
    final ReportLocationTask task;

    ReportLocationCallback(ReportLocationTask task) {
        this.task = task;
    }

    @Override
    public void onResult(int iRet, String strErrMsg, int cmdId, Object pRespData) {
        Logger.e("LoginModule", "requestReportLocation:" + iRet);
    }
}
