/*
 * Launches the system camera once the needed permissions are granted, and explains any refusal
 * with a dialog. On grant it builds a timestamped JPEG path in the app temp directory. It stores
 * that path in the picker's static pendingCameraPath and asks the camera app to write the photo
 * there. The caller's request code goes to startActivityForResult, so the activity can match the
 * result.
 */
package com.syvitia.app.framework.wl.ui.picker;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.syvitia.app.common.util.AppPaths;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.util.permission.PermissionCallback;
import com.pocketsocial.streamcraft.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class CameraPermissionCallback extends PermissionCallback {
        final Activity activity;
        final int requestCode;
        final ImagePicker imagePicker;

        public CameraPermissionCallback(ImagePicker imagePicker, Activity activity, int requestCode) {
            this.imagePicker = imagePicker;
            this.activity = activity;
            this.requestCode = requestCode;
        }

        @Override
        public void onAllPermissionsGranted() {
            // The pattern yields names like IMG_<date>_<time>.jpg at one-second resolution, so two
            // captures within the same second share one path.
            SimpleDateFormat timeformatter = new SimpleDateFormat(
                "yyyyMMdd_HHmmss");
            String time_str = timeformatter.format(new Date());
            imagePicker.pendingCameraPath = AppPaths.getTempDir() + "/IMG_"
                + time_str + ".jpg";
            File file = new File(imagePicker.pendingCameraPath);

            Intent toCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri outUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                outUri = FileProvider.getUriForFile(activity,
                    activity.getPackageName() + ".fileprovider", file);
                toCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                outUri = Uri.fromFile(file);
            }
            toCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
            toCameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 100);
            activity.startActivityForResult(toCameraIntent, requestCode);
        }

        @Override
        public void onPermissionDenied(String permission) {
            // A storage or camera denial shows its matching explanation dialog. An empty name or
            // any other permission shows nothing.
            if (TextUtils.isEmpty(permission)) {
                return;
            }
            if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                DialogUtil.showSimpleDialogRes(activity,
                    R.string.chat_txt_accessright_sdcard,
                    R.string.btn_ok, null).show();
            }

            if (Manifest.permission.CAMERA.equals(permission)) {
                DialogUtil.showSimpleDialogRes(activity,
                    R.string.chat_txt_accessright_camera,
                    R.string.btn_ok, null).show();
            }
        }
    }
