/*
 * Implements every UploadListener callback as a no-op. Because isFinished returns false, a task
 * always follows its empty first request with the full file.
 */
package com.syvitia.im.core.module.upload2;

public class UploadListenerAdapter implements UploadListener {
    @Override
    public void onProgress(UploadTask task, long uploaded, long total) {

    }

    @Override
    public void onError(UploadTask task, int code, String message) {

    }

    @Override
    public void onComplete(UploadTask task, String message) {

    }

    @Override
    public boolean isFinished(String result) {
        return false;
    }
}
