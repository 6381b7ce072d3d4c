/*
 * Download task for sound files: they go under StickerPaths.getSoundDir() with an .mp3 extension,
 * and prepareTask and onTaskFinished do nothing.
 */
package com.syvitia.app.framework.service.download.impl;

import com.syvitia.app.framework.service.download.DownloadTask;
import com.syvitia.im.core.module.emoticon.StickerPaths;
import com.syvitia.util.FileUtil;

public class AudioDownloadTask extends DownloadTask {

    @Override
    public final String getDownloadDir() {
        return StickerPaths.getSoundDir();
    }

    @Override
    public final boolean isFileAbsent() {
        // Checks only whether something exists at localPath, not its size or content.
        return !FileUtil.exists(localPath);
    }


    @Override
    public final void prepareTask() throws Throwable {
    }

    @Override
    public final String getFileExtension() {
        return ".mp3";
    }

    @Override
    public final void onTaskFinished(DownloadTask task) {
    }
}
