package com.syvitia.app.framework.service.download;

import android.content.Context;

import com.syvitia.app.framework.service.download.utils.DownloadRequest;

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

    /** Set by DownloadService before the task runs. */
    public Context mContext;

    /** The remote file. */
    public String url;

    /** The local file's name, without the extension. */
    public String fileName;

    /**
     * Called when the download or the task's own step fails; by default nothing happens.
     */
    public void onFailure(DownloadTask task, Throwable t) {
    }

    /**
     * A download event of the given type for this task's class, as DownloadService posts them.
     */
    public DownloadRequest createRequest(int type) {
        DownloadRequest request = new DownloadRequest(getClass());
        request.type = type;
        request.url = url;
        request.localPath = localPath;
        return request;
    }
}
