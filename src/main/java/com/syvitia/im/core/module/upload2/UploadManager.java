/*
 * Runs UploadTasks on a fixed pool of 20 threads through one lazily created instance, and gives
 * each submitted task a shared OkHttpClient with long timeouts. Tasks and their Futures are kept
 * in concurrent maps keyed by task id. buildParams reads the account, the stored upload URL and
 * the file, and returns a builder whose signed form fields UploadTask sends in the query string.
 */
package com.syvitia.im.core.module.upload2;

import android.text.TextUtils;

import com.syvitia.app.common.util.HttpExecutor;
import com.syvitia.im.core.dao.model.AccountHelpInfo;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.im.core.util.Md5Util;
import com.syvitia.util.FileUtil;
import com.syvitia.util.Logger;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class UploadManager {

    static UploadManager instance;

    /**
     * At most this many uploads run at once; further submitted tasks wait in the executor's queue.
     */
    private int poolSize = 20;

    private ExecutorService executor;
    public Map<String, Future> futures;
    public Map<String, UploadTask> tasks;
    private OkHttpClient client;

    public UploadManager() {
        // Derived from the common HttpExecutor client, so its other settings carry over. The
        // connect, read and write timeouts are each raised to 1000 seconds.
        OkHttpClient.Builder builder = HttpExecutor.getOkHttpClient().newBuilder();
        builder.connectTimeout(1000L, TimeUnit.SECONDS);
        builder.readTimeout(1000L, TimeUnit.SECONDS);
        builder.writeTimeout(1000L, TimeUnit.SECONDS);
        client = builder.build();

        executor = Executors.newFixedThreadPool(poolSize);
        futures = new ConcurrentHashMap<>();
        tasks = new ConcurrentHashMap<>();
    }

    private static synchronized void init() {
        if (instance == null) {
            instance = new UploadManager();
        }
    }

    public static final UploadManager getInstance() {
        // Only the first creation goes through the synchronized init. init checks again inside the
        // lock, so two racing callers still build one instance.
        if (instance == null) {
            init();
        }
        return instance;
    }

    /**
     * add UploadTask which will execute in the future
     *
     * @param task UploadTask
     */
    public final void submitTask(UploadTask task) {
        // A task already uploading is ignored. Any other state, completed or error included, is
        // reset to waiting and queued again, replacing map entries under the same id.
        if (task != null && !isActive(task)) {
            // Replaces the client the task created in its constructor with the shared one.
            task.client = client;
            task.state = UploadTask.UPLOAD_STATE_WAITING;
            tasks.put(task.getId(), task);
            Future future = executor.submit(task);
            futures.put(task.getId(), future);
        }
    }

    public final boolean isUploading(String uploadUrl) {
        // The key is the task id, which equals the upload URL only when the task was built without
        // an id.
        UploadTask task = tasks.get(uploadUrl);
        if (task == null) {
            return false;
        }
        return task.state == UploadTask.UPLOAD_STATE_UPLOADING;
    }

    /**
     * 构建上传参数
     */
    public static UploadTask.UploadTaskBuilder buildParams(final String taskId, String filePath, String md5, int type, final String channel) {
        // Returns null when no account is available, when the file size reads 0, when no upload
        // url is configured, or when the parameters cannot be built.
        AccountInfo accountInfo = ModuleManager.getInstance().getAccountService().getAccountInfo();
        if (accountInfo == null) {
            return null;
        }
        File file = new File(filePath);
        long fileSize = FileUtil.getFileSize(file);
        if (fileSize == 0) {
            return null;
        }
        Map<String, String> params = null;
        String upload_url = SystemConfig.getInstance().getString("key_server_upload_image", null);
        if (TextUtils.isEmpty(upload_url)) {
            return null;
        }
        try {
            long fileLength = file.length();
            AccountHelpInfo acctHelpInfo = accountInfo.getAccountHelpInfo();

            // types without a mapping send no issnap parameter
            String issnap = null;
            if (type == 2) {
                issnap = "0";
            } else if (type == 0) {
                issnap = "1";
            } else if (type == 1) {
                issnap = "3";
            } else if (type == 4) {
                issnap = "4";
            } else if (type == 8) {
                issnap = "8";
            }

            params = new LinkedHashMap<>();
            params.put("mode", "binary");
            params.put("uin", String.valueOf(acctHelpInfo.getUserId()));
            params.put("token", acctHelpInfo.getUserPwd());
            if (issnap != null) {
                params.put("issnap", issnap);
            }
            params.put("chans", "gamelive-android-" + channel);
            params.put("ttlsize", String.valueOf(fileLength));
            params.put("name", file.getName());
            // The hash is the MD5 of all values joined in insertion order, taken before "hash",
            // the encoded name and "md5file" are added. For example, binary, 42, t, 0,
            // gamelive-android-x, 100 and a b.jpg join to "binary42t0gamelive-android-x100a
            // b.jpg".
            List<String> paramsList = new ArrayList<>(params.values());
            StringBuilder sb = new StringBuilder();
            for (String param : paramsList) {
                sb.append(param);
            }
            String md5Hash = Md5Util.getStringMd5(sb.toString());
            params.put("hash", md5Hash);
            // Putting "name" again keeps its place in the LinkedHashMap but swaps in the UTF-8
            // URL-encoded form, because buildUrl adds values unencoded. "a b.jpg" becomes
            // "a+b.jpg".
            params.put("name", URLEncoder.encode(file.getName(), "UTF-8"));
            // The caller's md5 is sent as-is and is not part of the hash.
            params.put("md5file", md5);
            Logger.d("upload file md5 = " + md5);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        UploadTask.UploadTaskBuilder builder = new UploadTask.UploadTaskBuilder();
        builder.id = taskId;
        builder.url = upload_url;
        builder.fileName = file.getName();
        // filePath and formFields are package-private builder fields, so callers outside this
        // package cannot set them themselves.
        builder.filePath = file.getPath();
        builder.formFields = params;
        return builder;
    }

    private static boolean isActive(UploadTask task) {
        return task != null && task.state == UploadTask.UPLOAD_STATE_UPLOADING;
    }
}
