/*
 * Builds a one-line ad event record with the device id, device name, language, user id, action,
 * time and placement, and sends it through StatisticsAgent. It keeps no state between reports, and
 * shouldReport always agrees to send.
 */
package com.syvitia.im.core.report;

import android.content.Context;
import android.text.TextUtils;

import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.libstatistics.report.ReportBase;
import com.syvitia.util.Logger;
import com.syvitia.util.NetworkUtil;

/**
 * 广告展示统计
 * 结构  type=广告类型;deviceId=用户的设备id;os=安卓;deviceName=;lang=语言;userId=用户编号;action=广告行为;time=操作时间;actionType=广告来源;place=广告位置;
 */
public final class UserAdviceReport extends ReportBase {

    public final String type = "userAdvice";
    public String action;
    public String placementId;

    @Override
    public String buildBody(Context context) {
        // An empty action gives a null body.
        if (!TextUtils.isEmpty(action)) {
            String timestamp = String.valueOf(System.currentTimeMillis());  //当前时间戳

            StringBuilder sbBody = new StringBuilder();
            sbBody.append("type=").append(type).append(";");                    //广告类型
            sbBody.append("deviceId=").append(NetworkUtil.getDeviceId(context)).append(";"); //设备id
            sbBody.append("os=android").append(";");                     //系统
            sbBody.append("deviceName=").append(NetworkUtil.getDeviceName()).append(";");  //当前设备名称
            sbBody.append("lang=").append(SystemConfig.getLanguage()).append(";");                         //用户语言
            // The user id is read from the account service when the body is built, not when report
            // was called.
            sbBody.append("userId=").append(ModuleManager.getInstance().getAccountService().getUserId()).append(";");
            sbBody.append("action=").append(action).append(";");                //广告行为
            sbBody.append("time=").append(timestamp).append(";");               //操作时间
            // The ad source is fixed text, whatever placementId holds.
            sbBody.append("actionType=admob").append(";");                      //广告来源
            // A null placementId is appended as the text null, e.g. report("show", null) ends with
            // action=show;time=<ms>;actionType=admob;place=null;.
            sbBody.append("place=").append(placementId).append(";");            //广告位置id
            return sbBody.toString();
        } else {
            return null;
        }
    }


    @Override
    public boolean shouldReport(Context context) {
        return true;
    }

    @Override
    public void onSuccess(Context context) {
        Logger.d("TagUserAdvice", "TagUserAdvice success ...");
    }

    @Override
    public void onError(Context context, String errMsg) {
        Logger.d("TagUserAdvice", "fail : " + errMsg);
    }

    /**
     * Creates a new report per call, so action and placementId are not shared between events.
     */
    public static void report(final String action, final String placementId) {
        UserAdviceReport report = new UserAdviceReport();
        report.action = action;
        report.placementId = placementId;
        StatisticsAgent.getInstance().onEvent(report);
    }
}
