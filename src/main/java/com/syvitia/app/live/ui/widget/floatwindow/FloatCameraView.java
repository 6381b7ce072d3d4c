/*
 * A floating window that shows a live front-camera preview and opens the go-live profile screen
 * when tapped. The constructor opens the camera, then sizes the surface to a third of the screen
 * base size using the preview's aspect ratio, and registers for surface callbacks. Preview starts
 * when the surface is created. When the surface is destroyed, the camera is released and flagged
 * so that the next surfaceCreated reopens it. Orientation changes restart a running preview around
 * the display-orientation update and swap the width and height of both the surface and the window.
 */
package com.syvitia.app.live.ui.widget.floatwindow;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.live.cache.CameraUtils;
import com.syvitia.app.live.ui.golive.GoLiveProfileActivity;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

import java.io.IOException;
import java.util.List;

public final class FloatCameraView extends FloatDragView implements SurfaceHolder.Callback, View.OnClickListener {
    private Camera mCamera;
    private SurfaceView mSurfaceView;
    private boolean previewing;
    private int cameraId;
    private int viewWidth;
    private int viewHeight;
    /**
     * Set only by surfaceDestroyed, so surfaceCreated knows to reopen the camera; releaseCamera
     * does not set it.
     */
    private boolean releasedWithSurface;

    public FloatCameraView(Context context, WindowManager windowManager, long mRoomId) {
        super(context);
        // Replaces the window manager the base constructor fetched from the context with the one
        // passed in, which is used for window layout updates and display orientation.
        this.windowManager = windowManager;
        mSurfaceView = new SurfaceView(context);
        SurfaceHolder holder = mSurfaceView.getHolder();
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        holder.addCallback(this);
        // Throws if no front camera opens, so construction fails rather than leaving mCamera null
        // for the next line.
        openCamera(1, 1280, 720);
        Camera.Size size = mCamera.getParameters().getPreviewSize();
        int srcWidth = size.width;
        int srcHeight = size.height;
        Log.e("FloatCameraView", "open camera size " + size.width + " " + size.height);
        // Width is a third of the screen base size, and height follows the preview's aspect ratio;
        // for example, base 1080 and a 1280x720 preview give 360 and round(360 * 0.5625) = 203.
        viewWidth = DisplayUtil.getScreenBaseSize() / 3;
        float scale = srcHeight * 1.0f / srcWidth;
        viewHeight = Math.round(viewWidth * scale);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(viewWidth, viewHeight);
        params.gravity = Gravity.CENTER;
        addView(mSurfaceView, params);
        // Taps reach onClick through performClick, which FloatDragView calls on a short touch.
        setOnClickListener(this);
    }

    @Override
    protected int getLayoutResId() {
        // Returning 0 makes the base constructor skip inflation, so the surface view added above
        // is the only child.
        return 0;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLayoutForOrientation(newConfig, true);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Applies the current orientation once attached, so the first window size already matches
        // landscape or portrait.
        updateLayoutForOrientation(getResources().getConfiguration(), false);
    }

    /**
     * Reapplies display orientation to the preview, then sizes the surface. Landscape keeps
     * viewWidth x viewHeight and portrait swaps them, so 360x203 becomes 203x360. The window is
     * resized to match only when the view already has window layout params.
     */
    private void updateLayoutForOrientation(Configuration newConfig, boolean updateWindows) {
        refreshPreview();
        ViewGroup.LayoutParams sufaceLp = mSurfaceView.getLayoutParams();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            sufaceLp.width = viewWidth;
            sufaceLp.height = viewHeight;
        } else {
            sufaceLp.width = viewHeight;
            sufaceLp.height = viewWidth;
        }
        WindowManager.LayoutParams wlp = (WindowManager.LayoutParams) getLayoutParams();
        if (wlp != null) {
            wlp.width = sufaceLp.width;
            wlp.height = sufaceLp.height;
            windowManager.updateViewLayout(this, wlp);
        }
    }

    /**
     * Opens the first camera that reports front facing and records its id for orientation. It then
     * sets 20 fps, continuous-video focus when supported, and a preview size chosen for 1280x720.
     * It throws if a camera is already open, or shows a toast and throws if no front camera
     * opened.
     */
    private void openCamera(int cameraIndex, int videoWidth, int videoHeight) {
        if (mCamera != null) {
            throw new RuntimeException("camera already initialized");
        }
        //开始枚举所有的Camera对象，判断并使用前置
        Camera.CameraInfo info = new Camera.CameraInfo();
        cameraId = 0;
        int numCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numCameras; i++) {
            Camera.getCameraInfo(i, info);
            //需要前置摄像头
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
                try {
                    mCamera = Camera.open(i);
                } catch (Exception e) {
                    // A failed open leaves mCamera null and still ends the search, so the check
                    // below reports it.
                    e.printStackTrace();
                }
                break;
            }
        }

        if (mCamera == null) {
            ToastUtil.showToastRes(R.string.err_txt_withoutcamera);
            throw new RuntimeException("unable to open camera");
        }

        Camera.Parameters parameters = mCamera.getParameters();
        parameters.setPreviewFrameRate(20);  //图像传感器获取图像的速率

        List<String> supportedFocusModes = parameters.getSupportedFocusModes();
        if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
        // previewing is false whenever the constructor or surfaceCreated reaches this, so only the
        // display orientation is set here.
        refreshPreview();
        // The preview size chosen here is read back by the constructor to derive the view's aspect
        // ratio.
        CameraUtils.setPreviewSize(parameters, 1280, 720);
        mCamera.setParameters(parameters);

    }

    private void refreshPreview() {
        if (mCamera == null) {
            return;
        }
        // A running preview is stopped around the orientation change and restarted only if it was
        // running. Errors are logged and leave previewing unchanged.
        final boolean isPreview = previewing; // 当前为已预览状态
        try {
            if (isPreview) {
                Log.e("FloatCameraView", "stopPreview");
                mCamera.stopPreview();
            }

            CameraUtils.setCameraDisplayOrientation(windowManager, cameraId, mCamera);
            // 开启预览
            if (isPreview) {
                Log.e("FloatCameraView", "startPreview");
                mCamera.startPreview();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.e("FloatCameraView", "handleCameraStartPreview");
        // Reopens only after surfaceDestroyed released the camera. A failed reopen is logged, and
        // the null check below then skips the preview.
        if (mCamera == null && releasedWithSurface) {
            releasedWithSurface = false;
            try {
                openCamera(1, 1280, 720);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(holder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        mCamera.startPreview();
        // Lets refreshPreview know it must restart the preview after an orientation change.
        previewing = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Frees the camera while there is no surface and flags it for reopening in surfaceCreated.
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
            previewing = false;
            releasedWithSurface = true;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == this) {
            Intent intent = new Intent(getContext(), GoLiveProfileActivity.class);
            // NEW_TASK is required to start an activity from a context that is not an activity;
            // CLEAR_TOP removes activities above an existing instance in the task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            getContext().startActivity(intent);
        }
    }

    /**
     * Stops the preview, detaches the preview callback and frees the camera. A second call does
     * nothing because mCamera is then null.
     */
    public void releaseCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.setPreviewCallback(null);
            mCamera.release();
            mCamera = null;
            previewing = false;
            Log.e("FloatCameraView", "release camera");
        }
    }
}
