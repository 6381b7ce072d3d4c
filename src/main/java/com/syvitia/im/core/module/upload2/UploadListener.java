/*
 * Callbacks that UploadTask posts for progress, errors and completion. isFinished judges the
 * first, bodiless response.
 */
package com.syvitia.im.core.module.upload2;

public interface UploadListener {

    public void onProgress(UploadTask task, long uploaded, long total);
    public void onError(UploadTask task, int code, String message);
    public void onComplete(UploadTask task, String message);
    public boolean isFinished(String result) ;
}
