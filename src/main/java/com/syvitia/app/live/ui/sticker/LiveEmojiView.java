/*
 * Shows a tabbed, paged sticker panel whose pages come from the sticker lists that
 * RecentStickerPresenter supplies. Construction inflates the layout, creates the presenter, sets
 * up the tab strip and spinner, then loadEmojis either builds the pager adapter at once when the
 * sticker module is enabled, or shows a spinning loading view until the presenter's onDataReady
 * callback builds it. EmojiPagerAdapter creates one EmojiPagerView per list up front and hands
 * them out by position. Tab clicks and page changes scroll those pages, and sticker clicks on any
 * page reach the EmojiSelectListener given to setCallback. initPresenter runs before the views are
 * looked up, so onDataReady must arrive after initView returns.
 */
package com.syvitia.app.live.ui.sticker;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.syvitia.android.aidlbean.model.StickerItem;
import com.syvitia.app.framework.wl.ui.widget.PagerSlidingTabStrip;
import com.syvitia.app.live.model.StickerListBean;
import com.syvitia.app.live.ui.sticker.contract.StickerView;
import com.syvitia.app.live.ui.sticker.presenter.RecentStickerPresenter;
import com.syvitia.util.DisplayUtil;
import com.syvitia.util.Logger;
import com.syvitia.widget.CustomViewPager;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.List;

public class LiveEmojiView extends RelativeLayout implements View.OnClickListener {

    /**
     * 加载中视图
     */
    private View loadingView;
    /**
     * 加载中旋转动画
     */
    private ObjectAnimator loadingAnimator;
    /**
     * 选项卡栏
     */
    private PagerSlidingTabStrip tabStrip;
    /**
     * 表情分页
     */
    private CustomViewPager viewPager;
    /**
     * 选项卡适配器数据
     */
    public List<StickerListBean> stickerList;
    /**
     * 贴纸提供者
     */
    public RecentStickerPresenter presenter;
    /**
     * 选项卡适配器
     */
    public EmojiPagerAdapter pagerAdapter;

    /**
     * Outer context, also read by EmojiPagerAdapter.getTabIcon through LiveEmojiView.this because
     * the adapter has its own field of the same name.
     */
    private Context mContext;

    /**
     * 表情选择回调
     */
    private EmojiSelectListener callback;

    public LiveEmojiView(Context context) {
        super(context);
        initView(context);
    }

    public LiveEmojiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LiveEmojiView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Hands out the presenter through its StickerView type; both loading paths read
     * isStickerModuleEnabled and getRecentStickers through this.
     */
    public StickerView getSupportPresenter() {
        return presenter;
    }

    public void setCallback(EmojiSelectListener callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the spinner after reattachment only while the loading view is still visible,
        // meaning data has not arrived yet; the isStarted check avoids restarting a running
        // animation.
        if (loadingView.getVisibility() == VISIBLE && !loadingAnimator.isStarted()) {
            loadingAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelled before super so the infinite rotation does not keep running while detached.
        loadingAnimator.cancel();
        super.onDetachedFromWindow();
    }

    private void initView(Context context){
        this.mContext = context;
        // Inflates with this as the root, so the layout's children become children of this
        // RelativeLayout and findViewById below finds them.
        LayoutInflater.from(context).inflate(R.layout.fragment_emoticons_live, this);

        initPresenter();

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewPager = (CustomViewPager) findViewById(R.id.pager);

        tabStrip.setLastDividerShow(false);
        // Fixes each tab at 50 dp converted to pixels; zero underline and indicator heights hide
        // both bars.
        tabStrip.setTabWidth(DisplayUtil.dp2px(50));
        tabStrip.setUnderlineHeight(0);
        tabStrip.setIndicatorHeight(0);
        tabStrip.setOnPageChangeListener(new PageChangeListener());
        tabStrip.setTabItemClickListener(new TabClickListener());

        loadingView = findViewById(R.id.iv_loading);
        // One full turn every 2000 ms at constant speed, repeating until onDataReady calls end().
        // It is stopped while the view is detached and started again when it is attached.
        loadingAnimator = ObjectAnimator.ofFloat(loadingView,"rotation",0.0f,360.0f);
        loadingAnimator.setDuration(2000);
        loadingAnimator.setInterpolator(new LinearInterpolator());
        loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
        loadingAnimator.setRepeatMode(ValueAnimator.RESTART);

        // Must run last because both of its branches use the tab strip, pager, loading view and
        // animator set up above.
        loadEmojis();
    }

    private void initPresenter(){
        presenter = new RecentStickerPresenter(new StickerView.StickerCallback() {
            @Override
            public void onDataReady() {
                Logger.d("LiveEmojiFragment","emoji inited broadcast");
                // Acts only when loadEmojis took the loading branch; if stickers are already
                // shown, or a second notification arrives after the spinner was hidden, the call
                // does nothing.
                if(loadingView.getVisibility() == VISIBLE){
                    loadingAnimator.end();
                    loadingView.setVisibility(GONE);
                    tabStrip.setVisibility(VISIBLE);
                    viewPager.setVisibility(VISIBLE);

                    // Fetches the lists again at this point rather than reusing any earlier
                    // result, then builds a fresh adapter and binds the strip to it.
                    stickerList = getSupportPresenter().getRecentStickers();
                    pagerAdapter = new EmojiPagerAdapter(mContext,stickerList);
                    viewPager.setAdapter(pagerAdapter);
                    tabStrip.setViewPager(viewPager);
                }
            }

            @Override
            public void onRoomStateChanged(boolean isOnline) {

            }
        });

        presenter.onInitialized();
    }

    private void loadEmojis() {
        // Chooses between building the pages now and waiting for onDataReady with the spinner
        // showing.
        boolean emojiEnable = getSupportPresenter().isStickerModuleEnabled();
        if (emojiEnable) {
            Logger.d("LiveEmojiFragment","emoji inited");
            stickerList = getSupportPresenter().getRecentStickers();
            pagerAdapter = new EmojiPagerAdapter(mContext, stickerList);
            viewPager.setAdapter(pagerAdapter);
            tabStrip.setViewPager(viewPager);
        } else {
            Logger.d("LiveEmojiFragment","emoji not inited");
            viewPager.setVisibility(GONE);
            tabStrip.setVisibility(GONE);
            loadingView.setVisibility(VISIBLE);
            loadingAnimator.start();
        }
    }

    /**
     * 选项卡适配器
     */
    public final class EmojiPagerAdapter extends PagerAdapter implements PagerSlidingTabStrip.TabIconProvider {
        private Context mContext;
        /**
         * Holds its own copy of the caller's list, so later changes to that list do not change
         * getCount.
         */
        public List<StickerListBean> mList = new ArrayList<>();
        private EmojiPagerView[] pageViews;

        public EmojiPagerAdapter(Context context, List<StickerListBean> list){
            mContext = context;
            mList.addAll(list);
            createPageViews(list.size());
        }

        /**
         * 创建各页表情视图
         * @param count 页数
         */
        private void createPageViews(int count) {
            // Builds every page at once, one per StickerListBean, each wired to
            // emojiPagerListener. That outer field is assigned by its initializer before initView
            // runs, so it is already set here.
            pageViews = new EmojiPagerView[count];
            for (int i = 0; i < count; i++) {
                pageViews[i] = new EmojiPagerView(mContext);
                pageViews[i].setData(mList.get(i));
                pageViews[i].setCallback(emojiPagerListener);
            }
        }

        /**
         * Returns null when position is past the last page; the listeners below call methods on
         * the result without checking.
         */
        public EmojiPagerView getPageView(int position){
            if (pageViews != null && pageViews.length > position)
                return pageViews[position];
            return null;
        }

        // 页面的数量
        @Override
        public int getCount() {
            return mList.size();
        }

        // 实例化一个页卡
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // If the slot holds no page, returns a placeholder view that is not added to the
            // container.
            View v = pageViews[position];
            if (v == null) {
                return new View(mContext);
            } else if (v.getParent() != null) { // A view can only be added to one parent
                ((ViewGroup) v.getParent()).removeView(v);
            }
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (pageViews != null && pageViews.length > position) {
                // Removes the cached page rather than object; the two are the same instance,
                // because instantiateItem returns the page itself.
                container.removeView(pageViews[position]);
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the page view as its key
            // object.
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes ViewPager treat every page as gone on notifyDataSetChanged and
            // instantiate all of them again.
            return POSITION_NONE;
        }

        @Override
        public String getTabIconUrl(int position) {
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position){
            // Tabs carry no text; they are drawn from getTabIcon only.
            return "";
        }

        @Override
        public Drawable getTabIcon(int position) {
            // Position 0 gets the history icon and position 1 the system icon; every later
            // position, for example 2 or 5, gets the anchor icon.
            if (position == 0){
                return LiveEmojiView.this.mContext.getResources().getDrawable(R.drawable.ic_live_emoji_history);
            } else if (position == 1) {
                return LiveEmojiView.this.mContext.getResources().getDrawable(R.drawable.ic_emoji_sys);
            } else {
                return LiveEmojiView.this.mContext.getResources().getDrawable(R.drawable.ic_live_emoji_anchor);
            }
        }
    }

    /**
     * 页面切换监听
     */
    final class PageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Starts at 0 to match the page ViewPager shows first.
         */
        private int lastPage = 0;

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Passes true when moving forward, for example from page 0 to 2, and false when moving
            // back or reselecting the same page.
            if (lastPage < position){
                pagerAdapter.getPageView(position).scrollToEnd(true);
            } else {
                pagerAdapter.getPageView(position).scrollToEnd(false);
            }
            lastPage = position;

            // Refreshes page 0 only when its presenter's consumeChangedFlag returns true and the
            // page's list has type 0, replacing it with the first recent list.
            if (position == 0){
                EmojiPagerView pageView = pagerAdapter.getPageView(position);
                if (pageView.getSupportPresenter().consumeChangedFlag()) {
                    if (pageView.stickerList != null && pageView.stickerList.type == 0) {
                        pageView.stickerList = pageView.getSupportPresenter().getRecentStickers().get(0);
                        if (pageView.stickerList != null) {
                            // An empty list shows the empty view and hides the indicator;
                            // otherwise the reverse. The grid is updated in both cases.
                            if (pageView.stickerList.mStickerItems.size() == 0) {
                                pageView.emptyView.setVisibility(VISIBLE);
                                pageView.indicator.setVisibility(GONE);
                            } else {
                                pageView.emptyView.setVisibility(GONE);
                                pageView.indicator.setVisibility(VISIBLE);
                            }
                            pageView.adapter.setList(pageView.stickerList.mStickerItems);
                        }
                    }
                }
            }
        }
    }

    /**
     * 选项卡点击监听器
     */
    final class TabClickListener implements PagerSlidingTabStrip.OnTabItemClickListener {

        @Override
        public void onTabItemClick(int position) {
            // Selecting the item fires onPageSelected only if the page changes; the scroll below
            // always passes true, whatever the direction.
            viewPager.setCurrentItem(position);
            pagerAdapter.getPageView(position).scrollToEnd(true);
        }
    }

    /**
     * 选择表情回调
     */
    public interface EmojiSelectListener {
        void onEmojiSelected(StickerItem item);
    }

    /**
     * 表情点击监听
     */
    private EmojiPagerView.StickerActionListener emojiPagerListener = new EmojiPagerView.StickerActionListener() {

        @Override
        public void onStickerClick(StickerItem item) {
            // Clicks made before setCallback, or after it was given null, are dropped.
            if (callback != null){
                callback.onEmojiSelected(item);
            }
        }

        @Override
        public void onLevelRequested(int storeLevel) {
            // This panel has no subscription screen to open; the request is dropped.
        }
    };
}
