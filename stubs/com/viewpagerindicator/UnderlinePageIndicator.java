// Stand-in for the page indicator library's underline indicator (com.viewpagerindicator, served only as
// an apklib; written from its subclass UnderlinePageIndicatorEx): a bar under the current page of the
// bound ViewPager that follows the scroll. Fields under the fork's short names: gdl the pager, ifh the
// current page, igN the scroll offset, igJ whether the bar fades out, igP the fade runnable, igO set
// by a subclass that draws the bar itself.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class UnderlinePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private static final int FADE_DELAY = 300;

    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected ViewPager gdl;
    protected int ifh;
    protected float igN;
    protected boolean igJ;
    protected boolean igO;
    protected final Runnable igP = new Runnable() {
        @Override
        public void run() {
            if (!igJ) {
                return;
            }
            mPaint.setAlpha(0);
            invalidate();
        }
    };

    public UnderlinePageIndicator(Context context) {
        this(context, null);
    }

    public UnderlinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.WHITE);
    }

    public void setViewPager(ViewPager view) {
        if (gdl == view) {
            return;
        }
        if (gdl != null) {
            gdl.removeOnPageChangeListener(this);
        }
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        gdl = view;
        gdl.addOnPageChangeListener(this);
        invalidate();
    }

    public void setCurrentItem(int item) {
        if (gdl == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        gdl.setCurrentItem(item);
        ifh = item;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (igO || gdl == null || gdl.getAdapter() == null) {
            return;
        }
        int count = gdl.getAdapter().getCount();
        if (count == 0) {
            return;
        }
        float pageWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (1f * count);
        float left = getPaddingLeft() + pageWidth * (ifh + igN);
        canvas.drawRect(left, getPaddingTop(), left + pageWidth, getHeight() - getPaddingBottom(), mPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        ifh = position;
        igN = positionOffset;
        if (igJ) {
            removeCallbacks(igP);
            mPaint.setAlpha(0xFF);
            if (positionOffset == 0) {
                postDelayed(igP, FADE_DELAY);
            }
        }
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        X(position);
    }

    /** The pager settled on a page. */
    public void X(int position) {
        ifh = position;
        igN = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
