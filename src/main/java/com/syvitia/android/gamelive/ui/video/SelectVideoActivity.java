/*
 * Lists local videos for the user to pick, and returns either the chosen video or a freshly
 * recorded one to the caller as an activity result. onCreate reads its options from the launch
 * intent or from saved state. Once storage permission is granted, a background task scans the
 * app's own video directory for .3gp files and then the MediaStore. It shows placeholder cells
 * first and swaps in the real list on the main thread. A tap either starts recording or checks
 * size and format and opens a preview whose request code encodes the list index. onActivityResult
 * routes those results into sendVideo, which returns the path directly or copies the file off the
 * main thread and reports back through mHandler.
 */
package com.syvitia.android.gamelive.ui.video;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import bolts.Task;

import com.syvitia.android.gamelive.ui.video.adapter.VideoGridAdapter;
import com.syvitia.app.bundle.chat.ui.download.VideoThumbnailHelper;
import com.syvitia.app.common.util.AppPaths;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.util.permission.PermissionCallback;
import com.syvitia.app.framework.util.permission.PermissionManager;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.im.core.thread.BackgroundTask;
import com.syvitia.im.core.util.MediaFileUtil;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.FileUtil;
import com.syvitia.util.Logger;
import com.syvitia.util.NetworkUtil;
import com.syvitia.widget.LoadingView;
import com.pocketsocial.streamcraft.R;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class SelectVideoActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Request code for the recorder; its result goes to startPreview rather than back to the
     * caller.
     */
    private final int recordRequestCode = 100;
    /**
     * Request code for the preview opened after a recording. List-item previews use codes from 105
     * upward, so they never collide with this one or with the record code.
     */
    private final int sendRequestCode = 104;
    /**
     * When true, grid position 0 is the record cell and every list index is the grid position
     * minus one.
     */
    private boolean showRecord;
    private View emptyView;
    VideoGridAdapter adapter;
    LoadingView loadingView;
    private GridView gridView;
    /**
     * Stays empty until onPostExecute replaces it with the loaded list, so taps on placeholder
     * cells fail the index check in onItemClick and do nothing.
     */
    List<VideoBean> lVideoBeans = new ArrayList<>();
    /**
     * Limit in megabytes; onItemClick multiplies it by 1024 * 1024, so the default 50 allows up to
     * 52,428,800 bytes.
     */
    private long maxVideoSize = 50;
    final String TAG = SelectVideoActivity.class.getSimpleName();

    /**
     * When true, onItemClick rejects any path that MediaFileUtil does not report as a supported
     * video format.
     */
    private boolean strictFormat;
    String videoClientId;

    private String sourceRecord;

    /**
     * Passed to the adapter; any value above 1 makes onItemClick return before the size check, so
     * no preview is opened.
     */
    private int maxSelectNumber = 1;

    /**
     * When false, sendVideo hands back the original path without copying it.
     */
    private boolean saveFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first launch the intent supplies the options with defaults; after recreation they
        // come from the Bundle written by onSaveInstanceState under the same keys. The
        // strictFormat default is the field's initial false.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            sourceRecord = intent.getStringExtra("extrs_source_record");
            videoClientId = intent.getStringExtra("extrs_videoclientid");
            saveFile = intent.getBooleanExtra("extrs_is_savefile", true);
            maxVideoSize = intent.getLongExtra("extrs_max_video_size", 50);
            strictFormat = intent.getBooleanExtra("extrs_is_astrictformat", strictFormat);
            maxSelectNumber = intent.getIntExtra("extrs_max_selectnumber", 1);
            showRecord = intent.getBooleanExtra("extrs_is_show_record", false);
        } else {
            sourceRecord = savedInstanceState.getString("extrs_source_record");
            videoClientId = savedInstanceState.getString("extrs_videoclientid");
            saveFile = savedInstanceState.getBoolean("extrs_is_savefile");
            maxVideoSize = savedInstanceState.getLong("extrs_max_video_size");
            strictFormat = savedInstanceState.getBoolean("extrs_is_astrictformat");
            maxSelectNumber = savedInstanceState.getInt("extrs_max_selectnumber");
            showRecord = savedInstanceState.getBoolean("extrs_is_show_record");
        }

        setContentView(R.layout.activity_videofile_list);
        gridView = findViewById(R.id.video_gridview);
        gridView.setOnItemClickListener(this);
        adapter = new VideoGridAdapter(this, VideoBitmapCache.getInstance(), maxSelectNumber);
        adapter.showCamera = showRecord;
        gridView.setAdapter(adapter);

        titleBar.setBackClickFinish(this);
        setTitle(R.string.chat_more_btn_localvideo);

        emptyView = findViewById(R.id.empty_view);
        loadingView = findViewById(R.id.record_loading_view);
        loadingView.setVisibility(View.GONE);
        loadingView.setText(R.string.msg_operating);

        // Nothing is listed until read-storage permission is granted; denial closes the activity
        // straight away.
        PermissionManager.getInstance().requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionCallback() {
            @Override
            public void onAllPermissionsGranted() {
                Log.i(TAG, "onGranted: Read Storage");
                loadingView.setVisibility(View.VISIBLE);
                Task.callInBackground(new BackgroundTask<Void, Integer, Integer>() {
                    // Filled only on the background thread and handed to the UI in onPostExecute,
                    // so the adapter never sees a half-built list.
                    final List<VideoBean> loadedBeans = new ArrayList<>();

                    @Override
                    public Integer call(Void aVoid) {
                        Logger.i(TAG, "loadUserSaveVideo_start");
                        loadedBeans.clear();
                        boolean isExists = true;
                        final String FILE_TYPE = ".3gp";
                        FilenameFilter name_ext_filter = new SuffixFilter(FILE_TYPE);
                        File file = new File(AppPaths.getVideoDir());
                        if (file.exists()) {
                            // The filter keeps names ending in .3gp; the sort then puts the most
                            // recently modified first.
                            File[] videos = file.listFiles(name_ext_filter);
                            sortByModifiedTime(videos);
                            StringBuilder sbDuration = new StringBuilder();
                            for (File video : videos) {
                                if (video.exists()) {
                                    VideoBean videoBean = new VideoBean();
                                    videoBean.name = video.getName();
                                    videoBean.path = video.getPath();
                                    videoBean.size = video.length();
                                    long duration = getVideoDuration(video.getPath());
                                    sbDuration.setLength(0);
                                    // For example, 75,500 ms gives minutes 1 and seconds 15, so
                                    // "1:15"; 65,000 ms gives "1:05" because seconds under 10 get
                                    // a leading zero.
                                    long minutes = duration / 1000 / 60;
                                    long seconds = duration / 1000 % 60;
                                    sbDuration.append(minutes).append(':').append(seconds >= 10 ? seconds : "0".concat(String.valueOf(seconds)));
                                    int durationInt = (int) duration / 1000;
                                    // A non-empty file that reports under one second, including a
                                    // failed duration read returning 0, is shown as 1 second,
                                    // "00:01", so it never appears as zero length.
                                    if (durationInt == 0 && video.length() > 0) {
                                        durationInt = 1;
                                        sbDuration.setLength(0);
                                        sbDuration.append("00:").append(durationInt >= 10 ? durationInt:"0".concat(String.valueOf(durationInt)));
                                    }
                                    // Whole seconds; this is the value later sent as data_length.
                                    videoBean.length = durationInt;
                                    videoBean.duration = sbDuration.toString();
                                    loadedBeans.add(videoBean);
                                }
                            }
                        }
                        // Rows are sorted by DATE_ADDED ascending, so walking back from moveToLast
                        // yields the newest first.
                        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Video.Media.DATE_ADDED);
                        startManagingCursor(cursor);
                        if (cursor != null && cursor.moveToLast()) {
                            int length = cursor.getCount();
                            // The raw row count is published before any row is read so the grid
                            // can show that many placeholders. The final list can be shorter
                            // because rows are skipped below.
                            publishProgress(length);
                            StringBuilder sbDuration = new StringBuilder();
                            do {
                                int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));  //id
                                String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE)); //标题
                                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));   //路径
                                int duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));  //时长
                                long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));  //大小
                                String type = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE));//类型
                                String description = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DESCRIPTION));//描述
                                file = new File(path);
                                // Skips rows whose file is gone. While isExists holds, it also
                                // skips rows inside the app video directory, which the directory
                                // scan above already added, so those videos do not appear twice.
                                if (!file.exists() || (file.getParent().equals(AppPaths.getVideoDir()) && isExists)) {
                                    continue;
                                }
                                // The part after the last '/'; a path with no slash is used whole.
                                String name = path.substring((path.lastIndexOf("/") + 1));
                                VideoBean videoBean = new VideoBean();
                                videoBean.id = id;
                                videoBean.name = name;
                                videoBean.title = title;
                                videoBean.path = path;
                                videoBean.size = size;//字节
                                sbDuration.setLength(0);
                                // MediaStore duration is in milliseconds and is truncated to
                                // seconds; for example, 9,999 ms gives 9 and "0:09".
                                int i = duration / 1000;
                                long minutes = i / 60;
                                long seconds = i % 60;
                                sbDuration.append(minutes).append(':').append(seconds >= 10 ? seconds : "0".concat(String.valueOf(seconds)));
                                int durationInt = i;
                                // Same one-second floor as the directory scan, keyed on the
                                // MediaStore size instead of the file length.
                                if (durationInt == 0 && size > 0) {
                                    durationInt = 1;
                                    sbDuration.setLength(0);
                                    sbDuration.append("00:").append(durationInt < 10 ? "0".concat(String.valueOf(durationInt)) : durationInt);

                                }
                                videoBean.length = durationInt;
                                videoBean.duration = sbDuration.toString();
                                videoBean.type = type;
                                videoBean.description = description;
                                loadedBeans.add(videoBean);
                            } while (cursor.moveToPrevious());
                        }
                        return 0;
                    }

                    @Override
                    public void onProgressUpdate(Integer count) {
                        // empty placeholders while the real list is still loading
                        ArrayList<VideoBean> placeholders = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            placeholders.add(new VideoBean());
                        }
                        adapter.setVideoList(placeholders);
                        loadingView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onPostExecute(Integer result) {
                        // The list is swapped in on the UI thread only after both sources are
                        // read, which is also when taps start to resolve.
                        lVideoBeans = loadedBeans;
                        adapter.setVideoList(lVideoBeans);
                        loadingView.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onPermissionDenied(String permission) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The record cell needs external storage plus audio and camera permission; a refusal shows
        // a dialog and leaves the picker open.
        if (showRecord && position == 0){
            if (!NetworkUtil.hasSdcard()) {
                ToastUtil.showToastRes(R.string.send_voice_sdcard_error, Toast.LENGTH_LONG);
                return;
            }
            PermissionManager.getInstance().requestPermissions(SelectVideoActivity.this, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}, new PermissionCallback()
            {

                @Override
                public void onAllPermissionsGranted() {
                    VideoLauncher.startRecord(recordRequestCode, SelectVideoActivity.this, videoClientId);
                    StatisticsAgent.getInstance().onEvent("03010016");
                }

                @Override
                public void onPermissionDenied(String permission) {
                    DialogUtil.showSimpleDialogRes(SelectVideoActivity.this, R.string.chat_txt_accessright_camera, R.string.btn_ok, null).show();
                }
            });
            return;
        }
        // With the record cell shown, grid position 3 maps to list index 2; without it, positions
        // and indexes match.
        int videoPosition = (showRecord ? -1 : 0) + position;
        // Also covers taps during loading, when the grid shows placeholders but the list is still
        // empty.
        if (videoPosition >= lVideoBeans.size()) {
            return;
        }
        VideoBean videoBean = lVideoBeans.get(videoPosition);
        if (TextUtils.isEmpty(videoBean.path)) {
            return;
        }

        if(maxSelectNumber > 1) {
            return;
        }
        // For example, with maxVideoSize 50 a 60,000,000-byte file exceeds 52,428,800 and is
        // refused; the wording depends on whether sourceRecord is the chat source.
        boolean super_limit = videoBean.size > maxVideoSize * 1024 * 1024;


        if (super_limit) {
            if (sourceRecord != null && sourceRecord.equals("extrs_source_chat")) {
                ToastUtil.showToast(getString(R.string.chat_video_txt_outstrip, String.valueOf(maxVideoSize)));
                return;
            } else {
                ToastUtil.showToast(getString(R.string.moments_selectvideo_overlimit_msg, String.valueOf(maxVideoSize)));
                return;
            }
        }
        if (strictFormat) {
            if (!MediaFileUtil.isSupportedVideoFormat(videoBean.path)) {
                ToastUtil.showToastRes(R.string.moments_selectvideo_wrongformat_msg);
                return;
            }
        }
        Intent intent = new Intent(SelectVideoActivity.this, VideoPreviewActivity.class);
        intent.putExtra("data_path", videoBean.path);
        intent.putExtra("data_length", videoBean.length);
        intent.putExtra("data_select_txt", (String) null);
        // The list index, offset past the record and send codes, is the request code so
        // onActivityResult can find the bean again.
        // Results whose code is not the record or send code fall through to that lookup.
        startActivityForResult(intent, sendRequestCode + 1 + videoPosition);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the picker stays open for another choice.
        if (resultCode != RESULT_OK) return;
        if (recordRequestCode == requestCode){
            String clientId = data.getStringExtra("key_video_client_id");
            int timeLong = data.getIntExtra("key_video_time_length", 0);
            // Recordings shorter than 3 seconds get a toast and are not previewed; the picker
            // stays open.
            if (timeLong < 3){
                ToastUtil.showToastRes(R.string.chat_msg_too_short);
                return;
            }
            // The preview reports back under sendRequestCode, which the next branch handles.
            com.syvitia.android.gamelive.ui.video.VideoLauncher.startPreview(SelectVideoActivity.this, clientId, timeLong, sendRequestCode);
            return;
        }else if (sendRequestCode == requestCode){
            // Passes the preview's client id, path and length straight through with data_type 6
            // and closes; no copy is made here.
            Intent backIntent = new Intent();
            backIntent.putExtra("data_client", data.getStringExtra("data_client"));
            backIntent.putExtra("data_path", data.getStringExtra("data_path"));
            backIntent.putExtra("data_length", data.getIntExtra("data_length", 0));
            backIntent.putExtra("data_type", 6);
            setResult(RESULT_OK, backIntent);
            finish();
            return;
        }
        // Reverses the encoding in onItemClick: request code 107 gives index 2.
        int videoPosition = requestCode - sendRequestCode - 1;
        // Ignores an index that is outside the current list.
        if (videoPosition < 0 || videoPosition >= lVideoBeans.size()) return;
        final VideoBean videoBean = lVideoBeans.get(videoPosition);
        // The notice dialog below depends on the network type reported here.
        NetworkUtil.NetworkInfo2 networkInfo = NetworkUtil.getNetworkInfo(this);
        // On netType 1, 2 or 3, files of 5 MB (5,242,880 bytes) or more show a notice dialog; the
        // send proceeds only on OK, and cancel just closes the dialog.
        if (networkInfo.netType == 2 || networkInfo.netType == 3 || networkInfo.netType == 1) {
            if (videoBean.size >= 5 * 1024 * 1024) {
                DialogUtil.showNoticeDialogRes(SelectVideoActivity.this, R.string.chat_video_network_txt_send, R.string.btn_ok, R.string.btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        sendVideo(videoBean.path, videoBean.length);
                    }
                }, null).show();
                return;
            }
        }
        sendVideo(videoBean.path, videoBean.length);
    }


    @SuppressLint("NewApi")
    private void sendVideo(final String path, final int length) {
        // An empty path does nothing and leaves the activity open.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // Without saving, the result carries the original path, the caller's client id and the
        // length, and omits data_type.
        if (!saveFile){
            Intent intent = new Intent();
            intent.putExtra("data_client", videoClientId);
            intent.putExtra("data_path", path);
            intent.putExtra("data_length", length);
            setResult(RESULT_OK, intent);
            finish();
            return;
        }

        // Shown here and hidden again in mHandler once the copy has finished.
        showProgress(getString(R.string.friend_msg_send_wait), true, true);
        Task.callInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                boolean result;
                // The destination depends only on videoClientId. If a file already exists there,
                // the copy is skipped and counted as success.
                final String fileName = VideoThumbnailHelper.getVideoPath(videoClientId);
                long beginTime = System.currentTimeMillis();
                if (!FileUtil.isFileExists(fileName)) {
                    Logger.d(TAG, "===moveVideo===");
                    result = FileUtil.copyFile(path, fileName);
                } else {
                    result = true;
                }
                long endTime = System.currentTimeMillis();
                // what = 1 is the only code mHandler acts on; arg1 carries the length and obj the
                // Boolean copy outcome.
                Message message = new Message();
                message.what = 1;
                message.arg1 = length;
                message.obj = result;
                // For example, a copy that took 250 ms is reported after a further 350 ms, while
                // one that took 900 ms is reported at once.
                long interval = endTime - beginTime;
                // keep the progress dialog up for at least 600 ms
                long delayTime = interval < 600 ? 600 - interval : 0;
                mHandler.sendMessageDelayed(message, delayTime);
                return null;
            }
        });
    }

    /**
     * Bound to the main looper, so the dialog, toast, result and finish run on the UI thread even
     * though the message is posted from the background copy.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    showProgress(getString(R.string.friend_msg_send_wait), false, true);
                    // On a failed copy it shows a toast and finishes without setting any result.
                    if (!((Boolean)msg.obj)) {
                        ToastUtil.showToastRes(R.string.chat_video_txt_sd_fail);
                        finish();
                    } else {
                        // On success the result carries data_type 6, the client id and the length,
                        // but no path, unlike the saveFile == false branch.
                        Intent intent = new Intent();
                        intent.putExtra("data_type", 6);
                        intent.putExtra("data_client", videoClientId);
                        intent.putExtra("data_length", msg.arg1);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Bubble sort in place, newest first. Each outer pass carries the most recently modified
     * remaining file down to index i, and files with equal times keep their order.
     */
    private static void sortByModifiedTime(File[] files) {
        for (int i = 0, count = files.length; i < count; i++) {
            for (int j = count - 1; j > i; j--) {
                if (files[j].lastModified() > files[j - 1].lastModified()) {
                    File temp = files[j];
                    files[j] = files[j - 1];
                    files[j - 1] = temp;
                }
            }
        }
    }

    @TargetApi(10)
    static long getVideoDuration(String videoFile) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        long duration = 0;
        try {
            if (videoFile != null) {
                mmr.setDataSource(videoFile);
            }
            duration = Long.parseLong(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception ex) {
            Log.e("TAG", "MediaMetadataRetriever exception " + ex);
        } finally {
            try {
                // Runs whether or not extraction succeeded, so the retriever is released on every
                // path.
                mmr.release();
            } catch (Exception e) {
                // release() declares IOException on newer platform versions; nothing to undo.
            }
        }
        return duration;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("extrs_videoclientid", videoClientId);
        outState.putBoolean("extrs_is_savefile", saveFile);
        outState.putLong("extrs_max_video_size", maxVideoSize);
        outState.putBoolean("extrs_is_astrictformat", strictFormat);
        outState.putString("extrs_source_record", sourceRecord);
        outState.putInt("extrs_max_selectnumber", maxSelectNumber);
        outState.putBoolean("extrs_is_show_record", showRecord);
    }
    /**
     * Matches on the name suffix alone, case-sensitively, ignoring the directory.
     */
    final class SuffixFilter implements FilenameFilter {
        private String type;

        public SuffixFilter(String type) {
            this.type = type;
        }

        @Override
        public boolean accept(File dir, String name) {
            return name.endsWith(this.type);
        }
    }
}
