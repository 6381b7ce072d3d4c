/*
 * Single shared holder for the floating occlusion overlay: its view, WindowManager, ImageView,
 * loaded bitmap, orientation listener and rotation receiver. OcclusionImageListener fills in the
 * bitmap; sensor angles, rotation broadcasts and image loads all funnel into updateOrientation,
 * which reads the display rotation and has refreshOrientation set an ImageView matrix that turns
 * the bitmap to match. windowManager, imageView, mContext and orientationListener have to be
 * assigned, and showing set, before these paths do anything; hidePopupWindow undoes the window,
 * the bitmap, the listener and the receiver registration.
 */
package com.syvitia.app.live.ui.golive.occlusion;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.syvitia.util.Logger;

public final class OcclusionWindow {
    public static String LOG_TAG = "OcclusionWindow";
    /**
     * Selects which rotation code counts as upright in refreshOrientation and which file name
     * getImageName returns.
     */
    public boolean portrait;
    @SuppressLint("StaticFieldLeak")
    private static OcclusionWindow instance;
    public ImageView imageView;
    /**
     * Set by OcclusionImageListener; refreshOrientation does nothing while it is null, and
     * hidePopupWindow recycles and clears it.
     */
    Bitmap bitmap;
    public OrientationEventListener orientationListener;

    /**
     * Lazily creates the one instance; OcclusionPresenter and the listeners all reach the same
     * window state through it.
     */
    public static OcclusionWindow getInstance() {
        if (instance == null) {
            instance = new OcclusionWindow();
        }
        return instance;
    }

    public View mView = null; // 悬浮球所在的View
    public WindowManager windowManager = null; // 悬浮球WindowManager布局
    public Context mContext = null; // 上下文
    public Boolean showing = false; // 浮窗是否在显示
    /**
     * While true, refreshOrientation leaves the matrix as it is; hidePopupWindow resets it to
     * false.
     */
    public Boolean paused = false;
    /**
     * 当前已应用的方向, 初始设为0
     */
    public int mOrientation = 0;

    /**
     * Only acts while showing. View removal and bitmap recycling share a try block whose
     * exceptions are swallowed; the state resets, orientationListener.disable() and
     * unregisterReceiver run afterwards outside it, so orientationListener must be non-null and
     * rotationReceiver registered on mContext, or unregisterReceiver throws
     * IllegalArgumentException.
     */
    public void hidePopupWindow() {
        if (showing) {
            Logger.i(LOG_TAG, "hidePopupWindow");
            try {
                if (mView != null) {
                    windowManager.removeView(mView); // 移除窗口
                }
                if (bitmap != null && !bitmap.isRecycled()) {
                    // Recycled after the view is removed, so the ImageView is no longer drawing
                    // it.
                    bitmap.recycle();
                    bitmap = null;
                }
            } catch (Exception ignored) {
            }
            // These resets run even when removal failed, so the next show starts with showing and
            // paused both false.
            showing = false;
            paused = false;
            mView = null;
            orientationListener.disable();
            unregisterReceiver();
        }
    }

    private void unregisterReceiver() {
        mContext.unregisterReceiver(rotationReceiver);
    }

    /**
     * 检查当前Rotation 值，动态旋转画布
     */
    public void updateOrientation() {
        // The display's rotation, not the sensor angle, decides the result, so the sensor
        // listener, the broadcast receiver and the image listener all reach the same code.
        int rotation = windowManager.getDefaultDisplay().getRotation();
        // For example a display reporting ROTATION_90 gives code 0 and ROTATION_270 gives code 8.
        switch (rotation) {
            case Surface.ROTATION_0: {
                refreshOrientation(1);
                break;
            }
            case Surface.ROTATION_90: {
                refreshOrientation(0);
                break;
            }
            case Surface.ROTATION_180: {
                refreshOrientation(9);
                break;
            }
            case Surface.ROTATION_270: {
                refreshOrientation(8);
                break;
            }
        }
    }

    /**
     * 根据Dispaly Rotation来旋转画布到合适角度
     * 0/1/8/9 对应横屏/竖屏/反向横屏/反向竖屏
     */
    private void refreshOrientation(int rotation) {
        // A dropped call leaves mOrientation untouched, so the next call after the bitmap loads or
        // pausing ends still applies the matrix.
        if (bitmap == null || !showing || paused) {
            return;
        }
        // A repeated code returns here, so the matrix is rebuilt only when the rotation code
        // changes.
        if (rotation == mOrientation) {
            return;
        }
        // In portrait mode code 1 is upright (identity matrix); codes 0, 8 and 9 turn the bitmap
        // -90, 90 and 180 degrees about its centre.
        if (portrait) {
            Logger.d("refreshOrientation 1");
            if (rotation == 0) {
                Matrix matrix = new Matrix();
                matrix.setRotate(-90, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
                // Rotating about the centre leaves the image offset; for a 1080x1920 bitmap the
                // -90 turn about (540, 960) spans x -420..1500 and y 420..1500, and shifting by
                // (960-540, 540-960) = (420, -420) puts it at 0..1920 by 0..1080.
                matrix.postTranslate(bitmap.getHeight() / 2 - bitmap.getWidth() / 2, bitmap.getWidth() / 2 - bitmap.getHeight() / 2);
                imageView.setImageMatrix(matrix);
            } else if (rotation == 9) {
                Matrix matrix = new Matrix();
                // A half turn about the centre keeps the same bounds, so no translation follows.
                matrix.setRotate(180, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
                imageView.setImageMatrix(matrix);
            } else if (rotation == 8) {
                Matrix matrix = new Matrix();
                matrix.setRotate(90, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
                matrix.postTranslate(bitmap.getHeight() / 2 - bitmap.getWidth() / 2, bitmap.getWidth() / 2 - bitmap.getHeight() / 2);
                imageView.setImageMatrix(matrix);
            } else {
                // Identity: any code not matched above, in practice code 1, draws the bitmap
                // unrotated.
                Matrix matrix = new Matrix();
                imageView.setImageMatrix(matrix);
            }
        } else {
            // Landscape mode uses the same three matrices, but here code 0 is upright and code 1
            // gets the -90 turn.
            if (rotation == 1) {
                Matrix matrix = new Matrix();
                matrix.setRotate(-90, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
                matrix.postTranslate(bitmap.getHeight() / 2 - bitmap.getWidth() / 2, bitmap.getWidth() / 2 - bitmap.getHeight() / 2);
                imageView.setImageMatrix(matrix);
            } else if (rotation == 9) {
                Matrix matrix = new Matrix();
                matrix.setRotate(180, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
                imageView.setImageMatrix(matrix);
            } else if (rotation == 8) {
                Matrix matrix = new Matrix();
                matrix.setRotate(90, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
                matrix.postTranslate(bitmap.getHeight() / 2 - bitmap.getWidth() / 2, bitmap.getWidth() / 2 - bitmap.getHeight() / 2);
                imageView.setImageMatrix(matrix);
            } else {
                Matrix matrix = new Matrix();
                imageView.setImageMatrix(matrix);
            }
        }
        // Stored only after a matrix was set, so every early return above keeps the previous code.
        mOrientation = rotation;
    }

    /**
     * 接收ROTATION 变化的Broadcast，以更新悬浮窗口的方位角度
     */
    public BroadcastReceiver rotationReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent's contents are ignored; each delivery just rereads the display rotation.
            updateOrientation();
        }

    };

    /**
     * Returns the same names as OcclusionPresenter.getImageName, the files that presenter writes
     * under the temp directory.
     */
    public String getImageName() {
        return portrait ? "/live_occlusion_portrait_.png" : "/live_occlusion_landscape.png";
    }
}
