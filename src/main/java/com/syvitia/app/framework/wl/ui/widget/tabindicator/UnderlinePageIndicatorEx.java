/*
 * Draws a pager underline whose left and right edges move on their own, so during a swipe the bar
 * stretches toward the next page before its trailing edge catches up. onDraw reads the page and
 * offset kept by the base indicator and derives an adjusted offset from the swipe direction.
 * lineLeft and lineRight keep their values between frames, and in each frame an edge moves only
 * when that frame's state allows it. setIndicatorWidth sets the bar width inside a page; a page
 * narrower than that width uses its full width.
 */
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
    /**
     * Offset used for the moving edge. It is doubled on a forward swipe and pulled down otherwise,
     * and kept within 0 to 1.
     */
    private float adjustedOffset;
    /**
     * The previous frame's mPositionOffset, compared with the current one to tell the swipe
     * direction.
     */
    private float lastOffset;
    /**
     * The page on which lineLeft was last committed; an edge is frozen only while the swipe stays
     * on this page.
     */
    private int lastPosition;
    /**
     * Drawn edges kept across frames; mid-swipe, a frame may update one edge while the other holds
     * still.
     */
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
        // Setting the same pager again does nothing.
        if (mViewPager == view) {
            return;
        }
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        mViewPager = view;
        invalidate();

        // Posting moves the fade check to a later pass of the message loop.
        post(new Runnable() {
            @Override
            public void run() {
                if (UnderlinePageIndicatorEx.this.mFades) {
                    post(mFadeRunnable);
                }
            }
        });
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Draw the selection partway between the tabs
        mDrawnBySubclass = true;
        super.onDraw(canvas);

        if (mViewPager == null) {
            return;
        }
        final int count = mViewPager.getAdapter().getCount();
        if (count == 0) {
            return;
        }

        // A current page past the end is moved back. For example, page 5 after the adapter shrinks
        // to 3 pages becomes page 2, and nothing is drawn this frame.
        if (mCurrentPage >= count) {
            setCurrentItem(count - 1);
            return;
        }

        final int paddingLeft = getPaddingLeft();
        // Each page gets an equal share of the padded width: 1080 px with no padding and 3 pages
        // gives 360 px per page.
        final float pageWidth = (getWidth() - paddingLeft - getPaddingRight()) / (1f * count);

        Logger.d("mPositionOffset " + mPositionOffset);
        adjustedOffset = mPositionOffset;

        // A swipe counts as forward when the offset grew since the last frame. The first frame
        // after rest, with lastOffset at 0, counts as not forward.
        boolean isSwipedForward = lastOffset != 0 && lastOffset < mPositionOffset;
        if (mPositionOffset > 0 && isSwipedForward) {
            // On a forward swipe the leading edge moves twice as fast: offset 0.3 becomes 0.6, and
            // 0.6 becomes 1 after clamping.
            adjustedOffset = adjustedOffset * 2;
            if (adjustedOffset > 1) {
                adjustedOffset = 1;
            }
        }

        if (mPositionOffset < 0.99 && !isSwipedForward) {
            // Otherwise the edge lags behind: offset 0.6 gives 0.6 - 0.4/2 = 0.4, and any offset
            // below one third clamps to 0.
            adjustedOffset = mPositionOffset - (1.0f - mPositionOffset) / 2;
            if (adjustedOffset < 0) {
                adjustedOffset = 0;
            }
        }
        lastOffset = mPositionOffset;

        // Takes a page-sized span at the adjusted position, then narrows it to indicatorWidth
        // centred in the page when the page is wider.
        float left = paddingLeft + pageWidth * (mCurrentPage + adjustedOffset);
        float right = left + pageWidth;

        float diffCenter = 0;
        if ((right - left) > indicatorWidth) {
            diffCenter = (right - left - indicatorWidth) / 2;
            left = left + diffCenter;
            right = left + indicatorWidth;
        }

        // When the adjusted offset is 0 and the swipe is not forward, the right edge follows the
        // raw offset instead.
        boolean isScrollEnd = adjustedOffset > 0 || isSwipedForward ? false : true;
        if (isScrollEnd) {
            right = (mCurrentPage + mPositionOffset) * pageWidth + paddingLeft + diffCenter + indicatorWidth;
        }

        // lineRight stays frozen only during a non-forward swipe on the same page with a non-zero
        // offset and a positive adjusted offset. In every other case it takes this frame's value.
        if (mPositionOffset != 0 && !isScrollEnd && !isSwipedForward && lastPosition == mCurrentPage) {
        } else {
            lineRight = right;
        }

        // Once the doubled offset reaches 1 on a forward swipe, the left edge follows the raw
        // offset.
        boolean isScrollEnd2 = adjustedOffset == 1 && isSwipedForward;
        if (isScrollEnd2) {
            left = paddingLeft + pageWidth * (mCurrentPage + mPositionOffset) + diffCenter;
        }

        // lineLeft stays frozen during a forward swipe on the same page until the doubled offset
        // reaches 1. Otherwise lineLeft and lastPosition are both committed.
        if (mPositionOffset != 0 && !isScrollEnd2 && isSwipedForward && lastPosition == mCurrentPage) {
        } else {
            lastPosition = mCurrentPage;
            lineLeft = left;
        }

        final float lineTop = getPaddingTop();
        final float lineBottom = getHeight() - getPaddingBottom();

        Logger.d("UnderlinePageIndicatorEx", "lfet " + lineLeft);
        Logger.d("UnderlinePageIndicatorEx", "right " + lineRight);
        // The bar fills the full padded height between the two kept edges.
        canvas.drawRect(lineLeft, lineTop, lineRight, lineBottom, mPaint);
    }

    /**
     * Bar width in pixels inside one page; it applies only when it is smaller than the page width.
     */
    public void setIndicatorWidth(int indicatorWidth) {
        this.indicatorWidth = indicatorWidth;
    }

    @Override
    public final void selectPage(int position) {
        super.selectPage(position);
    }

    public void setListener(IndicatorListener l) {
        this.listener = l;
    }

    public interface IndicatorListener {
    }
}
