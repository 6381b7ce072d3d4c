/*
 * Shows a list of views as pager pages and, with auto-scroll on, advances one page every time
 * milliseconds through a Runnable that reposts itself. Page selection updates currentPosition and
 * the optional dot indicator, while touch and scroll-state events pause and restart the timer. In
 * cycle mode the two end indices are treated as wrap-around positions: landing on one remaps
 * currentPosition to an inner page, and the pager jumps there without animation once scrolling
 * goes idle.
 */
package com.syvitia.app.framework.wl.ui.widget.cycleviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.syvitia.app.framework.wl.ui.widget.IndexViewPager;
import com.syvitia.app.framework.wl.ui.widget.cycleviewpager.listener.OnCycleViewPagerListener;

import java.util.ArrayList;
import java.util.List;

public class CycleViewPager extends IndexViewPager {

    protected List<View> pages = new ArrayList<>();

	protected CyclePagerAdapter adapter = new CyclePagerAdapter();

	/**
	 * 轮播间隔
	 */
	protected int time = 5000;

	/**
	 * In cycle mode handlePageSelected keeps it off both ends, and the idle scroll state snaps the
	 * pager back to it.
	 */
	protected int currentPosition = 0;

	/**
	 * 是否暂停滚动
	 *
	 */
	protected boolean touchPaused = false;

	/**
	 * 无限轮转
	 *
	 */
	protected boolean cycle = false;

	/**
	 * 是否自动滚动
	 *
	 */
	protected boolean wheel = false;
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
            handleScrollState(state);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            handlePageSelected(position);
        }
    };

	public CycleViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CycleViewPager(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		setOffscreenPageLimit(3);//预加载3页
        addOnPageChangeListener(pageChangeListener);
	}

	public void setCycle(boolean cycle) {
		this.cycle = cycle;
	}

	/**
	 * 开启或关闭自动轮播
	 *
	 */
	public void setWheel(boolean wheel) {
		this.wheel = wheel;
		// Disabling only clears the flag; the next run of autoScrollTask then sees wheel false and
		// stops reposting.
		if (wheel) {
			cycle = true;//开启轮播要设置无限之后才有效果
			//延时开始自动轮播
			postDelayed(autoScrollTask, time);
		}
	}

	/**
	 * Reposts itself only while attached, wheel is on and not paused. Removing callbacks before
	 * reposting drops any other queued copy, so several postDelayed calls collapse into one
	 * pending tick.
	 */
	final Runnable autoScrollTask = new Runnable() {
		@Override
		public void run() {
			if (getContext() != null) {
				if (ViewCompat.isAttachedToWindow(CycleViewPager.this) && wheel) {
					//判断是否暂停（手动滚动的不需要轮播）
					if (!touchPaused) {
						// Returning here also keeps scrollToNext from taking a modulo by zero.
						if (pages.size() == 0) {
							return;
						}
						scrollToNext();

						//队列循环轮播
						removeCallbacks(autoScrollTask);
						postDelayed(autoScrollTask, time);
					} else {
						//暂停的就移除循环
						removeCallbacks(autoScrollTask);
					}
				}
			}
		}
	};

	protected final void scrollToNext() {
		final int vi = pages.size() + 1;
		// With 5 pages and currentPosition 4, (4 + 1) % 5 is 0, so the pager animates back to the
		// first page.
		int i = (currentPosition + 1) % pages.size();
		if (i == vi) {
            setCurrentItem(1, false);
		} else {
            setCurrentItem(i, true);
		}
	}

	/**
	 * 滚动间隔
	 *
	 * @param time 间隔（毫秒）
	 */
	public void setTime(int time) {
		this.time = time;
	}

	protected final void handlePageSelected(int position) {
		// With 5 pages in cycle mode (max 4), selecting 0 gives currentPosition 3 and selecting 4
		// gives 1. The indicator gets currentPosition - 1, so inner pages 1 to 3 light dots 0 to
		// 2.
		int max = pages.size() - 1;
		currentPosition = position;
		if (cycle) {
			if (position == 0) {
				currentPosition = max - 1;
			} else if (position == max) {
				currentPosition = 1;
			}
			position = currentPosition - 1;
		}
		if (pagerIndicator != null) {
			pagerIndicator.setIndicator(position);
		}
	}

	protected final void handleScrollState(int state) {
		switch (state) {
			// ViewPager's dragging and settling states: any movement pauses auto-scroll.
			case 1:
			case 2:
				touchPaused = true;//暂停抛出
				//开始运动就移除
				removeCallbacks(autoScrollTask);
				break;
			// ViewPager's idle state: the outer pager blocked in setParentPager may scroll again.
			case 0:
				if (parentPager !=null) {
                    parentPager.setCanScroll(true);
				}
                // Finishes the wrap in cycle mode, since handlePageSelected has already moved
                // currentPosition off the end page.
                setCurrentItem(currentPosition, false);

				if (listener != null) {
					pages.get(currentPosition);
				}

				touchPaused = false;

				//结束运动开始轮播
				postDelayed(autoScrollTask, time);
				break;
		}
	}

	public void setScrollable(boolean scrollable) {
		setCanScroll(scrollable);
	}

	public int getCurrentPostion() {
		return currentPosition;
	}

	protected IndexViewPager parentPager;

	/**
	 * 设置父级
	 *
	 */
	public final void setParentPager(IndexViewPager parent) {
		//设置父级，并禁止父级滚动
		if (parent != null) {
            parent.setCanScroll(false);
		}
		this.parentPager = parent;
	}

	/**
	 * 适配器
	 *
	 */
	final class CyclePagerAdapter extends PagerAdapter {

		private CyclePagerAdapter() {
		}

		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Hands out the very Views held in pages, detaching each from any earlier parent
			// because a View can have only one.
			final View v = pages.get(position);
			if (v == null) return new View(getContext());
			if (v.getParent() != null)
				((ViewGroup) v.getParent()).removeView(v);
			container.addView(v);
			return v;
		}

		@Override
		public int getItemPosition(Object object) {
			// Makes notifyDataSetChanged rebuild every page.
			return POSITION_NONE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	protected CycleViewThreePagerIndicator pagerIndicator;

	public CycleViewThreePagerIndicator getPagerIndicator() {
		return pagerIndicator;
	}

	/**
	 * 三个点指示器
	 *
	 * @param pagerIndicator
	 */
	public void setPagerIndicator(CycleViewThreePagerIndicator pagerIndicator) {
		this.pagerIndicator = pagerIndicator;
		//这里需要先设置指示器数量才能使用
	}

    protected OnCycleViewPagerListener listener;

	public void setOnCycleViewPagerListener(OnCycleViewPagerListener l) {
		this.listener = l;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchPaused = true;
				//开始运动就移除
				removeCallbacks(autoScrollTask);
				break;

			case MotionEvent.ACTION_UP:
				touchPaused = false;
				//结束运动开始轮播
				postDelayed(autoScrollTask, time);
				break;

			default:
				break;
		}

		return super.onTouchEvent(ev);
	}

	public void setData(List<View> pages) {
		this.pages.clear();
		// An empty input hides the view and skips setAdapter, and a null input throws here.
		if (pages.size() == 0) {
			setVisibility(View.GONE);
			return;
		}
        this.pages.addAll(pages);
        setAdapter(adapter);
        pages.size();
        // Cycle mode starts at index 1, leaving index 0 as the wrap-around end.
        setCurrentItem(cycle ? 1 : 0);
	}
}
