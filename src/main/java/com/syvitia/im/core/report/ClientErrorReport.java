/*
 * Collects client errors in the internal file client_error.txt and reports the file's contents
 * rather than a single event. Each object writes its own line once. shouldReport reads the file
 * back and sends only when it holds at least 50 lines. A successful send deletes the file, so
 * counting starts again.
 */
package com.syvitia.im.core.report;

import android.content.Context;
import android.text.TextUtils;

import com.syvitia.app.common.util.FileUtil;
import com.syvitia.libstatistics.report.ReportBase;

public final class ClientErrorReport extends ReportBase {
    public final String type = "clientError";
    public String location;
    public String errorType;
    public int code;
    public String info;
    public String stack;
    public String time;
    /**
     * Transient guard: shouldReport calls buildBody itself, and the flag keeps this event from
     * being written more than once per object.
     */
    private transient boolean written;

    @Override
    public final String buildBody(Context context) {
        // Nothing is written when location is empty, but the existing file is still returned.
        if (!written && !TextUtils.isEmpty(location)) {
            written = true;
            time = String.valueOf(System.currentTimeMillis());
            String error = "type=" + type +
                    ";location=" + location +
                    ";errorType=" + errorType +
                    ";code=" + code +
                    ";info=" + info +
                    ";stack=" + stack +
                    ";time=" + time +
                    ";\n";
            FileUtil.writeInternalFile(context, error, "client_error.txt");
        }
        // Returns the whole file, which may include lines from earlier objects.
        return FileUtil.readInternalFile(context, "client_error.txt");
    }

    @Override
    public final boolean shouldReport(Context context) {
        // Network errors are never sent.
        if(errorType.equals("network")){
            return false;
        }
        String content = buildBody(context);
        if (!TextUtils.isEmpty(content)) {
            String[] lines = content.split("\n");
            // Example: a file of 49 lines returns false, and one of 50 lines returns true.
            if (lines.length >= 50) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onSuccess(Context context) {
        context.deleteFile("client_error.txt");
    }

    @Override
    public final void onError(Context context, String msg) {

    }
}
