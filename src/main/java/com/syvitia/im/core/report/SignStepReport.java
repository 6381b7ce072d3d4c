/*
 * Builds a one-line signStep record from an action and optional info, and sends it through
 * StatisticsAgent. The guide action is sent only until one upload succeeds, tracked by the
 * signstep_guide flag in SystemConfig; other actions are always sent.
 */
package com.syvitia.im.core.report;

import android.content.Context;
import android.text.TextUtils;

import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.libstatistics.report.ReportBase;
import com.syvitia.util.Logger;

/**
 * signStep：<LBR/>
 * action ：标签名称<LBR/>
 * info ：value（渠道名 或者 --- 根据实际情况灵活填写） （注 ：为空或者为"null"时，不加此标签）<LBR/>
 * time：当前时间<LBR/>
 * 举例 ：  type=signStep;action=register;info=facebook;time=1234465;<dt/>
 * action=guide 只上报一次
 */
public final class SignStepReport extends ReportBase {

    public final String type = "signStep";
    public String action;
    public String info;
    public String timestamp;

    @Override
    public String buildBody(Context context) {
        // An empty action yields a null body.
        if (!TextUtils.isEmpty(action)) {
            timestamp = String.valueOf(System.currentTimeMillis());//当前时间戳

            StringBuilder sbBody = new StringBuilder();
            sbBody.append("type=").append(type).append(";");
            sbBody.append("action=").append(action).append(";");    //行为
            // Example: report("login") leaves info null, giving
            // type=signStep;action=login;time=<ms>;.
            if ((info != null) && (!"null".equals(info))) {
                sbBody.append("info=").append(info).append(";"); //渠道
            }
            sbBody.append("time=").append(timestamp).append(";");   //时间
            return sbBody.toString();
        } else {
            return null;
        }

    }


    @Override
    public boolean shouldReport(Context context) {
        if ("guide".equals(action)) {
            // Only the guide action is filtered; it goes out while the flag is still false.
            return !SystemConfig.getInstance().getBoolean("signstep_guide", false);
        } else {
            return true;
        }
    }

    @Override
    public void onSuccess(Context context) {
        if ("guide".equals(action)) {
            // The flag is set only after a successful upload, so a failed guide report is sent
            // again next time.
            SystemConfig.getInstance().putBoolean2("signstep_guide", true);
            SystemConfig.getInstance().commit();
        }
        Logger.d("SignStep", "TagSignStep success ...");
    }

    @Override
    public void onError(Context context, String errMsg) {
        Logger.d("SignStep", "fail : " + errMsg);
    }

    /**
     * Both overloads build a fresh report per call and hand it to StatisticsAgent.
     */
    public static void report(String action, String info) {
        SignStepReport report = new SignStepReport();
        report.action = action;
        report.info = info;
        StatisticsAgent.getInstance().onEvent(report);
    }

    /**
     * Leaves info null, so the body has no info field.
     */
    public static void report(String action) {
        SignStepReport report = new SignStepReport();
        report.action = action;
        StatisticsAgent.getInstance().onEvent(report);
    }
}
