/*
 * Shows a still preview of a video before it is sent and reports the user's choice to the caller.
 * Inputs come from the intent or from saved state under the same "data_*" keys. A non-empty
 * clientId marks a video recorded in the app: its path, size and thumbnail then come from
 * VideoThumbnailHelper. Without a clientId, the thumbnail of videoPath is loaded through
 * VideoBitmapCache. Send sets RESULT_OK and finishes, the play image hands videoPath to
 * VideoLauncher, and back goes through confirmExit, which asks before deleting a recorded file.
 */
package com.syvitia.android.gamelive.ui.video;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvitia.app.bundle.chat.ui.download.VideoThumbnailHelper;
import com.syvitia.app.common.util.ImageUtils;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.TitleBarView;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.DisplayUtil;
import com.syvitia.util.FileUtil;
import com.syvitia.util.NetworkUtil;
import com.pocketsocial.streamcraft.R;

import java.io.File;

public class VideoPreviewActivity extends BaseActivity implements View.OnClickListener {
    private ImageView previewImage;
    String videoPath;
    /**
     * Length in seconds; used as the plural count in the title and returned as "data_length".
     */
    private int videoLength;
    private String selectText;
    /**
     * A non-empty value switches the title, thumbnail source, send result and back behavior to the
     * recorded-video path.
     */
    private String clientId;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videofile_preview);

        // Fresh launch reads the intent, with a missing length defaulting to 0; recreation reads
        // the bundle written in onSaveInstanceState.
        if (savedInstanceState == null) {
            final Intent intent = getIntent();
            videoLength = intent.getIntExtra("data_length" , 0);
            videoPath = intent.getStringExtra("data_path");
            selectText = intent.getStringExtra("data_select_txt");
            clientId = intent.getStringExtra("data_client");

        } else {
            videoLength = savedInstanceState.getInt("data_length");
            videoPath = savedInstanceState.getString("data_path");
            selectText = savedInstanceState.getString("data_select_txt");
            clientId = savedInstanceState.getString("data_client");
        }

        previewImage = (ImageView)findViewById(R.id.video_img);
        // The inflated send button goes into the title bar's right slot; its tv_btn id is what
        // onClick matches to send.
        View skipbtn = LayoutInflater.from(this).inflate(R.layout.layout_title_right_btn, null);
        TextView sendText = (TextView) skipbtn.findViewById(R.id.tv_btn);
        sendText.setText(R.string.btn_send);
        sendText.setOnClickListener(this);
        titleBar.setRightCustomView(skipbtn);
        titleBar.setBackClickFinish(this);
        setTitle(R.string.chat_more_btn_localvideo);

        if (!TextUtils.isEmpty(clientId)) {
            // For recorded videos the path is recomputed from the client id, replacing any path
            // passed in the intent.
            videoPath = VideoThumbnailHelper.getVideoPath(clientId);
            // Bytes are converted to MB and rounded to two decimals, e.g. 1500000 bytes gives
            // 1.4305 MB, then 143.05 rounded to 143, shown as 1.43.
            double size = (double)FileUtil.getFileSize(videoPath);
            size = size * 1d / 1024d / 1024d;
            final double s = Math.round(size * 100d) / 100d;
            // Title is the localized seconds count, two spaces, then the size with an "MB" suffix.
            setTitle(getResources().getQuantityString(R.plurals.seconds, videoLength, videoLength) + "  " + s + "MB");
            Bitmap bm = VideoThumbnailHelper.getThumbnail(this, clientId);
            previewImage.setImageBitmap(ImageUtils.scaleToScreen(bm));
        } else {
            // Screen width and height are passed as the target size for the cached thumbnail.
            VideoBitmapCache.getInstance().displayThumb(previewImage, videoPath, DisplayUtil.getScreenWidth(), DisplayUtil.getScreenHeight());
        }

        // A caller-supplied label replaces the default send text on the title bar's right button.
        if (!TextUtils.isEmpty(selectText)) {
            titleBar.rightTextView.setText(selectText);
            titleBar.rightTextView.setVisibility(TextUtils.isEmpty(selectText) ? View.GONE : View.VISIBLE);
        } else {
            titleBar.setRightTextResId(R.string.btn_send);
        }
        // Both the title bar's right button and the play image are routed to this activity's
        // onClick.
        titleBar.setTitleRightTextBtnClickListener(this);
        findViewById(R.id.play_img).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_btn) {
            if (TextUtils.isEmpty(clientId)) {
                if (!NetworkUtil.isStorageAvailable() || !NetworkUtil.hasFreeSpace(10L)) {
                    ToastUtil.showToastRes(R.string.moments_selectvideo_offcapacity_msg);
                }
                // A picked file returns RESULT_OK with an empty intent.
                setResult(RESULT_OK, new Intent());
                finish();
            } else {
                // A recorded video returns its client id, path, length and a "data_type" of 6.
                Intent it = new Intent();
                it.putExtra("data_client", clientId);
                it.putExtra("data_path", videoPath);
                it.putExtra("data_length", videoLength);
                it.putExtra("data_type", 6);
                setResult(RESULT_OK, it);
                finish();
            }
            // finish only schedules closing, so the statistics event is still sent after it.
            StatisticsAgent.getInstance().onEvent("03010017");
        } else if(id == R.id.play_img) {
          VideoLauncher.startPlay(this, videoPath);
        } else if(id == TitleBarView.BACK_LAYOUT_ID) {
            // Title back closes a picked file at once, but a recorded video goes through the
            // confirm dialog.
            if (TextUtils.isEmpty(clientId)) {
                finish();
            } else {
                confirmExit(false);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is always consumed here and routed through confirmExit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit(false);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Without a client id it just finishes; otherwise OK in the dialog deletes the recorded file
     * if present and returns RESULT_CANCELED.
     */
    private void confirmExit(boolean b) {
        if (TextUtils.isEmpty(clientId)) {
            finish();
        } else {
            DialogUtil.showConfirmDialogRes(this, R.string.video_preview_txt_dialog_msg, R.string.video_preview_txt_dialog_title, R.string.btn_ok, R.string.btn_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    File file = new File(videoPath);
                    if(file.exists()) {
                        file.delete();
                    }
                    dialog.dismiss();
                    setResult(RESULT_CANCELED);
                    finish();
                }
            }, null).show();

        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys match those read in onCreate, so all four inputs survive recreation.
        outState.putString("data_path", videoPath);
        outState.putInt("data_length", videoLength);
        outState.putString("data_select_txt", selectText);
        outState.putString("data_client", clientId);
    }
}
