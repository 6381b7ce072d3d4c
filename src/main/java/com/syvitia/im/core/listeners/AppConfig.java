/*
 * Downloads, locates and deletes a resource by path. download reports completion through
 * DownloadListener with a success flag, the folder, the local path and a noUnzip flag.
 */
package com.syvitia.im.core.listeners;

import android.content.Context;

import java.io.File;

public interface AppConfig {

    void download(Context context, String path, DownloadListener listener);
    File getFile(Context context, String path);
    void delete(Context context, String path);

    interface DownloadListener {
        void onFinished(boolean success, File folder, String localPath, boolean noUnzip);
    }
}
