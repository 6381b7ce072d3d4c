/*
 * Background job behind SettingPresenter.clearCache. Under the cache root it prunes the image
 * folder but keeps the names in AppPaths.reservedImageDirs, deletes the video and voice folders,
 * and then clears the image loader's disk cache. An empty root skips all of this, and the task
 * returns null.
 */
package com.syvitia.android.gamelive.ui.setting.presenter;

import android.text.TextUtils;

import com.syvitia.app.common.util.AppPaths;
import com.syvitia.imageshow.ImageShow;
import com.syvitia.util.FileUtil;

import java.util.concurrent.Callable;

public final class ClearCacheTask implements Callable<Object> {

    final SettingPresenter presenter;

    public ClearCacheTask(SettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object call() throws Exception {
        String rootDir = AppPaths.getCacheRootDir();
        if (!TextUtils.isEmpty(rootDir)) {
            String imageDir = rootDir + "/image";
            String videoDir = rootDir + "/video";
            String voiceDir = rootDir + "/voice";

            SettingPresenter.deleteFilesExcept(imageDir, AppPaths.reservedImageDirs);
            FileUtil.delete(videoDir);
            FileUtil.delete(voiceDir);

            ImageShow.getInstance().clearDiskCache(presenter.getAppContext());
        }

        return null;
    }
}
