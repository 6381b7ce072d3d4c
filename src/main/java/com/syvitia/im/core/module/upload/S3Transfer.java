/*
 * Uploads one file to an S3 bucket with temporary session credentials and reports the outcome
 * through UploadCallback. Setup runs on a pool of four threads. Input and setup failures are
 * posted to the UI thread, while success, failure and progress come from the transfer listener.
 * Two synchronized static maps link the caller's upload id to the transfer id, and the transfer id
 * to its TransferUtility. cancelUpload depends on them, so it only works once setup has recorded
 * both entries.
 */
package com.syvitia.im.core.module.upload;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import bolts.Continuation;
import bolts.Task;

import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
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
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * AWS上传
 */
public final class S3Transfer {

    /**
     * Only the setup task runs here; the transfer itself is driven by TransferUtility. At most
     * four setups run at once and any further ones queue.
     */
    public static final ExecutorService uploadExecutor = Executors.newFixedThreadPool(4);//上传线程池

    /**
     * 取消上传时使用：transferIds 的 key 为上传文件逻辑ID，value 为传输任务ID；transferUtilities 按传输任务ID保存对应的 TransferUtility
     */
    private static Map<Integer, TransferUtility> transferUtilities = Collections.synchronizedMap(new ArrayMap<Integer, TransferUtility>());
    /**
     * Key is the caller's upload id, value is the transfer id. Starting a second upload with the
     * same id replaces the entry, so cancel then targets the newer transfer.
     */
    private static Map<String, Integer> transferIds = Collections.synchronizedMap(new ArrayMap<String, Integer>());

    /**
     * Returns false for an empty id or for an id whose setup has not yet recorded its transfer.
     * Returns true once cancel has been requested, not when the transfer has actually stopped.
     */
    public static boolean cancelUpload(String id) {
        if (!TextUtils.isEmpty(id) && transferIds.containsKey(id)) {
            int transferId = transferIds.get(id);
            transferUtilities.get(transferId).cancel(transferId);
            return true;
        }
        return false;
    }

    public static void startUpload(final String id, final GetAwsTempCredentialsResponse getAwsTempCredentialsResponse, final S3ObjInfoResp s3ObjInfoResp, final File fileToUpload, final UploadCallback callback) {

        // Any missing credential, bucket, URL prefix, object name, content type, or a path that is
        // not an existing regular file, makes the upload fail at once. Nothing is started, and the
        // callback gets code -1 with message "null" on the UI thread.
        if (getAwsTempCredentialsResponse == null || s3ObjInfoResp == null || fileToUpload == null || !fileToUpload.isFile()
                || TextUtils.isEmpty(getAwsTempCredentialsResponse.pcBucket) || TextUtils.isEmpty(getAwsTempCredentialsResponse.pcUrlPrefix)
                || TextUtils.isEmpty(s3ObjInfoResp.pcObjName) || TextUtils.isEmpty(s3ObjInfoResp.pcObjTypeStr)
                || TextUtils.isEmpty(getAwsTempCredentialsResponse.pcAccessId) || TextUtils.isEmpty(getAwsTempCredentialsResponse.pcAccessKey) || TextUtils.isEmpty(getAwsTempCredentialsResponse.pcToken)) {
            // Bucket and credential fields are logged only as null or not-null, never by value.
            Logger.i("UploadFile, s3ObjInfoResp = " + (s3ObjInfoResp == null ? "null" : s3ObjInfoResp.toString()) + ", fileToUpload = " + (fileToUpload == null ? "null" : fileToUpload.toString()) + ", fileToUpload.isFile() = " + (fileToUpload == null ? "null" : fileToUpload.isFile()) + ", pcBucket = " + (getAwsTempCredentialsResponse == null ? "null" : "not-null") + ", pcUrlPrefix = " + (getAwsTempCredentialsResponse == null ? "null" : getAwsTempCredentialsResponse.pcUrlPrefix) + ", pcObjName = " + (s3ObjInfoResp == null ? "null" : s3ObjInfoResp.pcObjName) + ", pcObjTypeStr = " + (s3ObjInfoResp == null ? "null" : s3ObjInfoResp.pcObjTypeStr) + ", pcAccessId = " + (getAwsTempCredentialsResponse == null ? "null" : "not-null") + ", pcAccessKey = " + (getAwsTempCredentialsResponse == null ? "null" : "not-null") + ", pcToken = " + (getAwsTempCredentialsResponse == null ? "null" : "not-null"));
            Task.call(new Callable<Void>() {
                public Void call() throws Exception {
                    if (callback != null) {
                        callback.onUploadFailed(id, -1, "null");
                    }
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
            return;
        }

        Task.call(new Callable<Void>() {
            public Void call() throws Exception {
                /*上传AWS*/
                final String pcBucket = getAwsTempCredentialsResponse.pcBucket;
                final String pcObjName = s3ObjInfoResp.pcObjName;

                ObjectMetadata objectMetadata = new ObjectMetadata();
                objectMetadata.setContentType(s3ObjInfoResp.pcObjTypeStr);

                // A new client and a new TransferUtility are created for every upload. The region
                // is fixed, and the credentials come from the server response.
                AmazonS3 mS3Client = new AmazonS3Client(new BasicSessionCredentials(getAwsTempCredentialsResponse.pcAccessId, getAwsTempCredentialsResponse.pcAccessKey, getAwsTempCredentialsResponse.pcToken));
                mS3Client.setRegion(Region.getRegion(Regions.US_WEST_2));
                TransferUtility utility = new TransferUtility(mS3Client, ServiceLocator.getInstance().getContext());

                // isFile() was checked on the caller thread; this repeat only throws if the path
                // changed since. The exception ends the task and is reported through callback.
                if (fileToUpload == null || fileToUpload.isDirectory()) {
                    throw new IllegalArgumentException("Invalid file: " + fileToUpload);
                }
                // TransferUtility.upload records the transfer (multipart above 5 MB) and starts it.
                TransferObserver observer = utility.upload(pcBucket, pcObjName, fileToUpload, objectMetadata);

                // The utility is stored before the id mapping. cancelUpload looks up the id first
                // and then fetches the utility, so this order ensures a visible id always finds
                // its utility.
                transferUtilities.put(observer.getId(), utility);
                transferIds.put(id, observer.getId());

                TransferListener transferListener = new TransferListener() {
                    @Override
                    public void onStateChanged(int taskId, TransferState state) {
                        Logger.d("result" + ", onStateChanged = " + taskId + state.name());
                        if (TransferState.COMPLETED == state) {
                            // The URL is the prefix followed directly by the object name, with no
                            // separator added. For example, prefix "p/" and name "x.jpg" give
                            // "p/x.jpg".
                            String result = getAwsTempCredentialsResponse.pcUrlPrefix + s3ObjInfoResp.pcObjName;
                            Logger.d("result = " + result);
                            if (callback != null) {
                                callback.onUploadSuccess(id, result);
                            }
                        } else if (TransferState.FAILED == state) {
                            Logger.e("result" + ", TransferState.FAILED");
                            if (callback != null) {
                                // Failure carries code -1 and an empty message. States other than
                                // COMPLETED and FAILED, including CANCELED, produce no callback.
                                callback.onUploadFailed(id, -1, "");
                            }
                        }
                    }

                    @Override
                    public void onProgressChanged(int taskId, long bytesCurrent, long bytesTotal) {
                        Logger.d("result" + ", onStateChanged = " + taskId + ", bytesCurrent = " + bytesCurrent + ", bytesTotal = " + bytesTotal);
                        if (callback != null) {
                            // This passes the transfer task id, not the caller's upload id, which
                            // matches the int id in UploadCallback.onUploadProgress.
                            callback.onUploadProgress(taskId, bytesCurrent, bytesTotal);
                        }
                    }

                    @Override
                    public void onError(int taskId, Exception ex) {
                        // Errors are only logged here; the callback only learns of a failure
                        // through the FAILED state.
                        Logger.e("result" + ", onStateChanged = " + taskId + ", ex = " + ex.getMessage());
                    }
                };

                // 先移除旧的监听，再注册状态监听和回调监听
                observer.setTransferListener(transferListener);
                return null;
            }
        }, uploadExecutor).continueWith(new Continuation<Void, Void>() {
            // Runs on the UI thread after setup. Only a faulted setup, such as the directory check
            // throwing or client creation failing, reports failure here. A successful setup
            // reports nothing and leaves the result to the listener.
            public Void then(Task<Void> task) throws Exception {
                if (task.isFaulted()) {
                    Logger.e("result" + ", upload setup failed, ex = " + task.getError());
                    if (callback != null) {
                        callback.onUploadFailed(id, -1, "");
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }
}
