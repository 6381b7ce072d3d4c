/*
 * Configures an Android camera's preview size and the display rotation its preview needs.
 * setCameraDisplayOrientation turns the screen rotation into degrees and combines it with the
 * sensor orientation read for the given camera id.
 */
package com.syvitia.app.live.cache;

import android.hardware.Camera;
import android.util.Log;
import android.view.Surface;
import android.view.WindowManager;

public final class CameraUtils {
    public static void setPreviewSize(Camera.Parameters parameters, int displayWidth, int displayHeight) {
        Camera.Size preferredSize = parameters.getPreferredPreviewSizeForVideo();
        if (preferredSize != null) {
            Log.d("CameraUtils", "Camera preferred preview size for video is " + preferredSize.width + "x" + preferredSize.height);
        }
        // 1280x720 wins whenever the camera lists it; otherwise the preferred video size is used,
        // and if that is null the parameters stay unchanged.
        for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
            if (size.width == 1280 && size.height == 720) {
                parameters.setPreviewSize(1280, 720);
                return;
            }
        }
        Log.w("CameraUtils", "Unable to set preview size to 1280x720");
        if (preferredSize != null) {
            parameters.setPreviewSize(preferredSize.width, preferredSize.height);
        }
    }

    public static void setCameraDisplayOrientation(WindowManager windowManager, int cameraId, Camera camera) {
        int degrees = 0;
        int rotation = windowManager.getDefaultDisplay().getRotation();
        // Any value outside the four Surface constants leaves degrees at 0.
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        setDisplayOrientation(degrees, cameraId, camera);
    }

    private static void setDisplayOrientation(int degrees, int cameraId, Camera camera) {
        int result;
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        // compensate the mirror
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front camera: add sensor and screen angles, then negate modulo 360 to undo the
            // mirror; sensor 270 at screen 0 gives 270, then 90.
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;
        } else {
            // Back camera: subtract, adding 360 first because Java's % keeps a negative sign;
            // sensor 90 at screen 270 gives (90 - 270 + 360) % 360 = 180.
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
    }
}
