/*
 * Runs a camera QR scanner screen. It waits for the preview surface, opens the camera after a
 * short delay, and hands decoding to CaptureActivityHandler, which calls back handleScanResult
 * with each decoded text. A picture picked from the album is decoded on a background task and goes
 * through the same handleScanResult path. hasSurface, cameraInitTask and captureHandler are shared
 * between the surface callbacks, onResume and stopScan; stopScan undoes the setup on pause and
 * finish, and onResume builds a fresh CameraManager each time. handleScanResult routes the text:
 * links under a fixed prefix carry key/value parameters or an encrypted payload, other valid URLs
 * open the in-app browser, and other text opens a text screen.
 */
package com.syvitia.android.gamelive.ui.qrcode;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.AdapterView;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.syvitia.android.gamelive.ui.browser.BrowserWebActivity;
import com.syvitia.android.gamelive.ui.photo.PhotoSelectLauncher;
import com.syvitia.android.gamelive.ui.profile.ProfileNavigator;
import com.syvitia.android.gamelive.ui.qrcode.camera.CameraManager;
import com.syvitia.android.gamelive.ui.qrcode.presenter.QrCodePresenter;
import com.syvitia.app.common.AppUrls;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.util.permission.PermissionCallback;
import com.syvitia.app.framework.util.permission.PermissionManager;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.picker.ImagePicker;
import com.syvitia.app.framework.wl.ui.widget.TitleBarView;
import com.syvitia.im.core.crypto.CryptoUtil;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.util.Logger;
import com.syvitia.util.Validator;
import com.syvitia.widget.dialog.CustomListAdapter;
import com.pocketsocial.streamcraft.R;

import bolts.Continuation;
import bolts.Task;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Implements the surface callback to learn when the preview surface exists, the click listener for
 * its own buttons, and the presenter's listener interface.
 */
public final class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener, QrCodePresenter.Listener {
    /**
     * Request code for the album picker; onActivityResult only decodes results that carry this
     * code.
     */
    private final int photoRequestCode = 2;
    private CameraManager cameraManager;
    private CaptureActivityHandler captureHandler;
    /**
     * Last decoded result, written by CaptureActivityHandler. While it is non-null, the back key
     * finishes the screen directly; onResume clears it.
     */
    Result decodeResult;
    ViewfinderView viewfinderView;
    /**
     * True between surfaceCreated and surfaceDestroyed. It decides whether onResume opens the
     * camera at once or waits for the surface callback.
     */
    private boolean hasSurface;
    View hintView;
    private View previewContent;
    private Result lastDecodeResult;
    /**
     * Reset to null on each resume and passed unchanged, together with characterSet, to
     * CaptureActivityHandler.
     */
    private Collection<BarcodeFormat> decodeFormats;
    private String characterSet;

    BeepManager beepManager;

    private String[] menuItems;
    private int[] menuIcons;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a camera the screen shows a toast and closes before the layout or any scanner
        // objects exist.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            ToastUtil.showToastRes(R.string.err_txt_withoutcamera, Toast.LENGTH_SHORT);
            finish();
            return;
        }
        // Keeps the screen on while scanning.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.capture_activity);
        menuItems = new String[]{
                getString(R.string.addfriend_btn_QRcode_photo)
        };
        menuIcons = new int[]{
            R.drawable.ic_qrcode_save
        };
        hintView = findViewById(R.id.rl_hint);
        setTitle(R.string.addfriend_txt_QRcode_title);
        previewContent = findViewById(R.id.preview_content);
        findViewById(R.id.tv_mycode).setOnClickListener(this);
        titleBar.setBackClickFinish(this);
        titleBar.setTitleRightImage(R.drawable.skin_ic_titlebar_more);
        titleBar.setTitleRightImageBtnClickListener(this);
        hasSurface = false;

        beepManager = new BeepManager(this);

    }

    private SurfaceView mSurfaceView;
    @Override
    public final void onResume() {
        super.onResume();

        // CameraManager is created here rather than in onCreate().
        cameraManager = new CameraManager(getApplication());

        // stopScan releases the camera on every pause, so each resume wires a new CameraManager
        // into the viewfinder.
        viewfinderView = findViewById(R.id.viewfinder_view);
        viewfinderView.setCameraManager(cameraManager);
        viewfinderView.setHintView(hintView);

        captureHandler = null;
        decodeResult = null;

        // Any camera init still pending from an earlier resume is dropped before a new one can be
        // posted.
        handler.removeCallbacks(cameraInitTask);
        viewfinderView.setEnabled(true);
        decodeResult = null;
        mSurfaceView = findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = mSurfaceView.getHolder();
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the camera.
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        beepManager.updateBeepSettings();

        decodeFormats = null;
        characterSet = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The camera and decode thread are released on every pause; onResume rebuilds them.
        stopScan();
    }

    @Override
    public final void onFinish() {
        super.onFinish();
        // A device without a camera finishes in onCreate, before onResume set up the scan.
        if (viewfinderView != null) {
            stopScan();
        }
    }

    /**
     * Tears down in order: the animation, the pending init, the decode handler (which stops the
     * preview and joins the decode thread), then the camera itself, so decoding stops before its
     * camera is released. The surface callback is removed only when no surface exists. If the
     * surface is still alive, the callback stays installed and hasSurface stays true, so the next
     * onResume initializes the camera directly.
     */
    private void stopScan() {
        viewfinderView.stopScanAnimation();
        handler.removeCallbacks(cameraInitTask);

        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        cameraManager.release();

        if (!hasSurface) {
            if (mSurfaceView == null) {
                mSurfaceView = findViewById(R.id.preview_view);
            }
            SurfaceHolder surfaceHolder = mSurfaceView.getHolder();
            surfaceHolder.removeCallback(this);
            hasSurface = false;
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        switch ( keyCode ) {
            case KeyEvent.KEYCODE_BACK:
                // Back finishes at once only after a code has been decoded; otherwise the default
                // back handling applies.
                if (decodeResult != null) {
                    finish();
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_FOCUS:
            case KeyEvent.KEYCODE_CAMERA:
                // Handle these events so they don't launch the Camera app
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        // Guards against a repeated callback opening the camera twice.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag changes here; releasing the camera is left to stopScan.
        hasSurface = false;
    }


    private long timeStamp;
    String groupLink = "";
    private String token;

    /**
     * Handles a decoded QR code.
     *
     * @param result The contents of the barcode.
     */
    final void handleScanResult(String result) {
        if (result == null) {
            return;
        }

        // Links under the fixed QR prefix hold either pctool parameters or an encrypted payload.
        // The text after the prefix becomes content, or empty if nothing follows it.
        if (result.startsWith("http://qrlink.example/qr/")) {
            String[] contentParts = result.split("http://qrlink.example/qr/");
            String content = contentParts.length > 1 ? contentParts[1] : "";

            if (content.contains("pctool/")) {
                String[] s = content.split("pctool/");
                if (s.length > 1) {
                    // The path after pctool/ is read as alternating key/value segments. For
                    // example, k/abc/d/123 gives {k=abc, d=123}, and a trailing key with no value
                    // is dropped.
                    String[] params = s[1].split("/");

                    Map<String, String> infoMap = new HashMap<>();

                    for (int i = 0; i < params.length; i += 2) {
                        if (params.length > i + 1) {
                            infoMap.put(params[i], params[i + 1]);
                        }
                    }
                    // Both k and d must be present, or the code is rejected.
                    if (infoMap.get("k") == null || infoMap.get("d") == null) {
                        ToastUtil.showToastRes(R.string.addfriend_txt_QRcode_wrong);
                        return;
                    }
                    // The values are kept only when checkLoginOrPrompt(true) returns true. d must
                    // parse as a long, or the code is rejected before the waiting dialog appears.
                    if (checkLoginOrPrompt(true)) {
                        try {
                            timeStamp = Long.parseLong(infoMap.get("d"));
                        } catch (NumberFormatException e) {
                            ToastUtil.showToastRes(R.string.addfriend_txt_QRcode_wrong);
                            return;
                        }
                        showWaitingDialog(true);
                        token = infoMap.get("k");
                    }
                } else {
                    // Content that ends right at pctool/ is rejected.
                    ToastUtil.showToastRes(R.string.addfriend_txt_QRcode_wrong);
                }
                return;
            } else {
                // The payload needs at least two characters. Everything after the first two goes
                // to CryptoUtil.decrypt, and the decrypted text is read as key=value pairs joined
                // by &.
                if (content.length() < 2) {
                    ToastUtil.showToastRes(R.string.addfriend_txt_QRcode_wrong);
                    return;
                }
                content.substring(0, 2);
                String linkValue = CryptoUtil.decrypt(content.substring(2));
                String[] strArray = linkValue.split("&");
                for (String pair : strArray) {
                    String[] linkInfo = pair.split("=");
                    String key = linkInfo[0];
                    // Keys without a value are skipped, except linkcr, which acts on its key
                    // alone.
                    if (linkInfo.length < 2 && !"linkcr".equals(key)) {
                        continue;
                    }
                    // linkp opens that user's profile and finishes the screen; the loop still goes
                    // on to any later pairs.
                    if ("linkp".equals(key)) {
                        String userName = linkInfo[1];
                        ProfileNavigator.openProfile(this, userName);
                        finish();
                    } else if ("linkg".equals(key)) {
                        String groupId = linkInfo[1];
                        if (!TextUtils.isEmpty(groupId)) {
                            groupLink = groupId;
                        }
                    } else if ("linkgu".equals(key)) {
                        String adminId = linkInfo[1];
                        if (!TextUtils.isEmpty(adminId)) {
                            // value is not used
                        }
                    } else if ("linkgt".equals(key)) {
                        String token = linkInfo[1];
                        if (!TextUtils.isEmpty(token)) {
                            // value is not used
                        }
                    } else if ("linkcr".equals(key)) {
                        finish();
                    }
                }
            }
        } else if (!result.startsWith(AppUrls.lastUrl)) {
            if (Validator.isValidUrl(result)) {
                BrowserWebActivity.startDefault(this, "", result);
                return;
            }
            QRShowTextActivity.launch(this, result);
        }
    }

    /**
     * Main-thread handler that runs the delayed camera init; onResume and stopScan remove pending
     * runs from it.
     */
    private Handler handler = new Handler();
    /**
     * Builds cameraInitTask once and then reuses it, so the task keeps the holder from the first
     * call. Each call posts the task to run 80 ms later on the main thread. The task opens the
     * camera, creates the decode handler if none exists, then fits the surface margins. Any
     * failure shows a camera-forbidden dialog whose button finishes the screen.
     * viewfinderView.initDone() runs whether or not init succeeded.
     */
    private void initCamera(final SurfaceHolder surfaceHolder) {
        if (cameraInitTask == null) {
            cameraInitTask = new Runnable() {
                @Override
                public void run() {
                    try {
                        cameraManager.openDriver(surfaceHolder);
                        // Creating the handler starts the preview, which can also throw a RuntimeException.
                        if (captureHandler == null) {
                            captureHandler = new CaptureActivityHandler(CaptureActivity.this, decodeFormats, characterSet, cameraManager);
                        }
                        // Margins are fitted only once the camera is open and the decode handler
                        // exists.
                        decodePreviewUI();
                        lastDecodeResult = null;
                    } catch (IOException ioe) {
                        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        };
                        DialogUtil.showDialogWithTitle(CaptureActivity.this, getString(R.string.err_txt_camera_forbidden), getString(R.string.igg_app_name_link), R.string.btn_ok, 0, onClickListener, null).show();
                        Logger.error("CaptureActivity initCamera IOException " + ioe.toString());
                    } catch (RuntimeException e) {
                        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        };
                        DialogUtil.showDialogWithTitle(CaptureActivity.this, getString(R.string.err_txt_camera_forbidden), getString(R.string.igg_app_name_link), R.string.btn_ok, 0, onClickListener, null).show();
                        Logger.error("CaptureActivity initCamera RuntimeException " + e.toString());
                    } catch (Exception e) {
                        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        };
                        DialogUtil.showDialogWithTitle(CaptureActivity.this, getString(R.string.err_txt_camera_forbidden), getString(R.string.igg_app_name_link), R.string.btn_ok, 0, onClickListener, null).show();
                        Logger.error("CaptureActivity initCamera Exception" + e.toString());
                    }
                    viewfinderView.initDone();
                }
            };
        }
        handler.postDelayed(cameraInitTask, 80);
    }

    private Runnable cameraInitTask;

    /**
     * Moves the surface margins so the scaled camera preview stays centred in the preview area.
     */
    private void decodePreviewUI() {
        int width = previewContent.getWidth();
        int height = previewContent.getHeight();
        // Before layout the preview area has no size yet, and the margins are left as they are.
        if (width == 0 || height == 0) {
            return;
        }

        Camera.Size previewSize = cameraManager.getPreviewSize();
        int min = Math.min(previewSize.width, previewSize.height);
        int max = Math.max(previewSize.width, previewSize.height);
        if (min == 0 || max == 0) {
            return;
        }

        // The preview is scaled to the area's width at its aspect ratio, so its scaled height is
        // max/min times width, and half the excess becomes a negative top and bottom margin.
        // Example: preview 1280x720 in a 1080x1500 area scales to 1920 high, so offset is
        // -(1920-1500)/2 = -210. A shorter scaled height gives a positive offset and inset
        // margins. The camera manager receives the absolute value.
        final int offset = -(Math.round((float) max / (float) min * width) - height) / 2;
        cameraManager.setPreviewOffset(Math.abs(offset));
        ViewGroup.MarginLayoutParams vParams = (ViewGroup.MarginLayoutParams) mSurfaceView.getLayoutParams();
        vParams.topMargin = offset;
        vParams.bottomMargin = offset;
        mSurfaceView.setLayoutParams(vParams);

    }

    /**
     * Called by CaptureActivityHandler each time scanning restarts.
     */
    public final void resetViewfinder() {
        viewfinderView.resetHint();
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_mycode) {
            // The camera is stopped before the code screen opens.
            stopScan();
            // The code screen opens only when account info is available, but the scanner finishes
            // either way.
            AccountInfo mAccountInfo = ModuleManager.getInstance().getAccountInfo();
            if (mAccountInfo != null) {
                PersonQRCodeActivity.launch(CaptureActivity.this, mAccountInfo.getUserName());
            }
            finish();
        } else if (TitleBarView.RIGHT_BTN_ID == id) {
            // The title bar's right button opens a one-entry list dialog offering to scan a
            // picture; CaptureItemClickListener receives the choice.
            CustomListAdapter adapter = new CustomListAdapter(this,
                    new int[]{R.string.addfriend_btn_QRcode_photo});

            DialogUtil.showListDialog(this, getString(R.string.btn_cancel),
                    adapter, new CaptureItemClickListener(this)).show();
        }
    }

    /**
     * The picker opens only when itemId equals the photo entry's string resource id.
     */
    final void onMenuItemClick(AdapterView<?> parent, View view, int position, long itemId) {
        // pick a picture to scan for a QR code
        if (itemId == R.string.addfriend_btn_QRcode_photo) {
            // The picked image comes back to onActivityResult under photoRequestCode.
            PhotoSelectLauncher.startSelectAlbum(this, photoRequestCode, false, false, 1, null, 0, 0, true, false);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Cancelled or failed picks are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == photoRequestCode) {
            // Decoding the image file runs in the background. An OutOfMemoryError is printed and
            // gives a null result, which the UI-thread continuation reports as an unreadable code.
            // A successful result goes to handleScanResult through toString(), without the
            // carriage-return stripping used for camera results.
            Task.callInBackground(new Callable<Result>() {
                @Override
                public Result call() throws Exception {
                    return decodeQrCode();
                }

                private Result decodeQrCode() throws Exception {
                    Result rawResult = null;
                    try {
                        // Reads the first item currently held by the ImagePicker singleton.
                        rawResult = QRCodeEncoder.decodeFromPath(ImagePicker.getInstance().getItem(0).path);
                    } catch (OutOfMemoryError e){
                        e.printStackTrace();
                    }
                    return rawResult;
                }
            }).continueWith(new Continuation<Result, Object>() {
                @Override
                public Object then(Task<Result> task) throws Exception {
                    Result rawResult = task.getResult();
                    if (rawResult != null) {
                        String result = rawResult.toString();
                        handleScanResult(result);
                    } else {
                        ToastUtil.showToastRes( R.string.addfriend_txt_QRcode_wrong, Toast.LENGTH_LONG);
                    }
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR, null);

        }
    }

    /**
     * Requests the camera permission first. The scanner opens only once the permission is granted,
     * with an enter_source extra of 0; a denial shows an explanatory dialog instead.
     */
    public static void launch(final Activity activity) {
        PermissionManager.getInstance().requestPermissions(activity, new String[]{Manifest.permission.CAMERA},new PermissionCallback(){

            @Override
            public void onAllPermissionsGranted() {
                Intent intent = new Intent(activity, CaptureActivity.class);
                intent.putExtra("enter_source",0);
                activity.startActivity(intent);
            }

            @Override
            public void onPermissionDenied(String permission) {
                DialogUtil.showSimpleDialogRes(activity, R.string.chat_txt_accessright_camera, R.string.btn_ok, null).show();
            }
        });
    }

    @Override
    public final LifecycleHandler createPresenter() {
        return new QrCodePresenter(this);
    }
}
