/*
 * Crops a picture from a file path to a fixed 16:9 cover or 1:1 square and returns the saved JPEG
 * path. A start method sets the static mode flags and puts the source path and options in the
 * intent. onCreate restores these from saved state or the intent and decodes the image off the
 * main thread. It then shows the image in the crop view and wires the rotate and save buttons.
 * Saving crops the image, scales avatars, writes a JPEG temp file, and returns key_ret_bmp_path
 * and key_ret_org_path with RESULT_OK, even when the path is empty.
 */
package com.syvitia.android.gamelive.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import bolts.Task;

import com.syvitia.app.common.util.AppPaths;
import com.syvitia.app.common.util.ImageUtils;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.im.core.report.ReportUtil;
import com.syvitia.im.core.thread.AsyncTaskBase;
import com.syvitia.mingle.cropper.CropImageView;
import com.syvitia.util.DisplayUtil;
import com.syvitia.util.FileUtil;
import com.syvitia.util.NetworkUtil;
import com.pocketsocial.streamcraft.R;

import java.io.File;

public class CropImageActivity extends BaseActivity implements View.OnClickListener {
    String sourcePath;
    
    /**
     * The file names are fixed, so each save overwrites the previous crop of the same kind in the
     * chosen directory.
     */
    private final String avatarTempName = "crop_temp_file_avatar";
    private final String coverTempName = "crop_temp_file_cover";
    private final int jpegQuality = 90;
    /**
     * The mode flags are static. They are set by the start methods rather than carried in the
     * intent, and only isCover is written to the saved state.
     */
    private static boolean isSquareCrop;
    private static boolean isRoundCrop;
    static boolean isCover;
    CropImageView cropView;
    /**
     * onCreate replaces this with the screen width minus 10 pixels. Decoded images narrower or
     * shorter than that are passed to ImageUtils.scaleToMaxSide with this value.
     */
    int minSize = 1000;
    /**
     * This is the decode bound in pixels, where 0 means the default of 800. startAvatar passes 800
     * explicitly, and saving an avatar also falls back to 800.
     */
    int loadSize = 0;
    /**
     * In register mode, a failed decode of an existing file returns the source path unchanged.
     * Saves also report an imgSave event, and low free space moves the file into the app's
     * internal files directory.
     */
    boolean isRegister = false;

    /**
     * Cover mode uses a 16:9 crop with no load size. The decode therefore uses 800 and the 640x360
     * minimum check applies.
     */
    public static void startCover(Activity context, int requestCode, String srcPath, boolean isProfile) {
        Intent intent = new Intent(context, CropImageActivity.class);
        intent.putExtra("key_src_path", srcPath);
        isSquareCrop = false;
        isRoundCrop = false;
        isCover = true;
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Avatar mode uses a square crop with an 800 pixel bound and the register flag set.
     */
    public static void startAvatar(Activity context, int requestCode, String srcPath, int minSize) {
        Intent intent = new Intent(context, CropImageActivity.class);
        intent.putExtra("key_src_path", srcPath);
        intent.putExtra("key_load_size", 800);
        intent.putExtra("key_isreg", true);
        isSquareCrop = false;
        isCover = false;
        isRoundCrop = false;
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);

        // A recreated screen takes the cover flag from the bundle as well, since a static field
        // can be reset when the process is restarted.
        if (savedInstanceState != null) {
            sourcePath = savedInstanceState.getString("key_src_path");
            loadSize = savedInstanceState.getInt("key_load_size");
            isRegister = savedInstanceState.getBoolean("key_isreg");
            isCover = savedInstanceState.getBoolean("key_is_cover");
        } else {
            sourcePath = getIntent().getStringExtra("key_src_path");
            loadSize = getIntent().getIntExtra("key_load_size", 0);
            isRegister = getIntent().getBooleanExtra("key_isreg", false);
        }

        cropView = (CropImageView) findViewById(R.id.crop_img_view);
        if (isCover) {
            cropView.setAspectRatio(16, 9);
        }else{
            cropView.setAspectRatio(1, 1);
        }
        
        // The crop box is locked to the ratio chosen above. The view stays hidden until a bitmap
        // is ready.
        cropView.setFixedAspectRatio(true);
        cropView.setGuidelines(1);
        cropView.setVisibility(View.GONE);

        minSize = DisplayUtil.getScreenWidth() - 10;

        showWaitingDialog(true);
        Task.callInBackground(new AsyncTaskBase(){
            @Override
            public Object doInBackground(Object o) {
                // The EXIF rotation is read first and passed to the decoder together with the size
                // bound.
                int rotate = ImageUtils.readExifRotation(sourcePath);
                Bitmap bitmap = null;
                if (loadSize > 0) {
                    bitmap = ImageUtils.decodeFileScaled(sourcePath, loadSize, loadSize, rotate);
                } else {
                    bitmap = ImageUtils.decodeFileScaled(sourcePath, 800, 800, rotate);
                    // Only covers decoded with the default bound must be at least 640x360. Smaller
                    // ones show a toast and finish the screen.
                    if (isCover && bitmap != null && (bitmap.getWidth() < 640 || bitmap.getHeight() < 360)) {
                        ToastUtil.showToastRes(R.string.live_err_picture);
                        finish();
                    }
                }
                return bitmap;
            }

            @Override
            public void onPostExecute(Object result) {
                Bitmap bitmap = (Bitmap) result;
                showWaitingDialog(false);
                // If the decode fails in register mode and the file still exists, the original
                // path is returned as both results. Otherwise a long toast is shown and the screen
                // finishes without calling setResult, so the caller sees RESULT_CANCELED.
                if (null == bitmap) {
                    if (isRegister && FileUtil.exists(sourcePath)) {
                        Intent intent = new Intent();
                            intent.putExtra("key_ret_bmp_path", sourcePath);
                            intent.putExtra("key_ret_org_path", sourcePath);
                        setResult(RESULT_OK, intent);
                        finish();
                        return;
                    } else {
                        ToastUtil.showToastRes(R.string.chose_image_txt_fail, Toast.LENGTH_LONG);
                        finish();
                        return;
                    }
                }

                // Example: on a 1080 pixel wide screen minSize is 1070, so an 800x600 decode is
                // passed to scaleToMaxSide with 1070.
                if (bitmap.getWidth() < minSize || bitmap.getHeight() < minSize) {
                    bitmap = ImageUtils.scaleToMaxSide(bitmap, minSize);
                }
                cropView.setVisibility(View.VISIBLE);
                cropView.setImageBitmap(bitmap);
                // The buttons get their listener only after a bitmap is shown, so a tap before
                // then does nothing.
                findViewById(R.id.btn_rotate).setOnClickListener(CropImageActivity.this);
                findViewById(R.id.btn_save).setOnClickListener(CropImageActivity.this);
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("key_src_path", sourcePath);
        outState.putBoolean("key_isreg", isRegister);
        outState.putBoolean("key_is_cover", isCover);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_rotate:
            cropView.rotateImage(90);
            break;
        case R.id.btn_save:
            if (isRegister) {
                ReportUtil.reportEvent("imgSave");
            }

            showWaitingDialog(true);
            Task.callInBackground(new AsyncTaskBase() {
                @Override
                public Object doInBackground(Object o) {
                    // bmpPath starts empty, and every failure below returns it that way;
                    // onPostExecute treats an empty path as a failed save.
                    String bmpPath = "";
                    try {
                        Bitmap croppedBmp = cropView.getCroppedImage();

                        String tempFileName;
                        if (isCover) {
                            tempFileName = coverTempName;
                        } else {
                            tempFileName = avatarTempName;
                            // Avatars are bounded to loadSize, or 800 when it is unset. The
                            // unscaled crop is recycled once the scaled copy replaces it.
                            if (loadSize<=0) {
                                loadSize = 800;
                            }
                            Bitmap scaled = ImageUtils.scaleToMaxSide(croppedBmp, loadSize);
                            if (croppedBmp != null && !croppedBmp.isRecycled()) {
                                croppedBmp.recycle();
                            }
                            croppedBmp = scaled;
                        }
                        String saveDir;

                        // In register mode, when NetworkUtil.hasFreeSpace(100) is false, the file
                        // goes to the app's internal files directory instead of the temp
                        // directory.
                        if (isRegister && !NetworkUtil.hasFreeSpace(100)) {
                            saveDir = getFilesDir().getAbsolutePath();
                        } else {
                            saveDir = AppPaths.getStreamCraftTempDir();
                        }

                        // Covers narrower than 640 pixels after cropping get a toast and an empty
                        // path. No second toast follows, because onPostExecute skips the failure
                        // toast for covers.
                        if (isCover && croppedBmp.getWidth() < 640) {
                            ToastUtil.showToastRes(R.string.live_err_picture);
                            return "";
                        }
                        final String bmpname;
                        bmpname = new File(saveDir, tempFileName).getAbsolutePath();

                        // an exception while saving leaves the empty path
                        try {
                            // A false return or an exception from saveJpeg leaves bmpPath empty;
                            // only a successful write sets it to the file path.
                            if (!ImageUtils.saveJpeg(croppedBmp, bmpname)) {
                                return bmpPath;
                            }
                        } catch (Throwable ignore) {
                            return bmpPath;
                        }
                        bmpPath = bmpname;
                    } catch (Throwable ignore) {
                    }
                    return bmpPath;
                }

                @Override
                public void onPostExecute(Object result) {
                    String retPath = (String) result;
                    showWaitingDialog(false);
                    // The result is RESULT_OK even with an empty path, so callers must check
                    // key_ret_bmp_path. The failure toast is shown only for avatars.
                    if (TextUtils.isEmpty(retPath) && !isCover) {
                        ToastUtil.showToastRes(R.string.photo_msg_save_fail);
                    }
                    Intent intent = new Intent();
                    intent.putExtra("key_ret_bmp_path", retPath);
                    intent.putExtra("key_ret_org_path", sourcePath);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
            break;
        }
    }

    @Override
    public final int getStatusBarColorRes() {
        return R.color.black;
    }
}
