/*
 * Starts sticker zip downloads through DownloadService with StickerDownloadTask, and tells whether
 * a download request belongs to that task class.
 */
package com.syvitia.android.gamelive.ui.stickershop.download;

import android.content.Context;

import com.syvitia.app.framework.service.download.DownloadService;
import com.syvitia.app.framework.service.download.utils.DownloadRequest;
import com.syvitia.im.core.dao.model.StickerInfo;

public final class StickerDownloadHelper {

    public static void start(Context context, StickerInfo sticker) {
        // The sticker id is passed as a decimal string, so an id of 42 becomes "42".
        DownloadService.startDownload(context,
                StickerDownloadTask.class, sticker.getUrl(), sticker.getName(), String.valueOf(sticker.getStickId()));
    }

    public static boolean isDownloadTask(DownloadRequest request) {
        // A null request counts as not a sticker download.
        return request != null && StickerDownloadTask.class.equals(request.taskClass);
    }

}
