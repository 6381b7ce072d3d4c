/*
 * Starts an upload by sending the server one object description built from the file's media type,
 * length and MD5, via MM_GetAwsTempCredentials. For each object info returned, it either hands
 * back server-supplied media data through onUploadUrl with no upload, or passes the credentials
 * and object to S3Transfer.startUpload. Request failures and null entries are reported through
 * onUploadFailed on the UI thread, with the server's code and message.
 */
package com.syvitia.im.core.module.upload;

import android.text.TextUtils;

import bolts.Task;

import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.model.S3ObjInfo;
import com.syvitia.android.aidlbean.model.S3ObjInfoResp;
import com.syvitia.android.aidlbean.request.GetAwsTempCredentialsRequest;
import com.syvitia.android.aidlbean.response.GetAwsTempCredentialsResponse;
import com.syvitia.im.core.api.ApiManager;
import com.syvitia.im.core.api.ResponseCallback;
import com.syvitia.util.FileUtil;
import com.syvitia.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class S3UploadManager {

    /**
     * fileToUpload must be non-null, since length() and the MD5 are read from it before any check.
     * Both run on the calling thread, before the request is sent.
     */
    public static void uploadFile(final String id, final File fileToUpload, int mediaType, final UploadCallback callback) {

        final List<S3ObjInfo> s3ObjInfos = new ArrayList<>();

        final S3ObjInfo s3ObjInfo = new S3ObjInfo();
        s3ObjInfo.iMediaType = mediaType;
        s3ObjInfo.iMediaLen = fileToUpload.length();
        s3ObjInfo.pcMediaMd5 = FileUtil.getFileMd5(fileToUpload);
        s3ObjInfos.add(s3ObjInfo);

        GetAwsTempCredentialsRequest request = new GetAwsTempCredentialsRequest();
        // Only one object is ever described, so iCount is always 1 and matches the array length.
        request.iCount = s3ObjInfos.size();
        request.ptS3ObjList = s3ObjInfos.toArray(new S3ObjInfo[s3ObjInfos.size()]);

        ApiManager.getInstance().callApi(NetCmd.MM_GetAwsTempCredentials, request, new ResponseCallback() {
            @Override
            public void onResult(int iRet, String strMsg, int cmdId, Object respData) {
                GetAwsTempCredentialsResponse getAwsTempCredentialsResponse = (GetAwsTempCredentialsResponse) respData;
                // Success needs iRet 0, a GetAwsTempCredentialsResponse and a non-empty list. Each
                // returned entry is handled on its own, so a list of two entries would produce two
                // callbacks for the same upload id.
                if (iRet == 0 && getAwsTempCredentialsResponse != null && getAwsTempCredentialsResponse.ptS3ObjList != null && getAwsTempCredentialsResponse.ptS3ObjList.length > 0) {
                    for (S3ObjInfoResp each : getAwsTempCredentialsResponse.ptS3ObjList) {
                        if (each != null) {
                            // Non-empty pcMediaData means the server already has the media, so the
                            // data is reported instead of uploading.
                            if (!TextUtils.isEmpty(each.pcMediaData)) {
                                Task.call(new Callable<Void>() {
                                    public Void call() throws Exception {
                                        if (callback != null) {
                                            callback.onUploadUrl(id, each.pcMediaData);
                                        }
                                        return null;
                                    }
                                }, Task.UI_THREAD_EXECUTOR);
                            } else {
                                S3Transfer.startUpload(id, getAwsTempCredentialsResponse, each, fileToUpload, callback);
                            }
                        } else {
                            // A null entry inside an otherwise successful response is reported
                            // with the current iRet, which is 0 on this path. onUploadFailed can
                            // therefore receive error code 0.
                            Logger.e("S3UploadFileManager for each iRet = " + iRet + ", strMsg = " + strMsg);
                            Task.call(new Callable<Void>() {
                                public Void call() throws Exception {
                                    if (callback != null) {
                                        callback.onUploadFailed(id, iRet, strMsg);
                                    }
                                    return null;
                                }
                            }, Task.UI_THREAD_EXECUTOR);
                        }
                    }
                } else {
                    Logger.e("S3UploadFileManager iRet = " + iRet + ", strMsg = " + strMsg + ", respData = " + (respData == null ? "null" : respData.toString()) + ", ptS3ObjList.length = " + (getAwsTempCredentialsResponse == null || getAwsTempCredentialsResponse.ptS3ObjList == null ? "null" : getAwsTempCredentialsResponse.ptS3ObjList.length));
                    // Covers a non-zero iRet, a null response and a null or empty object list
                    // alike. The server's iRet and strMsg are passed on unchanged.
                    Task.call(new Callable<Void>() {
                        public Void call() throws Exception {
                            if (callback != null) {
                                callback.onUploadFailed(id, iRet, strMsg);
                            }
                            return null;
                        }
                    }, Task.UI_THREAD_EXECUTOR);
                }
            }
        });
    }
}
