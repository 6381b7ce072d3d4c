/*
 * Feedback report whose body carries the about, file and content fields set by the caller. On
 * success it deletes the feedback temp directory and clears feedbacktemp.zip in the app directory.
 * The class is not final, and only onSuccess and onError can be overridden.
 */
package com.syvitia.im.core.report;

import android.content.Context;
import android.text.TextUtils;

import com.syvitia.app.common.util.AppPaths;
import com.syvitia.libstatistics.report.ReportBase;
import com.syvitia.util.FileUtil;
import com.syvitia.util.Logger;

import java.io.File;

public class FeedbackReport extends ReportBase {
    public final String type = "feedback";
    public String about;
    public String file;
    public String content;
    public String time;

    @Override
    public final String buildBody(Context context) {
        String resp = null;
        // An empty about yields a null body. The time is taken at build time, and unset fields
        // print as "null".
        if (!TextUtils.isEmpty(this.about)) {
            this.time = String.valueOf(System.currentTimeMillis());
            resp = "type=" + this.type
                    + ";about=" + this.about
                    + ";file=" + this.file
                    + ";content=" + this.content
                    + ";time=" + this.time + ";";
        }
        return resp;
    }

    @Override
    public void onSuccess(Context context) {
        FileUtil.delete(AppPaths.getFeedbackTempDir());
        // The leading slash in the child path is accepted by java.io.File, which joins it under
        // the parent directory.
        FileUtil.clearFile(new File(AppPaths.getStreamCraftDir(), "/feedbacktemp.zip"), false);
    }

    @Override
    public void onError(Context context, String msg) {
        Logger.d("TagFeedback", "fail : " + msg);
    }

    @Override
    public final boolean shouldReport(Context context) {
        return true;
    }
}
