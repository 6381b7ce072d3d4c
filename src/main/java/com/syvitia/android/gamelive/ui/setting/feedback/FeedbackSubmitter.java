/*
 * Collects diagnostics for a user's feedback, uploads them, and then files a feedback report that
 * points at the uploaded archive. submit does the preparation in a Bolts background task. That
 * task resets a temp folder, compresses the picked images into it, copies logs and databases
 * there, zips the folder into feedbacktemp.zip under the app root and uploads it. A continuation
 * on the UI thread parses the upload reply: status 1 sends a FeedbackReport carrying the server
 * file name, and anything else reports failure. Temp files are removed only after the report
 * succeeds, and every listener call is guarded against a null listener.
 */
package com.syvitia.android.gamelive.ui.setting.feedback;

import android.content.Context;
import android.text.TextUtils;

import bolts.Continuation;
import bolts.Task;

import com.syvitia.app.common.util.AppPaths;
import com.syvitia.app.common.util.ImageUtils;
import com.syvitia.app.common.AppUrls;
import com.syvitia.app.framework.wl.ui.picker.ImagePicker;
import com.syvitia.app.framework.wl.ui.picker.PickedImage;
import com.syvitia.im.core.account.Bootstrap;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.account.FeedbackModule;
import com.syvitia.im.core.module.system.SystemHelper;
import com.syvitia.im.core.report.FeedbackReport;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.FileUtil;
import com.syvitia.util.Logger;
import com.syvitia.util.ZipUtils;

import java.io.File;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 反馈提交
 */
public final class FeedbackSubmitter {

    /**
     * 提交反馈
     */
    public static void submit(Context context, boolean withAccountDb, long userId, String style, String msg, final FeedbackListener listener) {
        // The preparation and upload run off the main thread; the callable returns the raw upload
        // reply, or null when nothing usable came back.
        Task.callInBackground(new Callable<String>() {

            @Override
            public String call() throws Exception {
                //准备过程如果遇到异常，返回null
                String tempPath = AppPaths.getFeedbackTempDir();
                FileUtil.delete(tempPath);//清空待发送反馈的临时文件夹
                String rootPath = AppPaths.getAppRootDir();
                //清空feedbacktemp.zip文件，删除历史
                File compressedZipFile = new File(rootPath, "feedbacktemp.zip");
                // Deleting the archive from an earlier submission means the upload below only
                // sends an archive built by this run.
                FileUtil.deleteFile(compressedZipFile, false);

                // Null entries and entries with an empty path are skipped; every other picked
                // image is compressed into the temp folder under its own file name.
                for (PickedImage pickedImage : ImagePicker.getInstance().items) {
                    if (!(pickedImage != null && !TextUtils.isEmpty(pickedImage.path))) {
                        continue;
                    }
                    //图片压缩
                    String img = pickedImage.path;
                    int cuttingPosition = img.lastIndexOf(File.separator);
                    // The substring keeps the leading separator, so "/sdcard/DCIM/a.jpg" gives
                    // "/a.jpg", and the target becomes tempPath + "/a.jpg".
                    String fileName = img.substring(cuttingPosition, img.length());
                    String compressPath = tempPath + fileName;
                    String imageFilePath = com.syvitia.app.common.util.FileUtil.compressImage(img, compressPath, true);
                    if (imageFilePath != null) {
                        Logger.d(imageFilePath);
                    }
                }

                if (listener != null) {
                    // This callback runs on the background thread, after the images are compressed
                    // and before any logs are copied.
                    listener.onPrepared(msg, userId);
                }

                StatisticsAgent.getInstance().flushEvents();

                // The route file is read from the app's private files directory and stored in the
                // temp folder as route_log.txt.
                FileUtil.copyFile(context.getFileStreamPath("EVENT_ROUTE_PATH.txt"), new File(AppPaths.getFeedbackTempDir() + File.separator +
                        "route_log.txt"));

                FileUtil.copyPath(AppPaths.getUiLogFile(), tempPath + File.separator + "log.txt");
                // The log file names are appended straight to getNetLogDir(), so that directory
                // string must already end with a separator.
                FileUtil.copyPath(AppPaths.getNetLogDir() + "Link_Net_Old.log", tempPath + File.separator + "Link_Net_Old.log");
                FileUtil.copyPath(AppPaths.getNetLogDir() + "Link_Net_New.log", tempPath + File.separator + "Link_Net_New.log");
                FileUtil.copyPath(AppPaths.getNetLogDir() + "Link_Net.log", tempPath + File.separator + "Link_Net.log");
                FileUtil.copyPath(AppPaths.getLocalLogFile(), tempPath + File.separator + "local.log");

                // uid stays 0 if the account lookup throws, giving an archive name such as
                // "welive_feedback_0_<millis>.zip".
                long uid = 0;
                // A failure while reading the account or copying a database is only printed; the
                // archive is still built from whatever was copied.
                try {
                    uid = ModuleManager.getInstance().getAccountService().getUserId();
                    String databasePath = SystemHelper.getDbDir(context);
                    // The databasePath string is concatenated directly, so it must end with a
                    // separator; the per-account database file is named by the numeric user id.
                    FileUtil.copyPath(databasePath + "link_sys.db", tempPath + File.separator + "link_sys.db");
                    if(withAccountDb) {
                        FileUtil.copyPath(databasePath + uid, tempPath + File.separator + uid);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                try {
                    // The upload reads rootPath/feedbacktemp.zip, which is the same name cleared
                    // at the start of the run.
                    ZipUtils.zipFolder(tempPath, rootPath);
                    String zipName = "welive_feedback_" + uid + "_" + System.currentTimeMillis() + ".zip";
                    Bootstrap.getInstance().getFeedbackModule();
                    String accountDirPath = rootPath + File.separator + ("feedbacktemp.zip");
                    // The local archive path, the upload URL and the server-side name zipName are
                    // passed together; the returned string is the JSON reply.
                    String reply = FeedbackModule.uploadFeedbackFile(accountDirPath, AppUrls.getAppUploadUrl(), zipName);
                    // An empty reply falls through to return null, which the continuation treats
                    // as a failure.
                    if (!TextUtils.isEmpty(reply)) {
                        return reply;
                    }
                } catch (Exception e) {
                    Logger.e("FeedbackPresenter submitFeedback Exception" + e.toString());
                    e.printStackTrace();
                }
                return null;
            }
        }).continueWith(new Continuation<String, Void>() {
            @Override
            public Void then(Task<String> task) throws Exception {
                // This continuation runs on the UI thread, so listener callbacks made here reach
                // the main thread.
                String jsonString = task.getResult();
                if (null != jsonString) {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonString);
                        String servfile = "";
                        // A missing "status" or "servfile" key throws JSONException, which is
                        // caught below and reported as an upload failure.
                        int status = jsonObject.getInt("status");
                        servfile = jsonObject.getString("servfile");
                        // Only status 1 counts as a successful upload; any other value calls
                        // onUploadFailed.
                        if (status == 1) {
                            Logger.d("feedback uplaodsucess file : " + servfile);
                            final String finalServfile = servfile;
                            FeedbackReport feedbackReport = new FeedbackReport() {
                                @Override
                                public void onSuccess(Context context) {
                                    super.onSuccess(context);
                                    // The temp folder and archive are deleted only on success, so
                                    // after a failure they stay on disk until the next submit
                                    // clears them.
                                    FileUtil.delete(AppPaths.getFeedbackTempDir());
                                    File compressedZipFile = new File(AppPaths.getAppRootDir(), "feedbacktemp.zip");
                                    FileUtil.deleteFile(compressedZipFile, false);
                                    if(listener != null) {
                                        listener.onUploadSuccess();
                                    }
                                }

                                @Override
                                public void onError(Context context, String message) {
                                    // This error path calls onUploadFailed without calling the
                                    // superclass method.
                                    if(listener != null) {
                                        listener.onUploadFailed();
                                    }
                                }
                            };
                            feedbackReport.about = style;
                            // The message is wrapped in tags, so "hi" becomes "<VaLuE>hi</VaLuE>".
                            feedbackReport.content = String.format("<VaLuE>%s</VaLuE>", msg);
                            feedbackReport.file = finalServfile;
                            // Sending the report through the statistics agent is what eventually
                            // triggers onSuccess or onError above.
                            StatisticsAgent.getInstance().onEvent(feedbackReport);
                        } else if (listener != null) {
                            listener.onUploadFailed();
                        }
                    } catch (JSONException e) {
                        Logger.e("FeedbackPresenter submitFeedback JSONException" + e.toString());
                        if(listener != null) {
                            listener.onUploadFailed();
                        }
                    }
                } else {
                    if(listener != null) {
                        listener.onUploadFailed();
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR, null);
    }



    /**
     * Each failure path in the continuation calls onUploadFailed once; onUploadSuccess is called
     * only from the report's onSuccess.
     */
    public interface FeedbackListener {

        void onUploadSuccess();

        void onUploadFailed();

        void onPrepared(String msg, long userId);
    }

}
