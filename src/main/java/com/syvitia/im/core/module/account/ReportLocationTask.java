/*
 * Bolts continuation that sends a location to the server after reportLocation's background fill
 * step, whatever that step's outcome. It records the report time before building a
 * ReportLbsRequest. A missing location falls back to the current country's region, and the request
 * is sent with ReportLocationCallback.
 */
package com.syvitia.im.core.module.account;

import android.text.TextUtils;

import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.request.ReportLbsRequest;
import com.syvitia.im.core.api.ApiManager;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.im.core.module.system.model.Country;
import com.syvitia.im.core.module.system.model.LocationInfo;
import com.syvitia.util.Logger;

import bolts.Continuation;
import bolts.Task;

final class ReportLocationTask implements Continuation {
    final LoginModule loginModule;
    final LocationInfo location;

    ReportLocationTask(LoginModule loginModule, LocationInfo location) {
        this.loginModule = loginModule;
        this.location = location;
    }

    @Override
    public Object then(Task task) throws Exception {
        Logger.d("LoginModule", "requestReportLocation:" + location.strCountryCode + "," + location.strCountry);
        // Stored in seconds before the request is sent; reportLocationIfDue compares it with the
        // current time, so even a failed send counts toward the one-hour window.
        SystemConfig.getInstance().putLong2("KEY_REPORT_LOCATION_TIME", System.currentTimeMillis() / 1000L);

        ReportLbsRequest reportLbsRequest = new ReportLbsRequest();
        reportLbsRequest.dLatitude = location.fLatitude;
        reportLbsRequest.dLongitude = location.fLongitude;
        reportLbsRequest.pcCountryCode = location.strCountryCode;
        // The fallback applies only when both coordinates are exactly 0 and the code is empty; for
        // example 0, 0, "" takes the current country's region.
        if (reportLbsRequest.dLatitude == 0 && reportLbsRequest.dLongitude == 0 && TextUtils.isEmpty(reportLbsRequest.pcCountryCode)) {
            // 获取不到定位时，返回上次登录的国家码
            Country country = loginModule.getModuleManager().getNotifyService().getCurrentCountry();
            if (country != null) {
                reportLbsRequest.pcCountryCode = country.region;
            }
        }
        // The request never carries a null country code; with no country either, it is sent as an
        // empty string.
        if (TextUtils.isEmpty(reportLbsRequest.pcCountryCode)) {
            reportLbsRequest.pcCountryCode = "";
        }
        ApiManager.getInstance().callApi(NetCmd.MM_ReportLbs, reportLbsRequest, new ReportLocationCallback(this));

        return null;
    }
}
