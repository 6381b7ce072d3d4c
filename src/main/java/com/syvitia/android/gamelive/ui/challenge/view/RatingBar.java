/*
 * Custom view that draws a row of star bitmaps and fills them from left to right up to the
 * fraction held in `percent`. `initView` reads the star bitmaps, star count and colours from XML
 * attributes, and `onMeasure` sizes the view to the star row. `onDraw` paints the fill colour
 * inside a layer and draws the filled-star bitmap over it with SRC_ATOP. When touch is enabled,
 * `onTouchEvent` turns the finger's x position into a new fraction, optionally snapped to steps,
 * and reports it to a `PercentChangeListener`. `setPercent` sets the fraction directly but does
 * not itself call `invalidate`.
 */
package com.syvitia.android.gamelive.ui.challenge.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.syvitia.android.gamelive.AppAttrs;
import com.pocketsocial.streamcraft.R;

public class RatingBar extends View {

    public interface PercentChangeListener {
        void onPercentChanged(double percent);
    }

    private int measuredWidth;
    private int measuredHeight;
    private Paint p;
    private RectF r;

    /** 星星 */
    private Bitmap bmpStarOff;
    /** 填充 */
    private Bitmap bmpStarOn;
    /**
     * SRC_ATOP draws the filled-star bitmap only where the layer already holds the fill rectangle,
     * so only the filled part of the row shows it.
     */
    private PorterDuffXfermode xfermode;
    /** 背景 */
    private int cBackground;
    private int cPressed;
    /** 滑动的百分比 */
    private double percent;
    private PercentChangeListener percentChangeListener;
    /** 是否支持手势滑动 */
    private boolean isTouch = true;
    /** 星星数量 */
    private int starSize = 1;
    /** 触摸递进 */
    private double touchIncrement = 0;

    public RatingBar(Context context) {
        super(context);
        // Starts at 0.5, but `initView` resets it to 0 whenever attributes are supplied.
        percent = 0.5;
        initView(context, null, 0);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        percent = 0.5;
        initView(context, attrs, 0);
    }

    public RatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        percent = 0.5;
        initView(context, attrs, defStyleAttr);
    }

    /**
     * 设置滑动时递进的步距
     */
    public final void setTouchStep(boolean isTouch, float incrementPercent) {
        this.touchIncrement = incrementPercent;
        this.isTouch = isTouch;
    }

    /**
     * Stores the value without clamping and notifies the listener on every call, including calls
     * from code.
     */
    public void setPercent(double p) {
        percent = p;
        if (percentChangeListener != null) {
            percentChangeListener.onPercentChanged(percent);
        }
    }

    public double getPercent() {
        return percent;
    }

    public void setOnPercentChangeListener(PercentChangeListener percentChangeListener) {
        this.percentChangeListener = percentChangeListener;
    }

    /**
     * EXACTLY takes the parent's size, and AT_MOST takes the smaller of the needed and allowed
     * sizes (need 100, allowed 80 gives 80). UNSPECIFIED keeps the needed size.
     */
    private static int measureDimension(int r, int requireSize) {
        int result = requireSize;
        int mode = MeasureSpec.getMode(r);
        int size = MeasureSpec.getSize(r);
        if(mode == MeasureSpec.EXACTLY) {
            result = size;
        } else if(mode == MeasureSpec.AT_MOST) {
            result = Math.min(requireSize, size);
        }
        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Requires the view to have been built with attributes, since only then is `bmpStarOff`
        // loaded.
        int requireWidth = bmpStarOff.getWidth()*starSize;
        measuredWidth = measureDimension(widthMeasureSpec, requireWidth);
        int requireHeight = bmpStarOff.getHeight();
        measuredHeight = measureDimension(heightMeasureSpec, requireHeight);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Without attributes nothing is loaded: no bitmaps, paint or rect, and `percent` stays
        // 0.5.
        if (attrs == null) {
            return;
        }
        // Attribute indices are read in order: off bitmap, on bitmap, star count, background
        // colour, pressed colour.
        TypedArray a = context.obtainStyledAttributes(attrs, AppAttrs.Styleables.RatingBar);
        bmpStarOff = ((BitmapDrawable) a.getDrawable(0)).getBitmap();
        bmpStarOn = ((BitmapDrawable) a.getDrawable(1)).getBitmap();
        //星星数量
        starSize = a.getInteger(2, 1);
        //背景颜色
        cBackground = a.getColor(3, this.getResources().getColor(R.color.background));
        //触摸颜色，如果没有设置触摸颜色，则使用背景颜色.
        cPressed = a.getColor(4, cBackground);
        a.recycle();
        setFocusable(true);
        setLayoutParams(new ViewGroup.LayoutParams(bmpStarOff.getWidth(), bmpStarOff.getHeight()));
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
        p = new Paint();
        p.setColor(cBackground);
        p.setXfermode(xfermode);
        r = new RectF();
        r.left = 0;
        r.top = 0;
        percent = 0.0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = bmpStarOff.getWidth();
        float height = bmpStarOff.getHeight();
        // Off stars are drawn with no transfer mode so they paint normally beneath the layer.
        p.setXfermode(null);
        for (int i = 0; i < starSize; i++) {
            canvas.drawBitmap(bmpStarOff, i * width, 0, p);
        }
        // An isolated layer lets SRC_ATOP composite against the fill rectangle only, not the off
        // stars drawn already.
        int c = canvas.saveLayer(0, 0, starSize * width, height, null, Canvas.ALL_SAVE_FLAG);
        if (percent > 0 && percent <= 1.0) {
            r.left = 0;
            r.top = 0;
            // Fill width uses `measuredWidth`. With five 20px stars (100px), a fraction of 0.6
            // covers 60px, which is three stars.
            r.right = (float) (measuredWidth*percent);
            r.bottom = height;
            canvas.drawRect(r, p);
        }
        p.setXfermode(xfermode);
        for (int i = 0; i < starSize; i++) {
            canvas.drawBitmap(bmpStarOn, i * width, 0, p);
        }
        canvas.restoreToCount(c);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The fill uses the pressed colour only while the event is ACTION_DOWN; every later event
        // restores the background colour.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            p.setColor(cPressed);
        } else {
            p.setColor(cBackground);
        }
        if (isTouch) {
            float x = ev.getX();
            double nPercent = x / measuredWidth;
            //按步距进行填充
            if(touchIncrement > 0 && touchIncrement <= 1.0){
                // Step width in pixels. With 100px and five stars, `measuredWidth / starSize` is
                // integer division giving 20, and a step of 0.5 gives 10px.
                double incrementReal = measuredWidth / starSize * touchIncrement;
                // Positions off a step round up to the next step: x = 33 with 10px steps becomes
                // step 4, which is 40px or 0.4. Positions exactly on a step keep x / width.
                if(x % incrementReal != 0) {
                    nPercent = x / incrementReal;
                    int integer = (int)nPercent + 1;
                    nPercent = 1.0 * integer * incrementReal /measuredWidth;
                }
            }
            // Clamped to [0, 1] so a drag past either edge still gives a valid fill.
            if (nPercent > 1.0) {
                nPercent = 1.0;
            }
            if (nPercent < 0.0) {
                nPercent = 0.0;
            }
            percent = nPercent;
            this.invalidate();
            if (percentChangeListener != null) {
                percentChangeListener.onPercentChanged(percent);
            }
        }
        // Returns true for every event so the view keeps receiving the whole gesture, even when
        // touch rating is off.
        return true;
    }
}
