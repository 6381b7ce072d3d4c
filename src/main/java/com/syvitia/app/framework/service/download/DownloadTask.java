package com.syvitia.app.framework.service.download;

/**
 * One download of a DownloadRequest: a subclass says where the file goes (folder and extension),
 * whether it is still missing at localPath, what to prepare first and what to do when done.
 */
public abstract class DownloadTask {
    /** Where the downloaded file is kept. */
    public String localPath;

    public abstract String getDownloadDir();

    public abstract boolean isFileAbsent();

    public abstract void prepareTask() throws Throwable;

    public abstract String getFileExtension();

    public abstract void onTaskFinished(DownloadTask task);
}
