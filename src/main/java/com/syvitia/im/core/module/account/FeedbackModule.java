/*
 * Uploads feedback files with a hand-built multipart/form-data POST over HttpURLConnection and
 * returns the first line of the server's reply. The body has three parts in order: the app type,
 * an upload token that is the MD5 of the salt, the feedback id and the salt again, and the file
 * contents named by the feedback id. Feedback drafts are kept in a map keyed by id. On every save,
 * the whole map is written as JSON into a lazily created preference store, under a key built from
 * the current user name.
 */
package com.syvitia.im.core.module.account;

import com.google.gson.Gson;
import com.syvitia.app.common.util.PrefStore;
import com.syvitia.im.core.account.Bootstrap;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.module.ConfigModule;
import com.syvitia.util.Logger;
import com.syvitia.util.Md5Utils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class FeedbackModule extends ConfigModule {
    /**
     * The salt is placed on both sides of the feedback id before hashing, producing the upload
     * token.
     */
    private static final String appSalt = "<upload-token-salt>";

    private static final String APP_TYPE = "android";
    private static final String PREFS_NAME = "feedback_pref";

    /**
     * Multipart framing pieces: each part opens with two hyphens, the boundary and CRLF, and the
     * body closes with two hyphens, the boundary, two more hyphens and CRLF.
     */
    private static final String twoHyphens = "--";
    private static final String boundary = "******";
    private static final String end = "\r\n";

    private PrefStore prefs;
    /**
     * Draft text keyed by id. saveDraft creates it on the first save if it is still null.
     */
    public Map<Long, String> drafts;

    /**
     * Returns null when no account is logged in, and in that case deletes the file without
     * uploading. Any exception during the upload is printed and also yields null.
     */
    public static String uploadFeedbackFile(String filePath, String uploadTokenUrl, String feedbackId) {
        AccountInfo accountInfo = Bootstrap.getAccountInfo();
        if (accountInfo == null) {
            new File(filePath).delete();
            return null;
        }
        DataOutputStream ds = null;
        FileInputStream fStream = null;
        try {
            HttpURLConnection con = (HttpURLConnection) new URL(uploadTokenUrl).openConnection();
            /** 设置关键值 */
            con.setChunkedStreamingMode(128 * 1024);
            con.setDoInput(true); // 允许输入流
            con.setDoOutput(true); // 允许输出流
            con.setUseCaches(false); // 不允许使用缓存
            con.setRequestMethod("POST"); // 请求方式
            con.setRequestProperty("Connection", "Keep-Alive"); // 维持长连接
            con.setRequestProperty("Charset", "UTF-8");
            // The boundary in this header must match the boundary constant used to frame the parts
            // below.
            con.setRequestProperty("Content-Type", "multipart/form-data;" + "boundary=" + "******");

            /** 请求正文信息 */
            // 第一部分：
            ds = new DataOutputStream(con.getOutputStream());
            ds.writeBytes(twoHyphens + boundary + end); // 分界线
            ds.writeBytes("Content-Disposition: form-data; " + "name=\"appType\"" + end);// Name是要和服务的input标签中的name的值对应的
            ds.writeBytes(end); // 空的一行(必须有)的意思
            ds.writeBytes(APP_TYPE); // 这个, 就是参数值
            ds.writeBytes(end); // 空的一行(必须有)的意思
            // 每个form元素，都是用这个做分界线，不过结束的时候，最后一个，要用下面这个
            ds.writeBytes(twoHyphens + boundary + end); // 分界线

            ds.writeBytes("Content-Disposition: form-data; " + "name=\"uploadToken\"" + end);
            ds.writeBytes(end); // 空的一行(必须有)的意思
            ds.writeBytes(Md5Utils.md5String(appSalt + feedbackId + appSalt)); // 这个, 就是参数值
            ds.writeBytes(end); // 回车换行

            ds.writeBytes(twoHyphens + boundary + end); // 分界线
            String name = feedbackId;
            String filename = name;
            // The file part's filename is the feedback id, not the name of the local file.
            ds.writeBytes("Content-Disposition: form-data; " + "name=\"" + "upFile" + "\"; filename=\"" + filename + "\""
                    + end);
            ds.writeBytes(end); // 空的一行(必须有)的意思

            /** 读取文件并发送 */
            fStream = new FileInputStream(filePath); // 读取文件
            int bufferSize = 8192; // 每次读取和写入的字节数
            byte[] buffer = new byte[bufferSize]; // 将读取到的字节数据写入
            int bytes = 0;
            try {
                // Copies the file in 8192-byte blocks until read returns -1. A final partial block
                // writes only the bytes that were read.
                while ((bytes = fStream.read(buffer)) != -1) {
                    ds.write(buffer, 0, bytes); // 写入流
                }
            } finally {
                fStream.close();
            }
            ds.writeBytes(end); // 空的一行(必须有)的意思
            ds.writeBytes(twoHyphens + boundary + twoHyphens + end); // 结束符
            ds.flush(); // 清空缓冲数据
            ds.close(); // 数据输出流关闭

            /** 获取响应数据 */
            InputStream is = con.getInputStream(); // 获取输入流
            InputStreamReader isr = new InputStreamReader(is, "utf-8");
            BufferedReader reader = new BufferedReader(isr);

            // Only the first line of the reply is read and returned. An empty reply makes readLine
            // return null.
            String responseString = reader.readLine();
            Logger.e("uploadFile", responseString);
            is.close();

            return responseString;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Either stream may be null or already closed here. closeQuietly skips null and
            // ignores IOException from close.
            closeQuietly(fStream);
            closeQuietly(ds);
        }
    }

    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Does nothing when no account is logged in. Otherwise it adds or replaces the draft for id
     * and writes the whole map as JSON under draft_ followed by the user name.
     */
    public final void saveDraft(long id, String draft) {
        AccountInfo accountInfo = Bootstrap.getAccountInfo();
        if (accountInfo == null) {
            return;
        }
        if (drafts == null) {
            drafts = new HashMap<Long, String>();
        }
        drafts.put(id, draft);
        PrefStore prefStore = getPrefs();
        prefStore.putString2("draft_" + accountInfo.getUserName(), new Gson().toJson(drafts));
        prefStore.applyEdits();
    }

    /**
     * Creates the feedback_pref store on first use, with double-checked locking on this instance
     * so that concurrent first callers share one store.
     */
    public final PrefStore getPrefs() {
        if (prefs == null) {
            synchronized (this) {
                if (prefs == null) {
                    prefs = new PrefStore(getContext(), PREFS_NAME);
                }
            }
        }
        return prefs;
    }
}
