package com.syvitia.im.core.module.upload;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import bolts.Task;

import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferDBBase;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferDBUtil;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferStatusUpdater;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferType;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.syvitia.android.aidlbean.model.S3ObjInfoResp;
import com.syvitia.android.aidlbean.response.GetAwsTempCredentialsResponse;
import com.syvitia.im.core.ServiceLocator;
import com.syvitia.util.Logger;

import java.io.File;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * AWS上传
 */
public final class S3Transfer {

    /**
     * startUpload does its client setup and transfer registration here, at most four at a time.
     */
    public static final ExecutorService uploadExecutor = Executors.newFixedThreadPool(4);//上传线程池

    /**
     * 取消上传时使用：transferIds 的 key 为上传文件逻辑ID，value 为传输任务ID；transferUtilities 按传输任务ID保存对应的 TransferUtility
     */
    private static Map<Integer, TransferUtility> transferUtilities = new ArrayMap<>();
    /**
     * Nothing in this class removes entries. Reusing a logical id overwrites its transfer id, so a
     * cancel targets the latest transfer.
     */
    private static Map<String, Integer> transferIds = new ArrayMap<>();

    /**
     * Returns false for an empty or unregistered id. Ids become registered only after startUpload
     * has reached the map updates below.
     */
    public static boolean cancelUpload(String id) {
        if (!TextUtils.isEmpty(id) && transferIds.containsKey(id)) {
            int transferId = transferIds.get(id);
            transferUtilities.get(transferId).e("cancel_transfer", transferId);
            return true;
        }
        return false;
    }

    public static void startUpload(final String id, final GetAwsTempCredentialsResponse getAwsTempCredentialsResponse, final S3ObjInfoResp s3ObjInfoResp, final File fileToUpload, final UploadCallback callback) {

        // A missing credential, bucket, URL prefix, object name or content type, or a path that is
        // not a regular file, fails with code -1 before any client or database work.
        if (getAwsTempCredentialsResponse == null || s3ObjInfoResp == null || fileToUpload == null || !fileToUpload.isFile()
                || TextUtils.isEmpty(getAwsTempCredentialsResponse.pcBucket) || TextUtils.isEmpty(getAwsTempCredentialsResponse.pcUrlPrefix)
                || TextUtils.isEmpty(s3ObjInfoResp.pcObjName) || TextUtils.isEmpty(s3ObjInfoResp.pcObjTypeStr)
                || TextUtils.isEmpty(getAwsTempCredentialsResponse.pcAccessId) || TextUtils.isEmpty(getAwsTempCredentialsResponse.pcAccessKey) || TextUtils.isEmpty(getAwsTempCredentialsResponse.pcToken)) {
            // Bucket and credential fields are logged only as null or not-null, so their values
            // never reach the log.
            Logger.i("UploadFile, s3ObjInfoResp = " + (s3ObjInfoResp == null ? "null" : s3ObjInfoResp.toString()) + ", fileToUpload = " + (fileToUpload == null ? "null" : fileToUpload.toString()) + ", fileToUpload.isFile() = " + (fileToUpload == null ? "null" : fileToUpload.isFile()) + ", pcBucket = " + (getAwsTempCredentialsResponse == null ? "null" : "not-null") + ", pcUrlPrefix = " + (getAwsTempCredentialsResponse == null ? "null" : getAwsTempCredentialsResponse.pcUrlPrefix) + ", pcObjName = " + (s3ObjInfoResp == null ? "null" : s3ObjInfoResp.pcObjName) + ", pcObjTypeStr = " + (s3ObjInfoResp == null ? "null" : s3ObjInfoResp.pcObjTypeStr) + ", pcAccessId = " + (getAwsTempCredentialsResponse == null ? "null" : "not-null") + ", pcAccessKey = " + (getAwsTempCredentialsResponse == null ? "null" : "not-null") + ", pcToken = " + (getAwsTempCredentialsResponse == null ? "null" : "not-null"));
            Task.call(new Callable<Void>() {
                public Void call() throws Exception {
                    if (callback != null) {
                        callback.onUploadFailed(id, -1, "null");
                    }
                    return null;
                }
            }, Task.aNl);
            return;
        }

        Task.call(new Callable<Void>() {
            public Void call() throws Exception {
                /*上传AWS*/
                final String pcBucket = getAwsTempCredentialsResponse.pcBucket;
                final String pcObjName = s3ObjInfoResp.pcObjName;

                ObjectMetadata objectMetadata = new ObjectMetadata();
                objectMetadata.setContentType(s3ObjInfoResp.pcObjTypeStr);

                // Session credentials need the access id, key and token, which is why each one is
                // checked as non-empty above. The region is fixed here rather than taken from the
                // response.
                AmazonS3 mS3Client = new AmazonS3Client(new BasicSessionCredentials(getAwsTempCredentialsResponse.pcAccessId, getAwsTempCredentialsResponse.pcAccessKey, getAwsTempCredentialsResponse.pcToken));
                mS3Client.setRegion(Region.getRegion(Regions.US_WEST_2));
                TransferUtility utility = new TransferUtility(mS3Client, ServiceLocator.getInstance().getAppContext());

                // isFile() was checked on the caller thread; this repeat only throws if the path
                // changed since. The exception ends the task without invoking callback.
                if (fileToUpload == null || fileToUpload.isDirectory()) {
                    throw new IllegalArgumentException("Invalid file: " + fileToUpload);
                }
                final long s = fileToUpload == null ? 0 : fileToUpload.length();
                int transferId;
                // The threshold is 5 * 1024 * 1024 = 5,242,880 bytes. A file of exactly that size
                // stays on the branch below, which records is_multipart as 0.
                if (s > 5 * 1024 * 1024) {
                    transferId = TransferUtility.a(pcBucket, pcObjName, fileToUpload, objectMetadata, null);
                } else {
                    //小文件：直接在传输数据库中登记一条单次上传记录
                    TransferType transferType = TransferType.UPLOAD;
                    boolean isMultipart = false;
                    // Keys are column names of the awstransfer table and must match them exactly.
                    ContentValues values = new ContentValues();
                    values.put("type", transferType.toString());
                    values.put("state", TransferState.WAITING.toString());
                    values.put("bucket_name", pcBucket);
                    values.put("key", pcObjName);
                    values.put("file", fileToUpload.getAbsolutePath());
                    values.put("bytes_current", 0L);
                    if (transferType.equals(TransferType.UPLOAD)) {
                        values.put("bytes_total", s);
                    }
                    values.put("is_multipart", isMultipart ? 1 : 0);
                    values.put("part_num", 0);
                    values.put("is_encrypted", 0);
                    values.putAll(TransferDBUtil.a(objectMetadata));
                    TransferDBBase dbBase = TransferDBUtil.aQg;
                    Uri transferUri = dbBase.aQd;
                    int match = dbBase.aQe.match(transferUri);
                    SQLiteDatabase database = dbBase.aQf.getWritableDatabase();
                    if (match != 10) {
                        throw new IllegalArgumentException("Unknown URI: " + transferUri);
                    }
                    // insert returns the new row id, e.g. 42 gives "transfers/42" and transferId
                    // 42. A failed insert returns -1, so transferId becomes -1.
                    transferId = Integer.parseInt(Uri.parse("transfers/" + database.insert("awstransfer", null, values)).getLastPathSegment());
                }
                utility.e("add_transfer", transferId);
                TransferObserver observer = new TransferObserver(transferId, utility.aQh, pcBucket, pcObjName, fileToUpload);

                // Both maps are filled before the listeners are attached. A cancelUpload call made
                // before this point returns false.
                transferUtilities.put(observer.id, utility);
                transferIds.put(id, observer.id);

                TransferListener transferListener = new TransferListener() {
                    @Override
                    public void onStateChanged(int taskId, TransferState state) {
                        Logger.d("result" + ", onStateChanged = " + taskId + state.name());
                        if (TransferState.COMPLETED == state) {
                            // Plain concatenation, so the prefix must end with its own separator.
                            // For example, "p/" plus "x.jpg" gives "p/x.jpg".
                            String result = getAwsTempCredentialsResponse.pcUrlPrefix + s3ObjInfoResp.pcObjName;
                            Logger.d("result = " + result);
                            if (callback != null) {
                                callback.onUploadSuccess(id, result);
                            }
                        } else if (TransferState.FAILED == state) {
                            Logger.e("result" + ", TransferState.FAILED");
                            if (callback != null) {
                                callback.onUploadFailed(id, -1, "");
                            }
                        }
                    }

                    @Override
                    public void onProgressChanged(int taskId, long bytesCurrent, long bytesTotal) {
                        Logger.d("result" + ", onStateChanged = " + taskId + ", bytesCurrent = " + bytesCurrent + ", bytesTotal = " + bytesTotal);
                        if (callback != null) {
                            callback.onUploadProgress(taskId, bytesCurrent, bytesTotal);
                        }
                    }

                    @Override
                    public void onError(int taskId, Exception ex) {
                        Logger.e("result" + ", onStateChanged = " + taskId + ", ex = " + ex.getMessage());
                    }
                };

                // 先移除旧的监听，再注册状态监听和回调监听
                synchronized (observer) {
                    if (observer.aQl != null) {
                        TransferStatusUpdater.b(observer.id, observer.aQl);
                        observer.aQl = null;
                    }
                    if (observer.aQm != null) {
                        TransferStatusUpdater.b(observer.id, observer.aQm);
                        observer.aQm = null;
                    }
                    observer.aQm = observer.new TransferStatusListener();
                    TransferStatusUpdater.a(
                            observer.id, observer.aQm);
                    observer.aQl = transferListener;
                    TransferStatusUpdater.a(observer.id, observer.aQl);
                }
                return null;
            }
        }, uploadExecutor);
    }
}
