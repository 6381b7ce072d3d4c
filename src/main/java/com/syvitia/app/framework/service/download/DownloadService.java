package com.syvitia.app.framework.service.download;

import android.content.Context;
import android.text.TextUtils;

import com.syvitia.app.framework.service.download.impl.AudioDownloadTask;
import com.syvitia.app.framework.service.download.utils.DownloadRequest;
import com.syvitia.util.FileUtil;
import com.syvitia.util.Logger;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Runs DownloadTasks one at a time in the background. A task's file goes to its download folder,
 * named fileName plus its extension; the task then prepares it and is told the outcome. Progress
 * is posted on the EventBus as DownloadRequests: type 1 when a download starts, 0 with the percent
 * done in totalBytes, 4 when it is finished.
 */
public final class DownloadService {

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static final Map<String, Future<?>> running = new HashMap<>();
    private static final Map<String, DownloadTask> owners = new HashMap<>();
    private static OkHttpClient client;

    private DownloadService() {
    }

    /**
     * Queues a download of url with a task of the given class, saved under fileName. A url already
     * queued is not queued twice.
     */
    public static void startDownload(Context context, Class<? extends DownloadTask> taskClass,
                                     String url, String name, String fileName) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final DownloadTask task;
        try {
            task = taskClass.newInstance();
        } catch (Exception e) {
            Logger.e("DownloadService", "cannot create " + taskClass + ": " + e);
            return;
        }
        task.mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        task.url = url;
        task.fileName = fileName;
        task.localPath = task.getDownloadDir() + File.separator + fileName + task.getFileExtension();
        synchronized (running) {
            Future<?> pending = running.get(url);
            if (pending != null && !pending.isDone()) {
                return;
            }
            owners.put(url, task);
            running.put(url, executor.submit(new Runnable() {
                @Override
                public void run() {
                    runTask(task);
                }
            }));
        }
    }

    /**
     * Downloads a sound file, named by its md5, unless it is already there.
     */
    public static void download(Context context, String url, String md5) {
        startDownload(context, AudioDownloadTask.class, url, md5, md5);
    }

    /**
     * Cancels a queued or running download of url. The id names the caller's record of it and is
     * not needed here.
     */
    public static void removeDownload(Context context, String url, String id) {
        synchronized (running) {
            Future<?> pending = running.remove(url);
            if (pending != null) {
                pending.cancel(true);
            }
        }
    }

    static void runTask(DownloadTask task) {
        try {
            EventBus.getDefault().post(task.createRequest(1));
            if (task.isFileAbsent()) {
                fetch(task);
            }
            task.prepareTask();
            task.onTaskFinished(task);
            EventBus.getDefault().post(task.createRequest(4));
        } catch (Throwable t) {
            Logger.e("DownloadService", "download failed " + task.url + ": " + t);
            task.onFailure(task, t);
        } finally {
            synchronized (running) {
                if (owners.get(task.url) == task) {
                    owners.remove(task.url);
                    running.remove(task.url);
                }
            }
        }
    }

    /**
     * Writes the remote file to a temporary file first, so a broken transfer never leaves a partial
     * file at localPath.
     */
    private static void fetch(DownloadTask task) throws IOException {
        File target = new File(task.localPath);
        FileUtil.mkdirs(target.getParent());
        File temp = new File(task.localPath + ".tmp");
        Response response = client().newCall(new Request.Builder().url(task.url).build()).execute();
        try {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code());
            }
            ResponseBody body = response.body();
            long total = body.contentLength();
            InputStream in = body.byteStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastPercent = -1;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (Thread.currentThread().isInterrupted()) {
                        throw new IOException("cancelled");
                    }
                    out.write(buffer, 0, read);
                    done += read;
                    if (total > 0) {
                        int percent = (int) (done * 100 / total);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            DownloadRequest progress = task.createRequest(0);
                            progress.totalBytes = percent;
                            EventBus.getDefault().post(progress);
                        }
                    }
                }
            } finally {
                out.close();
            }
        } finally {
            response.close();
        }
        if (!temp.renameTo(target)) {
            temp.delete();
            throw new IOException("cannot move the file to " + target);
        }
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
