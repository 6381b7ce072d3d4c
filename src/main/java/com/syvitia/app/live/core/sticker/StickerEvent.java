/*
 * One sticker statistics report for a single event type and anchor, built on ReportBase.
 * shouldReport lets a report through only when at least 24 hours have passed since the date stored
 * in the agent's preferences. When a report is due, it reads the counts file the agent wrote and
 * merges them into action, which buildBody then sends. onSuccess records the new date and deletes
 * the file. onError keeps both, so the same counts are retried on a later check.
 */
package com.syvitia.app.live.core.sticker;

import android.content.Context;
import android.text.TextUtils;

import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.libstatistics.report.ReportBase;
import com.syvitia.libstatistics.util.Utils;
import com.syvitia.util.Logger;
import com.syvitia.util.NetworkUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class StickerEvent extends ReportBase {
    public long anchorId;
    public long userId;
    public String date;
    private StickerAgent agent;
    public String type = "userExpressionEvent";
    public String time;
    public String action;
    public String expressionType;
    public String fileName;
    private boolean submitted;
    public StickerEvent(final StickerAgent agent, long userId, long anchorId, String expressionType, boolean submitted) {
        this.agent = agent;
        this.userId = userId;
        this.anchorId = anchorId;
        this.expressionType = expressionType;
        this.submitted = false;
        // Uses the same name pattern as StickerAgent.saveEvents, so this event reads the file the
        // agent wrote for the same type and anchor.
        this.fileName = expressionType+"_"+anchorId+"_sticker_submit.txt";
    }
    @Override
    public final String buildBody(final Context context) {
        // Restamped at build time, replacing the value set in shouldReport.
        time = String.valueOf(System.currentTimeMillis());
        StringBuilder bodyText = new StringBuilder();
        // Produces semicolon-separated key=value pairs, for example
        // "type=userExpressionEvent;action=...;...;lang=xx", with no semicolon after the last
        // pair.
        bodyText.append("type").append('=').append(type).append(';');
        bodyText.append("action").append('=').append(action).append(';');
        bodyText.append("time").append('=').append(time).append(';');
        bodyText.append("expreType").append('=').append(expressionType).append(';');
        bodyText.append("deviceId").append('=').append(NetworkUtil.getDeviceId(context)).append(';');
        bodyText.append("userId").append('=').append(userId).append(';');
        bodyText.append("anchorId").append('=').append(anchorId).append(';');
        bodyText.append("actionType").append('=').append("click").append(';');
        bodyText.append("lang").append('=').append(SystemConfig.getLanguage());
        return bodyText.toString();
    }

    @Override
    public final boolean shouldReport(final Context context) {
        boolean shouldReport = false;
        if (agent == null) {
            return false;
        }

        final Date dateTime = new Date(System.currentTimeMillis());
        // Month and day are unpadded, for example 2-5 rather than 02-05. This string is both
        // compared with the stored date and later saved by onSuccess.
        date = new SimpleDateFormat("yyyy-M-d HH:mm:ss").format(dateTime);
        time = String.valueOf(System.currentTimeMillis());
        // An empty default means no date has been stored yet.
        String lastDate = agent.preferences.getString("collect_sticker_event_date", "");
        int hours = -1;
        // hours stays -1 when hoursBetween throws. The current date then becomes the new baseline,
        // and nothing is reported on this check.
        try {
            hours = Utils.hoursBetween(lastDate, date);
        } catch (Exception e) {
            agent.saveEventDate(date);
        }
        // A negative gap also resets the baseline to now, so the next report waits a further 24
        // hours from this moment.
        if (hours < 0) {
            shouldReport = false;
            agent.saveEventDate(date);
        } else if (hours >= 24) {
            shouldReport = true;
        } else {
            shouldReport = false;
        }
        if (shouldReport) {
            String content = "";
            try {
                content = Utils.readFile(context, fileName);
                action = Utils.mergeEventCounts(content);
            } catch (Exception e) {
                Logger.e("StickerEvent , content = "+content + " ; e.getMessage = "+e.getMessage());
            }

            // A missing or empty merge result blocks the report. The stored date is left
            // unchanged, so the file is tried again on the next check.
            if (TextUtils.isEmpty(action)) {
                return false;
            }
        }
        return shouldReport;
    }

    @Override
    public final void onSuccess(final Context context) {
        if (agent != null) {
            // Saves the date taken in shouldReport, so the next 24 hour window starts from the
            // moment of that check.
            agent.saveEventDate(date);
        }
        // Removes the app-private counts file, so later counts start a new file.
        context.deleteFile(fileName);
    }

    @Override
    public final void onError(final Context context,final  String message) {
    }
}
