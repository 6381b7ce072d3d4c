/*
 * Turns imageUrls into an auto-scrolling, looping image carousel on a ViewPager. With n > 1 URLs
 * it builds n + 2 pages: page 0 repeats the last image and page n + 1 repeats the first, so a
 * scroll past either end can jump silently to the real page. imageUrls must be assigned before
 * setupBanner, which creates the views, sets images and clicks through setupPages, and builds
 * dots. It then installs the adapter and, for more than one URL, starts the timer and adds a touch
 * pause and a page listener that handles wraparound and dot highlighting. The timer task, both
 * listeners and ImageBannerTouchListener share position, lastPosition, loopEnabled and
 * timerRunning.
 */
package com.syvitia.app.live.ui.banner.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitia.app.framework.util.ViewUtils;
import com.syvitia.app.framework.wl.ui.widget.PressedImageView;
import com.syvitia.app.live.ui.banner.adapter.ImageViewPagerAdapter;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

public final class ImageBanner {
	private int dotSize = 8;
	private int dotMargin = 4;
	boolean loopEnabled = true;
	/**
	 * Starts at 1, the first real page when looping.
	 */
	int lastPosition = 1;
	ViewPager pager;
	/**
	 * Last selected page; the timer task increments it and sets the pager to it modulo pageCount.
	 */
	int position = 1;
	/**
	 * Index of the real image (1 to n) for the current page, with copy pages mapped to their
	 * originals.
	 */
	int currentIndex = 0;
	int interval = 3000;
	TextView[] dots;
	/**
	 * Total pages including the two copies; set by setupPages.
	 */
	int pageCount = 0;
	boolean timerRunning = false;
	private ImageViewPagerAdapter adapter;
	public String[] imageUrls;
	public ImageBanner.PageChangeListener pageChangeListener;
	public ImageBanner.ItemClickListener itemClickListener;
	/**
	 * Set only by the private constructor; with the two-argument constructor dotContainer is null,
	 * so setupDots never uses them.
	 */
	LinearLayout.LayoutParams selectedParams;
	LinearLayout.LayoutParams normalParams;
	PressedImageView[] imageViews;
	private Context context;
	private LinearLayout dotContainer;

	/**
	 * Ignores its dotSize, dotMargin and imageUrls arguments: selected dots are fixed at 14dp,
	 * normal dots at 7dp, both with 7dp side margins, and imageUrls is left null for the caller to
	 * assign.
	 */
	private ImageBanner(Context context, ViewPager pager, LinearLayout dotContainer, int dotSize, int dotMargin, String[] imageUrls) {
		this.context = context;
		this.pager = pager;
		this.dotContainer = dotContainer;
		this.dotSize = 14;
		this.imageUrls = null;
		int selectedSize = DisplayUtil.dp2px(14.0F);
		int margin = DisplayUtil.dp2px(7.0F);
		this.selectedParams = new LinearLayout.LayoutParams(selectedSize, selectedSize);
		this.normalParams = new LinearLayout.LayoutParams(DisplayUtil.dp2px(7.0F), DisplayUtil.dp2px(7.0F));
		this.selectedParams.setMargins(margin, 0, margin, 0);
		this.normalParams.setMargins(margin, 0, margin, 0);
	}

	/**
	 * The dotSize and dotMargin passed here do not affect the layout.
	 */
	public ImageBanner(Context context, ViewPager pager, LinearLayout dotContainer, int dotSize, int dotMargin) {
		this(context, pager, dotContainer, 14, 7, (String[])null);
	}

	/**
	 * Sets no dot container or layout params, so no dots are shown.
	 */
	public ImageBanner(Context context, ViewPager pager) {
		this.context = context;
		this.pager = pager;
	}

	public void setupBanner() {
		String[] urls = this.imageUrls;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		int l;
		PressedImageView child;
		// For example, 3 URLs give 5 views; the loop leaves l at 5, which becomes pageCount.
		if (urls.length > 1) {
			l = urls.length + 2;
			this.imageViews = new PressedImageView[l];

			for(l = 0; l < this.imageViews.length; ++l) {
				child = new PressedImageView(this.context);
				child.setLayoutParams(params);
				child.setScaleType(ImageView.ScaleType.CENTER_CROP);
				this.imageViews[l] = child;
			}

			this.setupPages(l, urls);
		} else {
			// One URL, or none, gives a single page. With no URLs setupPages does nothing, so the
			// view has no image and pageCount stays 0.
			this.imageViews = new PressedImageView[1];
			child = new PressedImageView(this.context);
			child.setLayoutParams(params);
			child.setScaleType(ImageView.ScaleType.CENTER_CROP);
			this.imageViews[0] = child;
			this.setupPages(1, urls);
		}

		if (this.imageUrls.length > 1) {
			this.setupDots(this.imageUrls.length);
		}

		this.adapter = new ImageViewPagerAdapter(this.context, this.imageViews);
		this.pager.setAdapter(this.adapter);
		// A limit equal to the page count keeps every page attached, so destroyItem is not reached
		// while scrolling.
		this.pager.setOffscreenPageLimit(this.imageViews.length);
		if (this.imageUrls.length > 1) {
			this.startAutoScroll();
			this.pager.setOnTouchListener(new ImageBannerTouchListener(this));
			this.pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrollStateChanged(int state) {
					// State 1 is dragging. Once the drag ends, landing on a copy page jumps
					// without animation to its real page: with pageCount 5, page 0 jumps to 3 and
					// page 4 jumps to 1.
					if (ImageBanner.this.loopEnabled && state != 1) {
						if (ImageBanner.this.lastPosition == 0) {
							// 跳转到循环重复界面
							ImageBanner.this.pager.setCurrentItem(ImageBanner.this.pageCount - 2, false);
						} else if (ImageBanner.this.lastPosition == ImageBanner.this.pageCount - 1) {
							// 跳转到循环重复界面
							ImageBanner.this.pager.setCurrentItem(1, false);
						}
					}

					if (ImageBanner.this.pageChangeListener != null) {
						ImageBanner.this.pageChangeListener.onScrollStateChanged(state);
					}

				}

				@Override
				public void onPageScrolled(int page, float offset, int offsetPixels) {
					// When moving backward (loopEnabled false), the jump happens as soon as a copy
					// page is almost fully shown, instead of waiting for the scroll state to
					// change.
					if (!ImageBanner.this.loopEnabled && offset < 0.01) {
						if (page == 0) {
							ImageBanner.this.pager.setCurrentItem(ImageBanner.this.pageCount - 2, false);
						} else if (page == ImageBanner.this.pageCount - 1) {
							ImageBanner.this.pager.setCurrentItem(1, false);
						}
					}

				}

				@Override
				public void onPageSelected(int page) {
					ImageBanner.this.position = page;
					// Tracks direction: forward moves, or leaving the end copy, set loopEnabled;
					// backward moves, or leaving page 0, clear it. For example, lastPosition 1
					// going to page 0 clears it.
					if (ImageBanner.this.lastPosition < page && ImageBanner.this.lastPosition != 0) {
						ImageBanner.this.loopEnabled = true;
					} else if (ImageBanner.this.lastPosition == ImageBanner.this.pageCount - 1) {
						ImageBanner.this.loopEnabled = true;
					}

					if (ImageBanner.this.lastPosition > page && ImageBanner.this.lastPosition != ImageBanner.this.pageCount - 1) {
						ImageBanner.this.loopEnabled = false;
					} else if (ImageBanner.this.lastPosition == 0) {
						ImageBanner.this.loopEnabled = false;
					}

					ImageBanner.this.lastPosition = page;
					// Maps copy pages to real indices: with pageCount 5, page 0 gives 3, page 4
					// gives 1, and pages 1 to 3 give themselves.
					if (page == 0) {
						ImageBanner.this.currentIndex = ImageBanner.this.pageCount - 2;
					} else if (page == ImageBanner.this.pageCount - 1) {
						ImageBanner.this.currentIndex = 1;
					} else {
						ImageBanner.this.currentIndex = page;
					}

					if (ImageBanner.this.dots != null && ImageBanner.this.imageUrls.length > 1) {
						for(int i = 0; i < ImageBanner.this.dots.length; ++i) {
							// Dots are 0-based while currentIndex is 1-based; with currentIndex 3,
							// dots[2] shows "3" in the larger layout and the others are blank.
							if (i == ImageBanner.this.currentIndex - 1) {
								ImageBanner.this.dots[i].setText(String.valueOf(i + 1));
								ImageBanner.this.dots[i].setLayoutParams(ImageBanner.this.selectedParams);
							} else {
								ImageBanner.this.dots[i].setText("");
								ImageBanner.this.dots[i].setLayoutParams(ImageBanner.this.normalParams);
							}
						}
					}

					if (ImageBanner.this.pageChangeListener != null) {
						ImageBanner.this.pageChangeListener.onPageSelected(page);
					}

				}
			});
		}

		// Page 1 is the first real image when looping.
		this.pager.setCurrentItem(1);
	}

	/**
	 * With an empty array, nothing is set and pageCount stays unchanged.
	 */
	private void setupPages(int pageCount, final String[] imageUrls) {
		if (imageUrls.length > 0) {
			this.pageCount = pageCount;
			int i;
			if (imageUrls.length > 1) {
				for(i = 0; i < pageCount; ++i) {
					// Only the first pageCount - 2 indices are real URLs: with pageCount 5, URLs 0
					// to 2 go to views 1 to 3, and each click reports its 0-based URL index.
					if (i < pageCount - 2) {
						final int index = i;
						this.imageViews[i + 1].setLiveImage(imageUrls[i], R.drawable.ic_live_bg);
						this.imageViews[i + 1].setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								if (ImageBanner.this.itemClickListener != null) {
									ImageBanner.this.itemClickListener.onItemClick(ImageBanner.this.imageViews[index + 1], index);
								}

							}
						});
					}
				}

				// The end copies get images but no click listener.
				this.imageViews[0].setLiveImage(imageUrls[imageUrls.length - 1], R.drawable.ic_live_bg);
				this.imageViews[pageCount - 1].setLiveImage(imageUrls[0], R.drawable.ic_live_bg);
			} else {
				this.imageViews[0].setLiveImage(imageUrls[0], R.drawable.ic_live_bg);
				this.imageViews[0].setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (ImageBanner.this.itemClickListener != null) {
							ImageBanner.this.itemClickListener.onItemClick(ImageBanner.this.imageViews[0], 0);
						}

					}
				});
			}

		}
	}

	@SuppressLint({"NewApi"})
	private void setupDots(int dotCount) {
		if (this.dotContainer != null) {
			this.dotContainer.removeAllViews();
			this.dots = new TextView[dotCount];

			for(int i = 0; i < dotCount; ++i) {
				TextView dot = new TextView(this.context);
				dot.setTextColor(this.context.getResources().getColor(R.color.white));
				dot.setTextSize(10.0F);
				dot.setGravity(Gravity.CENTER);
                ViewUtils.setBackground(dot, this.context.getResources().getDrawable(R.drawable.dot_selector));
				if (i == 0) {
					dot.setLayoutParams(this.selectedParams);
				} else {
					dot.setLayoutParams(this.normalParams);
				}

				this.dots[i] = dot;
				this.dotContainer.addView(dot);
			}

		}
	}

	public void startAutoScroll() {
		// Starts only when not already running and more than one URL exists; removing the task
		// before posting keeps at most one pending.
		if (!this.timerRunning && this.pager != null && this.imageUrls != null && this.imageUrls.length > 1) {
			this.pager.removeCallbacks(this.autoScrollTask);
			this.pager.postDelayed(this.autoScrollTask, (long)this.interval);
			this.timerRunning = true;
		}

	}

	public void stopAutoScroll() {
		if (this.timerRunning && this.pager != null) {
			this.pager.removeCallbacks(this.autoScrollTask);
			this.timerRunning = false;
		}

	}

	private Runnable autoScrollTask = new Runnable() {
		public void run() {
			// Runs only while the pager has children; otherwise it is not reposted. Each run
			// reposts itself after interval ms before advancing.
			if (ImageBanner.this.pager.getChildCount() > 0) {
				ImageBanner.this.pager.removeCallbacks(this);
				ImageBanner.this.pager.postDelayed(this, (long)ImageBanner.this.interval);
				++ImageBanner.this.position;
				// For example, with pageCount 5 and position 3, it scrolls to page 4, the copy of
				// the first image; the scroll-state handler then jumps to page 1, and
				// onPageSelected resets position to 1.
				ImageBanner.this.pager.setCurrentItem(ImageBanner.this.position % ImageBanner.this.pageCount, true);
			}

		}
	};

	/**
	 * Receives the clicked view and its 0-based real URL index; copy pages do not report clicks.
	 */
	public interface ItemClickListener {
		void onItemClick(View view, int position);
	}

	/**
	 * Receives raw pager page indices, including copy pages, and ViewPager scroll states.
	 */
	public interface PageChangeListener {
		void onScrollStateChanged(int state);

		void onPageSelected(int position);
	}
}
