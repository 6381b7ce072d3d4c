/*
 * Buffers image-load error lines in the internal file pic_error.txt and sends the accumulated
 * contents once enough lines build up. The threshold is 5 lines in debug builds and 50 otherwise.
 * A successful send deletes the file so counting starts over.
 */
package com.syvitia.im.core.report;

import android.content.Context;
import android.text.TextUtils;

import com.syvitia.app.common.util.FileUtil;
import com.syvitia.libstatistics.report.ReportBase;
import com.syvitia.util.DebugFlags;

public final class PicErrorReport extends ReportBase {
    public final String type = "pic";
    public String action;
    public String picType;
    public String size;
    public String networkType;
    public long startTime;
    public long endTime;
    public int flag;
    public String location;
    public String url;
    public String errmsg;
    /**
     * Transient guard so repeated buildBody calls from shouldReport and the sender write this
     * event only once.
     */
    private transient boolean written;

    /**
     * The first call writes this event to pic_error.txt; every call returns the whole file, so
     * shouldReport records the line.
     */
    @Override
    public final String buildBody(Context context) {
        // Built on every call, even when it will not be written.
        String error = "type=" + type +
                ";action=" + action +
                ";picType=" + picType +
                ";size=" + size +
                ";networkType=" + networkType +
                ";startTime=" + startTime +
                ";endTime=" + endTime +
                ";flag=" + flag +
                ";location=" + location +
                ";url=" + url +
                ";errmsg=" + errmsg +
                ";\n";
        if (!written) {
            written = true;
            FileUtil.writeInternalFile(context, error, "pic_error.txt");
        }
        return FileUtil.readInternalFile(context, "pic_error.txt");
    }

    @Override
    public final boolean shouldReport(Context context) {
        String content = buildBody(context);
        if (!TextUtils.isEmpty(content)) {
            String[] lines = content.split("\n");
            // Example: in a release build a 49-line file is held back and a 50-line file is sent.
            // In debug, 5 lines are enough.
            int count = DebugFlags.isDebug ? 5 : 50;
            if (lines.length >= count) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onSuccess(Context context) {
        context.deleteFile("pic_error.txt");
    }

    @Override
    public final void onError(Context context, String msg) {

    }

}
