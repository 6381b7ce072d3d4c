/*
 * Buffers formatted log lines in memory, appends them to a local file, and from time to time zips
 * the log directory and posts the zip to an upload URL. Log tasks, flushes, uploads and timer
 * ticks all run on one single-thread scheduled executor, so they execute one at a time in the
 * order they were submitted. bufferLock guards logBuffer between adding and draining, and fileLock
 * keeps a file append from overlapping the zip-and-upload step. setPaths must supply the paths
 * before flushing or uploading can work.
 */
package com.syvitia.app.framework.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.syvitia.util.DateTimeUtils;
import com.syvitia.util.FileUtil;
import com.syvitia.util.Logger;
import com.syvitia.util.Md5Utils;
import com.syvitia.util.ZipUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 将日志写入本地文件中
 */
public abstract class BaseLogWriter {
    /**
     * Number of buffered lines a write may leave in the buffer; a flush is queued only once the
     * count exceeds this value.
     */
    public abstract long getMaxBufferSize();

    /**
     * Base address for log uploads; returning null makes every upload attempt end without doing
     * anything.
     */
    public abstract String getUploadUrl();

    // 文件锁
    final byte[] fileLock = new byte[0];
    // 重入锁
    final ReentrantLock bufferLock = new ReentrantLock();
    // 向ArrayList中添加数据
    ArrayList<String> logBuffer = new ArrayList<String>();
    /**
     * Set while a flush task is queued or running, so repeated flushLog calls queue only one; the
     * flush task's finally block resets it.
     */
    boolean flushPending;

    protected String uid;

    protected PackageInfo packageInfo = null;

    // 是否开启cookie机制
    private boolean cookieEnabled = false;

    private SharedPreferences prefs;

    /**
     * Handles of the repeating flush and upload timers, kept so that init can replace them and
     * cancelLog can stop them.
     */
    private ScheduledFuture uploadFuture, flushFuture;
    private long flushIntervalMs = 0, uploadIntervalMs = 0;
    private ScheduledExecutorService executor = Executors
            .newSingleThreadScheduledExecutor();

    /**
     * Same role as flushPending for uploads: every exit path of the upload task clears it, so the
     * next uploadLog can queue again.
     */
    boolean uploadPending = false;

    // 日志文件路径
    String logDir;
    String zipDir;
    String logFilePath;

    String zipFileName;

    protected String getTag() {
        return "LocalLogFactory";
    }

    // 记录跟踪
    public final void i(String tag, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        writeLog("I", tag, msg);
    }

    // 记录调试日志
    public final void d(String tag, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        writeLog("D", tag, msg);
    }

    // 记录错误
    public final void e(String tag, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        writeLog("E", tag, msg);
    }

    /**
     * A context is needed for package info and the cookie preferences; without one the user agent
     * stays empty and no cookie is sent. A non-positive interval leaves that timer alone, while a
     * positive one cancels any earlier timer of the same kind and schedules a new one whose first
     * run comes after one full interval.
     */
    public final void init(Context context, String uid, long flushIntervalMs,
            long uploadIntervalMs, boolean cookieEnabled) {
        this.uid = uid;
        this.cookieEnabled = cookieEnabled;
        if (context != null) {
            try {
                packageInfo = context.getPackageManager().getPackageInfo(
                        context.getPackageName(), 0);
            } catch (Exception e) {
            }
            prefs = context == null ? null : context.getSharedPreferences(
                    "live_locallog_config", 0);
        }
        Logger.d(getTag(), "init log");

        if (flushIntervalMs > 0) {
            this.flushIntervalMs = flushIntervalMs;
            if (flushFuture != null) {
                flushFuture.cancel(true);
            }
            flushFuture = executor.scheduleAtFixedRate(new Runnable() {
                public void run() {
                    // Ticks with an empty buffer are skipped, so no empty flush is queued.
                    if (logBuffer.size() > 0) {
                        flushLog();
                    }
                }
            }, this.flushIntervalMs, this.flushIntervalMs,
                    TimeUnit.MILLISECONDS);
        }
        if (uploadIntervalMs > 0) {
            this.uploadIntervalMs = uploadIntervalMs;
            if (uploadFuture != null) {
                uploadFuture.cancel(true);
            }
            uploadFuture = executor.scheduleAtFixedRate(new Runnable() {
                public void run() {
                    uploadLog();
                }
            }, this.uploadIntervalMs, this.uploadIntervalMs,
                    TimeUnit.MILLISECONDS);
        }
    }

    // 结束日志写入
    public final void cancelLog() {
        // Both timers are stopped first so no further tick runs; the flush is then queued ahead of
        // the upload, so the executor appends the remaining lines to the file before the upload
        // task zips it.
        Logger.d(getTag(), "cancel log");
        if (uploadFuture != null) {
            uploadFuture.cancel(true);
        }
        if (flushFuture != null) {
            flushFuture.cancel(true);
        }
        if (logBuffer.size() > 0) {
            flushLog();
        }
        uploadLog();
    }

    // 格式化日志行
    public String formatLine(String type, String tag, String msg) {
        // The timestamp is read when the log task runs on the executor, so it can trail the i, d
        // or e call that queued it; type "E", tag "Net" and message "timeout" give a line ending
        // in "E Net:timeout".
        return String.format("%s %s %s:%s",
                DateTimeUtils.currentDateTime(), type, tag, msg);
    }

    // 写日志到日志 buffer中
    private void writeLog(String type, String tag, String msg) {
        LogTask logTask = new LogTask(type, tag, msg);
        executor.execute(logTask);
    }

    final class LogTask implements Runnable {
        public String type;
        public String tag;
        public String msg;

        public LogTask(String type, String tag, String msg) {
            this.type = type;
            this.tag = tag;
            this.msg = msg;
        }

        @Override
        public final void run() {
            String line = formatLine(type, tag, msg);
            // "E" lines go to Logger.e under the caller's tag; every other level goes to Logger.d
            // under this writer's tag.
            if (type.equals("E")) {
                Logger.e(tag, line);
            } else {
                Logger.d(getTag(), line);
            }
            bufferLock.lock();
            try {
                logBuffer.add(line);

                // 当缓冲条数超过getMaxBufferSize()时，写入到文件中
                if (logBuffer.size() > getMaxBufferSize()) {
                    flushLog();
                }
            } finally {
                bufferLock.unlock();
            }
        }
    }

    // 将缓冲中的日志写入本地文件
    public void flushLog() {
        // Lines added before the queued flush actually runs are still written by it, because it
        // drains the whole buffer.
        if (!flushPending) {
            flushPending = true;
            executor.execute(flushRunnable);
        }
    }

    // 异步写入本地文件操作
    private Runnable flushRunnable = new Runnable() {
        public void run() {
            String data = null;
            try {
                // Draining and clearing under the lock puts each buffered line into exactly one
                // flush, each one followed by a newline.
                bufferLock.lock();
                StringBuilder builder = new StringBuilder();
                for (String item : logBuffer) {
                    builder.append(item);
                    builder.append("\n");
                }
                logBuffer.clear();
                data = builder.toString();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                bufferLock.unlock();
            }

            try {
                synchronized (fileLock) {
                    // An empty drain returns here; the finally block below still clears
                    // flushPending.
                    if (TextUtils.isEmpty(data)) {
                        return;
                    }
                    Logger.d(getTag(), "saveFile");
                    File file = new File(logFilePath);

                    if (!file.exists()) {
                        try {
                            file.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    com.syvitia.app.common.util.FileUtil.appendToFile(data, file, true);
                    Logger.d(getTag(), "saveFile:success");

                }
            } finally {
                flushPending = false;
            }
        }
    };

    // 上传日志
    public final void uploadLog() {
        if (!uploadPending) {
            uploadPending = true;
            executor.execute(uploadRunnable);
        }
    }

    // 异步上传文件操作
    private Runnable uploadRunnable = new Runnable() {
        public void run() {
            // Each early return clears uploadPending so that a later uploadLog can queue a new
            // attempt.
            if (getUploadUrl() == null) {
                uploadPending = false;
                return;
            }
            if (logDir == null || zipDir == null || logFilePath == null) {
                uploadPending = false;
                return;
            }
            File logFile = new File(logFilePath);

            if (!logFile.exists()) {
                uploadPending = false;
                return;
            }
            synchronized (fileLock) {
                Logger.d(getTag(), "sendFile");
                // Removes any zip left over from an earlier run before zipping logDir into zipDir.
                FileUtil.delete(zipDir + File.separator + zipFileName);

                try {
                    ZipUtils.zipFolder(logDir, zipDir);
                    long timestamp = System.currentTimeMillis();
                    // The token is the MD5 of the upload URL, the millisecond timestamp and a
                    // fixed suffix, so it changes with every request; the user agent is
                    // URL-encoded as UTF-8 because it contains spaces and slashes.
                    String token = Md5Utils.md5String(getUploadUrl()
                            + timestamp + "TOKEN_SALT");
                    String ua = getUserAgent();
                    String url = getUploadUrl() + "?timestamp=" + timestamp
                            + "&token=" + token + "&type=wl" + "&uid=" + uid
                            + "&ua=" + URLEncoder.encode(ua, "utf-8");
                    Logger.d(getTag(), "sendFile:url:" + url);
                    String result = uploadFile(zipDir + File.separator
                            + zipFileName, url, zipFileName);

                    /**
                     * result不为空或日志文件的大小大于2M时
                     * 就删除本地日志文件。file.length()获取文件长度单位为字节
                     */
                    if (result != null || logFile.length() > 1024 * 1024 * 2) {
                        Logger.d(getTag(), "sendFile:sucess");
                        FileUtil.delete(logFilePath);
                    }

                    FileUtil.delete(zipDir + File.separator + zipFileName);

                    uploadPending = false;
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.d(getTag(), "error:" + e.toString());
                    uploadPending = false;
                }

            }
        }
    };

    // 设置日志文件的路径
    public final void setPaths(String logDir, String zipDir, String logFilePath,
            String zipFileName) {
        this.logDir = logDir;
        this.zipDir = zipDir;
        this.logFilePath = logFilePath;
        this.zipFileName = zipFileName;
    }

    public String getUserAgent() {
        // Returns "" when no package info was loaded, otherwise "android version:" followed by the
        // SDK level, a slash, the package name, a space and the version name.
        String ua = "";
        if (packageInfo != null) {
            ua += "android version:" + Build.VERSION.SDK_INT + "/"
                    + packageInfo.packageName + " " + packageInfo.versionName;
        }
        return ua;
    }

    /**
     * 上传文件到服务器
     * 
     * @param filepath
     *            需要上传的文件路径
     * @param RequestURL
     *            请求的url
     * @param zipFileName
     *            上传时使用的文件名
     * @return 返回响应的内容，失败时为null
     */
    public final String uploadFile(String filepath, String RequestURL,
            String zipFileName) {
        // Sends the zip as one multipart/form-data part named "upload" in a chunked POST and
        // returns the first line of the response body, or null on any exception; a response with
        // an empty body also yields null, because readLine returns null at end of stream.
        String result = null;
        String BOUNDARY = "******"; // 边界标识
        String PREFIX = "--", LINE_END = "\r\n";
        String CONTENT_TYPE = "multipart/form-data"; // 内容类型

        try {
            URL url = new URL(RequestURL);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Chunked streaming sends the body in 128 KiB chunks as it is written, without
            // buffering the whole body first; connecting and reading each time out after 10
            // seconds.
            conn.setChunkedStreamingMode(128 * 1024);// 128K
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            conn.setDoInput(true); // 允许输入流
            conn.setDoOutput(true); // 允许输出流
            conn.setUseCaches(false); // 不允许使用缓存
            conn.setRequestMethod("POST"); // 请求方式
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8"); // 设置编码
            conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary="
                    + BOUNDARY);
            String cookie = null;
            // With cookies enabled, the value stored under "key_cookie_" plus getTag() is sent,
            // for example "key_cookie_LocalLog" for LocalLogManager; an empty stored value sends
            // no Cookie header.
            if (cookieEnabled && prefs != null) {
                cookie = prefs.getString("key_cookie_" + getTag(), "");
                if (!TextUtils.isEmpty(cookie)) {
                    conn.setRequestProperty("Cookie", cookie);
                }
            }
            /** * 把文件包装并且上传 */
            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            StringBuffer sb = new StringBuffer();
            // The part header is a boundary line, a Content-Disposition line with the zip name and
            // uid, the content type, and then a blank line before the raw bytes.
            sb.append(PREFIX);
            sb.append(BOUNDARY);
            sb.append(LINE_END);
            sb.append("Content-Disposition: form-data; name=\"upload\"; filename=\""
                    + zipFileName + "\"" + "; uid=" + uid + LINE_END);
            sb.append("Content-Type: application/octet-stream" + LINE_END);
            sb.append(LINE_END);
            dos.writeBytes(sb.toString());
            FileInputStream fis = new FileInputStream(filepath);
            try {
                byte[] buffer = new byte[8192];
                // Copies the file in 8 KiB blocks until read returns -1; the input stream is
                // closed even if a write fails.
                while (true) {
                    int n = fis.read(buffer);
                    if (n == -1)
                        break;
                    dos.write(buffer, 0, n);
                }
            } finally {
                fis.close();
            }
            dos.writeBytes(LINE_END);
            // The trailing "--" marks the last part; closing the stream completes the chunked body
            // before the response is read.
            dos.writeBytes(PREFIX + BOUNDARY + PREFIX + LINE_END);
            dos.flush();
            dos.close();
            InputStream is = conn.getInputStream();
            InputStreamReader isr = new InputStreamReader(is, "utf-8");
            BufferedReader br = new BufferedReader(isr);
            result = br.readLine();
            Logger.e("uploadFile", result);
            is.close();
            if (cookieEnabled && prefs != null) {
                String setCookie = conn.getHeaderField("Set-Cookie");
                prefs.edit()
                        .putString("key_cookie_" + getTag(),
                                setCookie).commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Returning null makes the caller keep the log file unless it is over the size limit.
            uploadPending = false;
            result = null;
        }
        return result;
    }

}
