// Stand-in for the pull-to-refresh layout (in.srain.cube ptr fork, not served; written from its callers).
// It holds a header and a content view. Pulling the content down past the refresh offset and releasing
// it starts a refresh: the header is told (PtrUIHandler.onUIRefreshBegin) and the PtrHandler's
// onRefreshBegin runs; the page ends it with refreshComplete. autoRefresh/startRefresh start one from
// code. setupLoadMore adds the fork's load-more footer to the list inside (see getLoadMoreContainer).
package in.srain.cube.views.ptr;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreFooterView;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.loadmore.LoadMoreRecyclerViewContainer;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * Runs one refresh state machine: INIT moves to PREPARE on the first pull, then to LOADING once
 * the pull passes getOffsetToRefresh or a refresh is started from code, then to COMPLETE on
 * refreshComplete, and back to INIT when the header returns to 0. Header moves go through a 200 ms
 * ValueAnimator, and each of its frames passes through movePos. This stub keeps a single
 * PtrUIHandler and takes 60 dp as the header height until the header has been measured.
 */
public class PtrFrameLayout extends FrameLayout {
    public static final byte STATUS_INIT = 1;
    public static final byte STATUS_PREPARE = 2;
    public static final byte STATUS_LOADING = 3;
    public static final byte STATUS_COMPLETE = 4;

    private static final float RESISTANCE = 1.7f;
    private static final int SCROLL_DURATION = 200;

    /** Refresh as soon as the pull passes the refresh offset, without waiting for the release. */
    public boolean pullToRefresh;
    /** Leave a gesture that starts sideways to the children (pagers, banners). */
    public boolean disableWhenHorizontalMove;

    private final PtrIndicator indicator = new PtrIndicator();
    private final List<View> alphaSlideViews = new ArrayList<View>();
    private final int touchSlop;
    private final int defaultHeaderHeight;

    private View headerView;
    private PtrUIHandler header;
    private View content;
    private PtrHandler ptrHandler;
    private PtrHeaderStyle headerStyle;

    private byte status = STATUS_INIT;
    private boolean underTouch;
    private boolean moved;
    private boolean horizontalMove;
    private boolean interruptVertical;
    private boolean keepHeaderWhenRefresh = true;
    private boolean pinContent;
    private boolean scrollToHeaderWhenMeasured;
    private float ratioOfHeaderHeightToRefresh = 1.2f;
    private int loadingMinTime = 500;
    private long refreshDuration;
    private long refreshStartTime;
    private float downX;
    private float downY;
    private float lastY;
    private ValueAnimator scroller;

    private LoadMoreFooterView loadMoreFooter;
    private LoadMoreContainer loadMoreContainer;

    private final Runnable completeRunnable = new Runnable() {
        @Override
        public void run() {
            performRefreshComplete();
        }
    };

    private final Runnable refreshTimeout = new Runnable() {
        @Override
        public void run() {
            if (status == STATUS_LOADING) {
                refreshComplete();
            }
        }
    };

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        defaultHeaderHeight = (int) (60 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    // ---- header and handlers ----

    public PtrUIHandler getHeader() {
        return header;
    }

    /** Sets the header view and the handler told of its states (often the same object). */
    public void setHeaderView(View headerView, PtrUIHandler handler) {
        if (this.headerView != null && this.headerView != headerView) {
            removeView(this.headerView);
        }
        this.headerView = headerView;
        this.header = handler;
        if (headerView != null && headerView.getParent() == null) {
            ViewGroup.LayoutParams lp = headerView.getLayoutParams();
            if (lp == null) {
                lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            addView(headerView, lp);
        }
        if (handler != null && headerStyle != null) {
            handler.setHeaderStyle(headerStyle);
        }
    }

    /** Removes the header, if it is the one given. */
    public void removePtrUIHandler(PtrUIHandler oldHeader) {
        // This stub holds one handler and also removes its header view; the library keeps a list
        // of UI handlers, and its removePtrUIHandler only takes the handler out of that list.
        if (oldHeader == null || oldHeader != header) {
            return;
        }
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = null;
        header = null;
    }

    public void setHeaderStyle(PtrHeaderStyle style) {
        headerStyle = style;
        if (header != null) {
            header.setHeaderStyle(style);
        }
    }

    public void setPtrHandler(PtrHandler handler) {
        ptrHandler = handler;
    }

    /** The view fades out as the header is pulled down, and back in when it returns. */
    public void setupAlphaWithSlide(View view) {
        if (view != null && !alphaSlideViews.contains(view)) {
            alphaSlideViews.add(view);
        }
    }

    public void setRatioOfHeaderHeightToRefresh(float ratio) {
        ratioOfHeaderHeightToRefresh = ratio;
    }

    public int getOffsetToRefresh() {
        return (int) (getHeaderHeight() * ratioOfHeaderHeightToRefresh);
    }

    public void setLoadingMinTime(int time) {
        loadingMinTime = time;
    }

    /** A refresh not completed by the page within this time completes by itself; 0 waits for the page. */
    public void setRefreshDuration(long duration) {
        refreshDuration = duration;
    }

    /** While set, a vertical pull is left to the content and starts no refresh. */
    public void setInterruptVertical(boolean interrupt) {
        interruptVertical = interrupt;
    }

    public void setKeepHeaderWhenRefresh(boolean keep) {
        keepHeaderWhenRefresh = keep;
    }

    /** The content stays in place while the header slides over it. */
    public void setPinContent(boolean pin) {
        pinContent = pin;
    }

    // ---- refresh state ----

    public boolean isRefreshing() {
        return status == STATUS_LOADING;
    }

    public boolean isRefreshStarted() {
        return status == STATUS_LOADING;
    }

    /** Starts a refresh from code: the header shows it and the handler's onRefreshBegin runs. */
    public void autoRefresh() {
        startRefresh(true);
    }

    public void startRefresh() {
        startRefresh(true);
    }

    /** Shows the header refreshing without calling the handler; the page loads by itself. */
    public void showRefreshing() {
        startRefresh(false);
    }

    /** Ends the refresh, after the loading minimum time, and slides the header back. */
    public void refreshComplete() {
        removeCallbacks(refreshTimeout);
        if (status != STATUS_LOADING) {
            return;
        }
        long left = loadingMinTime - (SystemClock.uptimeMillis() - refreshStartTime);
        removeCallbacks(completeRunnable);
        if (left > 0) {
            postDelayed(completeRunnable, left);
        } else {
            performRefreshComplete();
        }
    }

    private void startRefresh(boolean callHandler) {
        if (status == STATUS_LOADING) {
            return;
        }
        if (status != STATUS_PREPARE) {
            status = STATUS_PREPARE;
            if (header != null) {
                header.onUIRefreshPrepare(this);
            }
        }
        performRefresh(callHandler);
        if (status != STATUS_LOADING) {
            return; // the handler ended the refresh at once: the header stays shut
        }
        int target = keepHeaderWhenRefresh ? getHeaderHeight() : 0;
        if (headerView != null && headerView.getMeasuredHeight() == 0 && keepHeaderWhenRefresh) {
            scrollToHeaderWhenMeasured = true;
        }
        scrollTo(target);
    }

    private void performRefresh(boolean callHandler) {
        status = STATUS_LOADING;
        refreshStartTime = SystemClock.uptimeMillis();
        if (header != null) {
            header.onUIRefreshBegin(this);
        }
        if (refreshDuration > 0) {
            removeCallbacks(refreshTimeout);
            postDelayed(refreshTimeout, refreshDuration);
        }
        if (callHandler && ptrHandler != null) {
            ptrHandler.onRefreshBegin(this);
        }
    }

    private void performRefreshComplete() {
        status = STATUS_COMPLETE;
        scrollToHeaderWhenMeasured = false;
        if (header != null) {
            header.onUIRefreshComplete(this);
        }
        if (indicator.currentPos == 0 || !underTouch) {
            scrollTo(0); // also stops a scroll to the header not yet begun, and resets
        }
    }

    private void notifyReset() {
        if (status == STATUS_INIT || status == STATUS_LOADING) {
            return;
        }
        status = STATUS_INIT;
        if (header != null) {
            header.onUIReset(this);
        }
    }

    // ---- moving ----

    private int getHeaderHeight() {
        int height = headerView != null ? headerView.getMeasuredHeight() : 0;
        return height > 0 ? height : defaultHeaderHeight;
    }

    private void movePos(int to) {
        if (to < 0) {
            to = 0;
        }
        int from = indicator.currentPos;
        if (to == from) {
            return;
        }
        indicator.lastPos = from;
        indicator.currentPos = to;
        if (status == STATUS_INIT && from == 0 && to > 0 && underTouch) {
            status = STATUS_PREPARE;
            if (header != null) {
                header.onUIRefreshPrepare(this);
            }
        }
        if (status == STATUS_PREPARE && pullToRefresh && underTouch && to >= getOffsetToRefresh()) {
            performRefresh(true);
        }
        if (header != null) {
            header.onUIPositionChange(this, underTouch, status, indicator);
        }
        int offsetToRefresh = getOffsetToRefresh();
        for (View view : alphaSlideViews) {
            float alpha = offsetToRefresh > 0 ? 1f - (float) to / offsetToRefresh : 1f;
            view.setAlpha(Math.max(0f, Math.min(1f, alpha)));
        }
        requestLayout();
        if (to == 0 && !underTouch) {
            notifyReset();
        }
    }

    private void scrollTo(int to) {
        if (scroller != null) {
            scroller.cancel();
        }
        int from = indicator.currentPos;
        if (from == to) {
            if (to == 0) {
                notifyReset();
            }
            return;
        }
        scroller = ValueAnimator.ofInt(from, to);
        scroller.setDuration(SCROLL_DURATION);
        scroller.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                movePos((Integer) animation.getAnimatedValue());
            }
        });
        scroller.start();
    }

    private void onRelease() {
        if (status == STATUS_PREPARE && indicator.currentPos >= getOffsetToRefresh()) {
            performRefresh(true);
        }
        if (status == STATUS_LOADING && keepHeaderWhenRefresh) {
            scrollTo(Math.min(indicator.currentPos, getHeaderHeight()));
        } else {
            scrollTo(0);
        }
    }

    private View getContent() {
        if (content == null || content.getParent() != this) {
            content = null;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != headerView) {
                    content = child;
                    break;
                }
            }
        }
        return content;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View contentView = getContent();
        if (!isEnabled() || contentView == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (scroller != null) {
                    scroller.cancel();
                }
                underTouch = true;
                moved = false;
                horizontalMove = false;
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                super.dispatchTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE: {
                float y = ev.getY();
                float dy = y - lastY;
                lastY = y;
                if (disableWhenHorizontalMove && !moved && !horizontalMove) {
                    float dx = Math.abs(ev.getX() - downX);
                    if (dx > touchSlop && dx > Math.abs(y - downY)) {
                        horizontalMove = true;
                    }
                }
                if (horizontalMove || interruptVertical) {
                    return super.dispatchTouchEvent(ev);
                }
                boolean down = dy > 0;
                boolean canMoveUp = indicator.currentPos > 0;
                if (down && !canMoveUp) {
                    boolean canRefresh = ptrHandler == null
                            || ptrHandler.checkCanDoRefresh(this, contentView, headerView);
                    if (!canRefresh || Math.abs(y - downY) < touchSlop) {
                        return super.dispatchTouchEvent(ev);
                    }
                }
                if (down || canMoveUp) {
                    if (!moved) {
                        moved = true;
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                    movePos(indicator.currentPos + Math.round(dy / RESISTANCE));
                    return true;
                }
                return super.dispatchTouchEvent(ev);
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                underTouch = false;
                if (indicator.currentPos > 0) {
                    onRelease();
                }
                if (moved) {
                    return true;
                }
                return super.dispatchTouchEvent(ev);
            default:
                return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // No child count is checked here, and the content is the first child that is not the
        // header; the library's layout throws when it holds more than two children.
        getContent(); // the layout's own child, before a header adds views (a drop view) in front of it
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (scrollToHeaderWhenMeasured && headerView != null && headerView.getMeasuredHeight() > 0) {
            scrollToHeaderWhenMeasured = false;
            if (status == STATUS_LOADING && !underTouch) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (status == STATUS_LOADING) {
                            scrollTo(getHeaderHeight());
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int pos = indicator.currentPos;
        int paddingTop = getPaddingTop();
        if (headerView != null) {
            int h = headerView.getMeasuredHeight();
            int l = headerView.getLeft();
            int t = paddingTop + pos - h;
            headerView.layout(l, t, l + headerView.getMeasuredWidth(), t + h);
        }
        View contentView = getContent();
        if (contentView != null && !pinContent && pos != 0) {
            contentView.layout(contentView.getLeft(), contentView.getTop() + pos,
                    contentView.getRight(), contentView.getBottom() + pos);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scroller != null) {
            scroller.cancel();
        }
        removeCallbacks(completeRunnable);
        removeCallbacks(refreshTimeout);
    }

    // ---- load more ----

    /** Puts the footer under the list inside this layout; it loads the next page at the end of the list. */
    public void setupLoadMore(LoadMoreFooterView footer) {
        loadMoreFooter = footer;
        loadMoreContainer = null;
    }

    /** The load-more container of the list inside, or null before setupLoadMore or without a list. */
    public LoadMoreContainer getLoadMoreContainer() {
        if (loadMoreContainer == null && loadMoreFooter != null) {
            View list = findList(getContent());
            if (list instanceof RecyclerView) {
                LoadMoreRecyclerViewContainer container = new LoadMoreRecyclerViewContainer((RecyclerView) list);
                container.addFooterView(loadMoreFooter);
                container.footerView = loadMoreFooter;
                container.init();
                loadMoreContainer = container;
            } else if (list instanceof AbsListView) {
                LoadMoreListViewContainer container = new LoadMoreListViewContainer((AbsListView) list);
                container.addFooterView(loadMoreFooter);
                container.footerView = loadMoreFooter;
                container.init();
                loadMoreContainer = container;
            }
        }
        return loadMoreContainer;
    }

    private static View findList(View view) {
        if (view instanceof RecyclerView || view instanceof AbsListView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
