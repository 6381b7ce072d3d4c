package com.syvitia.app.framework.service.download.utils;

import com.syvitia.app.framework.service.download.DownloadTask;

/**
 * Describes one download. Only taskClass is fixed at construction; the other fields are public,
 * mutable and start at null or zero.
 */
public final class DownloadRequest {

    /**
     * {@link DownloadTask} implements class.
     */
    public final Class<? extends DownloadTask> taskClass;

    /**
     * URL address of the remote resource.
     */
    public String url;

    /**
     * Local path of the downloaded file.
     */
    public String localPath;

    /**
     * File size in bytes.
     */
    public long totalBytes;

    /**
     * Customized type of the resource.
     */
    public int type;

    public DownloadRequest(Class<? extends DownloadTask> taskClass) {
        this.taskClass = taskClass;
    }
}
