/*
 * Loads the photo whose path arrives in the intent, lets the user draw over it with pen, mosaic,
 * rectangle, text and emoji tools or crop it, and returns the saved JPEG path to the caller.
 * onCreate wires every listener, fits the DrawBoardView to the screen and seeds its bitmaps,
 * canvases and path list with the image as entry zero. The tool checkboxes set toolMode. Touch
 * callbacks from the board create a floating DrawShape overlay, and commitShape turns that overlay
 * into a DrawPath in board.paths when another tool is chosen, the overlay is tapped off, or the
 * mode is reset. The OK button either applies the crop by rebuilding the board's bitmaps or saves
 * the composite on a background task and finishes with the result. The listeners share toolMode,
 * selectedPath, textContent and selectedColorId.
 */
package com.syvitia.android.gamelive.ui.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bolts.Task;

import com.syvitia.app.common.util.ImageUtils;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.photo.DrawBoardView;
import com.syvitia.app.framework.wl.ui.widget.photo.StrokeClipView;
import com.syvitia.app.framework.wl.ui.widget.photo.model.DrawPath;
import com.syvitia.app.framework.wl.ui.widget.photo.model.DrawShape;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.android.gamelive.ui.photo.adapter.EmojiAdapter;
import com.syvitia.im.core.thread.AsyncTaskBase;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.DisplayUtil;
import com.syvitia.util.KeyboardUtils;
import com.syvitia.util.NetworkUtil;
import com.pocketsocial.streamcraft.R;

import java.io.File;
import java.util.ArrayList;

public class PhotoEditActivity extends BaseActivity {
    /**
     * Ten emoji drawable ids. The emoji adapter is filled from this array in the same order, so an
     * adapter position indexes straight into it, and index 0 is the default selection.
     */
    static int[] emojiDrawables = new int[]{R.drawable.palatte_emoji_1, R.drawable.palatte_emoji_2, R.drawable.palatte_emoji_3, R.drawable.palatte_emoji_4,
            R.drawable.palatte_emoji_5, R.drawable.palatte_emoji_6, R.drawable.palatte_emoji_7, R.drawable.palatte_emoji_8, R.drawable.palatte_emoji_9, R.drawable.palatte_emoji_10};
    /**
     * Its label switches between the OK text and the cut text: the clip tool sets cut, and every
     * other tool sets OK.
     */
    private TextView okButton;
    /**
     * The board whose public bitmap, canvas, matrix and path fields this activity writes directly,
     * both at load time and after a crop.
     */
    DrawBoardView drawBoard;
    private RelativeLayout boardLayout;
    /**
     * A full-area tap target around the text editor. Tapping it commits the typed text the same
     * way the Done action does.
     */
    private FrameLayout inputLayout;
    /**
     * While this overlay is VISIBLE, a text edit is in progress, and each tool switch first closes
     * it and commits the text.
     */
    FrameLayout inputBgLayout;
    EditText inputEdit;
    /**
     * The floating overlay for the shape being placed or re-edited. Its isShowRectView flag tells
     * the handlers whether an uncommitted overlay exists.
     */
    DrawShape drawShape;
    /**
     * Shown only while the clip tool is active. The back and OK buttons check its visibility to
     * choose between crop handling and their normal action.
     */
    StrokeClipView clipView;
    private ImageView redView;
    private ImageView blueView;
    private ImageView greenView;
    private ImageView whiteView;
    private ImageView blackView;
    CheckBox penCheck;
    private CheckBox rectCheck;
    private CheckBox textCheck;
    private CheckBox clipCheck;
    private CheckBox emojiCheck;
    private ImageView mosaicView;
    ImageView backView;
    private View mosaicLayout;
    View colorBox;
    LinearLayout mainFunctions;
    /**
     * Palette views in the order used by the highlight loop; only the entry whose id equals
     * selectedColorId gets the selected background.
     */
    private ImageView[] paletteViews;
    /**
     * The five mutually exclusive tool checkboxes. The checked one is disabled so it cannot be
     * unchecked by a second tap.
     */
    private CheckBox[] toolCheckBoxes;
    private RecyclerView emojiList;
    EmojiAdapter emojiAdapter;
    /**
     * The committed path currently reopened in the overlay. When it is null, commitShape appends a
     * new path; otherwise it updates this one in place and unhides it.
     */
    public DrawPath selectedPath;
    // 0 pen, 1 rect, 2 oval, 3 emoji, 4 text, 5 clip
    int toolMode;
    /**
     * Drawable id used by createShapeView for the next emoji overlay; the emoji list click sets
     * it.
     */
    int selectedEmojiRes;
    /**
     * Text shown in the text overlay. An empty entry is replaced by the tap-to-edit placeholder,
     * and the overlay click handler compares against that placeholder to open an empty field.
     */
    String textContent;
    boolean rectUsed;
    boolean ovalUsed;
    boolean picUsed;

    /**
     * Logs a statistics event and opens the editor with request code 1391. On success the caller
     * receives the saved file under "edit_tmp_file_" and the original path under "edit_org_file_".
     */
    public static void start(Activity activity, String imgPath) {
        StatisticsAgent.getInstance().onEvent("03010012");
        Intent intent = new Intent(activity, PhotoEditActivity.class);
        intent.putExtra("select_path", imgPath);
        activity.startActivityForResult(intent, 1391);
    }

    /**
     * Id of the highlighted palette view. A click on the view that already has this id is ignored
     * entirely.
     */
    private int selectedColorId;
    /**
     * The original image path from the "select_path" extra. It is decoded at load time and
     * returned unchanged in the result.
     */
    String path;

    /**
     * 画笔的点击事件处理函数
     */
    View.OnClickListener paletteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Re-clicking the current selection does nothing, so mosaic mode is toggled only when
            // the mosaic view is picked after a different palette entry.
            if (selectedColorId != v.getId()) {
                int color = 0;
                switch (v.getId()) {
                    case R.id.iv_mossic:
                        // Eraser mode is switched off before mosaic mode is toggled, so the two
                        // are not both set by this handler.
                        if (drawBoard.isEraser) {
                            drawBoard.setEraserMode(false);
                        }
                        drawBoard.setMossicMode(!drawBoard.isMosaic);
                        break;

                    case R.id.iv_red:
                        color = R.color.pal_red;
                        break;

                    case R.id.iv_blue:
                        color = R.color.pal_blue;
                        break;

                    case R.id.iv_green:
                        color = R.color.pal_green;
                        break;

                    case R.id.iv_white:
                        color = R.color.pal_white;
                        // White also calls drawSurface(false) on the board, which none of the
                        // other palette entries do.
                        drawBoard.drawSurface(false);
                        break;

                    case R.id.iv_black:
                        color = R.color.pal_black;
                        break;
                }

                // The mosaic case leaves color at 0, so the board and overlay keep their previous
                // color. The color cases turn a resource id into an ARGB value before applying it.
                if (color != 0) {
                    color = getResources().getColor(color);
                    drawBoard.setColor(color);
                    // The overlay color is kept in step with the board so that new rectangles and
                    // text use the same palette color as freehand strokes.
                    drawShape.currColor = color;
                }

                // Recorded before the highlight loop so the loop and later tool handlers see the
                // new selection.
                selectedColorId = v.getId();

                int selId = selectedColorId;
                for (int i = 0; i < paletteViews.length; i++) {
                    ImageView view = paletteViews[i];
                    if (view.getId() == selId) {
                        view.setBackgroundResource(R.drawable.ic_palatte_selected);
                    } else {
                        view.setBackgroundResource(0);
                    }
                }
            }
        }
    };

    /**
     * 功能的点击事件处理函数
     */
    CompoundButton.OnCheckedChangeListener toolCheckListener = new CompoundButton.OnCheckedChangeListener() {
        // Only check events act. Checking one box disables it and unchecks and enables the others;
        // those setChecked(false) calls re-enter this listener with isChecked false and do
        // nothing.
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                for (CheckBox checkBox : toolCheckBoxes) {
                    if (checkBox.getId() == buttonView.getId()) {
                        checkBox.setEnabled(false);
                    } else {
                        checkBox.setEnabled(true);
                        checkBox.setChecked(false);
                    }
                }
                switch (buttonView.getId()) {
                    // Pen: hide the crop view, close and commit any open text editor, then
                    // resetToolMode commits a pending overlay and returns the board to ERASE_MODE.
                    case R.id.chb_pen: {
                        clipView.setVisibility(View.GONE);
                        if (inputBgLayout.getVisibility() == View.VISIBLE) {
                            KeyboardUtils.hideSoftInput(inputEdit);
                            // Empty input falls back to the placeholder so the text overlay never
                            // shows an empty string.
                            textContent = inputEdit.getText().toString();
                            if (TextUtils.isEmpty(textContent)) {
                                textContent = getString(R.string.photoedit_txt_taptoedit);
                            }
                            drawShape.updateTextView(textContent);
                            drawShape.setFunctionVisible(true);
                            // The editor overlay and the hidden toolbars are swapped back 100 ms
                            // after the keyboard hide request, on the view's message queue.
                            inputEdit.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    inputBgLayout.setVisibility(View.GONE);
                                    colorBox.setVisibility(View.VISIBLE);
                                    mainFunctions.setVisibility(View.VISIBLE);
                                }
                            }, 100);
                        }

                        resetToolMode();
                        emojiList.setVisibility(View.GONE);
                        colorBox.setVisibility(View.VISIBLE);
                        // Undo is enabled for pen and disabled for rectangle and text. The board's
                        // onPathCountChanged callback can change it again later.
                        backView.setEnabled(true);
                        mosaicLayout.setVisibility(View.VISIBLE);
                        okButton.setText(R.string.common_btn_ok);
                    }
                    break;

                    // Rectangle: same text-editor close as pen, then switch to mode 1 and hide the
                    // mosaic controls.
                    case R.id.chb_rect: {
                        clipView.setVisibility(View.GONE);
                        if (inputBgLayout.getVisibility() == View.VISIBLE) {
                            KeyboardUtils.hideSoftInput(inputEdit);
                            textContent = inputEdit.getText().toString();
                            if (TextUtils.isEmpty(textContent)) {
                                textContent = getString(R.string.photoedit_txt_taptoedit);
                            }
                            drawShape.updateTextView(textContent);
                            drawShape.setFunctionVisible(true);
                            inputEdit.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    inputBgLayout.setVisibility(View.GONE);
                                    colorBox.setVisibility(View.VISIBLE);
                                    mainFunctions.setVisibility(View.VISIBLE);
                                }
                            }, 100);
                        }
                        // From mode 0 the board leaves freehand mode. From another shape tool, a
                        // pending overlay is committed and removed first so it is not lost when
                        // the mode changes.
                        if (toolMode == 0) {
                            toolMode = 1;
                            drawBoard.setMode(DrawBoardView.DEFAULT_MODE);
                        } else {
                            if (drawShape.isShowRectView) {
                                commitShape();
                                drawShape.removeFaceView();
                            }
                            toolMode = 1;
                        }

                        // Mosaic has no shape color, so a shape tool falls back to red.
                        // performClick runs paletteClickListener, which updates the board, overlay
                        // and highlight.
                        if (selectedColorId == R.id.iv_mossic) {
                            redView.performClick();
                        }
                        // The overlay needs the board's on-screen offset to place shapes in board
                        // coordinates.
                        drawShape.setBoardStartPosition(drawBoard.getLeftMargin(), drawBoard.getTopMargin());
                        emojiList.setVisibility(View.GONE);
                        colorBox.setVisibility(View.VISIBLE);
                        backView.setEnabled(false);
                        mosaicLayout.setVisibility(View.GONE);
                        okButton.setText(R.string.common_btn_ok);
                    }
                    break;

                    // Text: unlike the other tools, it does not close an open text editor here. It
                    // switches to mode 4 and keeps the color box for picking the text color.
                    case R.id.chb_text: {
                        clipView.setVisibility(View.GONE);

                        if (toolMode == 0) {
                            toolMode = 4;
                            drawBoard.setMode(DrawBoardView.DEFAULT_MODE);
                        } else {
                            if (drawShape.isShowRectView) {
                                commitShape();
                                drawShape.removeFaceView();
                            }
                            toolMode = 4;
                        }
                        drawShape.setBoardStartPosition(drawBoard.getLeftMargin(), drawBoard.getTopMargin());
                        if (selectedColorId == R.id.iv_mossic) {
                            redView.performClick();
                        }
                        emojiList.setVisibility(View.GONE);
                        colorBox.setVisibility(View.VISIBLE);
                        backView.setEnabled(false);
                        mosaicLayout.setVisibility(View.GONE);
                        okButton.setText(R.string.common_btn_ok);
                    }
                    break;

                    // Emoji: switch to mode 3, hide the color box and show the horizontal emoji
                    // strip, since emoji overlays take no color.
                    case R.id.chb_emoji: {
                        clipView.setVisibility(View.GONE);

                        if (inputBgLayout.getVisibility() == View.VISIBLE) {
                            KeyboardUtils.hideSoftInput(inputEdit);
                            textContent = inputEdit.getText().toString();
                            if (TextUtils.isEmpty(textContent)) {
                                textContent = getString(R.string.photoedit_txt_taptoedit);
                            }
                            drawShape.updateTextView(textContent);
                            drawShape.setFunctionVisible(true);
                            inputEdit.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    inputBgLayout.setVisibility(View.GONE);
                                    colorBox.setVisibility(View.VISIBLE);
                                    mainFunctions.setVisibility(View.VISIBLE);
                                }
                            }, 100);
                        }
                        if (toolMode == 0) {
                            toolMode = 3;
                            drawBoard.setMode(DrawBoardView.DEFAULT_MODE);
                        } else {
                            if (drawShape.isShowRectView) {
                                commitShape();
                                drawShape.removeFaceView();
                            }
                            toolMode = 3;
                        }

                        colorBox.setVisibility(View.GONE);

                        emojiList.setVisibility(View.VISIBLE);
                        drawShape.setBoardStartPosition(drawBoard.getLeftMargin(), drawBoard.getTopMargin());
                        okButton.setText(R.string.common_btn_ok);
                    }
                    break;

                    // Clip: commit any overlay, hide color and emoji controls, and show a crop
                    // frame limited to the image's displayed rectangle.
                    case R.id.chb_clip: {
                        if (inputBgLayout.getVisibility() == View.VISIBLE) {
                            KeyboardUtils.hideSoftInput(inputEdit);
                            textContent = inputEdit.getText().toString();
                            if (TextUtils.isEmpty(textContent)) {
                                textContent = getString(R.string.photoedit_txt_taptoedit);
                            }
                            drawShape.updateTextView(textContent);
                            drawShape.setFunctionVisible(true);
                            inputEdit.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    inputBgLayout.setVisibility(View.GONE);
                                    colorBox.setVisibility(View.VISIBLE);
                                    mainFunctions.setVisibility(View.VISIBLE);
                                }
                            }, 100);
                        }

                        if (toolMode == 0) {
                            toolMode = 5;
                            drawBoard.setMode(DrawBoardView.DEFAULT_MODE);
                        } else {
                            if (drawShape.isShowRectView) {
                                commitShape();
                                drawShape.removeFaceView();
                            }
                            toolMode = 5;
                        }

                        colorBox.setVisibility(View.GONE);
                        emojiList.setVisibility(View.GONE);

                        // The frame starts inset by 10% on each side. For an out rect
                        // (0,100)-(1000,700), w=1000 and h=600 give left 100, top 160, right 900,
                        // bottom 640; the compound assignments truncate the float results to int.
                        clipView.setLimitRect(drawBoard.getOutRect());
                        Rect clipRect = drawBoard.getOutRect();
                        int w = clipRect.width();
                        int h = clipRect.height();
                        clipRect.left += w * 0.1f;
                        clipRect.top += h * 0.1f;
                        clipRect.right -= w * 0.1f;
                        clipRect.bottom -= h * 0.1f;
                        clipView.setClipRect(clipRect);
                        okButton.setText(R.string.photoedit_txt_cut);
                        // Visibility is set on a later pass of the message queue, after the limit
                        // and clip rects above have been applied.
                        clipView.post(new Runnable() {
                            @Override
                            public void run() {
                                clipView.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                    break;
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_edit);
        // The image path comes from the intent extra; an empty path calls finish().
        path = getIntent().getStringExtra("select_path");
        if (TextUtils.isEmpty(path)) {
            this.finish();
        }

        setTitle(R.string.common_edit);
        drawBoard = findViewById(R.id.draw);
        // Pinch scaling on the board is turned off.
        drawBoard.setEnableScale(false);
        clipView = findViewById(R.id.scv_clip);
        emojiList = findViewById(R.id.rv_emoji);
        // In crop mode, back cancels the crop by checking the pen tool, whose handler hides the
        // clip view. Otherwise it closes the editor without setting a result.
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clipView.getVisibility() == View.VISIBLE) {
                    penCheck.performClick();
                } else {
                    finish();
                }
            }
        });
        okButton = findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Crop branch. It maps the frame into image-local pixels, refits the display size,
                // copies that region of resultBitmap as the new base image, rebuilds every board
                // bitmap and canvas at the new size, and resets the path list to a single base
                // entry.
                if (clipView.getVisibility() == View.VISIBLE) {
                    DrawBoardView board = drawBoard;
                    RectF clipRect = clipView.getClipRect();
                    // The clip rect is in view coordinates, and subtracting the board margins
                    // makes it relative to the displayed image. Each edge is truncated to int
                    // first.
                    clipRect.left = (int) clipRect.left - board.leftMargin;
                    clipRect.right = (int) clipRect.right - board.leftMargin;
                    clipRect.top = (int) clipRect.top - board.topMargin;
                    clipRect.bottom = (int) clipRect.bottom - board.topMargin;
                    int clipWidth = (int) clipRect.right - (int) clipRect.left;
                    int clipHeight = (int) clipRect.bottom - (int) clipRect.top;
                    // Ratio of resultBitmap pixels to displayed width, used to scale the frame
                    // into bitmap pixels. Both equal 1080 gives 1.0, so a 540-wide frame copies
                    // 539 pixels after the minus one below.
                    float bitmapScale = (float) board.resultBitmap.getWidth() / board.outWidth;
                    float clipHeightF = clipHeight;
                    float clipWidthF = clipWidth;
                    // Same fit rule as the initial load: a crop taller than the view's aspect
                    // fills the height, and otherwise it fills the width. A 540x540 crop in a
                    // 1080x1800 view gives ratio 1 < 1.667, so outWidth 1080, outHeight 1080 and
                    // topMargin 360.
                    if (clipHeightF / clipWidthF > (float) board.viewHeight / board.viewWidth) {
                        board.isLandscape = false;
                        board.outHeight = board.viewHeight;
                        board.outWidth = clipWidth * board.viewHeight / clipHeight;
                    } else {
                        board.isLandscape = true;
                        board.outWidth = board.viewWidth;
                        board.outHeight = clipHeight * board.viewWidth / clipWidth;
                    }
                    // The image is centered on the free axis; the other margin is zero.
                    if (board.isLandscape) {
                        board.leftMargin = 0;
                        board.topMargin = (board.viewHeight - board.outHeight) / 2;
                    } else {
                        board.topMargin = 0;
                        board.leftMargin = (board.viewWidth - board.outWidth) / 2;
                    }
                    // Each old bitmap is recycled just before its replacement is created, so the
                    // old and new full-size buffers do not both stay allocated.
                    board.emptyBitmap.recycle();
                    board.emptyBitmap = Bitmap.createBitmap(board.outWidth, board.outHeight, Bitmap.Config.ARGB_8888);
                    board.eraserBitmap.recycle();
                    // One pixel is taken off each crop dimension, and a result of 0 is raised to 1
                    // because createBitmap rejects a zero width or height.
                    int scaledWidth = (int) (clipWidthF * bitmapScale) - 1;
                    int cropWidth = scaledWidth == 0 ? 1 : scaledWidth;
                    int scaledHeight = (int) (clipHeightF * bitmapScale) - 1;
                    int cropHeight = scaledHeight == 0 ? 1 : scaledHeight;
                    // The new base image is cut from resultBitmap before resultBitmap is recycled
                    // two steps later; swapping these steps would copy from a recycled bitmap.
                    board.eraserBitmap = Bitmap.createBitmap(board.resultBitmap, (int) (clipRect.left * bitmapScale),
                            (int) (clipRect.top * bitmapScale), cropWidth, cropHeight);
                    board.resultBitmap.recycle();
                    board.resultBitmap = Bitmap.createBitmap(board.outWidth, board.outHeight, Bitmap.Config.ARGB_8888);
                    board.baseBitmap.recycle();
                    board.baseBitmap = Bitmap.createBitmap(board.outWidth, board.outHeight, Bitmap.Config.ARGB_8888);
                    board.surfaceCanvas = new Canvas(board.resultBitmap);
                    // Draw filter flags 3 are Paint.ANTI_ALIAS_FLAG plus Paint.FILTER_BITMAP_FLAG,
                    // the same setup as the initial load.
                    board.surfaceCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
                    // The canvas-to-bitmap pairing must match the one made in onCreate: two
                    // canvases on resultBitmap, two on emptyBitmap and one on baseBitmap.
                    board.compositeCanvas = new Canvas(board.resultBitmap);
                    board.mosaicMaskCanvas = new Canvas(board.emptyBitmap);
                    board.maskCanvas = new Canvas(board.emptyBitmap);
                    board.resultCanvas = new Canvas(board.baseBitmap);
                    // Clearing the paths drops all undo history. The new base entry at index 0 is
                    // the floor that the undo loop stops at.
                    board.recycleCacheBitmaps();
                    board.paths.clear();
                    DrawPath basePath = new DrawPath(null, board.pathPaint, false, false);
                    // The base entry draws the cropped bitmap over the full new display rect.
                    basePath.drawRect = new RectF(0.0F, 0.0F, board.outWidth, board.outHeight);
                    basePath.cacheBitmap = board.eraserBitmap;
                    board.paths.add(basePath);
                    // Both matrices translate drawing by the new margins, and the inverse maps
                    // touch points back into image space. Zoom restarts at 1.
                    board.displayMatrix.setTranslate(board.leftMargin, board.topMargin);
                    board.canvasMatrix.setTranslate(board.leftMargin, board.topMargin);
                    board.displayMatrix.invert(board.inverseMatrix);
                    board.zoom = 1.0F;
                    board.redrawAll();
                    // The overlay's touch area is the image rect expanded by 15dp and 25dp,
                    // matching the load-time setup, so handles near the edges stay reachable.
                    drawShape.setTouchRect(drawBoard.getExpandedOutRect(DisplayUtil.dp2px(15), DisplayUtil.dp2px(25)));
                    // Returning to pen hides the clip view and restores the OK label.
                    penCheck.performClick();
                } else {
                    // Save branch. resetToolMode first commits any pending overlay so it is part
                    // of the saved bitmap.
                    resetToolMode();
                    showWaitingDialog(true);
                    // The bitmap is fetched and written off the UI thread. Any failure yields ""
                    // or null, and onPostExecute treats both as failure through TextUtils.isEmpty.
                    Task.callInBackground(new AsyncTaskBase() {
                        @Override
                        public Object doInBackground(Object nil) {
                            String path = "";
                            Bitmap bitmap;
                            String resultPath;
                            try {
                                bitmap = drawBoard.getResultBitmap();
                                // At least 100 units of free storage must be reported by
                                // NetworkUtil.hasFreeSpace, or the save stops with a no-space
                                // toast and a null result.
                                if (!NetworkUtil.hasFreeSpace(100)) {
                                    ToastUtil.showToastRes(R.string.msg_sdcard_no_space);
                                    return null;
                                }

                                File dir = new File(getDrawBoardDir() + "/drawboard");
                                File file = new File(dir, "edit_tmp_file_" + System.currentTimeMillis() + ".jpg");
                                resultPath = file.getAbsolutePath();
                            } catch (Throwable e) {
                                return path;
                            }
                            try {
                                // A false return or an exception from saveJpeg returns the empty
                                // path, which the UI reports as a save failure.
                                if (!ImageUtils.saveJpeg(bitmap, resultPath)) {
                                    return path;
                                }
                            } catch (Throwable e) {
                                return path;
                            }
                            path = resultPath;
                            return path;
                        }

                        @Override
                        public void onPostExecute(Object result) {
                            String path = (String) result;
                            if (TextUtils.isEmpty(path)) {
                                showWaitingDialog(false);
                                ToastUtil.showToastRes(R.string.photo_msg_save_fail);
                            } else {
                                // The file is passed to the media scanner, and the result is set
                                // only in the scan callback, so the waiting dialog stays up until
                                // scanning completes.
                                MediaScannerConnection.scanFile(PhotoEditActivity.this, new String[]{path}, null,
                                        new MediaScannerConnection.OnScanCompletedListener() {
                                            @Override
                                            public void onScanCompleted(final String path, Uri uri) {
                                                showWaitingDialog(false);
                                                Intent data = new Intent();
                                                data.putExtra("edit_tmp_file_", path);
                                                data.putExtra("edit_org_file_", PhotoEditActivity.this.path);
                                                setResult(Activity.RESULT_OK, data);
                                                finish();
                                            }
                                        });
                            }
                        }
                    });
                }
            }
        });

        // Emoji choices scroll horizontally in one row.
        emojiList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        emojiAdapter = new EmojiAdapter(this);
        emojiAdapter.clickListener = new BaseListAdapter.OnItemClickListener() {
            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }

            @Override
            public void onItemClick(View view, int position) {
                // The click position indexes emojiDrawables directly. The adapter marks the same
                // position and refreshes to move its highlight.
                selectedEmojiRes = emojiDrawables[position];

                emojiAdapter.selectedPosition = position;
                emojiAdapter.notifyDataSetChanged();
            }
        };
        // Adapter items are the drawable ids in array order, which keeps positions aligned with
        // emojiDrawables.
        ArrayList<Integer> listData = new ArrayList<>();
        for (int res : emojiDrawables) {
            listData.add(res);
        }
        emojiAdapter.appendItems(listData);
        emojiList.setAdapter(emojiAdapter);

        // The first emoji is preselected so an emoji tap works before any choice is made.
        selectedEmojiRes = emojiDrawables[0];

        inputEdit = findViewById(R.id.et_input);
        inputLayout = findViewById(R.id.fl_input);
        inputBgLayout = findViewById(R.id.fl_input_bg);
        // A tap on the surrounding input area commits the text exactly as the Done action and the
        // edit OK button do.
        inputLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (inputBgLayout.getVisibility() == View.VISIBLE) {
                    KeyboardUtils.hideSoftInput(inputEdit);
                    textContent = inputEdit.getText().toString();
                    if (TextUtils.isEmpty(textContent)) {
                        textContent = getString(R.string.photoedit_txt_taptoedit);
                    }
                    drawShape.updateTextView(textContent);
                    drawShape.setFunctionVisible(true);
                    inputEdit.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            inputBgLayout.setVisibility(View.GONE);
                            colorBox.setVisibility(View.VISIBLE);
                            mainFunctions.setVisibility(View.VISIBLE);
                        }
                    }, 100);
                }
            }
        });
        colorBox = findViewById(R.id.ll_colorbox);
        mosaicLayout = findViewById(R.id.rl_mossic);
        mainFunctions = findViewById(R.id.ll_main_functions);
        redView = findViewById(R.id.iv_red);
        blueView = findViewById(R.id.iv_blue);
        greenView = findViewById(R.id.iv_green);
        whiteView = findViewById(R.id.iv_white);
        blackView = findViewById(R.id.iv_black);
        mosaicView = findViewById(R.id.iv_mossic);
        mosaicView.setOnClickListener(paletteClickListener);
        redView.setOnClickListener(paletteClickListener);
        blueView.setOnClickListener(paletteClickListener);
        greenView.setOnClickListener(paletteClickListener);
        whiteView.setOnClickListener(paletteClickListener);
        blackView.setOnClickListener(paletteClickListener);
        penCheck = findViewById(R.id.chb_pen);
        rectCheck = findViewById(R.id.chb_rect);
        textCheck = findViewById(R.id.chb_text);
        emojiCheck = findViewById(R.id.chb_emoji);
        clipCheck = findViewById(R.id.chb_clip);
        penCheck.setOnCheckedChangeListener(toolCheckListener);
        rectCheck.setOnCheckedChangeListener(toolCheckListener);
        textCheck.setOnCheckedChangeListener(toolCheckListener);
        emojiCheck.setOnCheckedChangeListener(toolCheckListener);
        clipCheck.setOnCheckedChangeListener(toolCheckListener);
        // Order here only affects the highlight loop in paletteClickListener.
        paletteViews = new ImageView[]{mosaicView, redView, blueView, greenView, blackView, whiteView};
        toolCheckBoxes = new CheckBox[]{penCheck, rectCheck, textCheck, emojiCheck, clipCheck};
        boardLayout = findViewById(R.id.rl_board);
        // The board container is made 25dp larger than the screen in both directions; the same
        // 25dp is the outer margin passed to getExpandedOutRect.
        ViewGroup.LayoutParams layoutParams = boardLayout.getLayoutParams();
        layoutParams.width = DisplayUtil.getScreenWidth() + DisplayUtil.dp2px(25);
        layoutParams.height = DisplayUtil.getScreenHeight() + DisplayUtil.dp2px(25);
        boardLayout.setLayoutParams(layoutParams);
        // The overlay is hosted in the enlarged board container.
        drawShape = new DrawShape(this, boardLayout);
        // Initial overlay color; the load block below replaces it with the palette red.
        drawShape.currColor = getResources().getColor(R.color.red);
        drawShape.setDrawShapeCallback(new DrawShape.DrawShapeCallback() {
            @Override
            public void onClick() {
                // Only text overlays respond to a tap, by opening the editor. The placeholder is
                // shown as an empty field so the user does not have to delete it.
                if (drawShape.type == 4) {
                    String defaultText = getString(R.string.photoedit_txt_taptoedit);
                    // textContent is assigned on every path in this activity that creates a text
                    // overlay, before the overlay can be tapped.
                    if (textContent.equals(defaultText)) {
                        inputEdit.setText("");
                    } else {
                        inputEdit.setText(textContent);
                    }
                    // The cursor goes to the end of the text, and the toolbars are hidden while
                    // the keyboard is up.
                    inputEdit.setSelection(inputEdit.getText().length());
                    inputBgLayout.setVisibility(View.VISIBLE);
                    inputEdit.requestFocus();
                    colorBox.setVisibility(View.GONE);
                    mainFunctions.setVisibility(View.GONE);
                    KeyboardUtils.showSoftInput(inputEdit);
                }
            }

            @Override
            public void onDelete() {
                // Deleting from the overlay removes the committed path being re-edited and
                // redraws. A fresh overlay has selectedPath null, so nothing on the board is
                // removed.
                if (selectedPath != null) {
                    DrawBoardView view = drawBoard;
                    view.paths.remove(selectedPath);
                    view.redrawAll();
                    selectedPath = null;
                }
            }
        });

        drawBoard.setSelectModeCallback(new DrawBoardView.SelectModeCallback() {
            @Override
            public void onTouchDown(int x, int y) {
                // Touch-down creates an overlay only when none exists and the tool is not text or
                // emoji, which are placed on tap or release instead.
                if (!drawShape.isShowRectView) {
                    if (toolMode != 4 && toolMode != 3) {
                        // At density 3, startOffset 45, endOffset 150 and emojiOffset 114. A
                        // rectangle at touch (300,400) starts as (255,355)-(450,550), and an emoji
                        // box would reach (564,664).
                        int startOffset = DisplayUtil.dp2px(15);
                        int endOffset = DisplayUtil.dp2px(25) * 2;
                        int emojiOffset = DisplayUtil.dp2px(38);
                        int mode = toolMode;
                        if (mode == 1) {
                            if (!rectUsed) {
                                rectUsed = true;
                            }
                            RectF rectF = new RectF(x - startOffset, y - startOffset,
                                    x + endOffset, y + endOffset);
                            createShapeView(mode, rectF);
                        } else if (mode == 2) {
                            if (!ovalUsed) {
                                ovalUsed = true;
                            }
                            RectF rectF = new RectF(x - startOffset, y - startOffset,
                                    x + endOffset, y + endOffset);
                            createShapeView(mode, rectF);
                        } else if (mode == 3) {
                            if (!picUsed) {
                                picUsed = true;
                            }
                            RectF rectF = new RectF(x - startOffset, y - startOffset,
                                    x + emojiOffset + endOffset, y + emojiOffset + endOffset);
                            createShapeView(mode, rectF);
                        } else if (mode == 4) {
                            RectF rectF = new RectF(x - startOffset, y - startOffset,
                                    x + emojiOffset + endOffset, y + emojiOffset + endOffset);
                            createShapeView(mode, rectF);
                        }
                        // Handles are hidden during the drag, which is the state onTouchMove
                        // requires before resizing the overlay.
                        drawShape.setFunctionVisible(false);
                        selectedPath = null;
                    }
                }
            }

            @Override
            public void onTouchMove(int x, int y) {
                // Resizing follows the finger only while a new overlay is being dragged out, that
                // is, while its function handles are hidden.
                if (drawShape.isShowRectView && !drawShape.funcVisible) {
                    drawShape.resizeToPoint(x, y);
                }
            }

            @Override
            public void onTouchUp(int x, int y) {
                // Release after a drag shows the handles. Without an overlay, text and emoji modes
                // place a new one at the release point.
                if (drawShape.isShowRectView) {
                    drawShape.setFunctionVisible(true);
                } else {
                    if (toolMode == 4) {
                        // A new text box starts with the placeholder, and the editor field is
                        // seeded with it.
                        textContent = getString(R.string.photoedit_txt_taptoedit);
                        inputEdit.setText(textContent);
                        inputEdit.setSelection(inputEdit.getText().length());
                        int startOffset = DisplayUtil.dp2px(15);
                        int endOffset = DisplayUtil.dp2px(25) * 2;
                        int emojiOffset = DisplayUtil.dp2px(38);
                        int mode = toolMode;
                        if (mode == 1) {
                            if (!rectUsed) {
                                rectUsed = true;
                            }
                            RectF rectF = new RectF(x - startOffset, y - startOffset,
                                    x + endOffset, y + endOffset);
                            createShapeView(mode, rectF);
                        } else if (mode == 2) {
                            if (!ovalUsed) {
                                ovalUsed = true;
                            }
                            RectF rectF = new RectF(x - startOffset, y - startOffset,
                                    x + endOffset, y + endOffset);
                            createShapeView(mode, rectF);
                        } else if (mode == 3) {
                            if (!picUsed) {
                                picUsed = true;
                            }
                            RectF rectF = new RectF(x - startOffset, y - startOffset,
                                    x + emojiOffset + endOffset, y + emojiOffset + endOffset);
                            createShapeView(mode, rectF);
                        } else if (mode == 4) {
                            RectF rectF = new RectF(x - startOffset, y - startOffset,
                                    x + emojiOffset + endOffset, y + emojiOffset + endOffset);
                            createShapeView(mode, rectF);
                        }
                        // The new overlay shows its handles at once, and selectedPath is cleared
                        // so commitShape appends a new entry.
                        drawShape.setFunctionVisible(true);
                        selectedPath = null;
                    } else if (toolMode == 3) {
                        int startOffset = DisplayUtil.dp2px(15);
                        int endOffset = DisplayUtil.dp2px(25) * 2;
                        int emojiOffset = DisplayUtil.dp2px(38);
                        int mode = toolMode;
                        if (mode == 1) {
                            if (!rectUsed) {
                                rectUsed = true;
                            }
                            RectF rectF = new RectF(x - startOffset, y - startOffset,
                                    x + endOffset, y + endOffset);
                            createShapeView(mode, rectF);
                        } else if (mode == 2) {
                            if (!ovalUsed) {
                                ovalUsed = true;
                            }
                            RectF rectF = new RectF(x - startOffset, y - startOffset,
                                    x + endOffset, y + endOffset);
                            createShapeView(mode, rectF);
                        } else if (mode == 3) {
                            if (!picUsed) {
                                picUsed = true;
                            }
                            RectF rectF = new RectF(x - startOffset, y - startOffset,
                                    x + emojiOffset + endOffset, y + emojiOffset + endOffset);
                            createShapeView(mode, rectF);
                        } else if (mode == 4) {
                            RectF rectF = new RectF(x - startOffset, y - startOffset,
                                    x + emojiOffset + endOffset, y + emojiOffset + endOffset);
                            createShapeView(mode, rectF);
                        }

                        drawShape.setFunctionVisible(true);
                        selectedPath = null;
                    }
                }

            }

            @Override
            public void onShapeClick(int x, int y, final DrawPath path) {
                if (drawShape.isShowRectView) {
                    commitShape();
                    drawShape.removeFaceView();
                }

                path.isHide = true;
                drawBoard.redrawAll();

                // Remembering the path makes the next commitShape update it in place instead of
                // appending a copy.
                selectedPath = path;
                RectF rectF = path.layoutRect;
                Paint paint = path.paint;
                int type = path.drawShapeType;
                if (type == 1) {
                    drawShape.createRectView(rectF, paint);
                } else if (type == 2) {
                    drawShape.createOvalView(rectF, paint);
                } else if (type == 3) {
                    drawShape.createPicView(path.cacheBitmap, rectF);
                } else if (type == 4) {
                    // The stored text becomes textContent so the editor and the later commit use
                    // it.
                    textContent = path.drawText;
                    drawShape.createTextView(textContent, rectF, paint);
                }

            }

            @Override
            public void onPathCountChanged(boolean canBack) {
                backView.setEnabled(canBack);
            }

            @Override
            public void onZoomChanged(int offsetX, int offsetY, float zoom) {
                drawShape.setBoardStartPosition(offsetX, offsetY);
                drawShape.setBoardScale(zoom);
                drawShape.setTouchRect(drawBoard.getExpandedOutRect(DisplayUtil.dp2px(15), DisplayUtil.dp2px(25)));
            }

            @Override
            public void onOutOfMemory() {
                ToastUtil.showToastRes(R.string.err_txt_memory);
                finish();
            }

            @Override
            public void onClick(int x, int y) {
                if (!drawShape.isShowRectView) {
                    if (toolMode == 4) {
                        // Placeholder reset for the new text box, as on release.
                        textContent = getString(R.string.photoedit_txt_taptoedit);
                        inputEdit.setText(textContent);
                        int startOffset = DisplayUtil.dp2px(15);
                        int endOffset = DisplayUtil.dp2px(25) * 2;
                        int emojiOffset = DisplayUtil.dp2px(38);
                        int mode = toolMode;
                        if (mode == 1) {
                            if (!rectUsed) {
                                rectUsed = true;
                            }
                            RectF rectF = new RectF(x - startOffset, y - startOffset,
                                    x + endOffset, y + endOffset);
                            createShapeView(mode, rectF);
                        } else if (mode == 2) {
                            if (!ovalUsed) {
                                ovalUsed = true;
                            }
                            RectF rectF = new RectF(x - startOffset, y - startOffset,
                                    x + endOffset, y + endOffset);
                            createShapeView(mode, rectF);
                        } else if (mode == 3) {
                            if (!picUsed) {
                                picUsed = true;
                            }
                            RectF rectF = new RectF(x - startOffset, y - startOffset,
                                    x + emojiOffset + endOffset, y + emojiOffset + endOffset);
                            createShapeView(mode, rectF);
                        } else if (mode == 4) {
                            RectF rectF = new RectF(x - startOffset, y - startOffset,
                                    x + emojiOffset + endOffset, y + emojiOffset + endOffset);
                            createShapeView(mode, rectF);
                        }
                        drawShape.setFunctionVisible(true);
                        selectedPath = null;
                    } else if (toolMode == 3) {
                        int startOffset = DisplayUtil.dp2px(15);
                        int endOffset = DisplayUtil.dp2px(25) * 2;
                        int emojiOffset = DisplayUtil.dp2px(38);
                        int mode = toolMode;
                        if (mode == 1) {
                            if (!rectUsed) {
                                rectUsed = true;
                            }
                            RectF rectF = new RectF(x - startOffset, y - startOffset,
                                    x + endOffset, y + endOffset);
                            createShapeView(mode, rectF);
                        } else if (mode == 2) {
                            if (!ovalUsed) {
                                ovalUsed = true;
                            }
                            RectF rectF = new RectF(x - startOffset, y - startOffset,
                                    x + endOffset, y + endOffset);
                            createShapeView(mode, rectF);
                        } else if (mode == 3) {
                            if (!picUsed) {
                                picUsed = true;
                            }
                            RectF rectF = new RectF(x - startOffset, y - startOffset,
                                    x + emojiOffset + endOffset, y + emojiOffset + endOffset);
                            createShapeView(mode, rectF);
                        } else if (mode == 4) {
                            RectF rectF = new RectF(x - startOffset, y - startOffset,
                                    x + emojiOffset + endOffset, y + emojiOffset + endOffset);
                            createShapeView(mode, rectF);
                        }

                        drawShape.setFunctionVisible(true);
                        selectedPath = null;
                    }

                } else {
                    if (drawShape.isShowRectView) {
                        if (drawShape.funcVisible) {
                            commitShape();
                            drawShape.removeFaceView();
                        } else {
                            drawShape.setFunctionVisible(true);
                        }
                    }
                }
            }
        });

        backView = findViewById(R.id.iv_back);
        backView.setEnabled(false);
        // Undo. Entries are popped from the top, and the loop never removes index 0, the base
        // image.
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawBoardView board = drawBoard;
                // undo the last visible step, skipping over bookkeeping entries
                while (board.paths.size() > 1) {
                    // In mosaic mode, each popped entry also deletes cache key -1 from
                    // mosaicCache.
                    DrawPath removed = board.paths.remove(board.paths.size() - 1);
                    if (board.isMosaic) {
                        board.mosaicCache.delete(-1);
                    }
                    // A restoreMosaic marker pairs with the entry below it. If that entry is a
                    // mosaic stroke, both go and its cache key (the index it held) is deleted;
                    // otherwise the lower entry is dropped and the marker is put back on top.
                    if (removed.restoreMosaic) {
                        if (board.paths.get(board.paths.size() - 1).isMosaic) {
                            board.paths.remove(board.paths.size() - 1);
                            if (board.isMosaic) {
                                board.mosaicPending = true;
                            }
                            // Example: [base, mosaicStroke, marker] pops the marker, then the
                            // stroke, and deletes key 1, which is the size after both removals.
                            board.mosaicCache.delete(board.paths.size());
                        } else {
                            board.paths.remove(board.paths.size() - 1);
                            board.paths.add(removed);
                        }
                        break;
                    }
                    // restoreEraser markers follow the same pairing with eraser strokes but touch
                    // no cache.
                    if (removed.restoreEraser) {
                        if (board.paths.get(board.paths.size() - 1).isEraser) {
                            board.paths.remove(board.paths.size() - 1);
                            if (board.isEraser) {
                                board.eraserPending = true;
                            }
                        } else {
                            board.paths.remove(board.paths.size() - 1);
                            board.paths.add(removed);
                        }
                        break;
                    }
                    // A popped mosaic stroke deletes the cache entry at its former index, and the
                    // pending flag is raised if mosaic mode is active.
                    if (removed.isMosaic) {
                        if (board.isMosaic) {
                            board.mosaicPending = true;
                        }
                        board.mosaicCache.delete(board.paths.size());
                        break;
                    }
                    if (removed.isEraser) {
                        if (board.isEraser) {
                            board.eraserPending = true;
                        }
                        break;
                    }
                    // An entry carrying a bitmap or a path ends the loop after one removal; other
                    // entries let the loop continue to the next one down.
                    if (removed.cacheBitmap != null || removed.path != null) {
                        break;
                    }
                }
                // The board is redrawn from the remaining paths.
                board.redrawAll();
            }
        });

        inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
                // Done, or a hardware Enter, commits the text like the edit OK button and consumes
                // the event; other actions pass through.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (inputBgLayout.getVisibility() == View.VISIBLE) {
                        KeyboardUtils.hideSoftInput(inputEdit);
                        textContent = inputEdit.getText().toString();
                        if (TextUtils.isEmpty(textContent)) {
                            textContent = getString(R.string.photoedit_txt_taptoedit);
                        }
                        drawShape.updateTextView(textContent);
                        drawShape.setFunctionVisible(true);
                        inputEdit.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                inputBgLayout.setVisibility(View.GONE);
                                colorBox.setVisibility(View.VISIBLE);
                                mainFunctions.setVisibility(View.VISIBLE);
                            }
                        }, 100);
                    }
                    return true;
                }
                return false;
            }
        });

        // Cancel closes the editor without touching textContent or the overlay, so the previous
        // text stays.
        findViewById(R.id.tv_edit_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideSoftInput(inputEdit);
                inputEdit.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        inputBgLayout.setVisibility(View.GONE);
                        colorBox.setVisibility(View.VISIBLE);
                        mainFunctions.setVisibility(View.VISIBLE);
                    }
                }, 100);
            }
        });

        findViewById(R.id.tv_edit_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (inputBgLayout.getVisibility() == View.VISIBLE) {
                    KeyboardUtils.hideSoftInput(inputEdit);
                    textContent = inputEdit.getText().toString();
                    if (TextUtils.isEmpty(textContent)) {
                        textContent = getString(R.string.photoedit_txt_taptoedit);
                    }
                    drawShape.updateTextView(textContent);
                    drawShape.setFunctionVisible(true);
                    inputEdit.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            inputBgLayout.setVisibility(View.GONE);
                            colorBox.setVisibility(View.VISIBLE);
                            mainFunctions.setVisibility(View.VISIBLE);
                        }
                    }, 100);
                }
            }
        });

        // Clear empties only the field; nothing is committed until OK or Done.
        findViewById(R.id.tv_edit_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputEdit.setText("");
            }
        });

        // Initial load. Bounds are read first to size the display, then the full image is decoded.
        // An OutOfMemoryError anywhere in this block shows a toast and finishes.
        try {
            DrawBoardView board = this.drawBoard;
            String photoPath = this.path;
            BitmapFactory.Options options = DrawBoardView.decodeBounds(photoPath);
            board.viewWidth = DisplayUtil.getScreenWidth();
            // The drawing area is the screen minus the status bar and 48dp.
            board.viewHeight = DisplayUtil.getScreenHeight() - DisplayUtil.getStatusBarHeight() - DisplayUtil.dp2px(48);
            // Fit rule, also used after a crop. A 4000x3000 photo in a 1080x1800 view gives 0.75 <
            // 1.667, so it fills the width: outHeight = 3000*1080/4000 = 810 and topMargin =
            // (1800-810)/2 = 495.
            if ((float) options.outHeight / options.outWidth > (float) board.viewHeight / board.viewWidth) {
                board.isLandscape = false;
                board.outHeight = board.viewHeight;
                board.outWidth = options.outWidth * board.viewHeight / options.outHeight;
            } else {
                board.isLandscape = true;
                board.outWidth = board.viewWidth;
                board.outHeight = options.outHeight * board.viewWidth / options.outWidth;
            }
            if (board.isLandscape) {
                board.leftMargin = 0;
                board.topMargin = (board.viewHeight - board.outHeight) / 2;
            } else {
                board.topMargin = 0;
                board.leftMargin = (board.viewWidth - board.outWidth) / 2;
            }
            board.setLayoutParams(new RelativeLayout.LayoutParams(board.viewWidth, board.viewHeight));
            // The full-resolution decode becomes the base entry's cacheBitmap. The other three
            // bitmaps are allocated at display size.
            board.eraserBitmap = BitmapFactory.decodeFile(photoPath);
            board.emptyBitmap = Bitmap.createBitmap(board.outWidth, board.outHeight, Bitmap.Config.ARGB_8888);
            board.resultBitmap = Bitmap.createBitmap(board.outWidth, board.outHeight, Bitmap.Config.ARGB_8888);
            board.baseBitmap = Bitmap.createBitmap(board.outWidth, board.outHeight, Bitmap.Config.ARGB_8888);
            board.surfaceCanvas = new Canvas(board.resultBitmap);
            board.surfaceCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
            board.compositeCanvas = new Canvas(board.resultBitmap);
            board.mosaicMaskCanvas = new Canvas(board.emptyBitmap);
            board.maskCanvas = new Canvas(board.emptyBitmap);
            board.resultCanvas = new Canvas(board.baseBitmap);
            // Entry zero is the base image drawn over the whole display rect; undo never pops it.
            DrawPath basePath = new DrawPath(null, board.pathPaint, false, false);
            basePath.drawRect = new RectF(0.0F, 0.0F, board.outWidth, board.outHeight);
            basePath.cacheBitmap = board.eraserBitmap;
            board.paths.add(basePath);
            board.displayMatrix.setTranslate(board.leftMargin, board.topMargin);
            board.canvasMatrix.setTranslate(board.leftMargin, board.topMargin);
            board.displayMatrix.invert(board.inverseMatrix);
            board.zoom = 1.0F;
            // Movement below 7dp is passed to the board as its touch slop.
            board.touchSlop = DisplayUtil.dp2px(7);
            board.pathPaint = DrawBoardView.createPaint(Color.BLACK, DisplayUtil.dp2px(6));
            // SRC_IN keeps source pixels only where the destination already has alpha, and the
            // mask paint uses it at full opacity.
            PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
            board.maskPaint = DrawBoardView.createPaint(Color.BLACK, DisplayUtil.dp2px(15));
            board.maskPaint.setAlpha(255);
            board.maskPaint.setXfermode(xfermode);
            board.eraserPaint = DrawBoardView.createPaint(Color.BLACK, DisplayUtil.dp2px(15));
            board.shapePaint = DrawBoardView.createPaint(Color.BLACK, DisplayUtil.dp2px(15));
            board.canDraw = true;
            board.mosaicSize = DisplayUtil.dp2px(16);
            // Reports the initial path count so the undo button state matches.
            board.notifyPathCountChanged();
            // Starts in pen mode. setChecked(true) also runs the pen branch of toolCheckListener,
            // and the box is then disabled as that listener would do.
            resetToolMode();
            // Red is the starting palette entry for the board, the overlay and the highlight.
            selectedColorId = redView.getId();
            int c = getResources().getColor(R.color.pal_red);
            this.drawBoard.setColor(c);
            drawShape.currColor = c;
            redView.setBackgroundResource(R.drawable.ic_palatte_selected);
            penCheck.setChecked(true);
            penCheck.setEnabled(false);
            drawShape.setTouchRect(this.drawBoard.getExpandedOutRect(DisplayUtil.dp2px(15), DisplayUtil.dp2px(25)));
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            ToastUtil.showToastRes(R.string.err_txt_memory);
            finish();
        }
    }

    void commitShape() {
        // Turns the open overlay into a board path, a new one when selectedPath is null and
        // otherwise the reopened one, unhidden. Eraser and mosaic are switched off first. Callers
        // remove the overlay afterwards with removeFaceView.
        if (drawShape.type == 1) {
            DrawBoardView board = drawBoard;
            RectF drawRect = drawShape.getDrawRect();
            RectF effectRect = drawShape.getEffectRect();
            Paint currRectPaint = drawShape.currRectPaint;
            DrawPath shapePath = selectedPath;
            if (board.isEraser) {
                board.setEraserMode(false);
            }
            if (board.isMosaic) {
                board.setMossicMode(false);
            }
            // For rectangles the outline is built into board.path, and the board's paint is
            // temporarily replaced by the overlay's paint so redrawWithReset draws it.
            board.path = new Path();
            board.path.addRect(drawRect, Path.Direction.CCW);
            // A copy of the board's paint is kept and restored afterward, together with a fresh
            // empty path, so later freehand strokes are unaffected.
            Paint savedPaint = DrawBoardView.copyPaint(board.pathPaint);
            board.pathPaint = currRectPaint;
            if (shapePath == null) {
                shapePath = new DrawPath(board.path, currRectPaint, false, false);
                board.paths.add(shapePath);
            } else {
                shapePath.path = board.path;
                shapePath.isHide = false;
            }
            // drawRect is the shape's geometry on the board; layoutRect is what onShapeClick uses
            // to reopen the overlay.
            shapePath.drawRect = drawRect;
            shapePath.drawShapeType = 1;
            shapePath.layoutRect = effectRect;
            board.redrawWithReset(true);
            board.path = new Path();
            board.pathPaint = savedPaint;
            board.notifyPathCountChanged();
        } else if (drawShape.type == 2) {
            DrawBoardView board = drawBoard;
            RectF drawRect = drawShape.getDrawRect();
            RectF effectRect = drawShape.getEffectRect();
            Paint currRectPaint = drawShape.currRectPaint;
            DrawPath shapePath = selectedPath;
            if (board.isEraser) {
                board.setEraserMode(false);
            }
            if (board.isMosaic) {
                board.setMossicMode(false);
            }
            board.path = new Path();
            // Ovals follow the rectangle steps exactly, with an oval outline.
            board.path.addOval(drawRect, Path.Direction.CCW);
            Paint savedPaint = DrawBoardView.copyPaint(board.pathPaint);
            board.pathPaint = currRectPaint;
            if (shapePath == null) {
                shapePath = new DrawPath(board.path, currRectPaint, false, false);
                board.paths.add(shapePath);
            } else {
                shapePath.path = board.path;
                shapePath.isHide = false;
            }
            shapePath.drawShapeType = 2;
            shapePath.layoutRect = effectRect;
            shapePath.drawRect = drawRect;
            board.redrawWithReset(true);
            board.path = new Path();
            board.pathPaint = savedPaint;
            board.notifyPathCountChanged();
        } else if (drawShape.type == 3) {
            DrawBoardView board = drawBoard;
            // Emoji paths store the overlay's rendered bitmap, not a path, and are shown by a
            // plain redrawAll without a path-count notification.
            Bitmap bitmapFromShape = drawShape.getBitmapFromShape();
            RectF drawRect = drawShape.getDrawRect();
            RectF effectRect = drawShape.getEffectRect();
            Paint currRectPaint = drawShape.currRectPaint;
            DrawPath shapePath = selectedPath;
            if (board.isEraser) {
                board.setEraserMode(false);
            }
            if (board.isMosaic) {
                board.setMossicMode(false);
            }
            if (shapePath == null) {
                shapePath = new DrawPath(null, currRectPaint, false, false);
                board.paths.add(shapePath);
            } else {
                shapePath.isHide = false;
            }
            shapePath.cacheBitmap = bitmapFromShape;
            shapePath.layoutRect = effectRect;
            shapePath.drawRect = drawRect;
            shapePath.drawShapeType = 3;
            board.redrawAll();
        } else if (drawShape.type == 4) {
            DrawBoardView board = drawBoard;
            // Text paths store the string and the overlay's scale matrix; layoutRect and drawRect
            // are kept the same way as for other shapes.
            String text = textContent;
            Matrix drawMatrix = drawShape.getDrawMatrix();
            RectF drawRect = drawShape.getDrawRect();
            RectF effectRect = drawShape.getEffectRect();
            Paint currRectPaint = drawShape.currRectPaint;
            DrawPath shapePath = selectedPath;
            if (board.isEraser) {
                board.setEraserMode(false);
            }
            if (board.isMosaic) {
                board.setMossicMode(false);
            }
            if (shapePath == null) {
                shapePath = new DrawPath(null, currRectPaint, false, false);
                board.paths.add(shapePath);
            } else {
                shapePath.isHide = false;
            }
            shapePath.drawText = text;
            shapePath.layoutRect = effectRect;
            shapePath.drawRect = drawRect;
            shapePath.txtScaleMatrix = drawMatrix;
            shapePath.drawShapeType = 4;
            board.redrawAll();
        }
    }

    /**
     * Base folder under the storage root. The save task appends one more drawboard level.
     */
    public static String getDrawBoardDir() {
        return NetworkUtil.getStorageRoot() + "/StreamCraft/drawboard";
    }

    /**
     * Description :  构造形状View
     *
     * @param type       绘制形状
     * @param layoutRect 形状位置
     */
    void createShapeView(int type, RectF layoutRect) {
        // New overlays get a null paint; onShapeClick instead passes the stored path's paint.
        // Emoji uses selectedEmojiRes and text uses the current textContent.
        if (type == 1) {
            drawShape.createRectView(layoutRect, null);
        } else if (type == 2) {
            drawShape.createOvalView(layoutRect, null);
        } else if (type == 3) {
            drawShape.createPicView(selectedEmojiRes, layoutRect);
        } else if (type == 4) {
            drawShape.createTextView(textContent, layoutRect, null);
        }
    }

    /**
     * Description :  重置编辑状态
     */
    void resetToolMode() {
        // Back to freehand. Any open overlay is committed and removed so switching away from a
        // shape tool keeps the shape.
        toolMode = 0;
        drawBoard.setMode(DrawBoardView.ERASE_MODE);
        if (drawShape.isShowRectView) {
            commitShape();
            drawShape.removeFaceView();
        }
    }


    /**
     * Frees the board's bitmaps, each cached mosaic bitmap and the path caches, then empties the
     * path list.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        DrawBoardView board = this.drawBoard;
        if (board.eraserBitmap != null) {
            board.eraserBitmap.recycle();
        }
        if (board.baseBitmap != null) {
            board.baseBitmap.recycle();
        }
        if (board.emptyBitmap != null) {
            board.emptyBitmap.recycle();
        }
        if (board.resultBitmap != null) {
            board.resultBitmap.recycle();
        }
        // Cache entries are walked by index through keyAt, each value is recycled, and then the
        // cache is cleared.
        for (int i = 0; i < board.mosaicCache.size(); i++) {
            board.mosaicCache.get(board.mosaicCache.keyAt(i), null).recycle();
        }
        board.mosaicCache.clear();
        board.recycleCacheBitmaps();
        board.paths.clear();
    }
}
