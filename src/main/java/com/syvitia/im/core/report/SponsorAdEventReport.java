/*
 * Sponsor-ad event report, created only through the static report method. The event time comes
 * from the caller, while the device id, device name, OS release and language are read when the
 * body is built. Its outcome is only logged.
 */
package com.syvitia.im.core.report;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.libstatistics.report.ReportBase;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.util.Logger;
import com.syvitia.util.NetworkUtil;

public final class SponsorAdEventReport extends ReportBase {
    private final String type = "sponsorAdEvent";
    private String os = "android";
    private String id;
    private long userId;
    private long anchorId;
    private int place;
    private String action;
    private long time;

    /**
     * Private, so report is the only way to create and submit an instance.
     */
    private SponsorAdEventReport(String id, long userId, long anchorId, int place, String action, long time) {
        this.id = id;
        this.userId = userId;
        this.anchorId = anchorId;
        this.place = place;
        this.action = action;
        this.time = time;
    }

    @Override
    public final String buildBody(Context context) {
        // An empty or null id yields a null body.
        if (!TextUtils.isEmpty(id)) {
            // Example: id "a1", userId 5, anchorId 9, place 2, action "click" gives
            // "type=sponsorAdEvent;id=a1;os=android;time=<given>;…;userId=5;anchorId=9;place=2;action=click;lang=<lang>",
            // with no trailing semicolon.
            return "type=" + type
                    + ";id=" + id
                    + ";os=" + os
                    + ";time=" + time
                    + ";osType=" + "android" + Build.VERSION.RELEASE
                    + ";deviceName=" + NetworkUtil.getDeviceName()
                    + ";deviceId=" + NetworkUtil.getDeviceId(context)
                    + ";userId=" + userId
                    + ";anchorId=" + anchorId
                    + ";place=" + place
                    + ";action=" + action
                    + ";lang=" + SystemConfig.getLanguage()
                    ;
        }
        return null;
    }

    @Override
    public final void onSuccess(Context context) {
        Logger.d("SponsorAdEvent", "AnchorAdClick success ...");
    }

    @Override
    public final void onError(Context context, String msg) {
        Logger.d("SponsorAdEvent", "AnchorAdClick fail : " + msg);
    }

    /**
     * Builds the report from the caller's values and passes it straight to
     * StatisticsAgent.onEvent.
     */
    public static void report(String adid, long userId, long anchorId, int place, String action, long time) {
        SponsorAdEventReport AnchorAdClickReport = new SponsorAdEventReport(adid, userId, anchorId, place, action, time);
        StatisticsAgent.getInstance().onEvent(AnchorAdClickReport);
    }

    @Override
    public final boolean shouldReport(Context context) {
        return true;
    }
}
