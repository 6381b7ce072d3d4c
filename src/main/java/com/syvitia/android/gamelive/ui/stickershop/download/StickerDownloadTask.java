/*
 * DownloadTask for sticker packs. Zips are stored in the sticker download folder and fetched only
 * when the local file is missing. prepareTask unzips into a folder named by fileName under the
 * native sticker directory, keeping any previous folder until the import succeeds. On finish, the
 * sticker found by URL is marked downloaded and stored. On failure it gets state 2, and a request
 * with code 9 for the same URL is posted on the default EventBus. Both paths show a toast, falling
 * back to a generic failure toast when no sticker matches the URL.
 */
package com.syvitia.android.gamelive.ui.stickershop.download;

import android.widget.Toast;
import com.syvitia.im.core.module.emoticon.StickerManager;
import com.syvitia.app.framework.service.download.DownloadTask;
import com.syvitia.app.framework.service.download.utils.DownloadRequest;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.im.core.account.Bootstrap;
import com.syvitia.im.core.module.emoticon.StickerPaths;
import com.syvitia.im.core.module.sticker.model.StickerBean;
import com.syvitia.im.core.util.ConvertUtil;
import com.syvitia.util.FileUtil;
import com.syvitia.util.ZipUtils;
import com.pocketsocial.streamcraft.R;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class StickerDownloadTask extends DownloadTask {

    @Override
    public final String getDownloadDir() {
        return StickerPaths.getDownloadDir();
    }

    @Override
    public final String getFileExtension() {
        return ".zip";
    }

    /**
     * The zip is fetched again unless it is still in the download folder.
     */
    @Override
    public final boolean isFileAbsent() {
        return !new File(localPath).exists();
    }

    @Override
    public final void onTaskFinished(DownloadTask dt) {
        // Looked up by name using the URL; when nothing matches, only the generic failure toast is
        // shown, even though the download finished.
        StickerBean sticker = Bootstrap.getInstance().getStickerManager().getStickerByName(dt.url);
        if (sticker == null) {
            ToastUtil.showToastWithDuration(mContext.getString(R.string.stickers_download_fail_text, ""), Toast.LENGTH_LONG);
            return;
        }
        // The bean gets state 5 and status bits 32 and 1 before both are stored.
        sticker.setState(5);
        sticker.addStatus(32L, true);
        sticker.addStatus(1L, true);
        StickerManager.updateStickerState(sticker.getStickId(), sticker.getState(), sticker.getStatus());
        // A duration of 1 equals Toast.LENGTH_LONG, the same duration as the not-found toast.
        ToastUtil.showToastWithDuration(mContext.getString(R.string
                .stickers_download_success_text, sticker.getDisplayName()), 1);
    }

    @Override
    public final void onFailure(DownloadTask dt, Throwable t) {
        StickerBean sticker = Bootstrap.getInstance().getStickerManager().getStickerByName(dt.url);
        if (sticker == null) {
            ToastUtil.showToastWithDuration(mContext.getString(R.string.stickers_download_fail_text, ""), Toast.LENGTH_LONG);
            return;
        }
        // Only state 2 is written, through the import-state update; the status bits keep their
        // earlier values.
        sticker.setState(2);
        StickerManager.updateStickerImportState(sticker.getStickId(), sticker.getState());
        ToastUtil.showToastWithDuration(mContext.getString(R.string
                .stickers_download_fail_text, sticker.getDisplayName()), 1);
        // The request comes from the base task with code 9; its url is set to the failed
        // download's URL before EventBus subscribers receive it.
        DownloadRequest request = createRequest(9);
        request.url = dt.url;
        EventBus.getDefault().post(request);
    }

    /**
     * fileName is parsed as the sticker id. Any existing folder is renamed aside before unzipping
     * and moved back if the unzip or import throws; any copy left aside is deleted in finally.
     */
    @Override
    public final void prepareTask() throws Throwable {
        File unzipFolder = new File(StickerPaths.getNativeDir(), fileName);
        // The _old sibling holds the previous unzip so that a failed import can be restored.
        File oldFolder = new File(unzipFolder.getAbsolutePath() + "_old"); // keep old

        try {
            if (unzipFolder.exists()) {
                unzipFolder.renameTo(oldFolder);
            }
            // Clears whatever is left at the target path so the unzip starts from an empty folder.
            FileUtil.delete(unzipFolder, false);

            ZipUtils.unzip(new File(localPath), unzipFolder);

            StickerBean sticker = Bootstrap.getInstance().getStickerManager()
                    .getStickerById(ConvertUtil.toLong(fileName));
            Bootstrap.getInstance().getStickerManager().importSticker(sticker);
        } catch (Throwable t) {
            // Restores only when a previous folder exists; with none, whatever the unzip wrote
            // stays in place.
            if (oldFolder.exists()) {
                FileUtil.delete(unzipFolder, false);
                oldFolder.renameTo(unzipFolder);
            }
            // Rethrown so the caller of prepareTask sees the failure.
            throw t;
        } finally {
            // On success this removes the previous copy; after a successful restore oldFolder no
            // longer exists, so the delete has nothing to remove.
            FileUtil.delete(oldFolder, false);
        }
    }

}
