/*
 * Callable that reads the temp log file into a CrashReport and passes it to StatisticsAgent only
 * when the text is not empty. It always returns null. Since CrashReport.onSuccess deletes that
 * file, a stack stays eligible on later runs until one upload succeeds.
 */
package com.syvitia.im.core.report;

import android.content.Context;
import android.text.TextUtils;

import com.syvitia.app.common.util.AppPaths;
import com.syvitia.libstatistics.StatisticsAgent;

import java.util.concurrent.Callable;

public final class CrashReportTask implements Callable<Object> {
    private final Context context;

    @Override
    public final Object call() {
        CrashReport crashReport = new CrashReport();
        crashReport.stack = AppPaths.readTextFile(AppPaths.getTempLogFile(context));
        if (!TextUtils.isEmpty(crashReport.stack)) {
            StatisticsAgent.getInstance().onEvent(crashReport);
        }
        return null;
    }

    public CrashReportTask(Context context) {
        this.context = context;
    }
}
