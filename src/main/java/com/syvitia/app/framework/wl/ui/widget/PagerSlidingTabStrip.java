/*
 * setViewPager must run before anything that reads the pager: it hooks pageListener to the pager
 * and builds the tabs through notifyDataSetChanged, which dereferences the pager and its adapter.
 * From then on the pager drives the strip. pageListener stores the scrolled position and offset
 * that onDraw uses to slide the indicator, scrolls the strip towards that tab, and marks the
 * selected tab with setSelected. Each pager callback reaches the listener given to
 * setOnPageChangeListener after the strip has handled it.
 */
package com.syvitia.app.framework.wl.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitia.imageshow.ImageShow;

/**
 * Row of tabs above a ViewPager: one tab per page, an indicator under the selected tab that
 * follows the pager while it scrolls, an underline across the strip and dividers between tabs.
 * The tabs sit in a LinearLayout, the strip's only child. A tab is the adapter's own view
 * (TabViewProvider), an icon (IconTabProvider, TabIconProvider) or the page title.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * performTabClick calls this with the tapped index before it moves the pager.
     */
    public interface OnTabItemClickListener {
        void onTabItemClick(int position);
    }

    /**
     * When getPageIcon returns null the tab loads getPageIconUrl instead; with both null the tab
     * stays empty.
     */
    public interface IconTabProvider {
        Drawable getPageIcon(int position);

        String getPageIconUrl(int position);
    }

    /**
     * Used only when the adapter is neither a TabViewProvider nor an IconTabProvider; the first
     * interface that matches wins.
     */
    public interface TabIconProvider {
        Drawable getTabIcon(int position);

        String getTabIconUrl(int position);
    }

    /**
     * A returned view that already has a parent is detached from it first, since a view can have
     * only one parent.
     */
    public interface TabViewProvider {
        View getTabView(int position);
    }

    private final LinearLayout tabsContainer;
    private final Paint rectPaint = new Paint();
    private final Paint dividerPaint = new Paint();

    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;
    private OnTabItemClickListener tabItemClickListener;

    /**
     * Copied from the adapter at the last rebuild, and not updated until notifyDataSetChanged runs
     * again.
     */
    private int tabCount;
    /**
     * currentPosition is the left-hand page of the current scroll, and the offset is how far (0 to
     * 1) the pager has moved towards the next page; onDraw places the indicator from these two.
     */
    private int currentPosition;
    private float currentPositionOffset;
    /**
     * The page the pager last settled on; its tab is the only one marked selected.
     */
    private int selectedPosition;

    private int indicatorColor = 0xFF666666;
    /**
     * The constructor also gives this colour to dividerPaint, so the dividers and the underline
     * share it; no setter in this class changes it.
     */
    private int underlineColor = 0x1A000000;
    private int indicatorHeight;
    private int underlineHeight;
    /**
     * Raises the indicator this many pixels above the bottom edge; at 0 it sits at the bottom,
     * over the underline.
     */
    private int indicatorTabPaddingBottom;
    private int dividerPadding;
    private int tabPaddingLeftRight;
    /**
     * At 0 or below, tabs size themselves and onMeasure may stretch them; a positive value fixes
     * every tab's width in pixels.
     */
    private int tabWidth;
    private int textSize;
    private boolean lastDividerShow = true;
    /**
     * The last target sent to scrollTo, so repeated callbacks with the same target do not scroll
     * again.
     */
    private int lastScrollX;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Stretches the tab row to at least the strip's width, so weighted tabs have that width to
        // share.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default, and the underline, indicator and dividers are drawn
        // there.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        // Defaults are given in dp and converted to pixels: at density 2, indicatorHeight is 6 px
        // and tabPaddingLeftRight is 32 px.
        indicatorHeight = dp(3);
        underlineHeight = dp(1);
        dividerPadding = dp(12);
        tabPaddingLeftRight = dp(16);
        // Given in sp, so the size follows the user's font scale; the TextViews receive it as raw
        // pixels.
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());

        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);
        dividerPaint.setAntiAlias(true);
        dividerPaint.setColor(underlineColor);
        dividerPaint.setStrokeWidth(dp(1));
    }

    /**
     * Truncates rather than rounds: 3 dp at density 1.5 is 4.5, which becomes 4 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Removing first means a repeated call with the same pager does not add the listener
        // twice.
        pager.removeOnPageChangeListener(pageListener);
        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    /**
     * A later call replaces the earlier listener; only one delegate is kept.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    public void setTabItemClickListener(OnTabItemClickListener listener) {
        this.tabItemClickListener = listener;
    }

    /**
     * Rebuilds the tabs from the pager's adapter.
     */
    public void notifyDataSetChanged() {
        // Old tabs are dropped, so a TabViewProvider is asked again for the view of every
        // position.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // The pager must already have an adapter when this runs.
        tabCount = adapter.getCount();
        for (int i = 0; i < tabCount; i++) {
            View tab;
            if (adapter instanceof TabViewProvider) {
                tab = ((TabViewProvider) adapter).getTabView(i);
                if (tab.getParent() instanceof ViewGroup) {
                    ((ViewGroup) tab.getParent()).removeView(tab);
                }
            } else if (adapter instanceof IconTabProvider) {
                IconTabProvider provider = (IconTabProvider) adapter;
                tab = iconTab(provider.getPageIcon(i), provider.getPageIconUrl(i));
            } else if (adapter instanceof TabIconProvider) {
                TabIconProvider provider = (TabIconProvider) adapter;
                tab = iconTab(provider.getTabIcon(i), provider.getTabIconUrl(i));
            } else {
                TextView text = new TextView(getContext());
                text.setText(adapter.getPageTitle(i));
                text.setGravity(Gravity.CENTER);
                text.setSingleLine();
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                tab = text;
            }
            // Each tab's TabClickListener holds the index it was built with, so those indexes
            // match the pages only until the adapter changes without a rebuild.
            tab.setFocusable(true);
            tab.setOnClickListener(new TabClickListener(this, i));
            // Only the left and right padding is replaced; the top and bottom keep what the tab
            // view already had.
            tab.setPadding(tabPaddingLeftRight, tab.getPaddingTop(), tabPaddingLeftRight, tab.getPaddingBottom());
            tabsContainer.addView(tab, tabLayoutParams());
        }
        // After a rebuild, the indicator and the selection jump to the pager's current page with
        // no partial offset.
        selectedPosition = pager.getCurrentItem();
        currentPosition = selectedPosition;
        currentPositionOffset = 0f;
        updateSelection();
        requestLayout();
    }

    /**
     * An explicit drawable takes precedence over the URL; the URL is loaded into the view through
     * ImageShow.
     */
    private View iconTab(Drawable icon, String iconUrl) {
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        if (icon != null) {
            image.setImageDrawable(icon);
        } else if (iconUrl != null) {
            ImageShow.getInstance().displayImage(getContext(), iconUrl, image);
        }
        return image;
    }

    /**
     * A new params object on each call, because onMeasure later edits each tab's params on their
     * own.
     */
    private LinearLayout.LayoutParams tabLayoutParams() {
        if (tabWidth > 0) {
            return new LinearLayout.LayoutParams(tabWidth, LayoutParams.MATCH_PARENT);
        }
        return new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Tabs without a fixed width share the strip's width evenly when they all fit in it; when
     * they do not, they keep their own width and the strip scrolls.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This first pass gives the strip a size even when stretching is skipped below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // There is no stretching with a fixed tab width, with no tabs, or when the width is
        // unbounded.
        if (tabWidth > 0 || tabCount == 0 || MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            return;
        }
        int available = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int total = 0;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View tab = tabsContainer.getChildAt(i);
            // Measuring with an UNSPECIFIED width gives each tab's natural width, whatever weight
            // an earlier pass set.
            tab.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
            total += tab.getMeasuredWidth();
        }
        // Example: tabs of 100, 120 and 90 px in 360 px available total 310, so all get width 0
        // and weight 1, which is 120 px each; at 400 px total they keep their own widths and the
        // strip scrolls.
        if (total <= available && tabsContainer.getChildCount() > 0) {
            boolean changed = false;
            for (int i = 0; i < tabsContainer.getChildCount(); i++) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabsContainer.getChildAt(i).getLayoutParams();
                if (params.weight != 1f || params.width != 0) {
                    params.width = 0;
                    params.weight = 1f;
                    changed = true;
                }
            }
            // Measures again only when some params changed, so a row that already shares the width
            // is measured once.
            if (changed) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    /**
     * Reports the tap to the tab item listener, then shows the tapped tab's page.
     */
    public void performTabClick(int index, View tab) {
        // getSelectedPosition still returns the previous page while this listener runs.
        if (tabItemClickListener != null) {
            tabItemClickListener.onTabItemClick(index);
        }
        if (pager != null) {
            // The selection and the indicator change later in pageListener, when the pager reports
            // the move.
            pager.setCurrentItem(index);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public View getTabAt(int index) {
        return tabsContainer.getChildAt(index);
    }

    /**
     * Returns the same view as getTabAt, and null for an index out of range.
     */
    public View getTabView(int index) {
        return tabsContainer.getChildAt(index);
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public void setIndicatorHeight(int indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
        invalidate();
    }

    public void setUnderlineHeight(int underlineHeight) {
        this.underlineHeight = underlineHeight;
        invalidate();
    }

    public void setIndicatorTabPaddingBottom(int paddingBottom) {
        this.indicatorTabPaddingBottom = paddingBottom;
        invalidate();
    }

    public void setLastDividerShow(boolean show) {
        this.lastDividerShow = show;
        invalidate();
    }

    /**
     * Replaces every tab's params and drops any weight that onMeasure gave them; a value of 0 or
     * less lets onMeasure decide again.
     */
    public void setTabWidth(int tabWidth) {
        this.tabWidth = tabWidth;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            tabsContainer.getChildAt(i).setLayoutParams(tabLayoutParams());
        }
        requestLayout();
    }

    /**
     * Changes only the tabs that exist and requests no layout; tabs built later get the new
     * padding from notifyDataSetChanged.
     */
    public void setTabPaddingLeftRight(int padding) {
        this.tabPaddingLeftRight = padding;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View tab = tabsContainer.getChildAt(i);
            tab.setPadding(padding, tab.getPaddingTop(), padding, tab.getPaddingBottom());
        }
    }

    private void updateSelection() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            tabsContainer.getChildAt(i).setSelected(i == selectedPosition);
        }
    }

    /**
     * offset is how many pixels the pager has moved past this tab; the strip scrolls so that point
     * sits centred. Example: a tab at left 300 px, 100 px wide, in a strip 400 px wide at offset 0
     * gives 300 − 150 = 150.
     */
    private void scrollToChild(int position, int offset) {
        View tab = tabsContainer.getChildAt(position);
        if (tab == null) {
            return;
        }
        int newScrollX = tab.getLeft() + offset;
        // The first tab at rest is not centred, so the strip rests at its start.
        if (position > 0 || offset > 0) {
            newScrollX -= (getWidth() - tab.getWidth()) / 2;
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn in the layout editor or while there are no tabs.
        if (isInEditMode() || tabCount == 0 || tabsContainer.getChildCount() == 0) {
            return;
        }
        int height = getHeight();
        // The width of the tab row, which can exceed the strip's own width when it scrolls, so the
        // underline spans all the tabs.
        int width = tabsContainer.getWidth();

        // underline across the whole strip
        if (underlineHeight > 0) {
            rectPaint.setColor(underlineColor);
            canvas.drawRect(0, height - underlineHeight, width, height, rectPaint);
        }

        // indicator under the current tab, moving towards the next one while the pager scrolls
        View currentTab = tabsContainer.getChildAt(Math.min(currentPosition, tabsContainer.getChildCount() - 1));
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        // Linear blend by the scroll fraction: halfway (0.5) from a tab at 0 to 100 towards one at
        // 100 to 250 puts the indicator at 50 to 175.
        if (currentPositionOffset > 0f && currentPosition < tabsContainer.getChildCount() - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
        }
        if (indicatorHeight > 0) {
            rectPaint.setColor(indicatorColor);
            int bottom = height - indicatorTabPaddingBottom;
            canvas.drawRect(lineLeft, bottom - indicatorHeight, lineRight, bottom, rectPaint);
        }

        // dividers after each tab; the last one only when asked for
        int dividers = lastDividerShow ? tabsContainer.getChildCount() : tabsContainer.getChildCount() - 1;
        // Each divider sits on a tab's right edge, inset dividerPadding from the top and the
        // bottom.
        for (int i = 0; i < dividers; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
        }
    }

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            // Null when the adapter has more pages than the last rebuild made tabs for.
            View tab = tabsContainer.getChildAt(position);
            if (tab != null) {
                // Turns positionOffset into pixels of this tab's width: 0.25 over a 120 px tab is
                // 30 px past its left edge.
                scrollToChild(position, (int) (positionOffset * tab.getWidth()));
            }
            // Redraws so that onDraw uses the new position and offset.
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            selectedPosition = position;
            updateSelection();
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Once the pager stops, the strip re-centres on the page it landed on, with no
            // leftover offset.
            if (state == ViewPager.SCROLL_STATE_IDLE && pager != null) {
                scrollToChild(pager.getCurrentItem(), 0);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }
    };
}
