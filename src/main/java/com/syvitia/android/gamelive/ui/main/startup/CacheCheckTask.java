/*
 * Sums the sizes of four media cache directories and, when the total passes
 * StartupPresenter.cacheLimitMb megabytes, posts a notification that opens the settings screen
 * with a cache_clear_flag extra. run scans the disk on whichever thread calls it; only the
 * notification step is moved to the UI thread through the Bolts Task.call. After posting, it
 * stores the time of the warning under cache_check in SystemConfig.
 */
package com.syvitia.android.gamelive.ui.main.startup;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.syvitia.android.gamelive.notify.LocalChannel;
import com.syvitia.android.gamelive.ui.setting.SettingActivity;
import com.syvitia.app.common.util.AppPaths;
import com.syvitia.app.framework.notification.NotificationReceiver;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.util.FileUtil;
import com.pocketsocial.streamcraft.R;

import bolts.Task;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * 清除缓存检测
 */
public final class CacheCheckTask implements Runnable {

    final StartupPresenter presenter;

    public CacheCheckTask(StartupPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        String rootDir = AppPaths.getStreamCraftDir();
        long totalSize = 0;
        // With no root directory the total stays 0, so no notification follows; the image cache
        // path comes from AppPaths on its own, while voice, video and image hang under the root.
        if (!TextUtils.isEmpty(rootDir)) {
            String imageDir = AppPaths.getImagesCacheDir();
            String voiceDir = rootDir + "/voice";
            String videoDir = rootDir + "/video";
            String rootImageDir = rootDir + "/image";
            totalSize += FileUtil.getDirSize(new File(imageDir));
            totalSize += FileUtil.getDirSize(new File(voiceDir));
            totalSize += FileUtil.getDirSize(new File(videoDir));
            totalSize += FileUtil.getDirSize(new File(rootImageDir));
        }

        // The limit is in megabytes: 300 gives 300 * 1024 * 1024 = 314,572,800 bytes, and the
        // debug value 2 gives 2,097,152 bytes.
        if (totalSize > StartupPresenter.cacheLimitMb * 1024 * 1024) {
            // The Callable runs on Task.UI_THREAD_EXECUTOR; it returns null and no one reads the
            // result.
            Task.call(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    Context ctx = presenter.getAppContext();
                    LocalChannel channel = new LocalChannel(ctx);
                    String title = ctx.getResources().getString(R.string.more_setting_btn_cache);
                    String text = ctx.getString(R.string.welive_setting_txt_full, String.valueOf(StartupPresenter.cacheLimitMb));
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx).setSmallIcon(R.drawable.ic_notice).setAutoCancel(true)
                            .setContentTitle(title).setContentText(text).setTicker(text);
                    Intent cacheIntent = new Intent(ctx, SettingActivity.class);
                    cacheIntent.putExtra("cache_clear_flag", true);
                    cacheIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // A time-based data URI makes this Intent differ under Intent.filterEquals
                    // from earlier ones, so each post gets its own PendingIntent with the current
                    // extras.
                    cacheIntent.setData(Uri.parse("custom://" + System.currentTimeMillis()));
                    builder.setContentIntent(NotificationReceiver.getActivity(ctx, 518, cacheIntent, PendingIntent.FLAG_UPDATE_CURRENT));
                    channel.postNotification(1, builder.build(), 518);
                    channel.playBeep(null);
                    // Records when this warning was posted; nothing in this class reads the value
                    // back.
                    SystemConfig.getInstance().putLong("cache_check", System.currentTimeMillis());
                    SystemConfig.getInstance().commit();
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        }
    }

}
