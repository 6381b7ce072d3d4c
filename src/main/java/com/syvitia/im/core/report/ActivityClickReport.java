/*
 * Reports a click on an activity by its id and takes no action on success or failure.
 */
package com.syvitia.im.core.report;

import android.content.Context;

import com.syvitia.libstatistics.report.ReportBase;

public final class ActivityClickReport extends ReportBase {
    private long activityId;

    public ActivityClickReport(long activityId){
        this.activityId = activityId;
    }

    @Override
    public final String buildBody(Context context) {
        // Example: activityId 42 gives "type=activiclick;activityId=42", with no time and no
        // trailing semicolon.
        return "type=activiclick;activityId=" + activityId;
    }

    @Override
    public final void onSuccess(Context context) {
    }

    @Override
    public final void onError(Context context, String msg) {

    }

    @Override
    public final boolean shouldReport(Context context) {
        return true;
    }
}
