/*
 * Draws the scanner overlay on top of the camera preview: a mask outside CameraManager's framing
 * rect, corner marks, and a scan-line bitmap swept down the rect by a repeating ValueAnimator.
 * setCameraManager and setHintView must be called before the first draw, since onDraw dereferences
 * both. The first draw only positions the hint below the frame; later draws place the line at the
 * animator's current offset. initDone and resetHint start the sweep, and stopScanAnimation or
 * detaching from the window ends it.
 */
package com.syvitia.android.gamelive.ui.qrcode;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.zxing.ResultPoint;
import com.syvitia.android.gamelive.ui.qrcode.camera.CameraManager;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.List;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder rectangle and partial
 * transparency outside it, as well as the scan line animation.
 *
 */
@SuppressLint("DrawAllocation")
public final class ViewfinderView extends View implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Static, so each new instance overwrites the value shared by all instances.
     */
    private static float density;

    /**
     * Current top edge of the scan line in view pixels, set by onAnimationUpdate.
     */
    private int scanOffset; //扫描区域的动画偏移

    Bitmap scanLineBitmap; // 扫描线图片
    Rect scanLineRect; // 扫描线的矩形位置
    private Rect scanLineBounds;
    ValueAnimator scanAnimator; // 扫描线动画

    private final long frameDelay = 33;

    /**
     * 中间滑动线的最顶端位置 *
     */
    private int frameTop;

    /**
     * Horizontal inset of the scan line from each side of the frame, in pixels.
     */
    private final int laserMargin = 20;

    CameraManager cameraManager;

    private final Paint mPaint;
    private List<ResultPoint> resultPoints;

    boolean hintPositioned = false;
    private View hintView;

    /**
     * 扫描框颜色 *
     */
    private final int frameColor;
    /**
     * 阴影部分颜色 *
     */
    private final int maskColor;

    private final int cornerStroke = 14;
    /**
     * 扫描框角颜色长度 *
     */
    private int cornerLength;

    /**
     * 扫描框提示文字
     */
    private final String hintText;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        density = context.getResources().getDisplayMetrics().density;
        // Arm length of each corner mark: 20 dp, for example 60 px at density 3. The arms are 6 px
        // thick.
        cornerLength = DisplayUtil.dp2px(20);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);

        Resources resources = getResources();
        maskColor = resources.getColor(R.color.viewfinder_mask);
        frameColor = resources.getColor(R.color.qr_scanner_box);
        hintText = resources.getString(R.string.addfriend_txt_QRcode_intro);
        resultPoints = new ArrayList<ResultPoint>(5);

        scanLineBitmap = BitmapFactory.decodeResource(resources,
                R.drawable.qr_scanner_animation);

        // Source rect covering the whole scan-line bitmap, so drawBitmap stretches it into
        // scanLineRect.
        scanLineBounds = new Rect(0, 0, scanLineBitmap.getWidth(),
                scanLineBitmap.getHeight());

        setBackgroundColor(Color.TRANSPARENT);
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    public void setHintView(View hintView) {
        this.hintView = hintView;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopScanAnimation();
    }

    /**
     * Called once camera start-up has finished, whether or not the camera opened: the scan line is
     * placed at the top of the framing rect and starts sweeping down it.
     */
    public void initDone() {
        // Enabling the view removes the full-view mask that onDraw adds while it is disabled.
        setEnabled(true);
        Rect frame = cameraManager == null ? null : cameraManager.getFramingRect();
        if (frame != null) {
            // The line spans the frame width minus 20 px on each side, starts at the frame top,
            // and is one bitmap height tall.
            scanLineRect = new Rect(frame.left + laserMargin, frame.top,
                    frame.right - laserMargin, frame.top + scanLineBitmap.getHeight());
            startScanAnimation(frame);
        }
        invalidate();
    }

    /**
     * After a result was rejected: the hint shows again and the scan line sweeps again.
     */
    public void resetHint() {
        if (hintView != null) {
            hintView.setVisibility(VISIBLE);
        }
        Rect frame = cameraManager == null ? null : cameraManager.getFramingRect();
        // Starts a sweep only when none is running, so repeated calls don't restart it.
        if (frame != null && scanAnimator == null) {
            if (scanLineRect == null) {
                scanLineRect = new Rect(frame.left + laserMargin, frame.top,
                        frame.right - laserMargin, frame.top + scanLineBitmap.getHeight());
            }
            startScanAnimation(frame);
        }
        invalidate();
    }

    private void startScanAnimation(Rect frame) {
        // Cancels any earlier sweep so that only one animator feeds scanOffset.
        stopScanAnimation();
        // The line's top runs from frame.top to the point where its bottom meets frame.bottom. For
        // example, top 300, bottom 900 and a 12 px bitmap give 300 to 888 every 2 s, restarting at
        // 300. A frame shorter than the bitmap gives a range of a single value.
        int end = Math.max(frame.top, frame.bottom - scanLineBitmap.getHeight());
        scanAnimator = ValueAnimator.ofInt(frame.top, end);
        scanAnimator.setDuration(2000L);
        scanAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scanAnimator.setRepeatMode(ValueAnimator.RESTART);
        scanAnimator.addUpdateListener(this);
        scanAnimator.start();
    }

    public void stopScanAnimation() {
        if (scanAnimator != null) {
            scanAnimator.cancel();
            scanAnimator = null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        Rect frame = cameraManager.getFramingRect();
        if (frame == null) {
            return;
        }
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // 非扫描区域画阴影
        mPaint.setColor(maskColor);
        // Four bands cover everything outside the frame; the +1 on bottom and right leaves the
        // frame's last row and column unmasked.
        canvas.drawRect(0, 0, width, frame.top, mPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, mPaint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1,
                mPaint);
        canvas.drawRect(0, frame.bottom + 1, width, height, mPaint);

        mPaint.setAlpha(0xFF);

        // The first draw only moves the hint 70 dp below the frame and shows it; the scan line
        // first appears on the next draw.
        if (!hintPositioned) {
            this.hintPositioned = true;
            this.frameTop = frame.top;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) hintView.getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin, frame.bottom + DisplayUtil.dp2px(70), layoutParams.rightMargin, layoutParams.bottomMargin);
            hintView.setLayoutParams(layoutParams);
            hintView.setVisibility(VISIBLE);
        } else if (scanLineRect != null) {
            // Only the vertical position changes; the left edge and width stay as set when
            // scanLineRect was made.
            scanLineRect.offsetTo(scanLineRect.left, scanOffset);
            canvas.drawBitmap(scanLineBitmap, scanLineBounds, scanLineRect, null);
        }
        // 扫描区边角
        mPaint.setColor(frameColor);
        // 左上
        canvas.drawRect(frame.left, frame.top, frame.left + cornerLength, frame.top + 6, mPaint);
        canvas.drawRect(frame.left, frame.top, frame.left + 6, frame.top + cornerLength, mPaint);
        // 右上
        canvas.drawRect(frame.right - cornerLength, frame.top, frame.right, frame.top + 6, mPaint);
        canvas.drawRect(frame.right - 6, frame.top, frame.right, frame.top + cornerLength, mPaint);
        // 左下
        canvas.drawRect(frame.left, frame.bottom - cornerLength, frame.left + 6, frame.bottom, mPaint);
        canvas.drawRect(frame.left, frame.bottom - 6, frame.left + cornerLength, frame.bottom, mPaint);
        // 右下
        canvas.drawRect(frame.right - 6, frame.bottom - cornerLength, frame.right, frame.bottom, mPaint);
        canvas.drawRect(frame.right - cornerLength, frame.bottom - 6, frame.right, frame.bottom, mPaint);

        // While the view is disabled, a second mask layer covers the whole view, including the
        // frame and corners.
        if (!isEnabled()) {
            mPaint.setColor(maskColor);
            canvas.drawRect(0, 0, width, height, mPaint);
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        scanOffset = (Integer) animation.getAnimatedValue();
        Rect frame = cameraManager.getFramingRect();
        if (frame == null) {
            return;
        }
        // Only the frame area is redrawn on each step of the sweep.
        invalidate(frame.left, frame.top, frame.right, frame.bottom);
    }

}
