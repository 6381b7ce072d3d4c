/*
 * Lazily created, single-instance log writer on BaseLogWriter. It supplies the upload URL, a
 * "timeTaken:content" line format, a maximum buffer size of 30 and its tag. flushLog does nothing.
 */
package com.syvitia.app.framework.util;

import com.syvitia.app.common.AppUrls;

public class LocalNoReportLogger extends BaseLogWriter {

    private static volatile LocalNoReportLogger instance = null;

    private LocalNoReportLogger() {
    }

    /**
     * The volatile field and the second null check inside the lock make sure concurrent first
     * calls create only one instance.
     */
    public static LocalNoReportLogger getInstance() {
        if (instance == null) {
            synchronized (LocalNoReportLogger.class) {
                if (instance == null) {
                    instance = new LocalNoReportLogger();
                }
            }
        }
        return instance;
    }

    @Override
    public final String getUploadUrl() {
        return AppUrls.getUploadActionUrl();
    }

    @Override
    public final String formatLine(String categoryName, String timeTaken, String content) {
        // The category name is not written, so a line looks like "12:message".
        return String.format("%s:%s", timeTaken, content);
    }

    @Override
    public final long getMaxBufferSize() {
        return 30L;
    }

    @Override
    protected final String getTag() {
        return "LocalNoReportLog";
    }

    @Override
    public final void flushLog() {

    }
}
