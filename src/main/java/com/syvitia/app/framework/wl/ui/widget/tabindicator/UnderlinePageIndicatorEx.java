package com.syvitia.app.framework.wl.ui.widget.tabindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.syvitia.util.Logger;
import com.viewpagerindicator.UnderlinePageIndicator;

public class UnderlinePageIndicatorEx extends UnderlinePageIndicator {
    private IndicatorListener listener;
    private int indicatorWidth;
    private float adjustedOffset;
    private float lastOffset;
    private int lastPosition;
    private float lineLeft;
    private float lineRight;

    public UnderlinePageIndicatorEx(Context context) {
        super(context);
    }

    public UnderlinePageIndicatorEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setViewPager(ViewPager view) {
        if (gdl == view) {
            return;
        }
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        gdl = view;
        invalidate();

        post(new Runnable() {
            @Override
            public void run() {
                if (UnderlinePageIndicatorEx.this.igJ) {
                    post(igP);
                }
            }
        });
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Draw the selection partway between the tabs
        igO = true;
        super.onDraw(canvas);

        if (gdl == null) {
            return;
        }
        final int count = gdl.getAdapter().getCount();
        if (count == 0) {
            return;
        }

        if (ifh >= count) {
            setCurrentItem(count - 1);
            return;
        }

        final int paddingLeft = getPaddingLeft();
        final float pageWidth = (getWidth() - paddingLeft - getPaddingRight()) / (1f * count);

        Logger.d("mPositionOffset " + igN);
        adjustedOffset = igN;

        boolean isSwipedForward = lastOffset != 0 && lastOffset < igN;
        if (igN > 0 && isSwipedForward) {
            adjustedOffset = adjustedOffset * 2;
            if (adjustedOffset > 1) {
                adjustedOffset = 1;
            }
        }

        if (igN < 0.99 && !isSwipedForward) {
            adjustedOffset = igN - (1.0f - igN) / 2;
            if (adjustedOffset < 0) {
                adjustedOffset = 0;
            }
        }
        lastOffset = igN;

        float left = paddingLeft + pageWidth * (ifh + adjustedOffset);
        float right = left + pageWidth;

        float diffCenter = 0;
        if ((right - left) > indicatorWidth) {
            diffCenter = (right - left - indicatorWidth) / 2;
            left = left + diffCenter;
            right = left + indicatorWidth;
        }

        boolean isScrollEnd = adjustedOffset > 0 || isSwipedForward ? false : true;
        if (isScrollEnd) {
            right = (ifh + igN) * pageWidth + paddingLeft + diffCenter + indicatorWidth;
        }

        if (igN != 0 && !isScrollEnd && !isSwipedForward && lastPosition == ifh) {
        } else {
            lineRight = right;
        }

        boolean isScrollEnd2 = adjustedOffset == 1 && isSwipedForward;
        if (isScrollEnd2) {
            left = paddingLeft + pageWidth * (ifh + igN) + diffCenter;
        }

        if (igN != 0 && !isScrollEnd2 && isSwipedForward && lastPosition == ifh) {
        } else {
            lastPosition = ifh;
            lineLeft = left;
        }

        final float lineTop = getPaddingTop();
        final float lineBottom = getHeight() - getPaddingBottom();

        Logger.d("UnderlinePageIndicatorEx", "lfet " + lineLeft);
        Logger.d("UnderlinePageIndicatorEx", "right " + lineRight);
        canvas.drawRect(lineLeft, lineTop, lineRight, lineBottom, mPaint);
    }

    public void setIndicatorWidth(int indicatorWidth) {
        this.indicatorWidth = indicatorWidth;
    }

    @Override
    public final void X(int position) {
        super.X(position);
    }

    public void setListener(IndicatorListener l) {
        this.listener = l;
    }

    public interface IndicatorListener {
    }
}
