package com.syvitia.im.core.report;

import android.content.Context;
import android.text.TextUtils;

import com.syvitia.libstatistics.report.ReportBase;
import com.syvitia.util.Logger;

/**
 * A user action event; callers set the public action before submitting.
 */
public final class ActionReport extends ReportBase {
    private final String type = "action";
    public String action;

    @Override
    public final String buildBody(Context context) {
        // An empty or null action yields a null body.
        if (TextUtils.isEmpty(action)) {
            return null;
        }
        return "type=" + type + ";action=" + action + ";time=" + System.currentTimeMillis() + ";";
    }

    @Override
    public final void onSuccess(Context context) {
        Logger.d("ActionReport", action + " success");
    }

    @Override
    public final void onError(Context context, String msg) {
        Logger.d("ActionReport", action + " fail : " + msg);
    }

    @Override
    public final boolean shouldReport(Context context) {
        return true;
    }
}
