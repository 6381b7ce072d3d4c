/*
 * Runs a looping, auto-scrolling ViewPager over a caller-filled views list, with optional numbered
 * dots. Callers fill views, pageCount and dotCount, then call setupBanner. setupBanner copies the
 * list, rebuilds the dots, replaces any earlier page listener and, for more than one view, starts
 * a 3000 ms timer. Wraparound jumps go from page 0 to size - 2 and from the last page to 1, so
 * those jumps use the copied list's size. currentIndex and the timer's modulo use pageCount
 * instead.
 */
package com.syvitia.app.live.ui.banner.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitia.app.framework.util.ViewUtils;
import com.syvitia.app.live.ui.banner.adapter.ViewListAdapter;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.List;

public final class ViewListBanner {

	/**
	 * Used by the timer's modulo and by currentIndex mapping; a value of 0 stops the timer from
	 * changing pages.
	 */
	public  int pageCount;
	public List<View> views;
	public int dotCount;

	int position = 1;
	int lastPosition = 1;
	ViewPager pager;
	boolean timerRunning = false;
	boolean loopEnabled = true;
	TextView[] dots;
	int currentIndex = 0;

	private Context context;
	private LinearLayout dotContainer;
	private int dotSize = 8;
	private int dotMargin = 4;
	LinearLayout.LayoutParams selectedParams;
	LinearLayout.LayoutParams normalParams;
	private ViewPager.OnPageChangeListener pageListener;

	public ViewListBanner(Context context, ViewPager pager, LinearLayout dotContainer, int dotSize, int dotMargin) {
		this.context = context;
		this.pager = pager;
		views = new ArrayList<View>();
		this.dotContainer = dotContainer;
		this.dotSize = dotSize;
		this.dotMargin = dotMargin;
		int selectedSize = DisplayUtil.dp2px(this.dotSize);
		int margin = DisplayUtil.dp2px(this.dotMargin);
		selectedParams = new LinearLayout.LayoutParams(selectedSize, selectedSize);
		// Normal dots are dotMargin dp square and selected dots dotSize dp square; for example, 14
		// and 7 give 14dp and 7dp dots with 7dp side margins.
		normalParams = new LinearLayout.LayoutParams(margin, margin);
		selectedParams.setMargins(margin, 0, margin, 0);
		normalParams.setMargins(margin, 0, margin, 0);
	}

	// 设置轮播组件
	public void setupBanner() {
		if (dotCount > 1 && dotContainer != null) {
			dotContainer.removeAllViews();
			dots = new TextView[dotCount];
			for (int i = 0; i < dotCount; i++) {
				TextView dot = new TextView(context);
				dot.setTextColor(context.getResources().getColor(R.color.white));
				dot.setTextSize(10);
				dot.setGravity(Gravity.CENTER);
				ViewUtils.setBackground(dot, context.getResources().getDrawable(R.drawable.dot_selector));
				if (i == 0) {
					dot.setLayoutParams(selectedParams);
				} else {
					dot.setLayoutParams(normalParams);
				}
				dots[i] = dot;
				dotContainer.addView(dot);
			}
		}

		// Resets direction tracking to the first real page that setupBanner shows.
		lastPosition = 1;

		// 停止自动滚动
		stopAutoScroll();

		// The copy means later changes to views reach the pager only on the next setupBanner.
		final List<View> viewList = new ArrayList<View>(views);
		ViewListAdapter pageAapter = new ViewListAdapter(viewList);
		pager.setAdapter(pageAapter);
		pager.setOffscreenPageLimit(viewList.size());
		// The listener is added rather than set, so the old one must be removed, or repeated
		// setups would stack listeners.
		if (pageListener != null) {
			pager.removeOnPageChangeListener(pageListener);
			pageListener = null;
		}

		if (viewList.size() > 1) {
			// 启动自身滚动
			startAutoScroll();

			pager.setOnTouchListener(new BannerTouchListener(this));
			pageListener = new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int page) {
					position = page;
					// Forward moves, or leaving the last page, set loopEnabled; backward moves, or
					// leaving page 0, clear it. That choice decides whether onPageScrolled or
					// onPageScrollStateChanged makes the wraparound jump.
					if (lastPosition < page && lastPosition != 0) {
						loopEnabled = true;
					} else if (lastPosition == (viewList.size() - 1)) {
						loopEnabled = true;
					}
					if (lastPosition > page && lastPosition != (viewList.size() - 1)) {
						loopEnabled = false;
					} else if (lastPosition == 0) {
						loopEnabled = false;
					}
					lastPosition = page;
					// With pageCount 5, page 0 maps to 3 and page 4 to 1; dot currentIndex - 1 is
					// then shown as selected.
					if (page == 0) {
						currentIndex = pageCount - 2;
					} else if (page == pageCount - 1) {
						currentIndex = 1;
					} else {
						currentIndex = page;
					}

					if (dots != null && dotCount > 1) {
						for (int i = 0; i < dots.length; i++) {
							if (i == currentIndex - 1) {
								dots[i].setText(String.valueOf(i + 1));
								dots[i].setLayoutParams(selectedParams);
							} else {
								dots[i].setText("");
								dots[i].setLayoutParams(normalParams);
							}
						}
					}
				}

				@Override
				public void onPageScrolled(int page, float offset, int offsetPixels) {
					// When moving backward, the jump happens once a copy page is almost fully
					// shown.
					if (!loopEnabled && offset < 0.01) {
						if (page == 0) {
							pager.setCurrentItem(viewList.size() - 2, false);
						} else if (page == viewList.size() - 1) {
							pager.setCurrentItem(1, false);
						}
					}
				}

				@Override
				public void onPageScrollStateChanged(int state) {
					// State 1 is dragging; the jump waits until the drag ends.
					if (loopEnabled && state != 1) {
						if (lastPosition == 0) {
							pager.setCurrentItem(viewList.size() - 2, false);
						} else if (lastPosition == (viewList.size() - 1)) {
							pager.setCurrentItem(1, false);
						}
					}
				}
			};
			pager.addOnPageChangeListener(pageListener);
		}

		// Page 1 is the first real page when looping; a single view starts at 0.
		pager.setCurrentItem(viewList.size() > 1 ? 1 : 0);
	}

	// 启动自身滚动
	public void startAutoScroll() {
		// Removing the task before posting keeps at most one pending; the delay is fixed at 3000
		// ms.
		if (!timerRunning && pager != null) {
			timerRunning = true;
			pager.removeCallbacks(autoScrollTask);
			pager.postDelayed(autoScrollTask, 3000);
		}
	}
	public void stopAutoScroll() {
		if (timerRunning && pager != null) {
			pager.removeCallbacks(autoScrollTask);
			timerRunning = false;
		}
	}

	private final Runnable autoScrollTask = new Runnable() {
		@Override
		public void run() {
			if(null != pager && pager.getChildCount() > 0){
				pager.removeCallbacks(this);
				pager.postDelayed(this, 3000);
				position += 1;
				// The check avoids a modulo by zero; position still advances. With pageCount 5 and
				// position 4, the pager goes to page 0.
				if (pageCount != 0 )
					pager.setCurrentItem(position % pageCount, true);
			}
		}
	};
}
