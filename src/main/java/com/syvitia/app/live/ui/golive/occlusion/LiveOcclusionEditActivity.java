/*
 * Lets the user paint or erase a mosaic mask over a captured image on an OccDrawBoardView and save
 * the result through an OcclusionView presenter. openEditor first takes the shared
 * OcclusionWindow's view off the window manager and marks it paused, then starts this activity for
 * a result. onCreate loads the base, mask and preview bitmaps on a background task, and only then
 * initialises the board and enables the paint and erase buttons on the UI thread. Every exit path
 * finishes with RESULT_OK and a "result_is_show" flag, and onDestroy recycles all the bitmaps this
 * screen and its board hold.
 */
package com.syvitia.app.live.ui.golive.occlusion;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import bolts.Continuation;
import bolts.Task;

import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.util.permission.overlay.PermissionUtil;
import com.syvitia.app.framework.util.statusbar.StatusBarUtils;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.TitleBarView;
import com.syvitia.app.framework.wl.ui.widget.photo.OccDrawBoardView;
import com.syvitia.app.live.ui.golive.occlusion.store.OcclusionView;
import com.syvitia.app.live.ui.golive.occlusion.store.impl.OcclusionPresenter;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.Logger;
import com.pocketsocial.streamcraft.R;

import java.util.concurrent.Callable;

public class LiveOcclusionEditActivity extends BaseActivity implements View.OnClickListener {

    boolean isPortrait;

    private ImageView closeButton;
    ImageView paintButton;
    ImageView eraseButton;
    LinearLayout bottomMenu;
    OccDrawBoardView drawBoard;

    Bitmap previewBitmap;
    Bitmap baseBitmap;
    Bitmap maskBitmap;

    boolean isInited;

    /**
     * Removes the floating view only when it is showing, not paused and still attached, and marks
     * the window paused. Later, back or cancel reports that paused flag so the caller can decide
     * whether to show the window again.
     */
    public static void openEditor(Activity activity, boolean isPortrait, int requestCode) {

        OcclusionWindow occlusionWindow = OcclusionWindow.getInstance();
        if (!occlusionWindow.paused && occlusionWindow.showing && occlusionWindow.mView != null) {
            Logger.i(OcclusionWindow.LOG_TAG, "pausePopupWindow");
            occlusionWindow.windowManager.removeView(occlusionWindow.mView);
            occlusionWindow.mView = null;
            occlusionWindow.paused = true;
        }
        Intent intent = new Intent(activity, LiveOcclusionEditActivity.class);
        intent.putExtra("live_is_portrait", isPortrait);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the saved flag wins over the intent extra, and both default to portrait
        // (true).
        isPortrait = savedInstanceState != null ? savedInstanceState.getBoolean("live_is_portrait", true) : getIntent().getBooleanExtra("live_is_portrait", true);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        setContentView(R.layout.activity_live_occlusion);

        // The chosen orientation is also written to the shared OcclusionWindow singleton, so the
        // floating window sees the same orientation as the editor.
        if (isPortrait) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            OcclusionWindow.getInstance().portrait = true;
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            OcclusionWindow.getInstance().portrait = false;
        }

        closeButton = (ImageView) findViewById(R.id.iv_close);
        paintButton = (ImageView) findViewById(R.id.iv_paint);
        eraseButton = (ImageView) findViewById(R.id.iv_erase);
        bottomMenu = (LinearLayout) findViewById(R.id.ll_bottm_menu);
        drawBoard = (OccDrawBoardView) findViewById(R.id.v_board);

        // Both tools stay disabled until the background load below finishes, so the user cannot
        // draw on a board that has not been initialised.
        paintButton.setEnabled(false);
        eraseButton.setEnabled(false);

        setTitle(R.string.gamelive_app_shelter_title_addshelter);

        final OcclusionView occlusionView = (OcclusionView) getPresenter();

        // When an occlusion is already on screen, the right button reads "save" and the close
        // button is shown; otherwise the right button reads "ok" and close stays hidden.
        if (occlusionView.isShowing()) {
            titleBar.setRightTextResId(R.string.btn_save);
            closeButton.setVisibility(View.VISIBLE);
        } else {
            titleBar.setRightTextResId(R.string.btn_ok);
        }

        titleBar.setBackClickListener(this);
        titleBar.setTitleRightTextBtnClickListener(this);
        titleBar.setTitleBackBtnImage(R.drawable.skin_ic_titlebar_return);
        titleBar.removeBackgroundView();
        // The bitmap fields are assigned on a background thread and read in the continuation,
        // which runs on the UI thread only after call() has returned.
        Task.callInBackground(new Callable<String>() {
            @Override
            public String call() throws Exception {
                baseBitmap = occlusionView.getBlankBitmap(isPortrait);
                maskBitmap = occlusionView.createMosaicBitmap();
                previewBitmap = occlusionView.createBlankBitmap(isPortrait);
                return occlusionView.getImagePath(isPortrait);
            }
        }).continueWith(new Continuation<String, Object>() {
            @Override
            public Object then(Task<String> task) throws Exception {
                // If the image path is null, the board is left uninitialised, both tools stay
                // disabled and isInited stays false.
                if (task != null && task.getResult() != null) {
                    String imagePath = task.getResult();

                    drawBoard.initBoard(imagePath, baseBitmap, maskBitmap, previewBitmap);
                    drawBoard.setColor(getResources().getColor(R.color.color_live_occlusion_bg));
                    drawBoard.setEnableScale(false);
                    paintButton.setSelected(true);
                    drawBoard.setMossicMode(true);
                    paintButton.setEnabled(true);
                    eraseButton.setEnabled(true);
                    drawBoard.setBackgroundDrawable(null);

                    isInited = true;
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR, null);

        //show tips dialog
        OcclusionView presenter = (OcclusionView) getPresenter();
        // The tips dialog appears at most once, because setTipsShown is called right after the
        // first display.
        if (presenter.shouldShowTips()) {
            DialogUtil.showOkDialog(this, getString(R.string.gamelive_app_txt_sheltertips), null).show();
            presenter.setTipsShown();
        }

        paintButton.setOnClickListener(this);
        eraseButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // long press on the eraser resets the board to the original image
        eraseButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // Asks the presenter for a fresh image path, drops every cached mosaic and drawn
                // path, then rebuilds the board from the same three bitmaps in erase mode.
                // Returning false leaves the long press unconsumed, so the normal click on release
                // can still run.
                OcclusionView presenter = (OcclusionView) getPresenter();
                String path = presenter.refreshImagePath(isPortrait);
                drawBoard.mosaicCache.clear();
                drawBoard.drawPaths.clear();
                drawBoard.initBoard(path, baseBitmap, maskBitmap, previewBitmap);
                drawBoard.setMossicMode(true);
                drawBoard.setEraseMossicMode(true);
                return false;
            }
        });


        drawBoard.setOnClickListener(this);
        // Touching the board hides the menu and title bar, and on API 21 and later it also hides
        // the status bar. A statistics event is recorded only on the first hide.
        drawBoard.setSelectModeCallback(new OccDrawBoardView.SelectModeCallback() {
            @Override
            public void onTouchStarted() {

                if (bottomMenu.getVisibility() == View.VISIBLE) {
                    bottomMenu.setVisibility(View.GONE);
                    titleBar.setVisibility(View.GONE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                    }
                    if (autoHideEnabled) {
                        autoHideEnabled = false;
                        if (((OcclusionView) getPresenter()).isShowing()) {
                            StatisticsAgent.getInstance().onEvent("08010904");
                        } else {
                            StatisticsAgent.getInstance().onEvent("08010902");
                        }
                    }
                }
            }

            @Override
            public void onTouchEnded() {
                // Restores the menu and title when the touch ends. After 150 ms it switches the
                // system UI flag to layout-fullscreen, which brings the status bar back.
                if (bottomMenu.getVisibility() == View.GONE) {
                    bottomMenu.setVisibility(View.VISIBLE);
                    titleBar.setVisibility(View.VISIBLE);
                    bottomMenu.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                            }
                        }
                    }, 150);
                }
            }
        });
    }

    /**
     * Gates only the one-time statistics event in onTouchStarted; the menu still hides on every
     * touch.
     */
    boolean autoHideEnabled = true;

    @Override
    public final void onTabSelected() {
        StatusBarUtils.setTranslucentStatusBar(this, 0, null);
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_paint) {
            paintButton.setSelected(true);
            eraseButton.setSelected(false);
            drawBoard.setEraseMossicMode(false);

        } else if (id == R.id.iv_erase) {
            paintButton.setSelected(false);
            eraseButton.setSelected(true);
            drawBoard.setEraseMossicMode(true);

        } else if (id == R.id.iv_close) {
            // After the user confirms, the floating window is hidden and the result reports false,
            // so the caller knows not to show it.
            DialogUtil.showNoticeDialogRes(this, R.string.gamelive_app_shelter_title_closetips, R.string.btn_ok, R.string.btn_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    StatisticsAgent.getInstance().onEvent("08010906");
                    OcclusionWindow.getInstance().hidePopupWindow();
                    finishWithResult(false);
                }
            }, null).show();

        } else if (id == TitleBarView.RIGHT_TXT_BTN_ID) {
            if (((OcclusionView) getPresenter()).isShowing()) {
                StatisticsAgent.getInstance().onEvent("08010905");
            } else {
                StatisticsAgent.getInstance().onEvent("08010903");
            }

            // Without overlay permission, the statistics event is still recorded but nothing is
            // saved, and the right button stays enabled.
            if (!PermissionUtil.hasFloatPermission(this)) {
                return;
            }

            // Disabling the button blocks a second save while one is running. The presenter's
            // onSaveFinished callback then finishes the screen with true.
            titleBar.setTitleRightEnable(false);
            ((OcclusionView) getPresenter()).saveImage(drawBoard.getResultBitmap(), isPortrait);
        } else if (id == TitleBarView.BACK_LAYOUT_ID) {
            // Reports true only when openEditor took a showing window off screen, so the caller
            // can put it back.
            finishWithResult(OcclusionWindow.getInstance().paused);
        }
    }

    @Override
    public void onBackPressed() {
        finishWithResult(OcclusionWindow.getInstance().paused);
    }

    /**
     * Always returns RESULT_OK, even on cancel or close; the caller must read "result_is_show" to
     * tell the outcomes apart.
     */
    final void finishWithResult(boolean isShow) {
        Intent data = new Intent();
        data.putExtra("result_is_show", isShow);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate, so a recreated activity keeps the orientation it was opened with.
        outState.putBoolean("live_is_portrait", isPortrait);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each of the screen's own bitmaps is recycled only if it has not been already, and its
        // field is then nulled.
        if (baseBitmap != null && !baseBitmap.isRecycled()) {
            baseBitmap.recycle();
            baseBitmap = null;
        }
        if (maskBitmap != null && !maskBitmap.isRecycled()) {
            maskBitmap.recycle();
            maskBitmap = null;
        }
        if (previewBitmap != null && !previewBitmap.isRecycled()) {
            previewBitmap.recycle();
            previewBitmap = null;
        }

        if (drawBoard.originalBitmap != null) {
            drawBoard.originalBitmap.recycle();
        }
        if (drawBoard.resultLayer != null) {
            drawBoard.resultLayer.recycle();
        }
        // The mosaic cache is walked by index through keyAt and then cleared. Clearing it, and the
        // path list below, leaves the board holding no recycled bitmaps.
        for (int i = 0; i < drawBoard.mosaicCache.size(); i++) {
            Bitmap bitmap = drawBoard.mosaicCache.get(drawBoard.mosaicCache.keyAt(i), null);
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        drawBoard.mosaicCache.clear();
        for (int i = 0; i < drawBoard.drawPaths.size(); i++) {
            Bitmap cacheBitmap = drawBoard.drawPaths.get(i).cacheBitmap;
            if (cacheBitmap != null && !cacheBitmap.isRecycled()) {
                cacheBitmap.recycle();
            }
        }
        drawBoard.drawPaths.clear();
    }

    @Override
    public final LifecycleHandler createPresenter() {
        // The save-finished callback is what ends the screen after a save started from the right
        // title button.
        return new OcclusionPresenter(new OcclusionView.Callback() {
            @Override
            public void onSaveFinished() {
                finishWithResult(true);

            }
        });
    }
}
